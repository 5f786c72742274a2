/*
 * Wraps one Data object with rank and sum_bonus as strings. It mirrors those two fields of
 * RankingBonusList rows but stands alone, without is_self, bonus_level or user_name.
 */
package com.hc.shopalliance.model;

/**
 * 本人分红排名 (loadRankingBonus)
 */
public class RankingBonus {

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
         * A string, so ordering by rank compares text: "10" sorts before "9" unless parsed to a
         * number first.
         */
        public String rank;
        public String sum_bonus;

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setSum_bonus(String sum_bonus) {
            this.sum_bonus = sum_bonus;
        }

        public String getRank() {
            return rank;
        }

        public String getSum_bonus() {
            return sum_bonus;
        }
    }
}
