/*
 * Holds the purchasable device list response: a code/msg envelope whose data is a list of groups.
 * Each group has a parent_name and a type_list of Type_list entries carrying son_id and x_img. All
 * members are plain accessors.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 采购机具列表 (loadBuyMachine)
 */
public class BuyMachineModel {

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

        public String parent_name;
        /**
         * Two levels of nesting: iterate data, then each group's type_list, to reach every entry.
         */
        public List<Type_list> type_list;

        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }

        public void setType_list(List<Type_list> type_list) {
            this.type_list = type_list;
        }

        public String getParent_name() {
            return parent_name;
        }

        public List<Type_list> getType_list() {
            return type_list;
        }
    }

    public static class Type_list {

        /**
         * son_id is a String here, while BuyListModel.Goods_info holds it as an int.
         */
        public String son_id;
        public String x_img;

        public void setSon_id(String son_id) {
            this.son_id = son_id;
        }

        public void setX_img(String x_img) {
            this.x_img = x_img;
        }

        public String getSon_id() {
            return son_id;
        }

        public String getX_img() {
            return x_img;
        }
    }
}
