/*
 * Carries the address list response: a code/msg envelope whose data is a list of Data entries.
 * Each entry is an address with province, city, county, detail line, receiver name and phone, an
 * id and a default flag. The class only stores and returns values.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 收货地址列表 (loadSiteList)
 */
public class AddressListModel {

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
     * This Data is a separate class from AddressModel.Data despite sharing most fields, so one
     * can't be passed where the other is expected.
     */
    public static class Data {

        public String city;
        public String county;
        public String detail_site;
        /**
         * An int flag, unlike the other fields, which are strings; nothing here checks what values
         * it holds.
         */
        public int is_default;
        public String province;
        /**
         * receive_id exists only in list entries; AddressModel.Data has no such field, so an
         * address read from there can't be matched by id.
         */
        public String receive_id;
        public String receive_name;
        public String receive_phone;

        public void setCity(String city) {
            this.city = city;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setDetail_site(String detail_site) {
            this.detail_site = detail_site;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setReceive_id(String receive_id) {
            this.receive_id = receive_id;
        }

        public void setReceive_name(String receive_name) {
            this.receive_name = receive_name;
        }

        public void setReceive_phone(String receive_phone) {
            this.receive_phone = receive_phone;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getDetail_site() {
            return detail_site;
        }

        public int getIs_default() {
            return is_default;
        }

        public String getProvince() {
            return province;
        }

        public String getReceive_id() {
            return receive_id;
        }

        public String getReceive_name() {
            return receive_name;
        }

        public String getReceive_phone() {
            return receive_phone;
        }
    }
}
