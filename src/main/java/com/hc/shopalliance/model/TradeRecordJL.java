/*
 * Holds a response of a code, a message and a list of Data rows. Each row is a transaction with an
 * order number, merchant code and name, serial number, deal type, amount, fee and two timestamps.
 * The outer and inner classes are plain holders: setters store any value, null included, and
 * getters return the stored reference.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

public class TradeRecordJL {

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
     * This is a non-static inner class, so a Data instance cannot exist without an enclosing
     * TradeRecordJL.
     */
    public class Data {
        public String create_time;
        /**
         * deal_fee and deal_money are BigDecimal, so they keep exact decimal digits but are null
         * when unset. Compare them with compareTo, because equals also compares scale and treats
         * 1.0 and 1.00 as different.
         */
        public BigDecimal deal_fee;
        public BigDecimal deal_money;
        public String deal_time;
        /**
         * deal_type is free text with no allowed values enforced here.
         */
        public String deal_type;
        /**
         * id defaults to 0 when it is never set.
         */
        public int id;
        public String mer_code;
        public String mer_name;
        public String order_no;
        public String sn;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDeal_fee(BigDecimal deal_fee) {
            this.deal_fee = deal_fee;
        }

        public void setDeal_money(BigDecimal deal_money) {
            this.deal_money = deal_money;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
        }

        public void setDeal_type(String deal_type) {
            this.deal_type = deal_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMer_code(String mer_code) {
            this.mer_code = mer_code;
        }

        public void setMer_name(String mer_name) {
            this.mer_name = mer_name;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getCreate_time() {
            return create_time;
        }

        public BigDecimal getDeal_fee() {
            return deal_fee;
        }

        public BigDecimal getDeal_money() {
            return deal_money;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public String getDeal_type() {
            return deal_type;
        }

        public int getId() {
            return id;
        }

        public String getMer_code() {
            return mer_code;
        }

        public String getMer_name() {
            return mer_name;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getSn() {
            return sn;
        }
    }
}
