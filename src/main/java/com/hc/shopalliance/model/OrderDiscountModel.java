/*
 * Wraps one Data object holding discount_price as a string, next to the usual code and message.
 */
package com.hc.shopalliance.model;

/**
 * 订单优惠 (loadOrderDiscount)
 */
public class OrderDiscountModel {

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
         * Text, not a number: a caller needing arithmetic must parse it, and a null or non-numeric
         * value makes new BigDecimal throw.
         */
        public String discount_price;

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public String getDiscount_price() {
            return discount_price;
        }
    }
}
