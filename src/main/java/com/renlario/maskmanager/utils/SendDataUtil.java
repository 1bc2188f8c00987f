/*
 * Builds the single "sign" form parameter for a request. It gathers the user, device and work-flow
 * fields into a map, serializes the map to JSON with the shared Gson, encrypts that string and
 * wraps it as one name-value pair.
 */
package com.renlario.maskmanager.utils;

import android.content.Context;
import android.text.format.Time;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SendDataUtil {
	/**
	 * Reused across calls: it is cleared and refilled each time, so every call returns this same
	 * list instance holding one pair.
	 */
	private List<NameValuePair> list = new ArrayList<NameValuePair>();

	public List<NameValuePair> SendDataUtil(Context context, String WorkFlowID,
			Object BatchID, String startMake) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("PassportID",
				SharedPreferencesUtils.getParam(context, "user_id", ""));
		// EquipmentID is left out when DEVICE_MODE is neither "00" nor "01".
		if (Constant.DEVICE_MODE.equals("00")) {
			map.put("EquipmentID", "1");
		} else if (Constant.DEVICE_MODE.equals("01")) {
			map.put("EquipmentID", "2");
		}
		map.put("EquipmentNumber", Constant.MASK_CODE);
		map.put("WorkTypeID", Constant.MASK_KIND);
		map.put("WorkFlowID", WorkFlowID);
		map.put("BatchID", BatchID);
		map.put("StartTime", getTime());
		// StartMake is set to "1" only in these three mode, kind and startMake combinations;
		// otherwise the key is absent.
		if (Constant.DEVICE_MODE.equals("01") && startMake.equals("6")) {// 做口罩,小面膜机开始制作
			map.put("StartMake", "1");
			Log.e("gn", "对啊，这就是小面膜机开始制作");
		} else if (Constant.DEVICE_MODE.equals("00")) {
			if (Constant.MASK_KIND.equals("1") && startMake.equals("6")) {// 做口罩状态,是固体面膜
				map.put("StartMake", "1");
				Log.e("gn", "对啊，这就是大面膜机固体开始制作");
			} else if (Constant.MASK_KIND.equals("2") && startMake.equals("5")) {// 做口罩状态,是液体面膜
				map.put("StartMake", "1");
				Log.e("gn", "对啊，这就是大面膜机液体开始制作");
			}
		}

		Log.e("gnn", map.toString());
		String jiamihou = EncodeUtils.encrypt(
				Constant.gson.toJson(map), null);
		Log.e("gnnn", Constant.gson.toJson(map).trim());
		list.clear();
		list.add(new BasicNameValuePair("sign", jiamihou));
		return list;
	}

	private String getTime() {
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		// Time.month counts from 0, so January becomes 1.
		int month = t.month + 1;
		int day = t.monthDay;
		int hour = t.hour; // 0-23
		int minute = t.minute;
		int second = t.second;
		// Fields are not zero-padded, so 9:05:07 is written as 9:5:7.
		return year + "-" + month + "-" + day + " " + hour + ":" + minute + ":"
				+ second;
	}

}
