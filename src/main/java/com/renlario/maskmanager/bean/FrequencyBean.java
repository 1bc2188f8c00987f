/*
 * Wraps a reply of status, reason and a Data object holding the last use time, a total, an average
 * and a list of Last7days entries, each a date string with an int count. The wrapper's toString
 * prints Data, which prints its list, so the whole tree shows in one string.
 */
package com.renlario.maskmanager.bean;

import java.util.List;

public class FrequencyBean {

	private String status;
	private String reason;
	private Data data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * Reads and writes the data field under the names getDate and setDate, and this class has no
	 * getData.
	 */
	public Data getDate() {
		return data;
	}

	public void setDate(Data data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "FrequencyBean [status=" + status + ", reason=" + reason + ", data=" + data + "]";
	}

	public class Data {

		private String LastUseTime;// 最近一次使用日期
		private String UseAmount;// 使用总数
		/**
		 * Stored as a string and not computed from the Last7days counts.
		 */
		private String Avg;// 最近一周日均使用量
		private List<Last7days> Last7days;// 最近七天

		public String getLastUseTime() {
			return LastUseTime;
		}

		public void setLastUseTime(String lastUseTime) {
			LastUseTime = lastUseTime;
		}

		public String getUseAmount() {
			return UseAmount;
		}

		public void setUseAmount(String useAmount) {
			UseAmount = useAmount;
		}

		public String getAvg() {
			return Avg;
		}

		public void setAvg(String avg) {
			Avg = avg;
		}

		public List<Last7days> getLast7days() {
			return Last7days;
		}

		public void setLast7days(List<Last7days> last7days) {
			Last7days = last7days;
		}

		@Override
		public String toString() {
			return "Date [LastUseTime=" + LastUseTime + ", UseAmount=" + UseAmount + ", Avg=" + Avg + ", Last7days=" + Last7days + "]";
		}

	}

	public class Last7days {
		private String AddTime;// 日期
		/**
		 * Unlike the other values this is an int, so it stays 0 when it is never set.
		 */
		private int Count;// 数量

		public String getAddTime() {
			return AddTime;
		}

		public void setAddTime(String addTime) {
			AddTime = addTime;
		}

		public int getCount() {
			return Count;
		}

		public void setCount(int count) {
			Count = count;
		}

		@Override
		public String toString() {
			return "Last7days [AddTime=" + AddTime + ", Count=" + Count + "]";
		}

	}
}
