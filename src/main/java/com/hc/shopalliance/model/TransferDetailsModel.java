/*
 * Holds the device list of one transfer record as a list of entries, each carrying a num and an sn
 * string. JSON parsing fills sn_list by field name, so the keys must match exactly.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 划拨详情的终端列表 (由 Gson 解析 intent 传入的 JSON)
 */
public class TransferDetailsModel {

    public List<Sn_list> sn_list;

    public void setSn_list(List<Sn_list> sn_list) {
        this.sn_list = sn_list;
    }

    public List<Sn_list> getSn_list() {
        return sn_list;
    }

    public static class Sn_list {

        public String num;
        public String sn;

        public void setNum(String num) {
            this.num = num;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getNum() {
            return num;
        }

        public String getSn() {
            return sn;
        }
    }
}
