/*
 * Carries a response with an int code, a msg string and a list of Data records. Each record pairs
 * son, policy and goods ids with a merchant's code and name, a deal_money amount, an activity
 * status and three time strings. Every field is public, with a getter and setter that only copy it
 * in or out, so nothing is checked or computed and readers get the raw values as set.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

public class NewToTraderModel {
    public int code;
    public String msg;
    /**
     * Null until assigned, so callers iterating it must handle both null and an empty list.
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
     * Static nested class, so fastjson can create it without an enclosing NewToTraderModel.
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

        public String sn;
        public void setSn(String sn) {
            this.sn = sn;
        }
        public String getSn() {
            return sn;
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
         * BigDecimal keeps exact decimal digits, so adding 0.1 and 0.2 with add() gives exactly
         * 0.3, but the field is null when absent and must be checked before arithmetic.
         */
        public BigDecimal deal_money;
        public void setDeal_money(BigDecimal deal_money) {
            this.deal_money = deal_money;
        }
        public BigDecimal getDeal_money() {
            return deal_money;
        }

        /**
         * active_time, end_time and net_time are raw strings; a plain string comparison orders
         * them correctly only when all share one fixed-width format, otherwise they must be parsed
         * first.
         */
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

        public String net_time;
        public void setNet_time(String net_time) {
            this.net_time = net_time;
        }
        public String getNet_time() {
            return net_time;
        }

        public int goods_id;
        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }
        public int getGoods_id() {
            return goods_id;
        }

        /**
         * Defaults to 0 if never set, so 0 cannot be told apart from a missing status.
         */
        public int active_status;
        public void setActive_status(int active_status) {
            this.active_status = active_status;
        }
        public int getActive_status() {
            return active_status;
        }
    }
}
