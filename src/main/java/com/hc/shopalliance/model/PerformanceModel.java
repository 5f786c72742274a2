/*
 * Holds one performance summary: a result code, a message and a single Data object rather than a
 * list. Data carries two int counts plus a My and a Team object, and My and Team each hold the
 * same date, volume and four counts. All access is through public fields or matching getters and
 * setters that read and write them directly, so nothing is computed, such as team totals from
 * personal ones.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;

public class PerformanceModel {

    public int code;
    public String msg;
    /**
     * data is a single object, not a list, and stays null until set, so getData().getMy() throws a
     * NullPointerException when no Data was stored.
     */
    public Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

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
     * Data is static, so it can be created without a PerformanceModel instance.
     */
    public static class Data {

        public int agent_count;
        public int merchant_count;
        /**
         * my and team are independent objects; nothing here checks that team values are at least
         * the personal ones or keeps their dates equal.
         */
        public My my;
        public Team team;

        public int getAgent_count() {
            return agent_count;
        }

        public int getMerchant_count() {
            return merchant_count;
        }

        public My getMy() {
            return my;
        }

        public Team getTeam() {
            return team;
        }

        public void setAgent_count(int agent_count) {
            this.agent_count = agent_count;
        }

        public void setMerchant_count(int merchant_count) {
            this.merchant_count = merchant_count;
        }

        public void setMy(My my) {
            this.my = my;
        }

        public void setTeam(Team team) {
            this.team = team;
        }
    }

    /**
     * My and Team have identical fields but share no supertype, so code that handles both must
     * treat them as two types or copy field by field.
     */
    public static class My {

        public String date;
        /**
         * volume uses BigDecimal, so decimal amounts keep their exact digits; it is null until
         * set, unlike the int counts, which default to 0.
         */
        public BigDecimal volume;
        public int machines;
        public int merchants;
        public int agent;
        public int active;

        public int getActive() {
            return active;
        }

        public int getAgent() {
            return agent;
        }

        public String getDate() {
            return date;
        }

        public int getMachines() {
            return machines;
        }

        public int getMerchants() {
            return merchants;
        }

        public BigDecimal getVolume() {
            return volume;
        }

        public void setActive(int active) {
            this.active = active;
        }

        public void setAgent(int agent) {
            this.agent = agent;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setMachines(int machines) {
            this.machines = machines;
        }

        public void setMerchants(int merchants) {
            this.merchants = merchants;
        }

        public void setVolume(BigDecimal volume) {
            this.volume = volume;
        }
    }

    public static class Team {

        public String date;
        public BigDecimal volume;
        public int machines;
        public int merchants;
        public int agent;
        public int active;

        public int getActive() {
            return active;
        }

        public int getAgent() {
            return agent;
        }

        public String getDate() {
            return date;
        }

        public int getMachines() {
            return machines;
        }

        public int getMerchants() {
            return merchants;
        }

        public BigDecimal getVolume() {
            return volume;
        }

        public void setActive(int active) {
            this.active = active;
        }

        public void setAgent(int agent) {
            this.agent = agent;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setMachines(int machines) {
            this.machines = machines;
        }

        public void setMerchants(int merchants) {
            this.merchants = merchants;
        }

        public void setVolume(BigDecimal volume) {
            this.volume = volume;
        }
    }
}
