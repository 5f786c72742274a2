/*
 * Holds a list of transaction rows with create_time, deal_time and posMerName as strings and
 * deal_fee and deal_money as BigDecimal. The class does not relate fee to amount or derive one
 * from the other; each is stored as given and stays null until set.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * 终端交易记录 (terminalTradeRecordXYiF)
 */
public class TradeRecordXYiF {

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
         * create_time and deal_time are two separate strings; neither is parsed, and nothing
         * orders rows by either.
         */
        public String create_time;
        /**
         * BigDecimal keeps fee and amount exact: subtracting a fee of 0.60 from 100.00 gives
         * exactly 99.40, provided neither value is null.
         */
        public BigDecimal deal_fee;
        public BigDecimal deal_money;
        public String deal_time;
        public String posMerName;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDeal_fee(BigDecimal deal_fee) {
            this.deal_fee = deal_fee;
        }

        public void setDeal_money(BigDecimal deal_money) {
            this.deal_money = deal_money;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
        }

        public void setPosMerName(String posMerName) {
            this.posMerName = posMerName;
        }

        public String getCreate_time() {
            return create_time;
        }

        public BigDecimal getDeal_fee() {
            return deal_fee;
        }

        public BigDecimal getDeal_money() {
            return deal_money;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public String getPosMerName() {
            return posMerName;
        }
    }
}
