/*
 * Holds an envelope of an int code, a text msg and a list of Data rows. Each row carries an order
 * id, amount values, pay and card types, device and merchant values, a rate, times, a settle type,
 * a hand fee and an agent id. id, payType, cardType and settleType are ints, deal_money is
 * BigDecimal, and the remaining values are Strings. All fields are declared before the accessors.
 * Accessors pass values through unchanged, and the public fields allow direct writes with the same
 * effect.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * No constructor is declared, so a new instance has code 0 and null msg and data.
 */
public class TradeRecordSMQModel {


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
     * Stores the given list reference unchanged, so the caller and this object share one mutable
     * list.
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
     * Non-static inner class: each row holds a reference to an enclosing TradeRecordSMQModel and
     * is created from outside as outer.new Data().
     */
    public class Data {
        public int id;
        public String orderId;
        /**
         * Kept as text, as are orderAmount, orderHandFee and basicRate. Only deal_money is
         * numeric, and nothing here keeps these strings consistent with deal_money.
         */
        public String amountBywan;
        public int payType;
        public int cardType;
        public String deal_time;
        public String tusn;
        public String merchantId;
        public String merchantName;
        public String basicRate;
        public String payTime;
        /**
         * payType, cardType and settleType are ints defaulting to 0, so a row whose setter never
         * ran reads the same as one explicitly set to 0.
         */
        public int settleType;
        /**
         * BigDecimal keeps decimal amounts exact (0.1 plus 0.2 is exactly 0.3), and it starts as
         * null until setDeal_money runs. Callers must check for null before arithmetic.
         */
        public BigDecimal deal_money;
        public String orderHandFee;
        public String create_time;
        /**
         * create_time, update_time, payTime and deal_time are independent Strings. No ordering
         * between them is checked, and each accepts any text including empty.
         */
        public String update_time;
        public String agentId;
        public String orderAmount;

        public void setId(int id) {
            this.id = id;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setAmountBywan(String amountBywan) {
            this.amountBywan = amountBywan;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
        }

        public void setTusn(String tusn) {
            this.tusn = tusn;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public void setBasicRate(String basicRate) {
            this.basicRate = basicRate;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setSettleType(int settleType) {
            this.settleType = settleType;
        }

        public void setDeal_money(BigDecimal deal_money) {
            this.deal_money = deal_money;
        }

        public void setOrderHandFee(String orderHandFee) {
            this.orderHandFee = orderHandFee;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public int getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getAmountBywan() {
            return amountBywan;
        }

        public int getPayType() {
            return payType;
        }

        public int getCardType() {
            return cardType;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public String getTusn() {
            return tusn;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getBasicRate() {
            return basicRate;
        }

        public String getPayTime() {
            return payTime;
        }

        public int getSettleType() {
            return settleType;
        }

        public BigDecimal getDeal_money() {
            return deal_money;
        }

        public String getOrderHandFee() {
            return orderHandFee;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getAgentId() {
            return agentId;
        }

        public String getOrderAmount() {
            return orderAmount;
        }
    }
}
