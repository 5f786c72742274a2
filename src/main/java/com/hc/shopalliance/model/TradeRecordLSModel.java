/*
 * Holds an envelope of an int code, a text msg and a list of Data rows. Each row carries an order
 * id, device and terminal values, card, time, location, business type, pay type, fee, merchant and
 * reference values. Names follow snake_case throughout. Only deal_money is BigDecimal and only id
 * is int; every other row value, including the fee and coordinates, is text. Accessors store and
 * return values unchanged, and the public fields can be written directly with the same effect.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * No constructor is declared, so code starts at 0 and msg and data are null until set.
 */
public class TradeRecordLSModel {

    public int code;
    public String msg;
    public List<Data> data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The list reference is kept as passed, not copied, so the caller and this object share it.
     */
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
     * Non-static, so every Data instance is bound to an enclosing TradeRecordLSModel and is
     * created from outside as outer.new Data().
     */
    public class Data {
        public int id;
        public String order_id;
        public String pos_sn;
        public String create_time;
        public BigDecimal deal_money;
        public String card_no;
        public String deal_time;
        public String area_code;
        /**
         * longitude and latitude are stored as text, so no rounding or range check happens here.
         * Converting them with Double.parseDouble is left to callers and throws on malformed
         * input.
         */
        public String longitude;
        public String latitude;
        public String busi_type;
        public String busi_sub_type;
        public String pay_type;
        /**
         * fee_amount is a String while deal_money is BigDecimal. Comparing or combining them needs
         * new BigDecimal(fee_amount), which throws NumberFormatException on non-numeric text.
         */
        public String fee_amount;
        public String term_no;

        public void setId(int id) {
            this.id = id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setPos_sn(String pos_sn) {
            this.pos_sn = pos_sn;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDeal_money(BigDecimal deal_money) {
            this.deal_money = deal_money;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setBusi_type(String busi_type) {
            this.busi_type = busi_type;
        }

        public void setBusi_sub_type(String busi_sub_type) {
            this.busi_sub_type = busi_sub_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setFee_amount(String fee_amount) {
            this.fee_amount = fee_amount;
        }

        public void setTerm_no(String term_no) {
            this.term_no = term_no;
        }

        /**
         * setMerch_no and getMerch_no map to a bean property named merch_no, the same as the
         * field. Introspection lowercases only the first letter of the text after get or set.
         */
        public void setMerch_no(String merch_no) {
            this.merch_no = merch_no;
        }

        public void setRefer_no(String refer_no) {
            this.refer_no = refer_no;
        }

        public int getId() {
            return id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getPos_sn() {
            return pos_sn;
        }

        public String getCreate_time() {
            return create_time;
        }

        public BigDecimal getDeal_money() {
            return deal_money;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public String getArea_code() {
            return area_code;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getBusi_type() {
            return busi_type;
        }

        public String getBusi_sub_type() {
            return busi_sub_type;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getFee_amount() {
            return fee_amount;
        }

        public String getTerm_no() {
            return term_no;
        }

        public String getMerch_no() {
            return merch_no;
        }

        public String getRefer_no() {
            return refer_no;
        }

        /**
         * Declared after the accessors; Java resolves fields regardless of their order in the
         * class body, so moving them changes nothing.
         */
        public String merch_no;
        public String refer_no;
    }
}
