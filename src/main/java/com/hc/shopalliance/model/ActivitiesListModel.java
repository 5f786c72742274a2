/*
 * Carries the activity list response: the usual code/msg envelope, with data as a list of Data
 * entries that each hold an id, a status and image fields. All members are plain accessors.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 活动列表 (loadActivitiesList)
 */
public class ActivitiesListModel {

    public int code;
    public String msg;
    /**
     * Stays null unless setData is called, so callers must check it before iterating.
     */
    public List<Data> data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        public String activity_id;
        /**
         * A list of image strings per activity, unlike x_img, which is a single string.
         */
        public List<String> details_img;
        /**
         * An int, while activity_id is a String, so compare status numerically.
         */
        public int status;
        public String x_img;

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public void setDetails_img(List<String> details_img) {
            this.details_img = details_img;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setX_img(String x_img) {
            this.x_img = x_img;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public List<String> getDetails_img() {
            return details_img;
        }

        public int getStatus() {
            return status;
        }

        public String getX_img() {
            return x_img;
        }
    }
}
