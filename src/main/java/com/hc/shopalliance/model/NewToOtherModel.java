/*
 * Carries a response made of an int code, a msg string and a list of Data records. Each record
 * joins sn, policy, son, goods and gift fields with user id, name and phone, plus an activity
 * status with start and end times. Fields are public and mirrored by getters and setters that only
 * read or write them, so no value is validated or derived.
 */
package com.hc.shopalliance.model;

import java.util.List;

public class NewToOtherModel {
    /**
     * code defaults to 0 and msg and data to null when never set; nothing here checks that code
     * and data agree.
     */
    public int code;
    public String msg;
    public List<Data> data;
    public void setCode(int code) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public String getMsg() {
        return msg;
    }
    public void setData(List<Data> data) {
        this.data = data;
    }
    public List<Data> getData() {
        return data;
    }


    /**
     * Static nested class, so fastjson can create it without an enclosing NewToOtherModel.
     */
    public static class Data {
        public String sn;
        public void setSn(String sn) {
            this.sn = sn;
        }
        public String getSn() {
            return sn;
        }
        public int policy_id;
        public void setPolicy_id(int policy_id) {
            this.policy_id = policy_id;
        }
        public int getPolicy_id() {
            return policy_id;
        }
        public String policy_name;
        public void setPolicy_name(String policy_name) {
            this.policy_name = policy_name;
        }
        public String getPolicy_name() {
            return policy_name;
        }
        public int son_id;
        public void setSon_id(int son_id) {
            this.son_id = son_id;
        }
        public int getSon_id() {
            return son_id;
        }
        public String son_name;
        public void setSon_name(String son_name) {
            this.son_name = son_name;
        }
        public String getSon_name() {
            return son_name;
        }
        public int goods_id;
        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }
        public int getGoods_id() {
            return goods_id;
        }
        public String gift_name;
        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }
        public String getGift_name() {
            return gift_name;
        }
        /**
         * user_id is a String here, unlike the int son_id and policy_id, so ids compared across
         * records must be compared as text, and a missing one is null rather than 0.
         */
        public String user_id;
        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
        public String getUser_id() {
            return user_id;
        }
        public String user_name;
        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
        public String getUser_name() {
            return user_name;
        }
        public String user_phone;
        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }
        public String getUser_phone() {
            return user_phone;
        }
        /**
         * An int status defaults to 0 when absent, so 0 cannot mark a missing value; active_time
         * and end_time beside it are unparsed strings.
         */
        public int active_status;
        public void setActive_status(int active_status) {
            this.active_status = active_status;
        }
        public int getActive_status() {
            return active_status;
        }
        public String active_time;
        public void setActive_time(String active_time) {
            this.active_time = active_time;
        }
        public String getActive_time() {
            return active_time;
        }
        public String end_time;
        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
        public String getEnd_time() {
            return end_time;
        }

    }
}
