package com.renlario.maskmanager.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJsonObject {

	/**
	 * "success" for a success reply (with or without a reason), else the reply's reason, or
	 * "网络有问题" for a reply that can't be read. Each call starts afresh.
	 */
	public static String successOrReason(String stringBean) {
		String feedBack = "";
		String status;
		String reason = "网络有问题";
		try {
			JSONObject jsonObject = new JSONObject(stringBean);
			// A missing status throws before reason is reassigned, so the result is "网络有问题".
			status = jsonObject.getString("status");
			// optString gives "" for a missing reason, so a failure without one returns "".
			reason = jsonObject.optString("reason");
			if (status.equals("success")) {
				feedBack = status;
			} else {
				feedBack = reason;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			feedBack = reason;
		}
		return feedBack;
	}

}
