// A stand-in for the mask machine (a device): one big (mianmoji) or mini (superQ) machine that the phone
// reaches through Robolectric's Bluetooth shadows. It advertises to LE scans, accepts a GATT connection
// (one service, a NOTIFY and a WRITE characteristic), sends 40-byte status frames as two 20-byte
// notifications, and runs its making phases on the main looper's clock (tests move on with idleFor).
package machine;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class MaskMachine {

	private static final String TAG = "MaskMachine";
	/** 大面膜机的名字 (帧第2字节 00) */
	public static final String BIG = "mianmoji";
	/** 迷你面膜机 SUPER Q 的名字 (帧第2字节 01) */
	public static final String MINI = "superQ";
	/** 机器自己每个阶段的时长 (主线程 looper 的时钟) */
	public static final long PHASE_TIME = 5000;
	/** 广播和状态帧的间隔 */
	public static final long TICK = 1000;

	private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
	private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
	private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	private static final byte[] START = {(byte) 0xA5, 0x5A, 0x01, 0x01, 0x01, (byte) 0xB5, 0x5B};
	// 启动后的阶段 {工作模式, 状态}: 榨汁, 抽水, 加热, 冷却, 清洗 (迷你: 搅拌, 加热, 导流, 冷却; 状态为托盘)
	private static final int[][] SOLID = {{0x01, 0x70}, {0x02, 0x70}, {0x03, 0x70}, {0x03, 0x00}, {0x04, 0x00}};
	private static final int[][] LIQUID = {{0x02, 0x70}, {0x03, 0x70}, {0x03, 0x00}, {0x04, 0x00}};
	private static final int[][] MINI_RUN = {{0x03, 0}, {0x05, 0}, {0x0B, 0}, {0x0C, 0}};

	private final boolean mini;
	private final String address;
	private final byte[] number;
	private final boolean locked;
	private final BluetoothDevice device;
	private final byte[] scanRecord;
	private final BluetoothGattService service;
	private final BluetoothGattCharacteristic notifyCharacteristic;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<String> written = new ArrayList<String>();

	private boolean on = false;
	private BluetoothGatt gatt;
	private BluetoothGattCallback appCallback;
	private boolean connected = false;
	private boolean notifying = false;
	private boolean water = false;
	private boolean liquid = false;
	private boolean tray = false;
	private int[][] phases;
	private int phase = -1;

	/**
	 * @param name    BIG or MINI
	 * @param address the Bluetooth address, "00:11:22:AA:BB:CC" (upper case)
	 * @param number  the machine number, 23 ASCII characters (bytes 14-36 of each frame)
	 * @param locked  true: lock flag 0x31 (the app shows its unlock screen), false: 0x30
	 */
	public MaskMachine(String name, String address, String number, boolean locked) {
		this.mini = MINI.equals(name);
		this.address = address;
		this.number = number.getBytes(StandardCharsets.US_ASCII);
		this.locked = locked;
		device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
		scanRecord = new byte[nameBytes.length + 2];
		scanRecord[0] = (byte) (nameBytes.length + 1);
		scanRecord[1] = 0x09; // Complete Local Name
		System.arraycopy(nameBytes, 0, scanRecord, 2, nameBytes.length);

		service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		notifyCharacteristic = new BluetoothGattCharacteristic(NOTIFY,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CCC,
				BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(notifyCharacteristic);
		service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));

		shadowOf(device).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {

			@Override
			public void onNewGattConnection(final BluetoothGatt newGatt) {
				final ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
				final Radio radio = new Radio(shadowGatt.getGattCallback());
				shadowGatt.setGattCallback(radio);
				shadowGatt.addDiscoverableService(service);
				shadowGatt.allowCharacteristicNotification(notifyCharacteristic);
				handler.post(new Runnable() {

					@Override
					public void run() {
						// 开着机才接受连接 (手机已 close 的不算)
						if (on && !shadowGatt.isClosed()) {
							gatt = newGatt;
							appCallback = radio.app;
							shadowGatt.notifyConnection(MaskMachine.this.address);
						}
					}
				});
			}
		});
	}

	/** 开机; 同时打开手机的蓝牙 */
	public void powerOn() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		on = true;
		handler.removeCallbacks(tick);
		handler.post(tick);
	}

	/** 关机或走出范围: 连接断开, 制作中止 */
	public void powerOff() {
		on = false;
		handler.removeCallbacks(tick);
		handler.removeCallbacks(next);
		phase = -1;
		if (connected) {
			shadowOf(gatt).notifyDisconnection(address);
		}
	}

	/** 人: 注水 */
	public void pourWater() {
		water = true;
		changed();
	}

	/** 人: 放入液体原料 */
	public void putLiquid() {
		liquid = true;
		changed();
	}

	/** 人: 放好托盘 (迷你: 状态高位 3) */
	public void setTray() {
		tray = true;
		changed();
	}

	/** 人: 拿走托盘 (迷你: 状态高位 2) */
	public void takeTrayAway() {
		tray = false;
		changed();
	}

	/** 人: 按机器上的启动键 (有水才启动) */
	public void pressStartKey() {
		startIfReady();
	}

	/** 人的动作, 按名字: water 注水, liquid 放液体原料, tray 放好托盘, out 拿走托盘, key 按启动键, off 关机 */
	public void act(String act) {
		if (act.equals("water")) {
			pourWater();
		} else if (act.equals("liquid")) {
			putLiquid();
		} else if (act.equals("tray")) {
			setTray();
		} else if (act.equals("out")) {
			takeTrayAway();
		} else if (act.equals("key")) {
			pressStartKey();
		} else if (act.equals("off")) {
			powerOff();
		} else {
			throw new IllegalArgumentException("no machine act " + act);
		}
	}

	/** 手机写来的数据, 每次一条大写十六进制 "A5 5A 01", 空写为 "" */
	public List<String> getWritten() {
		return written;
	}

	/** 机器编号的十六进制文字, 同 app 的 Constant.MASK_CODE */
	public String getNumberHex() {
		return hex(number);
	}

	private void startIfReady() {
		if (phase < 0 && water) {
			phases = mini ? MINI_RUN : liquid ? LIQUID : SOLID;
			phase = 0;
			water = false;
			liquid = false;
			Log.d(TAG, "start");
			changed();
			handler.postDelayed(next, PHASE_TIME);
		}
	}

	private Runnable next = new Runnable() {

		@Override
		public void run() {
			phase++;
			if (phase == phases.length) {
				phase = -1;
			} else {
				handler.postDelayed(this, PHASE_TIME);
			}
			changed();
		}
	};

	private Runnable tick = new Runnable() {

		@Override
		public void run() {
			// 未连接时广播, 回应正在进行的扫描
			if (!connected) {
				for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
					callback.onLeScan(device, -60, scanRecord);
				}
			}
			sendFrame();
			handler.postDelayed(this, TICK);
		}
	};

	private void changed() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				sendFrame();
			}
		});
	}

	private void sendFrame() {
		if (!notifying) {
			return;
		}
		int mode;
		int status;
		if (phase >= 0) {
			mode = phases[phase][0];
			status = phases[phase][1];
		} else {
			mode = mini ? (liquid ? 0x02 : water ? 0x01 : 0x00) : 0x00;
			status = (water ? 0x30 : liquid ? 0x10 : 0x00) | (liquid ? 0x01 : 0x00);
		}
		if (mini) {
			status = tray ? 0x30 : 0x20;
		}
		byte[] frame = new byte[40];
		frame[0] = (byte) 0xA5;
		frame[1] = 0x5A;
		frame[2] = (byte) (mini ? 0x01 : 0x00);
		frame[12] = (byte) mode;
		frame[13] = (byte) status;
		System.arraycopy(number, 0, frame, 14, 23);
		frame[37] = (byte) (locked ? 0x31 : 0x30);
		frame[39] = 0x5B;
		notify(Arrays.copyOfRange(frame, 0, 20));
		notify(Arrays.copyOfRange(frame, 20, 40));
	}

	private void notify(byte[] chunk) {
		notifyCharacteristic.setValue(chunk);
		appCallback.onCharacteristicChanged(gatt, notifyCharacteristic, chunk);
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}

	/**
	 * The radio between the phone's GATT client and the machine: the machine hears the phone's
	 * requests at once, the phone gets its callbacks later on the main looper, as from the stack.
	 */
	private class Radio extends BluetoothGattCallback {

		private final BluetoothGattCallback app;

		Radio(BluetoothGattCallback app) {
			this.app = app;
		}

		@Override
		public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
			connected = newState == BluetoothProfile.STATE_CONNECTED;
			notifying = false;
			handler.post(new Runnable() {

				@Override
				public void run() {
					app.onConnectionStateChange(g, status, newState);
				}
			});
		}

		@Override
		public void onServicesDiscovered(final BluetoothGatt g, final int status) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					app.onServicesDiscovered(g, status);
				}
			});
		}

		@Override
		public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
			notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			changed();
			handler.post(new Runnable() {

				@Override
				public void run() {
					app.onDescriptorWrite(g, descriptor, status);
				}
			});
		}

		@Override
		public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
			byte[] value = characteristic.getValue();
			written.add(hex(value));
			if (!mini && Arrays.equals(value, START)) {
				startIfReady();
			}
			handler.post(new Runnable() {

				@Override
				public void run() {
					app.onCharacteristicWrite(g, characteristic, status);
				}
			});
		}
	}
}
