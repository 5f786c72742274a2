/*
 * Holds an int code, a String msg and a list of Data rows. Each row has a String time, a String
 * user_id and six BigDecimal amounts: activity, bonus, direct, fuyou, team and total. The
 * accessors only pass values through, so total is stored as received and is not computed from the
 * other five.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

public class MyIncomeRecordModel {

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
     * Non-static inner class, so each Data holds a reference to an enclosing MyIncomeRecordModel
     * and is made in plain Java as outer.new Data().
     */
    public class Data {

        public BigDecimal activity;
        public BigDecimal bonus;
        public BigDecimal direct;
        public BigDecimal fuyou;
        public BigDecimal team;
        public String time;
        /**
         * Set on its own. To check it against the parts, add the five amounts with BigDecimal.add
         * and compare with compareTo; for example, 1.50 plus 0.50 gives 2.00, which compareTo
         * treats as equal to 2 but equals does not.
         */
        public BigDecimal total;
        public String user_id;

        public void setActivity(BigDecimal activity) {
            this.activity = activity;
        }

        public void setBonus(BigDecimal bonus) {
            this.bonus = bonus;
        }

        public void setDirect(BigDecimal direct) {
            this.direct = direct;
        }

        public void setFuyou(BigDecimal fuyou) {
            this.fuyou = fuyou;
        }

        public void setTeam(BigDecimal team) {
            this.team = team;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTotal(BigDecimal total) {
            this.total = total;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public BigDecimal getActivity() {
            return activity;
        }

        public BigDecimal getBonus() {
            return bonus;
        }

        public BigDecimal getDirect() {
            return direct;
        }

        public BigDecimal getFuyou() {
            return fuyou;
        }

        public BigDecimal getTeam() {
            return team;
        }

        public String getTime() {
            return time;
        }

        public BigDecimal getTotal() {
            return total;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
