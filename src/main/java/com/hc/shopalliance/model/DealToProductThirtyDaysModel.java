/*
 * Holds a list of date and total pairs, with date as an unparsed string and total as BigDecimal.
 * The class neither sorts by date nor fills gaps, and nothing enforces a count of thirty, so the
 * list holds exactly the rows set into it.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * 产品近三十天交易量 (accessToEachProductNearlyThirtyDaysOfTrading)
 */
public class DealToProductThirtyDaysModel {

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
         * Text only; sorting rows by it compares strings, which matches date order only when all
         * values share one fixed-width format.
         */
        public String date;
        public BigDecimal total;

        public void setDate(String date) {
            this.date = date;
        }

        public void setTotal(BigDecimal total) {
            this.total = total;
        }

        public String getDate() {
            return date;
        }

        public BigDecimal getTotal() {
            return total;
        }
    }
}
