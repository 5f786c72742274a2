/*
 * Carries one Data snapshot beside an int code and a String msg. Data holds fifteen fields: twelve
 * BigDecimal money and shipment values, two int values (coupon and wine_coupon) and one String
 * sm_img. Each field has a get/set pair that only stores or returns it, so no value is derived
 * from the other fields here.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;

public class EarningsListModel {

    public int code;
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

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored Data reference itself, so changing its fields changes this model.
     */
    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * This is a static nested class, so fastjson can create it without an enclosing
     * EarningsListModel.
     */
    public static class Data {

        /**
         * coupon and wine_coupon are ints, so an unset one reads 0, while an unset BigDecimal
         * field reads null; code that shows both kinds must treat missing values differently.
         */
        public int coupon;
        public BigDecimal direct_money;
        public BigDecimal ls_fee_money;
        /**
         * Each ls_ field is set on its own and no method here derives one from the others, so they
         * stay consistent only if the supplied values are consistent.
         */
        public BigDecimal ls_money;
        public BigDecimal ls_no_fee_money;
        /**
         * The one_era, two_era and three_era fields form three money/shipment pairs with identical
         * types, so code handling one pair can treat the others the same way.
         */
        public BigDecimal one_era_money;
        /**
         * Shipment values use BigDecimal too. Converting one with intValue() drops any fraction,
         * so 2.5 becomes 2, while intValueExact() throws ArithmeticException instead.
         */
        public BigDecimal one_era_shipment;
        public String sm_img;
        public BigDecimal team_money;
        public BigDecimal three_era_money;
        public BigDecimal three_era_shipment;
        public BigDecimal two_era_money;
        public BigDecimal two_era_shipment;
        public int wine_coupon;
        /**
         * wine_money pairs by name with the int wine_coupon, but it is a separate BigDecimal, and
         * setting one never changes the other.
         */
        public BigDecimal wine_money;

        public void setCoupon(int coupon) {
            this.coupon = coupon;
        }

        public void setDirect_money(BigDecimal direct_money) {
            this.direct_money = direct_money;
        }

        public void setLs_fee_money(BigDecimal ls_fee_money) {
            this.ls_fee_money = ls_fee_money;
        }

        public void setLs_money(BigDecimal ls_money) {
            this.ls_money = ls_money;
        }

        public void setLs_no_fee_money(BigDecimal ls_no_fee_money) {
            this.ls_no_fee_money = ls_no_fee_money;
        }

        public void setOne_era_money(BigDecimal one_era_money) {
            this.one_era_money = one_era_money;
        }

        public void setOne_era_shipment(BigDecimal one_era_shipment) {
            this.one_era_shipment = one_era_shipment;
        }

        public void setSm_img(String sm_img) {
            this.sm_img = sm_img;
        }

        public void setTeam_money(BigDecimal team_money) {
            this.team_money = team_money;
        }

        public void setThree_era_money(BigDecimal three_era_money) {
            this.three_era_money = three_era_money;
        }

        public void setThree_era_shipment(BigDecimal three_era_shipment) {
            this.three_era_shipment = three_era_shipment;
        }

        public void setTwo_era_money(BigDecimal two_era_money) {
            this.two_era_money = two_era_money;
        }

        public void setTwo_era_shipment(BigDecimal two_era_shipment) {
            this.two_era_shipment = two_era_shipment;
        }

        public void setWine_coupon(int wine_coupon) {
            this.wine_coupon = wine_coupon;
        }

        public void setWine_money(BigDecimal wine_money) {
            this.wine_money = wine_money;
        }

        public int getCoupon() {
            return coupon;
        }

        public BigDecimal getDirect_money() {
            return direct_money;
        }

        public BigDecimal getLs_fee_money() {
            return ls_fee_money;
        }

        public BigDecimal getLs_money() {
            return ls_money;
        }

        public BigDecimal getLs_no_fee_money() {
            return ls_no_fee_money;
        }

        public BigDecimal getOne_era_money() {
            return one_era_money;
        }

        public BigDecimal getOne_era_shipment() {
            return one_era_shipment;
        }

        public String getSm_img() {
            return sm_img;
        }

        public BigDecimal getTeam_money() {
            return team_money;
        }

        public BigDecimal getThree_era_money() {
            return three_era_money;
        }

        public BigDecimal getThree_era_shipment() {
            return three_era_shipment;
        }

        public BigDecimal getTwo_era_money() {
            return two_era_money;
        }

        public BigDecimal getTwo_era_shipment() {
            return two_era_shipment;
        }

        public int getWine_coupon() {
            return wine_coupon;
        }

        public BigDecimal getWine_money() {
            return wine_money;
        }
    }
}
