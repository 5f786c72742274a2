/*
 * Holds a code, a message and a list of entries that each carry just one string, hot_img. Nothing
 * is checked: an entry without hot_img keeps null, and the list itself is null until setData is
 * called.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 首页热门 (loadHomeHot)
 */
public class HomeHotModel {

    public int code;
    public String msg;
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

        /**
         * Returned exactly as set; nothing here checks or rewrites it.
         */
        public String hot_img;

        public void setHot_img(String hot_img) {
            this.hot_img = hot_img;
        }

        public String getHot_img() {
            return hot_img;
        }
    }
}
