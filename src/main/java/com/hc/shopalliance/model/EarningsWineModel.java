/*
 * Holds a list of rows with coupon, create_time, order_no and sub_name, all strings. It shares
 * coupon and create_time with EarningsMachineModel, but its Data is a separate nested type with
 * order_no and sub_name in place of sn, so a row of one cannot stand for the other.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 酒券收益明细 (loadIncomeDetailsWine)
 */
public class EarningsWineModel {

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
         * A string, so a numeric value arrives unparsed; converting is left to the reader, and a
         * null or non-numeric value makes new BigDecimal(coupon) throw.
         */
        public String coupon;
        public String create_time;
        public String order_no;
        public String sub_name;

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setSub_name(String sub_name) {
            this.sub_name = sub_name;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getSub_name() {
            return sub_name;
        }
    }
}
