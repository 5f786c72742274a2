/*
 * Holds an order list as plain data: a result code, a message and a list of Data entries. Each
 * Data holds one entry's ids, time strings, money values, receive_ fields, an sn_list and a list
 * of Goods_info items. Every field is public and also has a getter and setter that read or write
 * that same field directly, with no checks, copies or derived values, so both ways of access
 * always agree. Nesting runs from OrderModel to Data to Goods_info. Data is an inner class bound
 * to an OrderModel instance, while Goods_info is static.
 */
package com.hc.shopalliance.model;

import java.util.List;

public class OrderModel {

    /**
     * code and msg are stored exactly as given. code is an int, so it reads 0 both when set to 0
     * and when never set, and nothing here turns a code into success or failure.
     */
    public int code;
    public String msg;
    /**
     * data stays null until setData or a direct write fills it, so callers must check for null
     * before looping; an empty list and a null list are different states here.
     */
    public List<Data> data;

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this model.
     */
    public List<Data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getData.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Data is an inner class without static, so by Java's rules each instance carries a hidden
     * reference to an OrderModel and can only be built as outerModel.new Data(), unlike
     * Goods_info.
     */
    public class Data {

        public String wl_name;
        public String wl_code;
        /**
         * The three time fields are kept as raw strings; no parsing, format check or ordering
         * between them is done here.
         */
        public String consign_time;
        public String pay_time;
        public String create_time;
        public String parent_name;
        public String receive_name;
        public String receive_phone;
        public String receive_site;
        /**
         * pay_money is a double while sum_money is an int, and no code here ties the two together
         * or rounds one into the other; an int field cannot hold a fractional amount such as 12.5.
         */
        public double pay_money;
        public int status;
        public int sum_money;
        /**
         * Int ids default to 0 when never set, so 0 cannot be told apart from a missing id.
         */
        public int order_id;
        public int parent_id;
        public int pay_type;
        public String order_no;
        /**
         * sn_list and goods_info follow the same rules as the outer data list: null until set, and
         * shared by reference through their getters and setters.
         */
        public List<String> sn_list;
        public List<Goods_info> goods_info;

        public String getConsign_time() {
            return consign_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<Goods_info> getGoods_info() {
            return goods_info;
        }

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public int getParent_id() {
            return parent_id;
        }

        public String getParent_name() {
            return parent_name;
        }

        public double getPay_money() {
            return pay_money;
        }

        public String getPay_time() {
            return pay_time;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getReceive_name() {
            return receive_name;
        }

        public String getReceive_phone() {
            return receive_phone;
        }

        public String getReceive_site() {
            return receive_site;
        }

        public List<String> getSn_list() {
            return sn_list;
        }

        public int getStatus() {
            return status;
        }

        public int getSum_money() {
            return sum_money;
        }

        public String getWl_code() {
            return wl_code;
        }

        public String getWl_name() {
            return wl_name;
        }

        public void setConsign_time(String consign_time) {
            this.consign_time = consign_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setGoods_info(List<Goods_info> goods_info) {
            this.goods_info = goods_info;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }

        public void setPay_money(double pay_money) {
            this.pay_money = pay_money;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public void setReceive_name(String receive_name) {
            this.receive_name = receive_name;
        }

        public void setReceive_phone(String receive_phone) {
            this.receive_phone = receive_phone;
        }

        public void setReceive_site(String receive_site) {
            this.receive_site = receive_site;
        }

        public void setSn_list(List<String> sn_list) {
            this.sn_list = sn_list;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSum_money(int sum_money) {
            this.sum_money = sum_money;
        }

        public void setWl_code(String wl_code) {
            this.wl_code = wl_code;
        }

        public void setWl_name(String wl_name) {
            this.wl_name = wl_name;
        }
    }

    /**
     * Goods_info is a static nested class, so the parser can create each item held in
     * Data.goods_info. Its order_id and parent_id
     * are separate fields, and nothing here keeps them equal to the owning Data's ids.
     */
    public static class Goods_info {

        public String hint;
        public String fee;
        public String detail;
        /**
         * Text fields such as fee, end_time and the image fields are held as strings with no
         * parsing, so fee stays text even when it holds a number.
         */
        public String end_time;
        public String gift_name;
        public String policy_name;
        public String xq_img;
        public String details_img;
        public String x_img;
        public String create_time;
        public String update_time;
        /**
         * total_price, price and num are independent ints: setting price or num does not update
         * total_price, so with price 100 and num 2, total_price keeps whatever value was last set,
         * whether 200 or anything else.
         */
        public int total_price;
        public int type;
        public int price;
        /**
         * status here belongs to one goods item and is separate from Data.status of the entry that
         * holds it; changing one leaves the other as it was.
         */
        public int status;
        public int son_type_id;
        public int hot;
        public int policy_id;
        public int is_fee;
        /**
         * goods_id, son_id, policy_id and son_type_id are plain ints stored as given; nothing here
         * looks them up or checks that they refer to anything.
         */
        public int goods_id;
        public int parent_id;
        public int num;
        public int son_id;
        public int order_id;
        public String policy_img;
        public int stock;
        public String son_name;
        public String zc_img;
        /**
         * nums and details_id are declared together on one line but are separate fields, and nums
         * is distinct from num; each has its own getter and setter, and neither is copied into the
         * other.
         */
        public int nums, details_id;

        public int getNums() {
            return nums;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public int getDetails_id() {
            return details_id;
        }

        public void setDetails_id(int details_id) {
            this.details_id = details_id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDetail() {
            return detail;
        }

        public String getDetails_img() {
            return details_img;
        }

        public String getEnd_time() {
            return end_time;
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

        public int getHot() {
            return hot;
        }

        public int getIs_fee() {
            return is_fee;
        }

        public int getNum() {
            return num;
        }

        public int getParent_id() {
            return parent_id;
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

        public int getPrice() {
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

        public int getTotal_price() {
            return total_price;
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

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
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

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setIs_fee(int is_fee) {
            this.is_fee = is_fee;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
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

        public void setPrice(int price) {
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

        public void setTotal_price(int total_price) {
            this.total_price = total_price;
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
