/*
 * Holds a list of rows, each pairing a son_id and son_name with a BigDecimal sum_volume and two
 * display strings, color and income_img. Rows keep the order they were set in, and no sorting or
 * totalling happens here, so an overall figure must be built by the caller by adding each row's
 * sum_volume.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * 各产品日/月交易量 (getMonthOrDayProductTradingVolume)
 */
public class DealToDayMonthProductModel {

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
         * Stored as a plain string; nothing here parses it or checks its format.
         */
        public String color;
        public String income_img;
        public String son_id;
        public String son_name;
        /**
         * Null when unset, and BigDecimal.add with a null argument throws, so check each row
         * before summing.
         */
        public BigDecimal sum_volume;

        public void setColor(String color) {
            this.color = color;
        }

        public void setIncome_img(String income_img) {
            this.income_img = income_img;
        }

        public void setSon_id(String son_id) {
            this.son_id = son_id;
        }

        public void setSon_name(String son_name) {
            this.son_name = son_name;
        }

        public void setSum_volume(BigDecimal sum_volume) {
            this.sum_volume = sum_volume;
        }

        public String getColor() {
            return color;
        }

        public String getIncome_img() {
            return income_img;
        }

        public String getSon_id() {
            return son_id;
        }

        public String getSon_name() {
            return son_name;
        }

        public BigDecimal getSum_volume() {
            return sum_volume;
        }
    }
}
