/*
 * Holds a list of per-date performance rows: a result code, a message and a list of Data entries,
 * each with a date string, a BigDecimal volume and four int counts. Each field is public and has a
 * plain getter and setter, with no checks or derived values.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

public class PerformanceListModel {

    public int code;
    public String msg;
    public List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * Data has the same six fields as My and Team in PerformanceModel but is its own type, so
     * moving values between them means copying each field.
     */
    public static class Data {

        public String date;
        /**
         * volume is a BigDecimal and stays null if never set, while the int counts default to 0.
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
}
