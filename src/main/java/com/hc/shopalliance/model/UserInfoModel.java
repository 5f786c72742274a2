/*
 * Maps the user-info response into a code, a msg and one Data object holding the user's account,
 * bank, inviter and status fields. Every Data field is a String, including flags and amounts, so
 * readers compare or parse the text themselves. Binding is by name: each field matches the JSON
 * key with the same spelling, and a key the server omits leaves the field null.
 */
package com.hc.shopalliance.model;

/**
 * 用户信息 (loadUserInfo)
 */
public class UserInfoModel {

    /**
     * Result code of the request; as a primitive int it reads 0 when the key is absent, never
     * null.
     */
    public int code;
    /**
     * Message text that goes with code.
     */
    public String msg;
    /**
     * A single object, not a list; it is null when the response carries no data key.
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
     * User record with 24 String fields declared in alphabetical key order. Each has a plain
     * setter and getter that neither check nor convert the value.
     */
    public static class Data {

        public String bank_card;
        public String bank_name;
        public String bonus_level;
        public String card_id;
        /**
         * create_time and real_time are kept as raw text with no parsing, so their format is
         * whatever the server sends.
         */
        public String create_time;
        public String icon;
        public String inviter_id;
        public String inviter_name;
        public String inviter_phone;
        /**
         * The is_ fields are strings, not booleans, so a test must compare text against the exact
         * value sent. A missing key gives null, not false, so compare with the constant on the
         * left.
         */
        public String is_buy;
        public String is_partner;
        public String is_team;
        public String is_tx;
        /**
         * level and bonus_level are strings, so text order differs from numeric order: "10" sorts
         * before "9". Parse them before comparing ranks.
         */
        public String level;
        public String lock_money;
        public String pay_pswd;
        public String real_status;
        public String real_time;
        public String status;
        public String token;
        public String user_id;
        /**
         * user_money and lock_money arrive as text, so parse them before arithmetic.
         * Double.parseDouble throws NumberFormatException on an empty or non-numeric value and
         * NullPointerException on null.
         */
        public String user_money;
        public String user_name;
        public String user_phone;

        /**
         * Setters only assign; no trimming, validation or null check happens here.
         */
        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public void setBonus_level(String bonus_level) {
            this.bonus_level = bonus_level;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setInviter_id(String inviter_id) {
            this.inviter_id = inviter_id;
        }

        public void setInviter_name(String inviter_name) {
            this.inviter_name = inviter_name;
        }

        public void setInviter_phone(String inviter_phone) {
            this.inviter_phone = inviter_phone;
        }

        public void setIs_buy(String is_buy) {
            this.is_buy = is_buy;
        }

        public void setIs_partner(String is_partner) {
            this.is_partner = is_partner;
        }

        public void setIs_team(String is_team) {
            this.is_team = is_team;
        }

        public void setIs_tx(String is_tx) {
            this.is_tx = is_tx;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLock_money(String lock_money) {
            this.lock_money = lock_money;
        }

        public void setPay_pswd(String pay_pswd) {
            this.pay_pswd = pay_pswd;
        }

        public void setReal_status(String real_status) {
            this.real_status = real_status;
        }

        public void setReal_time(String real_time) {
            this.real_time = real_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        /**
         * Getters return the stored reference as is, so null means the key was absent or
         * explicitly null.
         */
        public String getBank_card() {
            return bank_card;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBonus_level() {
            return bonus_level;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIcon() {
            return icon;
        }

        public String getInviter_id() {
            return inviter_id;
        }

        public String getInviter_name() {
            return inviter_name;
        }

        public String getInviter_phone() {
            return inviter_phone;
        }

        public String getIs_buy() {
            return is_buy;
        }

        public String getIs_partner() {
            return is_partner;
        }

        public String getIs_team() {
            return is_team;
        }

        public String getIs_tx() {
            return is_tx;
        }

        public String getLevel() {
            return level;
        }

        public String getLock_money() {
            return lock_money;
        }

        public String getPay_pswd() {
            return pay_pswd;
        }

        public String getReal_status() {
            return real_status;
        }

        public String getReal_time() {
            return real_time;
        }

        public String getStatus() {
            return status;
        }

        public String getToken() {
            return token;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_money() {
            return user_money;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }
    }
}
