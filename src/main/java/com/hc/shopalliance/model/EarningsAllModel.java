/*
 * Wraps one Data object, not a list, next to an int code and a String msg. Data groups eight
 * BigDecimal values, split into direct_ and team_, then into big and micro, with _deal and _money
 * variants, plus one String sm_img. All members are public fields with plain getters and setters
 * that store and return references unchanged, so no totals are summed or checked here.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;

public class EarningsAllModel {

    public int code;
    /**
     * A single object that stays null until set, so callers reading totals should check it first.
     */
    public Data data;
    public String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns 0 when no code has been set, because int fields start at 0.
     */
    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * This is a static nested class, so fastjson can create it without an enclosing
     * EarningsAllModel.
     */
    public static class Data {

        /**
         * Each BigDecimal here is null when it was never set, not zero, so adding or comparing one
         * without a null check throws NullPointerException.
         */
        public BigDecimal direct_big_deal;
        public BigDecimal direct_big_money;
        public BigDecimal direct_micro_deal;
        public BigDecimal direct_micro_money;
        /**
         * The only non-numeric field of Data, kept as given with no check on its content.
         */
        public String sm_img;
        /**
         * The four team_ fields follow the same big/micro and deal/money split as the four direct_
         * fields above.
         */
        public BigDecimal team_big_deal;
        public BigDecimal team_big_money;
        public BigDecimal team_micro_deal;
        public BigDecimal team_micro_money;

        public void setDirect_big_deal(BigDecimal direct_big_deal) {
            this.direct_big_deal = direct_big_deal;
        }

        public void setDirect_big_money(BigDecimal direct_big_money) {
            this.direct_big_money = direct_big_money;
        }

        public void setDirect_micro_deal(BigDecimal direct_micro_deal) {
            this.direct_micro_deal = direct_micro_deal;
        }

        public void setDirect_micro_money(BigDecimal direct_micro_money) {
            this.direct_micro_money = direct_micro_money;
        }

        public void setSm_img(String sm_img) {
            this.sm_img = sm_img;
        }

        public void setTeam_big_deal(BigDecimal team_big_deal) {
            this.team_big_deal = team_big_deal;
        }

        public void setTeam_big_money(BigDecimal team_big_money) {
            this.team_big_money = team_big_money;
        }

        public void setTeam_micro_deal(BigDecimal team_micro_deal) {
            this.team_micro_deal = team_micro_deal;
        }

        public void setTeam_micro_money(BigDecimal team_micro_money) {
            this.team_micro_money = team_micro_money;
        }

        public BigDecimal getDirect_big_deal() {
            return direct_big_deal;
        }

        public BigDecimal getDirect_big_money() {
            return direct_big_money;
        }

        public BigDecimal getDirect_micro_deal() {
            return direct_micro_deal;
        }

        public BigDecimal getDirect_micro_money() {
            return direct_micro_money;
        }

        public String getSm_img() {
            return sm_img;
        }

        public BigDecimal getTeam_big_deal() {
            return team_big_deal;
        }

        public BigDecimal getTeam_big_money() {
            return team_big_money;
        }

        public BigDecimal getTeam_micro_deal() {
            return team_micro_deal;
        }

        public BigDecimal getTeam_micro_money() {
            return team_micro_money;
        }
    }
}
