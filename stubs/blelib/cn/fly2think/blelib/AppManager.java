// Stand-in for the BLE library (cn.fly2think.blelib): scans for BLE devices with BluetoothAdapter.startLeScan.
package cn.fly2think.blelib;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppManager {

	private static final String TAG = "AppManager";
	// 每次扫描的时长
	private static final long SCAN_PERIOD = 3000;

	public BluetoothDevice bluetoothDevice = null;
	public CubicBLEDevice cubicBLEDevice = null;

	private BluetoothAdapter bluetoothAdapter;
	private RFStarManageListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean scanning = false;
	// 本次扫描已报告的设备
	private List<BluetoothDevice> scanned = new ArrayList<BluetoothDevice>();

	public interface RFStarManageListener {
		void RFstarBLEManageListener(BluetoothDevice device, int rssi, byte[] scanRecord);

		void RFstarBLEManageStartScan();

		void RFstarBLEManageStopScan();
	}

	public AppManager(Context context) {
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	public void setRFstarBLEManagerListener(RFStarManageListener listener) {
		this.listener = listener;
	}

	/**
	 * 扫描SCAN_PERIOD毫秒后自动停止
	 */
	public void startScanBluetoothDevice() {
		if (scanning) {
			return;
		}
		scanning = true;
		scanned.clear();
		listener.RFstarBLEManageStartScan();
		handler.postDelayed(stopRunnable, SCAN_PERIOD);
		Log.d(TAG, "startLeScan " + bluetoothAdapter.startLeScan(leScanCallback));
	}

	public void stopScanBluetoothDevice() {
		if (scanning) {
			handler.removeCallbacks(stopRunnable);
			stopRunnable.run();
		}
	}

	/**
	 * 蓝牙没打开时请求打开
	 */
	public boolean isEdnabled(Activity activity) {
		if (!bluetoothAdapter.isEnabled()) {
			activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
			return false;
		}
		return true;
	}

	private Runnable stopRunnable = new Runnable() {

		@Override
		public void run() {
			scanning = false;
			bluetoothAdapter.stopLeScan(leScanCallback);
			listener.RFstarBLEManageStopScan();
		}
	};

	private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
			// 回到主线程报告
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (scanning && !scanned.contains(device)) {
						scanned.add(device);
						listener.RFstarBLEManageListener(device, rssi, scanRecord);
					}
				}
			});
		}
	};
}
