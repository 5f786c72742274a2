/*
 * Holds a response of a code, a message and a list of Data rows. Each row combines parent, son,
 * policy, goods and gift fields with a per-row id, num and sn, plus a boolean checked flag. Apart
 * from that flag, every member is a stored value with a plain getter and setter.
 */
package com.hc.shopalliance.model;

import java.util.List;

public class TerminalTypeListModel {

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
	 * This is a non-static inner class, so constructing a Data requires an enclosing
	 * TerminalTypeListModel.
	 */
	public class Data {

		public String gift_name;
		public int goods_id;
		public int id;
		public int num;
		public int parent_id;
		public String parent_name;
		public int policy_id;
		public String policy_name;
		public String sn;
		public int son_id;
		public String son_name;
		/**
		 * The isChecked field defaults to false. Its accessors are isChecked() and setChecked(),
		 * so bean-style introspection sees a property named checked, while the public field itself
		 * keeps the name isChecked.
		 */
		public boolean isChecked;

		public String getGift_name() {
			return gift_name;
		}

		public int getGoods_id() {
			return goods_id;
		}

		public int getId() {
			return id;
		}

		public int getNum() {
			return num;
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

		public String getSn() {
			return sn;
		}

		public int getSon_id() {
			return son_id;
		}

		public String getSon_name() {
			return son_name;
		}

		public boolean isChecked() {
			return isChecked;
		}

		/**
		 * The setter writes the field directly, and because the parameter is named checked, no
		 * this. prefix is needed to tell them apart.
		 */
		public void setChecked(boolean checked) {
			isChecked = checked;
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

		public void setNum(int num) {
			this.num = num;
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

		public void setSn(String sn) {
			this.sn = sn;
		}

		public void setSon_id(int son_id) {
			this.son_id = son_id;
		}

		public void setSon_name(String son_name) {
			this.son_name = son_name;
		}
	}
}
