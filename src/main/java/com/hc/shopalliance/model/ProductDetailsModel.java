/*
 * Holds one product entry: a result code, a message and a single Data object with ids, a name,
 * time strings, one image string and a list of detail image strings. Each value is read and
 * written directly through public fields or plain getters and setters.
 */
package com.hc.shopalliance.model;

import java.util.List;

public class ProductDetailsModel {

    public int code;
    public String msg;
    public Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Data is an inner class, not static, so each instance is bound to a ProductDetailsModel and
     * must be created through one.
     */
    public class Data {

        public String son_name;
        public String create_time;
        public String x_img;
        public String update_time;
        public int son_type_id;
        public int parent_id;
        public int son_id;
        /**
         * details_img is a list here, while other models hold it as one string. It is null until
         * set, and an empty list stays empty rather than being turned into null.
         */
        public List<String> details_img;

        public String getCreate_time() {
            return create_time;
        }

        public List<String> getDetails_img() {
            return details_img;
        }

        public int getParent_id() {
            return parent_id;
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

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDetails_img(List<String> details_img) {
            this.details_img = details_img;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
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
    }
}
