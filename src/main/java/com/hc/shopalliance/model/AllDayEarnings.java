/*
 * Holds the day's totals response: a code/msg envelope and a Data object whose sum_money and
 * total_trade are both BigDecimal.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;

/**
 * 今日收益和交易额 (loadAllDayEarnings)
 */
public class AllDayEarnings {

    public int code;
    public String msg;
    /**
     * Null until setData runs.
     */
    public Data data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * BigDecimal keeps decimal amounts exact; add or compare them with its methods rather than
         * converting to double.
         */
        public BigDecimal sum_money;
        public BigDecimal total_trade;

        public void setSum_money(BigDecimal sum_money) {
            this.sum_money = sum_money;
        }

        public void setTotal_trade(BigDecimal total_trade) {
            this.total_trade = total_trade;
        }

        public BigDecimal getSum_money() {
            return sum_money;
        }

        public BigDecimal getTotal_trade() {
            return total_trade;
        }
    }
}
