/*
 * Shows a Toast with the given text and duration, either Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package com.renlario.maskmanager.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司
 */
public class ToastUtil {
	public static void showToast(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}
}
