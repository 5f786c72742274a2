/*
 * Holds a list of rows, each with coupon, create_time and sn kept as strings. Because coupon is
 * text rather than a number, any amount arithmetic needs parsing by the caller, and create_time is
 * never turned into a date here.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 机具券收益明细 (loadIncomeDetailsMachine)
 */
public class EarningsMachineModel {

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
         * A null or non-numeric value makes new BigDecimal(coupon) throw, so check before
         * converting.
         */
        public String coupon;
        public String create_time;
        public String sn;

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getSn() {
            return sn;
        }
    }
}
