/*
 * Holds an envelope made of an int code, a text msg and a list of Data rows. Each row carries one
 * trade's identifiers, amount, fee, card, time, merchant, terminal, settlement and status values.
 * Only deal_money and deal_fee are BigDecimal, and cardType, merRateType and merType are int;
 * every other row value is text. Setters store arguments unchanged and getters return them as
 * stored, with no checks. All fields are public, and Data is an inner class bound to an outer
 * instance.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * No constructor is declared, so code starts at 0 and msg and data start as null. A caller reading
 * getData() before setData() gets null.
 */
public class TradeRecordLDYS {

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
     * Stores the given list reference itself, so the caller and this object share one list, and
     * mutations through either side are visible to both.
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
     * A non-static inner class: each Data keeps a reference to its enclosing TradeRecordLDYS and
     * must be created as outer.new Data() from outside that class.
     */
    public class Data {
        public int id;
        public String sn;
        public String brandNo;
        public BigDecimal deal_money;
        /**
         * cardType, merRateType and merType are ints that default to 0, so an unset value and an
         * explicit 0 read the same.
         */
        public int cardType;
        /**
         * deal_money and deal_fee start as null when never set. Calling add or multiply on a null
         * one throws NullPointerException, so callers must check both before summing.
         */
        public BigDecimal deal_fee;
        public String create_time;
        public String deal_time;
        public String pan;

        public void setId(int id) {
            this.id = id;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setBrandNo(String brandNo) {
            this.brandNo = brandNo;
        }

        public void setDeal_money(BigDecimal deal_money) {
            this.deal_money = deal_money;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public void setDeal_fee(BigDecimal deal_fee) {
            this.deal_fee = deal_fee;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
        }

        public void setPan(String pan) {
            this.pan = pan;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setMerName(String merName) {
            this.merName = merName;
        }

        public void setMerNo(String merNo) {
            this.merNo = merNo;
        }

        public void setMerRateType(int merRateType) {
            this.merRateType = merRateType;
        }

        public void setMerType(int merType) {
            this.merType = merType;
        }

        public void setTerNo(String terNo) {
            this.terNo = terNo;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        /**
         * Takes a String, while TradeRecordLDP.Data.payType is an int. Copying between the two
         * needs a conversion such as Integer.parseInt, which throws NumberFormatException on
         * non-digit text.
         */
        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public void setSettType(String settType) {
            this.settType = settType;
        }

        /**
         * With a String getter named getIsYsf, JavaBeans introspection reports the property as
         * isYsf, matching the field. The is-prefixed getter form applies only to boolean
         * properties, so it plays no part here.
         */
        public void setIsYsf(String isYsf) {
            this.isYsf = isYsf;
        }

        public void setIsDissmis(String isDissmis) {
            this.isDissmis = isDissmis;
        }

        /**
         * noSettleAmt and tradeChargesFj are kept as text rather than BigDecimal. No parsing or
         * range check happens on the way in, and any arithmetic must convert them first.
         */
        public void setNoSettleAmt(String noSettleAmt) {
            this.noSettleAmt = noSettleAmt;
        }

        public void setTradeChargesFj(String tradeChargesFj) {
            this.tradeChargesFj = tradeChargesFj;
        }

        public int getId() {
            return id;
        }

        public String getSn() {
            return sn;
        }

        public String getBrandNo() {
            return brandNo;
        }

        public BigDecimal getDeal_money() {
            return deal_money;
        }

        public int getCardType() {
            return cardType;
        }

        public BigDecimal getDeal_fee() {
            return deal_fee;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public String getPan() {
            return pan;
        }

        public String getStatus() {
            return status;
        }

        public String getMerName() {
            return merName;
        }

        public String getMerNo() {
            return merNo;
        }

        public int getMerRateType() {
            return merRateType;
        }

        public int getMerType() {
            return merType;
        }

        public String getTerNo() {
            return terNo;
        }

        public String getMsgType() {
            return msgType;
        }

        public String getPayType() {
            return payType;
        }

        public String getSerial() {
            return serial;
        }

        public String getSettType() {
            return settType;
        }

        public String getIsYsf() {
            return isYsf;
        }

        public String getIsDissmis() {
            return isDissmis;
        }

        public String getNoSettleAmt() {
            return noSettleAmt;
        }

        public String getTradeChargesFj() {
            return tradeChargesFj;
        }

        /**
         * These fields are declared after the accessors that read them. Field position in a Java
         * class body does not affect resolution, so the order can change without effect.
         */
        public String status;
        public String merName;
        public String merNo;
        public int merRateType;
        public int merType;
        public String terNo;
        public String msgType;
        public String payType;
        public String serial;
        public String settType;
        public String isYsf;
        public String isDissmis;
        public String noSettleAmt;
        public String tradeChargesFj;
    }
}
