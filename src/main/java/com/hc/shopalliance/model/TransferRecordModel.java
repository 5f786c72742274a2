/*
 * Maps the transfer-record response: a code and a msg plus a list of records, each with a creation
 * time, a user name and its own list of entries. Records nest entries through Data.sn_list, so one
 * response yields a list of lists.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 划拨记录 (loadTransferRecord)
 */
public class TransferRecordModel {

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
     * One record; a field stays null when the matching JSON key is absent.
     */
    public static class Data {

        public String create_time;
        public List<Sn_list> sn_list;
        public String user_name;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setSn_list(List<Sn_list> sn_list) {
            this.sn_list = sn_list;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<Sn_list> getSn_list() {
            return sn_list;
        }

        public String getUser_name() {
            return user_name;
        }
    }

    /**
     * Entry inside a record. num and sn are public fields without accessors, so JSON binding and
     * readers reach them directly, while policy_name also has a getter and a setter.
     */
    public static class Sn_list {

        public String policy_name;

        // 随记录以 JSON 交给 TransferDetailsActivity
        public String num;

        public String sn;

        public void setPolicy_name(String policy_name) {
            this.policy_name = policy_name;
        }

        public String getPolicy_name() {
            return policy_name;
        }
    }
}
