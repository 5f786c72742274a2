/*
 * Wraps one Data object holding sum_money as a string, with the usual code and message; the total
 * is only stored here, never computed.
 */
package com.hc.shopalliance.model;

/**
 * 合计金额 (loadTotalPrices)
 */
public class SummationModel {

    public int code;
    public String msg;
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
         * Text, so a caller parses it before arithmetic; a null or non-numeric value makes new
         * BigDecimal throw.
         */
        public String sum_money;

        public void setSum_money(String sum_money) {
            this.sum_money = sum_money;
        }

        public String getSum_money() {
            return sum_money;
        }
    }
}
