/*
 * Carries one order response: code and msg plus a single Data object, not a list. Data describes
 * an order's number, delivery, receiver, payment, status and amounts, and holds a list of
 * Goods_info lines. Goods_info is a static nested class, while Data is an inner class tied to the
 * OrderDetailsModel instance that creates it. Values only go into the fields and come out through
 * the getters; no method sums line prices into sum_money or pay_money or checks the two against
 * each other.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetailsModel {
    public int code;
    public String msg;
    /**
     * One object rather than a list; it is null until set, so callers must check it before reading
     * any order field.
     */
    public Data data;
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
    public void setData(Data data) {
        this.data = data;
    }
    public Data getData() {
        return data;
    }

    /**
     * Static nested class, so the parser can create the items the Data lists.
     */
    public static class Goods_info {
        /**
         * Each line carries its own order_id, and nothing here checks it against the order_id of
         * the Data that lists the line.
         */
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
        public int type;
        public void setType(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }
        public int parent_id;
        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }
        public int getParent_id() {
            return parent_id;
        }
        public int son_id;
        public void setSon_id(int son_id) {
            this.son_id = son_id;
        }
        public int getSon_id() {
            return son_id;
        }
        public String son_name;
        public void setSon_name(String son_name) {
            this.son_name = son_name;
        }
        public String getSon_name() {
            return son_name;
        }
        public int son_type_id;
        public void setSon_type_id(int son_type_id) {
            this.son_type_id = son_type_id;
        }
        public int getSon_type_id() {
            return son_type_id;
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
         * total_price and price are int, unlike the BigDecimal order amounts, so they cannot hold
         * fractions. Nothing computes total_price from price and nums: a line with price 30 and
         * nums 2 holds whatever total_price was set, not necessarily 60.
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
        /**
         * nums here and num further down are separate int fields; each defaults to 0, and setting
         * one leaves the other unchanged.
         */
        public int nums;
        public void setNums(int nums) {
            this.nums = nums;
        }
        public int getNums() {
            return nums;
        }
        /**
         * stock and status default to 0 when absent, so a real 0 cannot be told apart from a
         * missing value.
         */
        public int stock;
        public void setStock(int stock) {
            this.stock = stock;
        }
        public int getStock() {
            return stock;
        }
        public int status;
        public void setStatus(int status) {
            this.status = status;
        }
        public int getStatus() {
            return status;
        }
        /**
         * policy_img and the other image fields hold plain strings; nothing here loads or checks
         * them.
         */
        public String policy_img;
        public void setPolicy_img(String policy_img) {
            this.policy_img = policy_img;
        }
        public String getPolicy_img() {
            return policy_img;
        }
        public String create_time;
        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
        public String getCreate_time() {
            return create_time;
        }
        public int num;
        public void setNum(int num) {
            this.num = num;
        }
        public int getNum() {
            return num;
        }
        public String x_img;
        public void setX_img(String x_img) {
            this.x_img = x_img;
        }
        public String getX_img() {
            return x_img;
        }
        public String zc_img;
        public void setZc_img(String zc_img) {
            this.zc_img = zc_img;
        }
        public String getZc_img() {
            return zc_img;
        }
        public String xq_img;
        public void setXq_img(String xq_img) {
            this.xq_img = xq_img;
        }
        public String getXq_img() {
            return xq_img;
        }
        public String detail;
        public void setDetail(String detail) {
            this.detail = detail;
        }
        public String getDetail() {
            return detail;
        }
        public String details_img;
        public void setDetails_img(String details_img) {
            this.details_img = details_img;
        }
        public String getDetails_img() {
            return details_img;
        }
        public String hint;
        public void setHint(String hint) {
            this.hint = hint;
        }
        public String getHint() {
            return hint;
        }
        public String end_time;
        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
        public String getEnd_time() {
            return end_time;
        }
        public String update_time;
        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
        public String getUpdate_time() {
            return update_time;
        }
        /**
         * fee is a String, unlike the int prices, so it must be parsed before any arithmetic and
         * may be null.
         */
        public String fee;
        public void setFee(String fee) {
            this.fee = fee;
        }
        public String getFee() {
            return fee;
        }

    }

    /**
     * Inner rather than static class, so each instance holds a reference to an enclosing
     * OrderDetailsModel, and outside code must create it as model.new Data().
     */
    public class Data {
        public int order_id;
        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }
        public int getOrder_id() {
            return order_id;
        }
        public String order_no;
        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }
        public String getOrder_no() {
            return order_no;
        }
        public String wl_name;
        public void setWl_name(String wl_name) {
            this.wl_name = wl_name;
        }
        public String getWl_name() {
            return wl_name;
        }
        public String wl_code;
        public void setWl_code(String wl_code) {
            this.wl_code = wl_code;
        }
        public String getWl_code() {
            return wl_code;
        }
        /**
         * Like pay_time and create_time below, kept as an unparsed string, so it is null when
         * absent and needs parsing before time comparisons.
         */
        public String consign_time;
        public void setConsign_time(String consign_time) {
            this.consign_time = consign_time;
        }
        public String getConsign_time() {
            return consign_time;
        }
        public String receive_name;
        public void setReceive_name(String receive_name) {
            this.receive_name = receive_name;
        }
        public String getReceive_name() {
            return receive_name;
        }
        public String receive_phone;
        public void setReceive_phone(String receive_phone) {
            this.receive_phone = receive_phone;
        }
        public String getReceive_phone() {
            return receive_phone;
        }
        /**
         * Defaults to 0 when absent, and nothing ties it to parent_name.
         */
        public int parent_id;
        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }
        public int getParent_id() {
            return parent_id;
        }
        public String parent_name;
        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }
        public String getParent_name() {
            return parent_name;
        }
        public String receive_site;
        public void setReceive_site(String receive_site) {
            this.receive_site = receive_site;
        }
        public String getReceive_site() {
            return receive_site;
        }
        /**
         * A bare int with no constants defined here, so its meaning is set by whoever fills it,
         * and 0 also stands for a missing value.
         */
        public int pay_type;
        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }
        public int getPay_type() {
            return pay_type;
        }
        public String pay_time;
        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }
        public String getPay_time() {
            return pay_time;
        }
        public String create_time;
        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
        public String getCreate_time() {
            return create_time;
        }
        public int status;
        public void setStatus(int status) {
            this.status = status;
        }
        public int getStatus() {
            return status;
        }
        /**
         * sum_money and pay_money are BigDecimal and null when absent, and nothing here requires
         * pay_money to be at most sum_money. Compare them with compareTo, since equals also
         * compares scale: 10.0 and 10.00 are not equal under equals.
         */
        public BigDecimal sum_money;
        public void setSum_money(BigDecimal sum_money) {
            this.sum_money = sum_money;
        }
        public BigDecimal getSum_money() {
            return sum_money;
        }
        public BigDecimal pay_money;
        public void setPay_money(BigDecimal pay_money) {
            this.pay_money = pay_money;
        }
        public BigDecimal getPay_money() {
            return pay_money;
        }
        /**
         * The order's line items; code iterating it must handle both null and an empty list, and
         * its Goods_info elements need no enclosing object.
         */
        public List<Goods_info> goods_info;
        public void setGoods_info(List<Goods_info> goods_info) {
            this.goods_info = goods_info;
        }
        public List<Goods_info> getGoods_info() {
            return goods_info;
        }

    }
}
