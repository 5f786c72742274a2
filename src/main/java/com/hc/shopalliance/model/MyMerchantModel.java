/*
 * Holds one response envelope: an int code, a msg string and a list of merchant records in data.
 * Each record carries son, goods and policy ids and names, an sn, the merchant code and name, an
 * activity status, three BigDecimal sums, three flags and several time strings. Every field is
 * public and also has a plain getter and setter, so the fields can be filled either way and both
 * paths read and write the same field. No method checks, converts or combines values; the class
 * only carries them.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

public class MyMerchantModel {
    /**
     * Stays 0 when never set, so a missing code cannot be told apart from an explicit 0.
     */
    public int code;
    public String msg;
    /**
     * Null until setData is called or the field is assigned, so code iterating it must handle both
     * a null list and an empty one.
     */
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
     * Declared as an inner class, not a static one, so each instance holds a reference to an
     * enclosing MyMerchantModel and outside code must create it as model.new Data().
     */
    public class Data {

        public int son_id;
        public void setSon_id(int son_id) {
            this.son_id = son_id;
        }
        public int getSon_id() {
            return son_id;
        }

        public int goods_id;
        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }
        public int getGoods_id() {
            return goods_id;
        }

        public String son_name;
        public void setSon_name(String son_name) {
            this.son_name = son_name;
        }
        public String getSon_name() {
            return son_name;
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

        public String sn;
        public void setSn(String sn) {
            this.sn = sn;
        }
        public String getSn() {
            return sn;
        }

        public String mer_code;
        public void setMer_code(String mer_code) {
            this.mer_code = mer_code;
        }
        public String getMer_code() {
            return mer_code;
        }

        public String mer_name;
        public void setMer_name(String mer_name) {
            this.mer_name = mer_name;
        }
        public String getMer_name() {
            return mer_name;
        }

        /**
         * Kept as a raw string with no parsing, like net_time and create_time below, so ordering
         * or comparing these times needs parsing first.
         */
        public String active_time;
        public void setActive_time(String active_time) {
            this.active_time = active_time;
        }
        public String getActive_time() {
            return active_time;
        }

        /**
         * An int that defaults to 0 when absent, so 0 cannot mark a missing status.
         */
        public int active_status;
        public void setActive_status(int active_status) {
            this.active_status = active_status;
        }
        public int getActive_status() {
            return active_status;
        }

        /**
         * sum_deal, last_sum and this_sum are BigDecimal and stay null when absent, unlike the int
         * fields that read 0, so arithmetic on them needs a null check first; nothing here relates
         * the three sums to each other.
         */
        public BigDecimal sum_deal;
        public void setSum_deal(BigDecimal sum_deal) {
            this.sum_deal = sum_deal;
        }
        public BigDecimal getSum_deal() {
            return sum_deal;
        }

        public BigDecimal last_sum;
        public void setLast_sum(BigDecimal last_sum) {
            this.last_sum = last_sum;
        }
        public BigDecimal getLast_sum() {
            return last_sum;
        }

        public BigDecimal this_sum;
        public void setThis_sum(BigDecimal this_sum) {
            this.this_sum = this_sum;
        }
        public BigDecimal getThis_sum() {
            return this_sum;
        }

        /**
         * is_log is a String while the neighbouring is_sleep and is_fx are int, so a value read
         * here must be compared as text, not as a number, and may be null.
         */
        public String is_log;
        public void setIs_log(String is_log) {
            this.is_log = is_log;
        }
        public String getIs_log() {
            return is_log;
        }

        public int is_sleep;
        public void setIs_sleep(int is_sleep) {
            this.is_sleep = is_sleep;
        }
        public int getIs_sleep() {
            return is_sleep;
        }

        public int is_fx;
        public void setIs_fx(int is_fx) {
            this.is_fx = is_fx;
        }
        public int getIs_fx() {
            return is_fx;
        }

        public String net_time;
        public void setNet_time(String net_time) {
            this.net_time = net_time;
        }
        public String getNet_time() {
            return net_time;
        }

        public String create_time;
        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
        public String getCreate_time() {
            return create_time;
        }

    }
}
