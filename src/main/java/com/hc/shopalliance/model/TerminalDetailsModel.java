/*
 * Carries a response of a code, a message and a list of Data rows that each describe a single
 * terminal. A row holds a serial number, merchant and user details, policy and gift labels with
 * their ids, status flags and several times. Both classes are plain holders whose setters assign
 * without checks and whose getters return the stored values, so the list from getData is the same
 * object the model keeps.
 */
package com.hc.shopalliance.model;

import java.util.List;

public class TerminalDetailsModel {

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
	 * This is a non-static inner class, so a Data instance keeps a reference to its enclosing
	 * TerminalDetailsModel and needs one to be created.
	 */
	public class Data {

		/**
		 * active_status and is_log are ints, so a flag that is never set reads 0 and cannot be
		 * told apart from an explicit 0.
		 */
		public int active_status;
		/**
		 * All time fields are kept as raw strings, and nothing here parses or checks their format,
		 * so comparing or sorting them needs parsing elsewhere.
		 */
		public String active_time;
		public String end_time;
		public String gift_name;
		public int goods_id;
		public int id;
		public int is_log;
		public String mer_code;
		public String mer_name;
		public String net_time;
		public int num;
		public int policy_id;
		public String policy_name;
		public String sn;
		/**
		 * user_id is a String while goods_id, policy_id and id are ints, so code that matches on
		 * these ids must convert between the two types.
		 */
		public String user_id;
		public String user_name;
		public String user_phone;

		public int getActive_status() {
			return active_status;
		}

		public String getActive_time() {
			return active_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public String getGift_name() {
			return gift_name;
		}

		public int getGoods_id() {
			return goods_id;
		}

		public int getId() {
			return id;
		}

		public int getIs_log() {
			return is_log;
		}

		public String getMer_code() {
			return mer_code;
		}

		public String getMer_name() {
			return mer_name;
		}

		public String getNet_time() {
			return net_time;
		}

		public int getNum() {
			return num;
		}

		public int getPolicy_id() {
			return policy_id;
		}

		public String getPolicy_name() {
			return policy_name;
		}

		public String getSn() {
			return sn;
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

		public void setActive_status(int active_status) {
			this.active_status = active_status;
		}

		public void setActive_time(String active_time) {
			this.active_time = active_time;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public void setGift_name(String gift_name) {
			this.gift_name = gift_name;
		}

		public void setGoods_id(int goods_id) {
			this.goods_id = goods_id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setIs_log(int is_log) {
			this.is_log = is_log;
		}

		public void setMer_code(String mer_code) {
			this.mer_code = mer_code;
		}

		public void setMer_name(String mer_name) {
			this.mer_name = mer_name;
		}

		public void setNet_time(String net_time) {
			this.net_time = net_time;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public void setPolicy_id(int policy_id) {
			this.policy_id = policy_id;
		}

		public void setPolicy_name(String policy_name) {
			this.policy_name = policy_name;
		}

		public void setSn(String sn) {
			this.sn = sn;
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
	}
}
