/*
 * Holds a code, a message and a list of notice rows with content, title, notice_id, notice_time
 * and an int is_read. All text stays unparsed and rows keep the order they were set in; no
 * filtering by read state happens here.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 消息列表 (loadMessageList, loadHomeMessage)
 */
public class MessageListModel {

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

        public String content;
        /**
         * An int, not a boolean, so it defaults to 0 when unset; the class gives no meaning to
         * particular values, and callers compare the number themselves.
         */
        public int is_read;
        /**
         * Kept as a string even when it holds digits, so compare ids with equals rather than ==.
         */
        public String notice_id;
        public String notice_time;
        public String title;

        public void setContent(String content) {
            this.content = content;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public void setNotice_id(String notice_id) {
            this.notice_id = notice_id;
        }

        public void setNotice_time(String notice_time) {
            this.notice_time = notice_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public int getIs_read() {
            return is_read;
        }

        public String getNotice_id() {
            return notice_id;
        }

        public String getNotice_time() {
            return notice_time;
        }

        public String getTitle() {
            return title;
        }
    }
}
