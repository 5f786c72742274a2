/*
 * Carries a response of an int code, a msg string and a list of Data records. Each record names a
 * son and goods entry, a gift name, a policy, a parent id and name, and an int count. Fields are
 * public with plain getters and setters; no method validates or aggregates records, so any total
 * over count is left to the caller.
 */
package com.hc.shopalliance.model;

import java.util.List;

public class NewToTypeModel {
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
     * Static nested class, so fastjson can create it without an enclosing NewToTypeModel.
     */
    public static class Data {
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
        /**
         * parent_id and parent_name are separate fields, so nothing keeps the name in step with
         * the id when one of them is changed.
         */
        public int parent_id;
        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }
        public int getParent_id() {
            return parent_id;
        }
        public String parent_name;
        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }
        public String getParent_name() {
            return parent_name;
        }
        /**
         * An int, so an absent value reads as 0, and a sum over many records can pass 2147483647
         * and wrap negative unless it is added up in a long.
         */
        public int count;
        public void setCount(int count) {
            this.count = count;
        }
        public int getCount() {
            return count;
        }
    }
}
