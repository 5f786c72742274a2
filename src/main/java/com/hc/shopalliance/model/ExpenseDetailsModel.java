/*
 * Keeps an int code, a String msg and a list of Data entries. Each entry has an int out_id, a
 * BigDecimal out_money, a String out_sources, an int type, a user_id and a create_time. The
 * accessors only store and return values, so no amount is summed or validated.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

public class ExpenseDetailsModel {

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
     * Non-static inner class: each Data keeps a reference to an enclosing ExpenseDetailsModel, and
     * plain Java can create one only through outer.new Data().
     */
    public class Data {

        /**
         * This String code is separate from the outer int code. Inside Data, code and getCode
         * refer to this field and hide the outer one, which is reached as
         * ExpenseDetailsModel.this.code.
         */
        public String code;
        public String create_time;
        public int out_id;
        public BigDecimal out_money;
        public String out_sources;
        public int type;
        public String user_id;

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setOut_id(int out_id) {
            this.out_id = out_id;
        }

        public void setOut_money(BigDecimal out_money) {
            this.out_money = out_money;
        }

        public void setOut_sources(String out_sources) {
            this.out_sources = out_sources;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCode() {
            return code;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getOut_id() {
            return out_id;
        }

        public BigDecimal getOut_money() {
            return out_money;
        }

        public String getOut_sources() {
            return out_sources;
        }

        public int getType() {
            return type;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
