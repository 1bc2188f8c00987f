/*
 * Runs once when the process starts and sets up shared state that other screens read. It registers
 * itself as a static singleton and fills Constant with a Gson, a request helper, an HttpUtils and
 * start flags. It also builds a wake lock and a BLE manager, starts the image loader, caches the
 * Bluetooth adapter and makes sure the MacIp table exists. Location updates then copy each good
 * fix into Constant and preferences. The static helpers check connectivity and make the status bar
 * translucent or tinted for a given activity.
 */
package com.renlario.maskmanager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.Location;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import cn.fly2think.blelib.AppManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.renlario.maskmanager.bean.MacIp;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.ImageLoadUtil;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.SystemBarTintManager;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * 初始化一些参数
 */
public class App extends Application {
	/**
	 * Set in onCreate and null until then, so getInstance and isInternetConnection rely on
	 * onCreate having run.
	 */
	public static App mInstance;

	public static PowerManager powerManager = null;

	/**
	 * Only created here, as a full wake lock; nothing in this file acquires or releases it.
	 */
	public static PowerManager.WakeLock wakeLock = null;
	public AppManager manager = null; // ble 4.0

	private LocationManagerProxy mLocationManagerProxy;

	public static boolean isInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		// No active network gives null, reported as false; a network that is still connecting
		// counts as connected.
		if (netinfo != null && netinfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public static App getInstance() {
		return mInstance;
	}

	/**
	 * onCreate clears it when the ringer is silent or on vibrate at startup; later ringer changes
	 * are not read here.
	 */
	public boolean shouldPlayBeep = true;
	private static BluetoothAdapter blueAdapter;

	public static BluetoothAdapter getBluetoothAdapter() {
		return blueAdapter;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 设置第一次进入程序
		Constant.isFirst = "1";

		AudioManager audioService = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			shouldPlayBeep = false;
		}
		
		mInstance = this;
		/* 防止锁屏 */
		powerManager = (PowerManager) this.getSystemService(this.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		manager = new AppManager(this.getApplicationContext());
		/* 初始化拖盘状态 */
		Constant.isTuopan = "0";
		/* 初始化解析库 */
		Constant.gson = new Gson();
		/* 初始化保存拖盘 数据的 方法 **/
		Constant.myXutils = new MyXutils();
		Constant.httpUtils = new HttpUtils();

		/** imagerload初始化 只配置一次就行 应用启动的时候 **/
		ImageLoadUtil.getInstance(this.getApplicationContext());

		// Fetched once per process; it stays null on devices without Bluetooth.
		if (blueAdapter == null) {
			blueAdapter = BluetoothAdapter.getDefaultAdapter();
		}

		/* 创建数据库表 **/
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(this.getApplicationContext());
		config.setDbName("blueip");
		config.setDbVersion(1);
		DbUtils dbUtils = DbUtils.create(config);
		// createTableIfNotExist keeps existing rows on later launches; a DbException is only
		// printed and startup goes on.
		try {
			dbUtils.createTableIfNotExist(MacIp.class);
		} catch (DbException e) {
			e.printStackTrace();
		}

		/* 定位信息 */
		mLocationManagerProxy = LocationManagerProxy.getInstance(this.getApplicationContext());
		mLocationManagerProxy.requestLocationData("lbs", -1, 15, new AMapLocationListener() {

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {

			}

			@Override
			public void onProviderEnabled(String provider) {

			}

			@Override
			public void onProviderDisabled(String provider) {

			}

			@Override
			public void onLocationChanged(Location location) {

			}

			@Override
			public void onLocationChanged(AMapLocation amapLocation) {
				// Only fixes with error code 0 are stored, in Constant for this run and in
				// preferences under "lat" and "lng" for later runs.
				if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
					Log.e("gn", amapLocation.getLatitude() + "++++++" + amapLocation.getLongitude());
					Constant.lat = amapLocation.getLatitude();
					Constant.lng = amapLocation.getLongitude();
					SharedPreferencesUtils.setParam(getApplicationContext(), "lat", amapLocation.getLatitude());
					SharedPreferencesUtils.setParam(App.this, "lng", amapLocation.getLongitude());
				}
			}
		});
		// Keeps updates on the network-based "lbs" provider, without GPS.
		mLocationManagerProxy.setGpsEnable(false);

	}

	/**
	 * 设置透明状态栏
	 */
	public static void transStatusBar(Activity activity) {
		// Below API 19 this does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * 设置状态栏颜色
	 *
	 * @param colorResId
	 *            颜色值
	 */
	public static void setSystemBarTintColor(Activity activity, int colorResId) {
		// The tint only shows once the status bar is translucent, so this runs first.
		setTranslucentStatus(true, activity);
		SystemBarTintManager tintManager = new SystemBarTintManager(activity);
		// 使用颜色资源
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(colorResId);

		// 使用颜色值
		tintManager.setStatusBarTintColor(activity.getResources().getColor(colorResId));
	}

	/**
	 * 设置透明颜色栏
	 */
	@TargetApi(19)
	public static void setTranslucentStatus(boolean on, Activity activity) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Adds or clears only the translucent bit and leaves the other window flags as they
			// were; the change applies once the attributes are set back.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

}
