// Stand-in for the BLE library (cn.fly2think.blelib): one GATT connection, its events posted on EventBus.
package cn.fly2think.blelib;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

import de.greenrobot.event.EventBus;

public class CubicBLEDevice {

	private static final String TAG = "CubicBLEDevice";
	private static final String ACTION_GATT_CONNECTED = "com.rfstar.kevin.service.ACTION_GATT_CONNECTED";
	private static final String ACTION_GATT_DISCONNECTED = "com.rfstar.kevin.service.ACTION_GATT_DISCONNECTED";
	private static final String ACTION_GATT_SERVICES_DISCOVERED = "com.rfstar.kevin.service.ACTION_GATT_SERVICES_DISCOVERED";
	private static final String ACTION_DATA_AVAILABLE = "com.rfstar.kevin.service.ACTION_DATA_AVAILABLE";
	private static final String EXTRA_DATA = "com.rfstar.kevin.service.EXTRA_DATA";
	// 通知开关描述符 (Client Characteristic Configuration)
	private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private BluetoothGatt gatt;
	private boolean connected = false;

	public CubicBLEDevice(Context context, BluetoothDevice device) {
		gatt = device.connectGatt(context, false, gattCallback);
	}

	public boolean isConnected() {
		return connected;
	}

	public void disconnectedDevice() {
		connected = false;
		gatt.disconnect();
		gatt.close();
	}

	/**
	 * 打开/关闭第一个可通知特征的通知
	 */
	public void setNotification(boolean enable) {
		BluetoothGattCharacteristic characteristic = findCharacteristic(BluetoothGattCharacteristic.PROPERTY_NOTIFY);
		gatt.setCharacteristicNotification(characteristic, enable);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCC);
		descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
				: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
		gatt.writeDescriptor(descriptor);
	}

	/**
	 * 写入第一个可写特征
	 */
	public void writeValue(byte[] value) {
		BluetoothGattCharacteristic characteristic = findCharacteristic(BluetoothGattCharacteristic.PROPERTY_WRITE);
		characteristic.setValue(value);
		Log.d(TAG, "write " + TransUtils.appendSpace(TransUtils.Bytes2Hex(value, value.length)));
		gatt.writeCharacteristic(characteristic);
	}

	private BluetoothGattCharacteristic findCharacteristic(int property) {
		for (BluetoothGattService service : gatt.getServices()) {
			for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
				if ((characteristic.getProperties() & property) != 0) {
					return characteristic;
				}
			}
		}
		return null;
	}

	private void post(Intent intent) {
		EventBus.getDefault().post(new BroadcastEvent(intent));
	}

	private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			Log.d(TAG, "status " + status + " newState " + newState);
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				connected = true;
				post(new Intent(ACTION_GATT_CONNECTED));
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				connected = false;
				post(new Intent(ACTION_GATT_DISCONNECTED));
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			post(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			Intent intent = new Intent(ACTION_DATA_AVAILABLE);
			intent.putExtra(EXTRA_DATA, characteristic.getValue());
			post(intent);
		}
	};
}
