/*
 * Holds a list of gift entries: a result code, a message and a list of Data items. Each Data
 * carries ids, names, image strings, stock and count values, and a BigDecimal price. All of these
 * are stored through public fields or getters and setters that read and write them directly.
 * Nothing here checks or derives a value, so each field holds exactly what was last written.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

public class PolicyGiftModel {

    public int code;
    public String msg;
    /**
     * data is null until set; getData and setData pass the list reference through without copying
     * it.
     */
    public List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Data is an inner class, not static, so by Java's rules each instance holds a reference to a
     * PolicyGiftModel and must be created through one.
     */
    public class Data {

        public String hint;
        public String detail;
        /**
         * details_img here is a single string, whereas ProductDetailsModel.Data holds details_img
         * as a list of strings; the same name carries a different type.
         */
        public String details_img;
        public String gift_name;
        /**
         * fee is stored as a string, so any numeric use needs a parse step by the caller; the
         * string comes back exactly as set.
         */
        public String fee;
        public String create_time;
        public String xq_img;
        public String x_img;
        public String policy_img;
        public String son_name;
        public String update_time;
        public String policy_name;
        public String parent_name;
        public String zc_img;
        public int son_type_id;
        /**
         * parent_id and parent_name are stored separately, so nothing keeps the name in step with
         * the id.
         */
        public int parent_id;
        public int status;
        public int goods_id;
        public int son_id;
        /**
         * is_integral, status and type are plain ints with no range check; any int can be stored,
         * and each reads 0 when never set.
         */
        public int is_integral;
        public int policy_id;
        /**
         * num and stock are separate ints; nothing here lowers stock when num changes or stops num
         * from passing stock, so num 5 with stock 3 is kept as is.
         */
        public int num;
        public int stock;
        public int type;
        /**
         * price is a BigDecimal, unlike the int price in OrderModel.Goods_info, so values such as
         * 9.90 keep their decimal digits; it is null until set.
         */
        public BigDecimal price;

        public String getCreate_time() {
            return create_time;
        }

        public String getDetail() {
            return detail;
        }

        public String getDetails_img() {
            return details_img;
        }

        public String getFee() {
            return fee;
        }

        public String getGift_name() {
            return gift_name;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getHint() {
            return hint;
        }

        public int getIs_integral() {
            return is_integral;
        }

        public int getNum() {
            return num;
        }

        public int getParent_id() {
            return parent_id;
        }

        public String getParent_name() {
            return parent_name;
        }

        public int getPolicy_id() {
            return policy_id;
        }

        public String getPolicy_img() {
            return policy_img;
        }

        public String getPolicy_name() {
            return policy_name;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public int getSon_id() {
            return son_id;
        }

        public String getSon_name() {
            return son_name;
        }

        public int getSon_type_id() {
            return son_type_id;
        }

        public int getStatus() {
            return status;
        }

        public int getStock() {
            return stock;
        }

        public int getType() {
            return type;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getX_img() {
            return x_img;
        }

        public String getXq_img() {
            return xq_img;
        }

        public String getZc_img() {
            return zc_img;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setDetails_img(String details_img) {
            this.details_img = details_img;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setIs_integral(int is_integral) {
            this.is_integral = is_integral;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }

        public void setPolicy_id(int policy_id) {
            this.policy_id = policy_id;
        }

        public void setPolicy_img(String policy_img) {
            this.policy_img = policy_img;
        }

        public void setPolicy_name(String policy_name) {
            this.policy_name = policy_name;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public void setSon_id(int son_id) {
            this.son_id = son_id;
        }

        public void setSon_name(String son_name) {
            this.son_name = son_name;
        }

        public void setSon_type_id(int son_type_id) {
            this.son_type_id = son_type_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setX_img(String x_img) {
            this.x_img = x_img;
        }

        public void setXq_img(String xq_img) {
            this.xq_img = xq_img;
        }

        public void setZc_img(String zc_img) {
            this.zc_img = zc_img;
        }
    }
}
