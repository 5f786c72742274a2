/*
 * Wraps one Data object with three BigDecimal amounts: sum_money, total_money and user_money. The
 * class relates none of them; it does not check that one equals or bounds another, and each is
 * null until set.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;

/**
 * 我的收益 (loadMyEarnings)
 */
public class MyEarningsModel {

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
         * BigDecimal keeps money exact; for example 0.10 plus 0.20 gives exactly 0.30, which
         * double arithmetic does not.
         */
        public BigDecimal sum_money;
        public BigDecimal total_money;
        public BigDecimal user_money;

        public void setSum_money(BigDecimal sum_money) {
            this.sum_money = sum_money;
        }

        public void setTotal_money(BigDecimal total_money) {
            this.total_money = total_money;
        }

        public void setUser_money(BigDecimal user_money) {
            this.user_money = user_money;
        }

        public BigDecimal getSum_money() {
            return sum_money;
        }

        public BigDecimal getTotal_money() {
            return total_money;
        }

        public BigDecimal getUser_money() {
            return user_money;
        }
    }
}
