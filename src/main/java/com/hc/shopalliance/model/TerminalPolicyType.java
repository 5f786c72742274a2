/*
 * Holds only a code and a message with no data field, so nothing beyond those two is kept;
 * TerminalPolicyTypeModel is the variant that adds a list.
 */
package com.hc.shopalliance.model;

/**
 * 终端政策类型 (loadTerminalPolicyType)
 */
public class TerminalPolicyType {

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
