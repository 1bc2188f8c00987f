/*
 * Holds app-wide mutable static state that any class can read or overwrite: screen size, a default
 * location, entry-mode and purchase flags, the scanned Bluetooth devices, shared helper instances
 * and two answer maps, plus a long toast helper. Fields without an initializer start as 0, false
 * or null.
 */
package com.renlario.maskmanager.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constant {
	public static int height;
	public static int width;

	/** 默认的经纬度 */
	public static double lat = 39.981243; // 纬度

	public static double lng = 116.309850;// 经度

	/** 是立即购买 还是收进购物车*/
	public static String islijigoumai = "1";

	/**
	 * 是否是第一次使用以及从什么地方来 0 是直接从调试页面下一步完成进入 1 是从桌面直接进入 2 是从设备界面进入 3 是从产品预览界面进入
	 */
	public static String isFirst = "0";

	public static HttpUtils httpUtils;

	/**
	 * A plain ArrayList, so callers on several threads must coordinate their own access.
	 */
	public static List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();

	public static String DEVICE_MODE = "";
	public static String gid = "";
	public static String macip = "";
	public static String MASK_KIND = "";
	public static String MASK_CODE = "";

	public static MyXutils myXutils = null;
	public static boolean isUnlocked = false;
	public static String isTuopan;
	public static Gson gson;
	public static Map<String, Object> skinTestAnswers = new HashMap<String,Object>();
	public static Map<String, Object> synthesisAnswers = new HashMap<String,Object>();
	public static boolean isStartClicked=false;

	public static boolean isCancel=true;//是否点击取消按钮后弹出窗口
	/**
	 * 吐司
	 *
	 * @param context
	 * @param msg
	 */
	public static void showMsg(Context context, String msg) {
		// Toast.makeText needs a thread with a Looper, usually the main thread.
		Toast.makeText(context, msg,Toast.LENGTH_LONG).show();
	}


}
