/*
 * Holds a list of ranking rows, each with rank, sum_bonus and user_name as strings and bonus_level
 * and is_self as ints. The list keeps the order it was set in; nothing here sorts or indexes rows,
 * so finding one particular row means a linear scan.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 分红排名列表 (loadRankingBonusList)
 */
public class RankingBonusList {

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
         * An int that defaults to 0 when unset, so an absent level and a level of 0 look the same.
         */
        public int bonus_level;
        /**
         * Also defaults to 0; the class gives no meaning to its values, so which number singles
         * out a row is up to callers.
         */
        public int is_self;
        /**
         * Text, so sorting by it compares strings: "10" comes before "9" unless parsed to a number
         * first.
         */
        public String rank;
        public String sum_bonus;
        public String user_name;

        public void setBonus_level(int bonus_level) {
            this.bonus_level = bonus_level;
        }

        public void setIs_self(int is_self) {
            this.is_self = is_self;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setSum_bonus(String sum_bonus) {
            this.sum_bonus = sum_bonus;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public int getBonus_level() {
            return bonus_level;
        }

        public int getIs_self() {
            return is_self;
        }

        public String getRank() {
            return rank;
        }

        public String getSum_bonus() {
            return sum_bonus;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
