package com.renlario.maskmanager.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJsonObject {
	private static String status = "网络有问题";
	private static String reason;

	public static String myTryCatch(String stringBean) {
		String feedBack = "";
		try {
			JSONObject jsonObject = new JSONObject(stringBean);
			status = jsonObject.getString("status");
			reason = jsonObject.getString("reason");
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
