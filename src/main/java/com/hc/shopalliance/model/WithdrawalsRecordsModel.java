/*
 * Maps the withdrawal-history response: code, msg and a list of records, each with bank details,
 * an amount, a time and a status. The list is null when the data key is absent, so readers check
 * it before iterating.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 提现记录 (loadWithdrawalsRecords)
 */
public class WithdrawalsRecordsModel {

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

        public String bank_card;
        public String bank_name;
        /**
         * Unlike the other fields, status is an int, so a missing key reads as 0 and cannot be
         * told apart from a real 0.
         */
        public int status;
        /**
         * Amount kept as text; parse it before summing.
         */
        public String tx_money;
        public String tx_time;

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTx_money(String tx_money) {
            this.tx_money = tx_money;
        }

        public void setTx_time(String tx_time) {
            this.tx_time = tx_time;
        }

        public String getBank_card() {
            return bank_card;
        }

        public String getBank_name() {
            return bank_name;
        }

        public int getStatus() {
            return status;
        }

        public String getTx_money() {
            return tx_money;
        }

        public String getTx_time() {
            return tx_time;
        }
    }
}
