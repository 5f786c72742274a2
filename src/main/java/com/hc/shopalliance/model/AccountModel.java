/*
 * Holds the account response as a code/msg/data envelope, the same three keys the activities read
 * from raw JSONObject responses. The balances sit in the nested Data class, and every field has a
 * plain getter and setter with no other logic.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;

/**
 * 账户余额 (loadAccount)
 */
public class AccountModel {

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

    /**
     * Static, so a Data instance can exist without an enclosing AccountModel.
     */
    public static class Data {

        public String coupon;
        public String in_money;
        /**
         * out_money is a BigDecimal while the other amounts are strings, so any arithmetic on
         * those others needs parsing first.
         */
        public BigDecimal out_money;
        public String user_money;
        public String wine_coupon;

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public void setIn_money(String in_money) {
            this.in_money = in_money;
        }

        public void setOut_money(BigDecimal out_money) {
            this.out_money = out_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }

        public void setWine_coupon(String wine_coupon) {
            this.wine_coupon = wine_coupon;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getIn_money() {
            return in_money;
        }

        public BigDecimal getOut_money() {
            return out_money;
        }

        public String getUser_money() {
            return user_money;
        }

        public String getWine_coupon() {
            return wine_coupon;
        }
    }
}
