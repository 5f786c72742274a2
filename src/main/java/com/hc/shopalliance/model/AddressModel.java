/*
 * Holds the default address response: a code/msg envelope with a single Data object rather than a
 * list, and plain accessors only.
 */
package com.hc.shopalliance.model;

/**
 * 默认收货地址 (loadDefaultSite)
 */
public class AddressModel {

    public int code;
    public String msg;
    /**
     * A single object that is null until setData runs; code stays at the int default 0 if it was
     * never set.
     */
    public Data data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * Has the same six string fields as AddressListModel.Data but lacks receive_id and is_default,
     * so converting between them means copying field by field.
     */
    public static class Data {

        public String city;
        public String county;
        public String detail_site;
        /**
         * Province, city and county are separate strings, so a full address line has to be joined
         * by the caller.
         */
        public String province;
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

        public void setProvince(String province) {
            this.province = province;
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

        public String getProvince() {
            return province;
        }

        public String getReceive_name() {
            return receive_name;
        }

        public String getReceive_phone() {
            return receive_phone;
        }
    }
}
