/*
 * Holds an envelope of an int code, a text msg and a list of Data rows. Each row carries batch,
 * trace, transaction, order, currency, amount, discount, card, user, merchant, terminal, issuer,
 * authorization, time and response values. Unlike the other row types in this package, Data has no
 * id field. Every row value is a String except deal_money, which is BigDecimal. Setters store
 * their arguments unchanged, getters return them as stored, and all fields are public.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * No constructor is declared, so code is 0 and msg and data are null on a new instance.
 */
public class TradeRecordSFTModel {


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
     * Holds the caller's list itself, not a copy, so edits to that list after this call are seen
     * through getData().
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
     * A non-static inner class, so each row keeps a reference to an enclosing TradeRecordSFTModel.
     * Outside code must build it as outer.new Data().
     */
    public class Data {

        public String batchNo;
        public String traceNo;
        public String txnType;
        public String orderId;
        public String orderType;
        public String txnRef;
        public String cur;
        /**
         * payAmount and discountAmount are Strings, unlike deal_money. Combining them with
         * deal_money requires new BigDecimal(text), which throws NumberFormatException for
         * non-numeric text and NullPointerException for null.
         */
        public String payAmount;
        public String sdpMerchant;
        public String discountAmount;
        /**
         * cardType is a String here but an int in the LDP, LDYS and SMQ row types. Moving values
         * between them needs an explicit conversion that can fail on non-digit text.
         */
        public String cardType;
        public String hashPan;
        public String shortPan;
        public String userId;
        public String merchantId;
        public String terminalId;
        /**
         * deal_time and create_time are both Strings, so sorting rows by them compares text. Text
         * order matches time order only when every value uses one fixed-width format with the
         * largest unit first.
         */
        public String deal_time;
        public String issuerCode;
        public String authRef;
        public String authOrderNo;

        public String merchantName;

        public String sn;
        /**
         * respCode, like every String field here, should be compared with equals. == compares
         * references, so equal text held in two separate String objects compares false.
         */
        public String respCode;

        public void setBatchNo(String batchNo) {
            this.batchNo = batchNo;
        }

        public void setTraceNo(String traceNo) {
            this.traceNo = traceNo;
        }

        public void setTxnType(String txnType) {
            this.txnType = txnType;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setTxnRef(String txnRef) {
            this.txnRef = txnRef;
        }

        public void setCur(String cur) {
            this.cur = cur;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public void setSdpMerchant(String sdpMerchant) {
            this.sdpMerchant = sdpMerchant;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setHashPan(String hashPan) {
            this.hashPan = hashPan;
        }

        public void setShortPan(String shortPan) {
            this.shortPan = shortPan;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setTerminalId(String terminalId) {
            this.terminalId = terminalId;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
        }

        public void setIssuerCode(String issuerCode) {
            this.issuerCode = issuerCode;
        }

        public void setAuthRef(String authRef) {
            this.authRef = authRef;
        }

        public void setAuthOrderNo(String authOrderNo) {
            this.authOrderNo = authOrderNo;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setRespCode(String respCode) {
            this.respCode = respCode;
        }

        /**
         * deal_money and create_time have their setters and getters placed last and their fields
         * declared at the very end. Declaration order does not matter to Java, so each accessor
         * still reaches its field.
         */
        public void setDeal_money(BigDecimal deal_money) {
            this.deal_money = deal_money;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getBatchNo() {
            return batchNo;
        }

        public String getTraceNo() {
            return traceNo;
        }

        public String getTxnType() {
            return txnType;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getTxnRef() {
            return txnRef;
        }

        public String getCur() {
            return cur;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public String getSdpMerchant() {
            return sdpMerchant;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getCardType() {
            return cardType;
        }

        public String getHashPan() {
            return hashPan;
        }

        public String getShortPan() {
            return shortPan;
        }

        public String getUserId() {
            return userId;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getTerminalId() {
            return terminalId;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public String getIssuerCode() {
            return issuerCode;
        }

        public String getAuthRef() {
            return authRef;
        }

        public String getAuthOrderNo() {
            return authOrderNo;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getSn() {
            return sn;
        }

        public String getRespCode() {
            return respCode;
        }

        public BigDecimal getDeal_money() {
            return deal_money;
        }

        public String getCreate_time() {
            return create_time;
        }

        /**
         * The only BigDecimal in the row; its equals also compares scale, so 5.0 and 5.00 differ
         * under equals while compareTo returns 0.
         */
        public BigDecimal deal_money;
        public String create_time;
    }
}
