/*
 * Holds a response made of an int code, a message string and a list of Data rows. Each row carries
 * counts as ints, amounts as BigDecimal and a time as a plain string. The outer class and its
 * inner Data class only store and return values. Setters assign without checks, and getters hand
 * back the same references, so a caller that edits the list from getData edits this object's list.
 */
package com.hc.shopalliance.model;

import java.math.BigDecimal;
import java.util.List;

public class SearchUserDataModel {

	/**
	 * An int field defaults to 0, so a code that is never set reads as 0.
	 */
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
	 * Data is a non-static inner class, so each instance is tied to an enclosing
	 * SearchUserDataModel and must be built through one.
	 */
	public class Data {

		public int active;
		/**
		 * The BigDecimal fields stay null until set, while the int counts read 0 when never
		 * assigned, so sums over rows must deal with null first.
		 */
		public BigDecimal big_deal;
		public int machines;
		public int merchants;
		public BigDecimal micro_deal;
		public int purchase;
		public String time;
		public BigDecimal volume;

		public int getActive() {
			return active;
		}

		public BigDecimal getBig_deal() {
			return big_deal;
		}

		public int getMachines() {
			return machines;
		}

		public int getMerchants() {
			return merchants;
		}

		public BigDecimal getMicro_deal() {
			return micro_deal;
		}

		public int getPurchase() {
			return purchase;
		}

		public String getTime() {
			return time;
		}

		public BigDecimal getVolume() {
			return volume;
		}

		public void setActive(int active) {
			this.active = active;
		}

		public void setBig_deal(BigDecimal big_deal) {
			this.big_deal = big_deal;
		}

		public void setMachines(int machines) {
			this.machines = machines;
		}

		public void setMerchants(int merchants) {
			this.merchants = merchants;
		}

		public void setMicro_deal(BigDecimal micro_deal) {
			this.micro_deal = micro_deal;
		}

		public void setPurchase(int purchase) {
			this.purchase = purchase;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setVolume(BigDecimal volume) {
			this.volume = volume;
		}

	}
}
