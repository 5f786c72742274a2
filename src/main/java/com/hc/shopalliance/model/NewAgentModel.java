/*
 * Holds a code, a message and one Data object that nests a count and a list. Data carries
 * agent_count as a string next to agent_list, a list of Agent_list rows with create_time, icon,
 * user_name and user_phone as strings and machines and real_status as ints. Agent_list is nested
 * in NewAgentModel itself, not in Data, so other code names it NewAgentModel.Agent_list.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 新增客户 (loadNewAgent)
 */
public class NewAgentModel {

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
         * A string kept beside the list, not derived from it, so it can differ from
         * agent_list.size(); a count of "10" set alongside three rows stays that way.
         */
        public String agent_count;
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

    public static class Agent_list {

        public String create_time;
        public String icon;
        /**
         * Ints default to 0, so an unset machine count and an explicit 0 look the same.
         */
        public int machines;
        /**
         * Only stored; the class attaches no meaning to any number, so callers decide what each
         * value stands for.
         */
        public int real_status;
        public String user_name;
        public String user_phone;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMachines(int machines) {
            this.machines = machines;
        }

        public void setReal_status(int real_status) {
            this.real_status = real_status;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIcon() {
            return icon;
        }

        public int getMachines() {
            return machines;
        }

        public int getReal_status() {
            return real_status;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }
    }
}
