/*
 * Holds an int code, a String msg and a list of Data records. The setters store and the getters
 * return the same references, with no copying or checks. Each record mixes int markers and levels,
 * a BigDecimal in_money, a String deal_money, and String times and identifiers. No field is
 * computed from another.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

public class EarningsMoneyModel {

    public int code;
    public String msg;
    /**
     * Null until setData runs. The getter hands back this same list, so adding or removing entries
     * through it changes the model.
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

    /**
     * Has the same fields as IncomeListModel.Data but is a separate type, so an instance of one
     * cannot be assigned to the other. It is static, so fastjson can create it without an
     * enclosing EarningsMoneyModel.
     */
    public static class Data {

        public String create_time;
        /**
         * deal_money is a String while in_money is a BigDecimal. Arithmetic on deal_money needs
         * new BigDecimal(deal_money), which throws NumberFormatException for text that is not a
         * number and NullPointerException for null.
         */
        public String deal_money;
        /**
         * in_id is an int, so it holds values only up to 2147483647, and nothing here widens it.
         */
        public int in_id;
        /**
         * Null when unset. Compare amounts with compareTo, not equals, because equals also
         * compares scale.
         */
        public BigDecimal in_money;
        public String in_sources;
        public String in_time;
        /**
         * is_own, sub_level, type and user_level are ints with no range check, and each reads 0
         * when the value was never set.
         */
        public int is_own;
        public String mer_code;
        public String mer_name;
        public String sn;
        public int sub_level;
        public int type;
        public String update_time;
        /**
         * user_id is a String here, so ids with leading zeros or non-digit characters are kept
         * exactly as given.
         */
        public String user_id;
        public int user_level;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDeal_money(String deal_money) {
            this.deal_money = deal_money;
        }

        public void setIn_id(int in_id) {
            this.in_id = in_id;
        }

        public void setIn_money(BigDecimal in_money) {
            this.in_money = in_money;
        }

        public void setIn_sources(String in_sources) {
            this.in_sources = in_sources;
        }

        public void setIn_time(String in_time) {
            this.in_time = in_time;
        }

        public void setIs_own(int is_own) {
            this.is_own = is_own;
        }

        public void setMer_code(String mer_code) {
            this.mer_code = mer_code;
        }

        public void setMer_name(String mer_name) {
            this.mer_name = mer_name;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSub_level(int sub_level) {
            this.sub_level = sub_level;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_level(int user_level) {
            this.user_level = user_level;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDeal_money() {
            return deal_money;
        }

        public int getIn_id() {
            return in_id;
        }

        public BigDecimal getIn_money() {
            return in_money;
        }

        public String getIn_sources() {
            return in_sources;
        }

        public String getIn_time() {
            return in_time;
        }

        public int getIs_own() {
            return is_own;
        }

        public String getMer_code() {
            return mer_code;
        }

        public String getMer_name() {
            return mer_name;
        }

        public String getSn() {
            return sn;
        }

        public int getSub_level() {
            return sub_level;
        }

        public int getType() {
            return type;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public int getUser_level() {
            return user_level;
        }
    }
}
