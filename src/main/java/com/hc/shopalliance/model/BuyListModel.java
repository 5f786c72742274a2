/*
 * Carries the cart list response: a code/msg envelope whose data lists Data entries. Each entry
 * holds a quantity, a qd_id and a Goods_info describing the product. The classes only store
 * values.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 购物车列表 (loadPurchaseList)
 */
public class BuyListModel {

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
         * Null until setGoods_info runs; every product detail of the entry is reached through it.
         */
        public Goods_info goods_info;
        /**
         * nums is an int here while Goods_info.num is a String; the two are separate fields set
         * independently.
         */
        public int nums;
        public String qd_id;

        public void setGoods_info(Goods_info goods_info) {
            this.goods_info = goods_info;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public void setQd_id(String qd_id) {
            this.qd_id = qd_id;
        }

        public Goods_info getGoods_info() {
            return goods_info;
        }

        public int getNums() {
            return nums;
        }

        public String getQd_id() {
            return qd_id;
        }
    }

    public static class Goods_info {

        public String detail;
        public String gift_name;
        public String num;
        public String parent_name;
        /**
         * price is text, so any total built from price and nums needs parsing first.
         */
        public String price;
        public String x_img;
        /**
         * son_id, son_type_id, is_integral and policy_id have getters but no setters, so they are
         * filled only by writing the public fields directly. son_id is an int here but a String in
         * BuyMachineModel.Type_list, so comparing the two needs a conversion.
         */
        public int son_id;
        public String son_type_id;
        public String is_integral;
        public String policy_id;

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setX_img(String x_img) {
            this.x_img = x_img;
        }

        public String getDetail() {
            return detail;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getNum() {
            return num;
        }

        public String getParent_name() {
            return parent_name;
        }

        public String getPrice() {
            return price;
        }

        public String getX_img() {
            return x_img;
        }

        public int getSon_id() {
            return son_id;
        }

        public String getSon_type_id() {
            return son_type_id;
        }

        public String getIs_integral() {
            return is_integral;
        }

        public String getPolicy_id() {
            return policy_id;
        }
    }
}
