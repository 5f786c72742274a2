/*
 * Carries the customer list response: a code/msg envelope whose data is one Data object holding a
 * count and a list of Agent_list entries with per-customer fields. Nothing here validates or
 * computes; it only stores what is set.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 客户列表 (loadAgentList)
 */
public class AgentListModel {

    public int code;
    public String msg;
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

    public static class Data {

        /**
         * Not derived from agent_list.size(); the count and the list are set independently and can
         * disagree.
         */
        public String agent_count;
        /**
         * Null until setAgent_list runs, so a missing list and an empty one are different states.
         */
        public List<Agent_list> agent_list;

        public void setAgent_count(String agent_count) {
            this.agent_count = agent_count;
        }

        public void setAgent_list(List<Agent_list> agent_list) {
            this.agent_list = agent_list;
        }

        public String getAgent_count() {
            return agent_count;
        }

        public List<Agent_list> getAgent_list() {
            return agent_list;
        }
    }

    /**
     * Declared directly in AgentListModel, not inside Data, so its full name is
     * AgentListModel.Agent_list.
     */
    public static class Agent_list {

        /**
         * create_time is kept as text; no date parsing happens here.
         */
        public String create_time;
        public String icon;
        public String level;
        /**
         * The only int field in an entry; the others, including total_agent and volume, are
         * strings and need parsing before any arithmetic.
         */
        public int real_status;
        public String total_agent;
        public String user_id;
        public String user_name;
        public String user_phone;
        public String volume;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setReal_status(int real_status) {
            this.real_status = real_status;
        }

        public void setTotal_agent(String total_agent) {
            this.total_agent = total_agent;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIcon() {
            return icon;
        }

        public String getLevel() {
            return level;
        }

        public int getReal_status() {
            return real_status;
        }

        public String getTotal_agent() {
            return total_agent;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getVolume() {
            return volume;
        }
    }
}
