/*
 * Holds a list of policy entries: a result code, a message and a list of Data items. Each Data
 * pairs a policy's id, name and image with product ids, names, stock, a type, fee and fall
 * strings, and several image strings. Values are stored and returned as given through public
 * fields or plain getters and setters, with no checks or derived fields.
 */
package com.hc.shopalliance.model;

import java.util.List;

public class ProductPolicyModel {

    public int code;
    public String msg;
    /**
     * data is null until set and is passed by reference, so changes to the list a caller holds
     * also show through getData.
     */
    public List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Data is an inner class without static, so by Java's rules each instance keeps a reference to
     * a ProductPolicyModel and can only be created through one.
     */
    public class Data {

        /**
         * details_img is a single string here, unlike the list of strings in
         * ProductDetailsModel.Data.
         */
        public String details_img;
        /**
         * fee and fall are strings, so any numeric use needs a parse by the caller; nothing here
         * checks their format.
         */
        public String fee;
        public String xq_img;
        public String x_img;
        public String policy_img;
        public String son_name;
        /**
         * policy_name and policy_id are independent fields, so setting one leaves the other
         * unchanged.
         */
        public String policy_name;
        public String fall;
        public String create_time;
        public String update_time;
        public String zc_img;
        /**
         * parent_name and parent_id are set separately, and nothing keeps them in step.
         */
        public String parent_name;
        public int son_type_id;
        /**
         * stock, type and the ids are ints that read 0 when never set, so an unset stock looks the
         * same as a stock of 0.
         */
        public int stock;
        public int parent_id;
        public int type;
        public int policy_id;
        public int son_id;

        public String getCreate_time() {
            return create_time;
        }

        public String getDetails_img() {
            return details_img;
        }

        public String getFall() {
            return fall;
        }

        public String getFee() {
            return fee;
        }

        public int getParent_id() {
            return parent_id;
        }

        public String getParent_name() {
            return parent_name;
        }

        public int getPolicy_id() {
            return policy_id;
        }

        public String getPolicy_img() {
            return policy_img;
        }

        public String getPolicy_name() {
            return policy_name;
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

        public int getStock() {
            return stock;
        }

        public int getType() {
            return type;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getX_img() {
            return x_img;
        }

        public String getXq_img() {
            return xq_img;
        }

        public String getZc_img() {
            return zc_img;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDetails_img(String details_img) {
            this.details_img = details_img;
        }

        public void setFall(String fall) {
            this.fall = fall;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }

        public void setPolicy_id(int policy_id) {
            this.policy_id = policy_id;
        }

        public void setPolicy_img(String policy_img) {
            this.policy_img = policy_img;
        }

        public void setPolicy_name(String policy_name) {
            this.policy_name = policy_name;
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

        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setX_img(String x_img) {
            this.x_img = x_img;
        }

        public void setXq_img(String xq_img) {
            this.xq_img = xq_img;
        }

        public void setZc_img(String zc_img) {
            this.zc_img = zc_img;
        }
    }
}
