/*
 * Holds an int code, a String msg and a list of Data entries. Each entry pairs a parent id and
 * parent name with a son id, son name and son_type_id, plus an int hot, two image Strings and
 * create/update times. Getters and setters only pass values through, so no link between parent and
 * son ids is checked here.
 */
package com.hc.shopalliance.model;

import java.util.List;

public class HomePolicyModel {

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

    /**
     * Non-static inner class, so every Data carries a reference to an enclosing HomePolicyModel
     * and is created in plain Java as outer.new Data().
     */
    public class Data {

        public String create_time;
        public String details_img;
        /**
         * An int, so a missing value reads 0 and cannot be told apart from an explicit 0.
         */
        public int hot;
        /**
         * parent_id and son_id are separate ints, and nothing here checks that a parent_id matches
         * any entry in the same list.
         */
        public int parent_id;
        public String parent_name;
        public int son_id;
        public String son_name;
        public int son_type_id;
        public String update_time;
        /**
         * details_img and x_img are Strings stored as given, with no format or emptiness check.
         */
        public String x_img;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDetails_img(String details_img) {
            this.details_img = details_img;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }

        public void setSon_id(int son_id) {
            this.son_id = son_id;
        }

        public void setSon_name(String son_name) {
            this.son_name = son_name;
        }

        public void setSon_type_id(int son_type_id) {
            this.son_type_id = son_type_id;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setX_img(String x_img) {
            this.x_img = x_img;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDetails_img() {
            return details_img;
        }

        public int getHot() {
            return hot;
        }

        public int getParent_id() {
            return parent_id;
        }

        public String getParent_name() {
            return parent_name;
        }

        public int getSon_id() {
            return son_id;
        }

        public String getSon_name() {
            return son_name;
        }

        public int getSon_type_id() {
            return son_type_id;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getX_img() {
            return x_img;
        }
    }
}
