/*
 * Holds a list of transaction rows with twenty-one fields each. Only transAmount is a BigDecimal;
 * every other field, including rates, fees, flags and status values, is a string. Nothing is
 * parsed or validated, so a rate such as agentCostRate or a fee such as merCapFee reaches callers
 * as raw text. The fields of a row are independent, and the class never checks that fees fit the
 * amount. Compared with TradeRecordXYiF, rows here use camelCase names except create_time, and the
 * fee fields are text rather than BigDecimal.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * 终端交易记录 (terminalTradeRecordZF)
 */
public class TradeRecordZFModel {

    public int code;
    public String msg;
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

    public static class Data {

        /**
         * The fee and rate fields in this row are text; to compute with them, parse them into
         * BigDecimal, and a null or non-numeric value makes that constructor throw.
         */
        public String agentCapCostFee;
        public String agentCostRate;
        /**
         * Stored and returned exactly as set; nothing here reformats it.
         */
        public String cardNO;
        public String cardType;
        /**
         * The only snake_case name in the row, kept beside a separate transTime; the two are never
         * compared or parsed.
         */
        public String create_time;
        /**
         * Text, not a boolean, so a check must compare strings with equals, and an unset value is
         * null, not false.
         */
        public String isAuthentication;
        public String merCapFee;
        public String merId;
        public String merName;
        public String merSettRate;
        public String merWithdrawFee;
        /**
         * processFlag, separation and settStatus are plain strings with no enum behind them, so
         * any value is accepted and comparisons need equals.
         */
        public String processFlag;
        public String separation;
        public String settStatus;
        public String sn;
        public String tranRefCode;
        /**
         * The only BigDecimal in the row, and nothing combines it with the string fee fields: with
         * transAmount 100.00 and merCapFee "0.60", the fee must be parsed before 100.00 minus 0.60
         * gives 99.40.
         */
        public BigDecimal transAmount;
        public String transProduct;
        /**
         * A string like the other times; sorting rows by it compares text, which follows time
         * order only if every value shares one fixed-width format.
         */
        public String transTime;
        public String transType;
        /**
         * trmlId and sn are separate strings, and nothing here ties one to the other.
         */
        public String trmlId;

        public void setAgentCapCostFee(String agentCapCostFee) {
            this.agentCapCostFee = agentCapCostFee;
        }

        public void setAgentCostRate(String agentCostRate) {
            this.agentCostRate = agentCostRate;
        }

        public void setCardNO(String cardNO) {
            this.cardNO = cardNO;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIsAuthentication(String isAuthentication) {
            this.isAuthentication = isAuthentication;
        }

        public void setMerCapFee(String merCapFee) {
            this.merCapFee = merCapFee;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        public void setMerName(String merName) {
            this.merName = merName;
        }

        public void setMerSettRate(String merSettRate) {
            this.merSettRate = merSettRate;
        }

        public void setMerWithdrawFee(String merWithdrawFee) {
            this.merWithdrawFee = merWithdrawFee;
        }

        public void setProcessFlag(String processFlag) {
            this.processFlag = processFlag;
        }

        public void setSeparation(String separation) {
            this.separation = separation;
        }

        public void setSettStatus(String settStatus) {
            this.settStatus = settStatus;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setTranRefCode(String tranRefCode) {
            this.tranRefCode = tranRefCode;
        }

        public void setTransAmount(BigDecimal transAmount) {
            this.transAmount = transAmount;
        }

        public void setTransProduct(String transProduct) {
            this.transProduct = transProduct;
        }

        public void setTransTime(String transTime) {
            this.transTime = transTime;
        }

        public void setTransType(String transType) {
            this.transType = transType;
        }

        public void setTrmlId(String trmlId) {
            this.trmlId = trmlId;
        }

        public String getAgentCapCostFee() {
            return agentCapCostFee;
        }

        public String getAgentCostRate() {
            return agentCostRate;
        }

        public String getCardNO() {
            return cardNO;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIsAuthentication() {
            return isAuthentication;
        }

        public String getMerCapFee() {
            return merCapFee;
        }

        public String getMerId() {
            return merId;
        }

        public String getMerName() {
            return merName;
        }

        public String getMerSettRate() {
            return merSettRate;
        }

        public String getMerWithdrawFee() {
            return merWithdrawFee;
        }

        public String getProcessFlag() {
            return processFlag;
        }

        public String getSeparation() {
            return separation;
        }

        public String getSettStatus() {
            return settStatus;
        }

        public String getSn() {
            return sn;
        }

        public String getTranRefCode() {
            return tranRefCode;
        }

        public BigDecimal getTransAmount() {
            return transAmount;
        }

        public String getTransProduct() {
            return transProduct;
        }

        public String getTransTime() {
            return transTime;
        }

        public String getTransType() {
            return transType;
        }

        public String getTrmlId() {
            return trmlId;
        }
    }
}
