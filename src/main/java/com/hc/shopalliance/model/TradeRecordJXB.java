/*
 * Holds a response of a code, a message and a list of Data rows, each a single transaction. A row
 * carries a card number and type, order id, merchant and terminal codes, serial number, product,
 * service and QR types, amount, fee, withdraw fee, and date and time strings. Everything is stored
 * as given: setters have no checks and getters return the same references.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

public class TradeRecordJXB {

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
     * This is an inner, non-static class, so each Data row holds a reference to the enclosing
     * TradeRecordJXB and must be created through one.
     */
    public class Data {
        public String cardNo;
        /**
         * cardType, productType and serviceType are int codes with no range checked. An unset one
         * reads 0, so a real code of 0 cannot be told apart from a missing value.
         */
        public int cardType;
        public String create_time;
        /**
         * date, create_time and deal_time are all unparsed strings with no format checked here.
         */
        public String date;
        /**
         * deal_fee, deal_money and withdrawFee are the three BigDecimal amounts, and each is null
         * until set, so totals must handle null before any arithmetic.
         */
        public BigDecimal deal_fee;
        public BigDecimal deal_money;
        public String deal_time;
        /**
         * id is an int and reads 0 if it is never assigned.
         */
        public int id;
        public String mer_code;
        public String orderId;
        public int productType;
        /**
         * qrType is a String while the other type fields are ints, so code that handles all the
         * types together must treat it separately.
         */
        public String qrType;
        public int serviceType;
        public String sn;
        public String terminalCode;
        public BigDecimal withdrawFee;

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDate(String date) {
            this.date = date;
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

        public void setId(int id) {
            this.id = id;
        }

        public void setMer_code(String mer_code) {
            this.mer_code = mer_code;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public void setQrType(String qrType) {
            this.qrType = qrType;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setTerminalCode(String terminalCode) {
            this.terminalCode = terminalCode;
        }

        public void setWithdrawFee(BigDecimal withdrawFee) {
            this.withdrawFee = withdrawFee;
        }

        public String getCardNo() {
            return cardNo;
        }

        public int getCardType() {
            return cardType;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDate() {
            return date;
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

        public int getId() {
            return id;
        }

        public String getMer_code() {
            return mer_code;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getProductType() {
            return productType;
        }

        public String getQrType() {
            return qrType;
        }

        public int getServiceType() {
            return serviceType;
        }

        public String getSn() {
            return sn;
        }

        public String getTerminalCode() {
            return terminalCode;
        }

        public BigDecimal getWithdrawFee() {
            return withdrawFee;
        }
    }
}
