/*
 * Holds a list of son_id and son_name string pairs. The same two names appear on
 * DealToDayMonthProductModel rows, but the Data types are separate, so a row from one must be
 * copied field by field to become the other.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 团队全部产品类型 (getAllProductTypesForTheTeam)
 */
public class ProductToTeamAllModel {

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

        public String son_id;
        public String son_name;

        public void setSon_id(String son_id) {
            this.son_id = son_id;
        }

        public void setSon_name(String son_name) {
            this.son_name = son_name;
        }

        public String getSon_id() {
            return son_id;
        }

        public String getSon_name() {
            return son_name;
        }
    }
}
