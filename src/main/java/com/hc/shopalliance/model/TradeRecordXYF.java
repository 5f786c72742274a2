/*
 * Holds an envelope of an int code, a text msg and a list of Data rows. Each row carries
 * identifiers, a transaction date, merchant code and name, route, card, transaction type and
 * state, flags, fee type, amount, fee, times and settle type. Only id is int and only deal_money
 * and deal_fee are BigDecimal; the rest, including cardType and the flags, are Strings. Setters
 * store and getters return values unchanged, and all fields are public.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * No constructor is declared, so code starts at 0 and msg and data start as null.
 */
public class TradeRecordXYF {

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
     * Keeps the given list reference, not a copy, so later changes to that list are visible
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
     * Declared without static, so each Data depends on an enclosing TradeRecordXYF instance and
     * must be created from outside as outer.new Data().
     */
    public class Data {
        public int id;
        public String sn;
        /**
         * transDate, deal_time and create_time are three separate Strings. None is parsed or
         * checked against the others, so they can disagree freely.
         */
        public String transDate;
        /**
         * Naming mixes snake_case (mer_code, deal_money, deal_time, create_time, deal_fee) with
         * camelCase. Accessors follow each field's spelling, e.g. getMer_code, so name-based
         * property mapping sees mer_code as the property name.
         */
        public String mer_code;
        public String posMerName;
        public String routeType;
        public String cardNo;
        public String transType;
        public String transStat;
        /**
         * scanFlag and simDeductFlag are Strings rather than booleans. Any value, including null
         * and empty, is accepted, and interpreting it is left to callers.
         */
        public String scanFlag;
        public String ordId;
        public String feeType;
        /**
         * deal_money and deal_fee are null until set, so adding them without a check throws
         * NullPointerException. equals on BigDecimal also compares scale, so use compareTo to test
         * numeric equality.
         */
        public BigDecimal deal_money;
        public String deal_time;
        public String create_time;
        /**
         * cardType is a String here but an int in the LDP, LDYS and SMQ row types, so copying
         * across needs a conversion that can throw on non-digit text.
         */
        public String cardType;
        public BigDecimal deal_fee;
        public String settleType;
        public String simDeductFlag;

        public void setId(int id) {
            this.id = id;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setTransDate(String transDate) {
            this.transDate = transDate;
        }

        public void setMer_code(String mer_code) {
            this.mer_code = mer_code;
        }

        public void setPosMerName(String posMerName) {
            this.posMerName = posMerName;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setTransType(String transType) {
            this.transType = transType;
        }

        public void setTransStat(String transStat) {
            this.transStat = transStat;
        }

        public void setScanFlag(String scanFlag) {
            this.scanFlag = scanFlag;
        }

        public void setOrdId(String ordId) {
            this.ordId = ordId;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public void setDeal_money(BigDecimal deal_money) {
            this.deal_money = deal_money;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setDeal_fee(BigDecimal deal_fee) {
            this.deal_fee = deal_fee;
        }

        public void setSettleType(String settleType) {
            this.settleType = settleType;
        }

        public void setSimDeductFlag(String simDeductFlag) {
            this.simDeductFlag = simDeductFlag;
        }

        public int getId() {
            return id;
        }

        public String getSn() {
            return sn;
        }

        public String getTransDate() {
            return transDate;
        }

        public String getMer_code() {
            return mer_code;
        }

        public String getPosMerName() {
            return posMerName;
        }

        public String getRouteType() {
            return routeType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getTransType() {
            return transType;
        }

        public String getTransStat() {
            return transStat;
        }

        public String getScanFlag() {
            return scanFlag;
        }

        public String getOrdId() {
            return ordId;
        }

        public String getFeeType() {
            return feeType;
        }

        public BigDecimal getDeal_money() {
            return deal_money;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCardType() {
            return cardType;
        }

        public BigDecimal getDeal_fee() {
            return deal_fee;
        }

        public String getSettleType() {
            return settleType;
        }

        public String getSimDeductFlag() {
            return simDeductFlag;
        }
    }
}
