/*
 * Holds an int code, a String msg and a list of Data entries. Each entry has an int in_id, a
 * BigDecimal in_money and three Strings: create_time, in_time and y_m. IncomeModel reuses this
 * Data type in its own list.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

public class IncomeDetailsModel {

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

    /**
     * Non-static inner class, so building a Data outside this file needs an IncomeDetailsModel
     * instance, as outer.new Data(). IncomeModel's list holds these same objects.
     */
    public class Data {

        public String create_time;
        public int in_id;
        public BigDecimal in_money;
        public String in_time;
        /**
         * Held as given; nothing here splits or parses it.
         */
        public String y_m;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIn_id(int in_id) {
            this.in_id = in_id;
        }

        public void setIn_money(BigDecimal in_money) {
            this.in_money = in_money;
        }

        public void setIn_time(String in_time) {
            this.in_time = in_time;
        }

        public void setY_m(String y_m) {
            this.y_m = y_m;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIn_id() {
            return in_id;
        }

        public BigDecimal getIn_money() {
            return in_money;
        }

        public String getIn_time() {
            return in_time;
        }

        public String getY_m() {
            return y_m;
        }
    }
}
