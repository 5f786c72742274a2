/*
 * Holds a reply made of an int status code, a String message and a list of Data records, each a
 * flat set of public fields with matching get/set pairs. Nothing is computed here: setters store
 * the given value or reference and getters hand it back. The list returned by getData is the same
 * object this model holds, so edits made through it show here. deal_fee, deal_money and rate are
 * BigDecimal and keep exact decimal digits, while the *_time fields stay as plain Strings.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

public class DealToDetailsDayMonthModel {

    /**
     * An int field left unset reads 0, so a code of 0 cannot be told apart from one that was never
     * set.
     */
    public int code;
    public String msg;
    /**
     * Null until setData is called, and it may also be set to null or to an empty list, so callers
     * iterating it must handle both.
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
     * Non-static inner class: every Data instance carries a hidden reference to an enclosing
     * DealToDetailsDayMonthModel and, in plain Java, can only be created through one, as outer.new
     * Data().
     */
    public class Data {

        public String card_no;
        /**
         * card_type, deal_type, goods_id, id and policy_id are primitives that default to 0 when
         * no value is set.
         */
        public int card_type;
        /**
         * create_time, deal_time and update_time are Strings with no format checked, so comparing
         * them compares text, not instants.
         */
        public String create_time;
        /**
         * BigDecimal keeps amounts exact. Compare them with compareTo rather than equals, because
         * equals also checks scale, so 1.0 and 1.00 are not equal under equals.
         */
        public BigDecimal deal_fee;
        public BigDecimal deal_money;
        public String deal_time;
        public int deal_type;
        public int goods_id;
        public int id;
        public String mer_code;
        public String mer_name;
        public String order_no;
        public int policy_id;
        public String policy_name;
        public BigDecimal rate;
        public String sn;
        public String sn_user_id;
        public String update_time;

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public void setCard_type(int card_type) {
            this.card_type = card_type;
        }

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

        public void setDeal_type(int deal_type) {
            this.deal_type = deal_type;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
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

        public void setPolicy_id(int policy_id) {
            this.policy_id = policy_id;
        }

        public void setPolicy_name(String policy_name) {
            this.policy_name = policy_name;
        }

        public void setRate(BigDecimal rate) {
            this.rate = rate;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSn_user_id(String sn_user_id) {
            this.sn_user_id = sn_user_id;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getCard_no() {
            return card_no;
        }

        public int getCard_type() {
            return card_type;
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

        public int getDeal_type() {
            return deal_type;
        }

        public int getGoods_id() {
            return goods_id;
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

        public int getPolicy_id() {
            return policy_id;
        }

        public String getPolicy_name() {
            return policy_name;
        }

        public BigDecimal getRate() {
            return rate;
        }

        public String getSn() {
            return sn;
        }

        public String getSn_user_id() {
            return sn_user_id;
        }

        public String getUpdate_time() {
            return update_time;
        }
    }
}
