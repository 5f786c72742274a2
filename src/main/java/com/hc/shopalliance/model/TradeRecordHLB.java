/*
 * Holds a response of a code, a message and a list of Data rows, each describing one transaction.
 * A row holds an order id and status, merchant code and name, bank name, amount, fee, fee rate,
 * trade type, serial number, a first-pay marker and several date and time strings. Both classes
 * only store and return values, with no checks in the setters and no copying in the getters.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

public class TradeRecordHLB {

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
     * This is a non-static inner class, so each Data row is bound to an enclosing TradeRecordHLB
     * instance.
     */
    public class Data {
        /**
         * Field names mix camelCase and snake_case, so any code that maps values onto these fields
         * by name has to match each spelling exactly as written.
         */
        public String agentOrderId;
        public String bankName;
        public String create_time;
        /**
         * date is kept separately from create_time and deal_time, and all three are unparsed
         * strings with no format enforced here.
         */
        public String date;
        /**
         * deal_fee, deal_money and memberFeeRate are BigDecimal and stay null until set, so sums
         * over rows must skip or default nulls before calling add.
         */
        public BigDecimal deal_fee;
        public BigDecimal deal_money;
        public String deal_time;
        /**
         * firstPay is a String rather than a boolean, so testing it means comparing text, and an
         * unset value is null.
         */
        public String firstPay;
        /**
         * id is the only int field, and it reads 0 when never assigned.
         */
        public int id;
        public BigDecimal memberFeeRate;
        public String mer_code;
        public String mer_name;
        /**
         * orderStatus is free text with no set of allowed values enforced here, so checks against
         * it must use equals.
         */
        public String orderStatus;
        public String phoneNoTemp;
        public String posTradeType;
        public String sn;

        public void setAgentOrderId(String agentOrderId) {
            this.agentOrderId = agentOrderId;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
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

        public void setFirstPay(String firstPay) {
            this.firstPay = firstPay;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMemberFeeRate(BigDecimal memberFeeRate) {
            this.memberFeeRate = memberFeeRate;
        }

        public void setMer_code(String mer_code) {
            this.mer_code = mer_code;
        }

        public void setMer_name(String mer_name) {
            this.mer_name = mer_name;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPhoneNoTemp(String phoneNoTemp) {
            this.phoneNoTemp = phoneNoTemp;
        }

        public void setPosTradeType(String posTradeType) {
            this.posTradeType = posTradeType;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getAgentOrderId() {
            return agentOrderId;
        }

        public String getBankName() {
            return bankName;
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

        public String getFirstPay() {
            return firstPay;
        }

        public int getId() {
            return id;
        }

        public BigDecimal getMemberFeeRate() {
            return memberFeeRate;
        }

        public String getMer_code() {
            return mer_code;
        }

        public String getMer_name() {
            return mer_name;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getPhoneNoTemp() {
            return phoneNoTemp;
        }

        public String getPosTradeType() {
            return posTradeType;
        }

        public String getSn() {
            return sn;
        }
    }
}
