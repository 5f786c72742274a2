/*
 * Holds a response of a code, a message and a list of Data rows. Each row pairs a parent id and
 * name with a son id and name, along with a policy, a goods id, a gift name and a count. The
 * classes do nothing beyond storing fields: getters return the stored references and setters
 * accept any value, null included.
 */
package com.hc.shopalliance.model;

import java.util.List;

public class TerminalListModel {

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
	 * This is an inner, non-static class, so every Data instance needs an enclosing
	 * TerminalListModel to be created.
	 */
	public class Data {

		/**
		 * count is a plain int, so an unset count reads 0 and a negative value is not rejected.
		 */
		public int count;
		public String gift_name;
		public int goods_id;
		public int parent_id;
		public String parent_name;
		public int policy_id;
		public String policy_name;
		public int son_id;
		public String son_name;

		public int getCount() {
			return count;
		}

		public String getGift_name() {
			return gift_name;
		}

		public int getGoods_id() {
			return goods_id;
		}

		public int getParent_id() {
			return parent_id;
		}

		public String getParent_name() {
			return parent_name;
		}

		public int getPolicy_id() {
			return policy_id;
		}

		public String getPolicy_name() {
			return policy_name;
		}

		public int getSon_id() {
			return son_id;
		}

		public String getSon_name() {
			return son_name;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setGift_name(String gift_name) {
			this.gift_name = gift_name;
		}

		public void setGoods_id(int goods_id) {
			this.goods_id = goods_id;
		}

		public void setParent_id(int parent_id) {
			this.parent_id = parent_id;
		}

		public void setParent_name(String parent_name) {
			this.parent_name = parent_name;
		}

		public void setPolicy_id(int policy_id) {
			this.policy_id = policy_id;
		}

		public void setPolicy_name(String policy_name) {
			this.policy_name = policy_name;
		}

		public void setSon_id(int son_id) {
			this.son_id = son_id;
		}

		public void setSon_name(String son_name) {
			this.son_name = son_name;
		}
	}
}
