/*
 * Stores a response of a code, a message and a list of Data rows, each row describing one
 * transaction record. A row holds card type and number, issuer, merchant and terminal identifiers,
 * order and reference numbers, payment status, type and message, fees, a settle date and several
 * timestamps. The outer class and the inner Data class are passive holders: setters assign with no
 * checks and getters return what was stored. Any validation or conversion therefore has to happen
 * in the code that reads them.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

public class TradeRecordFZG {

    public int code;
    public String msg;

    /**
     * getData returns this same list reference, so callers that add or remove rows change the
     * model's list, and the list is null until setData is called.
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
     * Data is an inner, non-static class, so each row holds a hidden reference to its enclosing
     * TradeRecordFZG and can only be created through one.
     */
    public class Data {
        public String card_type;
        /**
         * cardno is stored exactly as given, with no formatting or trimming applied here.
         */
        public String cardno;
        public String create_time;
        /**
         * deal_money is the only amount kept as BigDecimal, while refund_fee and total_fee are
         * plain strings. Arithmetic across them needs a parse step such as new
         * BigDecimal(total_fee), which throws NumberFormatException on an empty or non-numeric
         * string.
         */
        public BigDecimal deal_money;
        public String deal_time;
        /**
         * id is an int and defaults to 0 when never set, so 0 cannot be told apart from a missing
         * id.
         */
        public int id;
        public String issuer;
        public String merchantno_fuiou;
        public String out_trade_no;
        public String pay_msg;
        /**
         * pay_status, pay_type and scan_type are free strings with no fixed set of values enforced
         * here, and comparisons against them must use equals rather than ==.
         */
        public String pay_status;
        public String pay_type;
        public String reference;
        public String refund_fee;
        public String retri_ref_no;
        public String scan_type;
        /**
         * settle_date and the other date and time fields are unparsed strings, so their format
         * depends entirely on whatever fills them.
         */
        public String settle_date;
        public String sn;
        public String terminal_id;
        public String terminal_trace;
        public String total_fee;

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDeal_money(BigDecimal deal_money) {
            this.deal_money = deal_money;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIssuer(String issuer) {
            this.issuer = issuer;
        }

        public void setMerchantno_fuiou(String merchantno_fuiou) {
            this.merchantno_fuiou = merchantno_fuiou;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public void setPay_msg(String pay_msg) {
            this.pay_msg = pay_msg;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

        public void setRefund_fee(String refund_fee) {
            this.refund_fee = refund_fee;
        }

        public void setRetri_ref_no(String retri_ref_no) {
            this.retri_ref_no = retri_ref_no;
        }

        public void setScan_type(String scan_type) {
            this.scan_type = scan_type;
        }

        public void setSettle_date(String settle_date) {
            this.settle_date = settle_date;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setTerminal_id(String terminal_id) {
            this.terminal_id = terminal_id;
        }

        public void setTerminal_trace(String terminal_trace) {
            this.terminal_trace = terminal_trace;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public String getCard_type() {
            return card_type;
        }

        public String getCardno() {
            return cardno;
        }

        public String getCreate_time() {
            return create_time;
        }

        public BigDecimal getDeal_money() {
            return deal_money;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public int getId() {
            return id;
        }

        public String getIssuer() {
            return issuer;
        }

        public String getMerchantno_fuiou() {
            return merchantno_fuiou;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getPay_msg() {
            return pay_msg;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getReference() {
            return reference;
        }

        public String getRefund_fee() {
            return refund_fee;
        }

        public String getRetri_ref_no() {
            return retri_ref_no;
        }

        public String getScan_type() {
            return scan_type;
        }

        public String getSettle_date() {
            return settle_date;
        }

        public String getSn() {
            return sn;
        }

        public String getTerminal_id() {
            return terminal_id;
        }

        public String getTerminal_trace() {
            return terminal_trace;
        }

        public String getTotal_fee() {
            return total_fee;
        }
    }
}
