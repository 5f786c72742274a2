/*
 * Holds only a code and a message; unlike most response models here it has no data field, so any
 * payload beyond those two is not kept.
 */
package com.hc.shopalliance.model;

/**
 * 首页轮播 (loadHomeBanner)
 */
public class HomeBannerModel {

    public int code;
    public String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
