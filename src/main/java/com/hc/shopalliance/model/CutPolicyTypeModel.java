/*
 * Holds one response made of a code, a message and a list of policy entries, each an id and name
 * pair kept as strings. Every field is public and also has a plain getter and setter, with no
 * checks, so the list stays null and code stays 0 until something sets them.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 代扣政策类型 (loadCutPolicyType)
 */
public class CutPolicyTypeModel {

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

        public String policy_id;
        public String policy_name;

        public void setPolicy_id(String policy_id) {
            this.policy_id = policy_id;
        }

        public void setPolicy_name(String policy_name) {
            this.policy_name = policy_name;
        }

        public String getPolicy_id() {
            return policy_id;
        }

        public String getPolicy_name() {
            return policy_name;
        }
    }
}
