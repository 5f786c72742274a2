/*
 * Holds a list of team member rows, each with dist, icon, level, user_id, user_name and
 * user_phone, all strings. Unlike NewAgentModel.Agent_list, these rows carry user_id and level but
 * no create_time, machines or real_status, and the list sits directly under data instead of inside
 * a Data wrapper with a count.
 */
package com.hc.shopalliance.model;

import java.util.List;

/**
 * 团队客户列表 (loadTeamAgentList)
 */
public class TeamAgentModel {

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

        public String dist;
        public String icon;
        /**
         * A string, so comparing levels needs parsing: as text "10" sorts before "2".
         */
        public String level;
        /**
         * The only identifier on a row; it is kept as a string, so match it with equals.
         */
        public String user_id;
        public String user_name;
        public String user_phone;

        public void setDist(String dist) {
            this.dist = dist;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLevel(String level) {
            this.level = level;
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

        public String getDist() {
            return dist;
        }

        public String getIcon() {
            return icon;
        }

        public String getLevel() {
            return level;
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
    }
}
