/*
 * Holds an envelope made of an int code, a text msg and a list of Data rows. Each Data row carries
 * one trade's identifiers, merchant, card, machine, amount, fee, time, template, settlement and
 * agent values. Nothing here validates or converts input. Each setter stores its argument as given
 * and each getter returns the field unchanged. All fields are also public, so writing a field
 * directly has the same effect as calling its setter. Data is an inner class, so every row is tied
 * to an instance of the outer type.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * No constructor is declared, so a new instance starts with code 0 and with msg and data null
 * until the setters run. Calling getData() on a fresh object returns null, not an empty list.
 */
public class TradeRecordLDP {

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
     * Keeps the caller's list reference rather than a copy. Later adds or removals on that list
     * show up through getData(), and changes made through getData() reach the caller's list.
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
     * Declared without static, so each Data holds a hidden reference to an enclosing
     * TradeRecordLDP. Outside code must create it as outer.new Data(). A plain new Data() compiles
     * only inside an instance member of the outer class or of Data itself.
     */
    public class Data {
        public int id;
        public String sn;
        public String orderId;
        /**
         * The int fields transCategory, payType, cardType, machineType and settlementCycle default
         * to 0. A row whose setter never ran therefore cannot be told apart from one explicitly
         * set to 0.
         */
        public int transCategory;
        public int payType;
        /**
         * Held as a String, like agentCost, unlike the BigDecimal fields deal_money and fee. Any
         * arithmetic on it needs an explicit parse such as new BigDecimal(text), which throws on
         * non-numeric or empty text at that point, not here.
         */
        public String merSigeFee;
        public String merName;

        public void setId(int id) {
            this.id = id;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setTransCategory(int transCategory) {
            this.transCategory = transCategory;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setMerSigeFee(String merSigeFee) {
            this.merSigeFee = merSigeFee;
        }

        public void setMerName(String merName) {
            this.merName = merName;
        }

        public void setSysno(String sysno) {
            this.sysno = sysno;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public void setMachineType(int machineType) {
            this.machineType = machineType;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * deal_money and fee are BigDecimal, so sums stay exact in decimal: 0.1 plus 0.2 gives
         * exactly 0.3. However, equals also compares scale, so 1.0 and 1.00 are not equal under
         * equals, while compareTo returns 0 for them.
         */
        public void setDeal_money(BigDecimal deal_money) {
            this.deal_money = deal_money;
        }

        public void setFee(BigDecimal fee) {
            this.fee = fee;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        public void setProceedsTemplateId(String proceedsTemplateId) {
            this.proceedsTemplateId = proceedsTemplateId;
        }

        public void setProceedsTemplateName(String proceedsTemplateName) {
            this.proceedsTemplateName = proceedsTemplateName;
        }

        public void setSettlementCycle(int settlementCycle) {
            this.settlementCycle = settlementCycle;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }

        public void setAgentCost(String agentCost) {
            this.agentCost = agentCost;
        }

        public int getId() {
            return id;
        }

        public String getSn() {
            return sn;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getTransCategory() {
            return transCategory;
        }

        public int getPayType() {
            return payType;
        }

        public String getMerSigeFee() {
            return merSigeFee;
        }

        public String getMerName() {
            return merName;
        }

        public String getSysno() {
            return sysno;
        }

        public String getCardNo() {
            return cardNo;
        }

        public int getCardType() {
            return cardType;
        }

        public int getMachineType() {
            return machineType;
        }

        public String getCreate_time() {
            return create_time;
        }

        public BigDecimal getDeal_money() {
            return deal_money;
        }

        public BigDecimal getFee() {
            return fee;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public String getMerId() {
            return merId;
        }

        public String getProceedsTemplateId() {
            return proceedsTemplateId;
        }

        public String getProceedsTemplateName() {
            return proceedsTemplateName;
        }

        public int getSettlementCycle() {
            return settlementCycle;
        }

        public String getAgentId() {
            return agentId;
        }

        public String getAgentCost() {
            return agentCost;
        }

        /**
         * These fields sit after the accessors that use them. Java resolves fields anywhere in the
         * class body, so their position has no effect and they can be moved freely.
         */
        public String sysno;
        public String cardNo;
        public int cardType;
        public int machineType;
        public String create_time;
        public BigDecimal deal_money;
        public BigDecimal fee;
        public String deal_time;
        public String merId;
        public String proceedsTemplateId;
        public String proceedsTemplateName;
        public int settlementCycle;
        public String agentId;
        public String agentCost;
    }
}
