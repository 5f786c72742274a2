/*
 * Carries a code, a message and a list of rows, each with string id, num and sn plus a boolean
 * checked flag. Nothing is validated or copied, so the list is null and code is 0 until set.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 代扣终端列表 (loadCutTerminal); checked 只在本地勾选时使用
 */
public class CutTerminalModel {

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

        public String id;
        public String num;
        public String sn;
        /**
         * Defaults to false on every new row, so rows start unticked and change only through
         * setChecked or direct assignment.
         */
        public boolean checked;

        public void setId(String id) {
            this.id = id;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        public String getSn() {
            return sn;
        }

        public boolean isChecked() {
            return checked;
        }
    }
}
