/*
 * Wraps a single Data object, not a list, holding three BigDecimal amounts: own_volume,
 * team_volume and sum_volume. The class only stores what it is given, so sum_volume is not
 * computed from the other two and nothing here keeps it equal to their total.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;

/**
 * 日/月交易量 (getMonthOrDayTradingVolume)
 */
public class DealToDayMonthModel {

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
         * BigDecimal keeps decimal amounts exact, unlike double; an unset amount stays null, so
         * callers must check before doing arithmetic.
         */
        public BigDecimal own_volume;
        public BigDecimal sum_volume;
        public BigDecimal team_volume;

        public void setOwn_volume(BigDecimal own_volume) {
            this.own_volume = own_volume;
        }

        public void setSum_volume(BigDecimal sum_volume) {
            this.sum_volume = sum_volume;
        }

        public void setTeam_volume(BigDecimal team_volume) {
            this.team_volume = team_volume;
        }

        public BigDecimal getOwn_volume() {
            return own_volume;
        }

        public BigDecimal getSum_volume() {
            return sum_volume;
        }

        public BigDecimal getTeam_volume() {
            return team_volume;
        }
    }
}
