/*
 * Holds a list of image entries with placement values: a result code, a message and a list of Data
 * items. Each Data has an int id, an img_url string, a BigDecimal size and four BigDecimal
 * margins. Every value passes through public fields or plain getters and setters unchanged.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

public class PromoteModel {

    public int code;
    public String msg;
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
     * Data is an inner class, not static, so each instance needs a PromoteModel to be created.
     */
    public class Data {

        public int id;

        /**
         * img_size and the four margins are BigDecimal objects that stay null until set. Nothing
         * here checks that they are positive or gives them a default, so code reading them must
         * handle null.
         */
        public BigDecimal img_size;
        public BigDecimal top_margin;
        public String img_url;

        public BigDecimal left_margin;
        public BigDecimal right_margin;

        public BigDecimal bottom_margin;


        public BigDecimal getBottom_margin() {
            return bottom_margin;
        }

        public int getId() {
            return id;
        }

        public BigDecimal getImg_size() {
            return img_size;
        }

        public String getImg_url() {
            return img_url;
        }

        public BigDecimal getLeft_margin() {
            return left_margin;
        }

        public BigDecimal getRight_margin() {
            return right_margin;
        }

        public BigDecimal getTop_margin() {
            return top_margin;
        }

        public void setBottom_margin(BigDecimal bottom_margin) {
            this.bottom_margin = bottom_margin;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg_size(BigDecimal img_size) {
            this.img_size = img_size;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setLeft_margin(BigDecimal left_margin) {
            this.left_margin = left_margin;
        }

        public void setRight_margin(BigDecimal right_margin) {
            this.right_margin = right_margin;
        }

        public void setTop_margin(BigDecimal top_margin) {
            this.top_margin = top_margin;
        }
    }
}
