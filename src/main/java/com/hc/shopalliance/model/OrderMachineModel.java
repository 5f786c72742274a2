/*
 * Carries a response of code, msg and a list of Data records. Each record gives an order line's
 * order, details and goods ids, a gift name, a type, a policy id and name, int total_price and
 * price, a num count and an sn string. Fields are public with getters and setters that only copy
 * values, and Data is an inner class, so each record is tied to an enclosing OrderMachineModel.
 */
package com.hc.shopalliance.model;

import java.util.List;

public class OrderMachineModel {
    public int code;
    public String msg;
    /**
     * Null until assigned, so callers must handle both null and an empty list.
     */
    public List<Data> data;
    public void setCode(int code) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public String getMsg() {
        return msg;
    }
    public void setData(List<Data> data) {
        this.data = data;
    }
    public List<Data> getData() {
        return data;
    }

    /**
     * Being inner, not static, each record holds a reference to its enclosing OrderMachineModel,
     * and outside code must create it as model.new Data().
     */
    public class Data {
        public int order_id;
        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }
        public int getOrder_id() {
            return order_id;
        }
        public int details_id;
        public void setDetails_id(int details_id) {
            this.details_id = details_id;
        }
        public int getDetails_id() {
            return details_id;
        }
        public int goods_id;
        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }
        public int getGoods_id() {
            return goods_id;
        }
        public String gift_name;
        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }
        public String getGift_name() {
            return gift_name;
        }
        /**
         * A bare int with no constants here, and 0 also stands for a value that was never set.
         */
        public int type;
        public void setType(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }
        public int policy_id;
        public void setPolicy_id(int policy_id) {
            this.policy_id = policy_id;
        }
        public int getPolicy_id() {
            return policy_id;
        }
        public String policy_name;
        public void setPolicy_name(String policy_name) {
            this.policy_name = policy_name;
        }
        public String getPolicy_name() {
            return policy_name;
        }
        /**
         * Nothing derives total_price from price and num: with price 50 and num 3, the field holds
         * whatever was set, which need not be 150.
         */
        public int total_price;
        public void setTotal_price(int total_price) {
            this.total_price = total_price;
        }
        public int getTotal_price() {
            return total_price;
        }
        public int price;
        public void setPrice(int price) {
            this.price = price;
        }
        public int getPrice() {
            return price;
        }
        public int num;
        public void setNum(int num) {
            this.num = num;
        }
        public int getNum() {
            return num;
        }
        /**
         * The only String identifier in the record, so it is null when absent, while the int ids
         * read 0.
         */
        public String sn;
        public void setSn(String sn) {
            this.sn = sn;
        }
        public String getSn() {
            return sn;
        }

    }
}
