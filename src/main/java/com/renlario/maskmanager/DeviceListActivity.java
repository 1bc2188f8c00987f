/*
 * Lists nearby masks found by a Bluetooth LE scan that the user starts by shaking the phone,
 * connects to the one tapped, and opens the operating screen once the mask's first full reply
 * arrives. Scan callbacks from the shared manager fill the static Constant.devices list that backs
 * the list view, and a tap rebuilds the manager's CubicBLEDevice for that entry. GATT events reach
 * onEventMainThread through EventBus, which joins reply packets into one hex string and posts it
 * to mHandler. There the mode and code are stored in Constant and OperateActivity is started. The
 * isSearch flag is shared by the shake handler, scan callbacks, dialogs and lifecycle methods to
 * decide whether a shake may start a new scan.
 */
package com.renlario.maskmanager;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fly2think.blelib.AppManager;
import cn.fly2think.blelib.BroadcastEvent;
import cn.fly2think.blelib.CubicBLEDevice;
import cn.fly2think.blelib.TransUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renlario.maskmanager.adapter.BlueToothAdapter;
import com.renlario.maskmanager.bean.MacIp;
import com.renlario.maskmanager.utils.Constant;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends Activity implements AppManager.RFStarManageListener, SensorEventListener {

    private DbUtils db;
    /**
     * Advertised device names accepted by RFstarBLEManageListener; a device with any other name is
     * logged and not listed.
     */
    public final static String DAMIANMOJI = "mianmoji";

    public final static String XIAOMIANMOJI = "superQ";
    private List<MacIp> maclist;
    /**
     * searchDialog is shown from a shake until the scan stops; connectDialog is shown from a tap
     * until the first full reply arrives or back is pressed.
     */
    private SweetAlertDialog searchDialog, connectDialog;

    private SensorManager mSensorManager;
    private Vibrator vibrator;
    /**
     * Set false after the first full reply opens OperateActivity, so replies handled before finish
     * takes effect do not start it a second time.
     */
    private boolean openOnConnect = true;

    private LinearLayout linearLayoutNoSearch;
    private TextView textViewIndex, textViewReSearch, textViewBack;

    private ListView listViewDevice;
    /**
     * 判断摇一摇是否搜索过了
     */
    private boolean isSearch = false;
    /**
     * 判断监听后面罩有没有得到反馈
     */
    private boolean isConnect = true;
    private BlueToothAdapter bluetoothAdapter;

    private App app;

    @Override
    protected void onPause() {
        super.onPause();
        // The shared wake lock is held only while this activity is in the foreground; this release
        // balances the acquire in onResume.
        App.wakeLock.release();
    }

    @Override
    protected void onResume() {
        App.wakeLock.acquire();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicelist);
        // Registration is what lets onEventMainThread receive GATT events; it is undone in onStop
        // and redone in onRestart, so events arriving while the activity is not visible are not
        // handled here.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag on return lets a shake start a scan again after onStop had blocked it.
        isSearch = false;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // The accelerometer listener stays registered until onDestroy, so setting the flag is what
        // makes shakes sensed while stopped start no scan.
        isSearch = true;
        // EventBus is unregistered here and registered again in onRestart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("gn", "取消监听Device");
        EventBus.getDefault().unregister(this);
        // The accelerometer listener registered in initView is released only here.
        mSensorManager.unregisterListener(this);
    }

    private void initView() {
        app = App.getInstance();
        // Scan results and scan start and stop notices from the shared manager come back to this
        // activity's RFstarBLEManage methods.
        app.manager.setRFstarBLEManagerListener(this);
        maclist = new ArrayList<MacIp>();
        // The adapter is built over the static Constant.devices list itself, so the rows change by
        // editing that list and calling notifyDataSetChanged.
        bluetoothAdapter = new BlueToothAdapter(Constant.devices, this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);

        searchDialog = new SweetAlertDialog(DeviceListActivity.this,
                SweetAlertDialog.PROGRESS_TYPE).setTitleText("搜索中");
        searchDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the dialog and allows shake scanning again; any other key closes the
                // whole activity. Returning false also leaves the key to the dialog's own
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (searchDialog.isShowing()) {
                        searchDialog.dismiss();
                        isSearch = false;
                    }
                } else {
                    finish();
                }
                return false;
            }
        });

        connectDialog = new SweetAlertDialog(DeviceListActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("连接蓝牙中");
        connectDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (connectDialog.isShowing()) {
                        connectDialog.dismiss();
                        isSearch = false;
                        // Clearing isConnect means a reply that still arrives for the abandoned
                        // connection is parsed but does not open OperateActivity.
                        isConnect = false;
                    }
                } else {
                    finish();
                }
                return false;
            }
        });
        textViewIndex = (TextView) findViewById(R.id.textview_device_index);
        textViewBack = (TextView) findViewById(R.id.shangyibu);
        textViewReSearch = (TextView) findViewById(R.id.textview_device_research);
        linearLayoutNoSearch = (LinearLayout) findViewById(R.id.linear_device_nosearch);

        // An empty list shows the no-devices panel and hides the re-search text;
        // RFstarBLEManageStopScan repeats the same split after each scan.
        if (Constant.devices.size() == 0) {
            linearLayoutNoSearch.setVisibility(View.VISIBLE);
            textViewReSearch.setVisibility(View.INVISIBLE);
        } else {
            linearLayoutNoSearch.setVisibility(View.INVISIBLE);
            textViewReSearch.setVisibility(View.VISIBLE);
        }
        textViewIndex.setOnClickListener(mOnClickListener);
        textViewBack.setOnClickListener(mOnClickListener);
        listViewDevice = (ListView) findViewById(R.id.device_listview);
        listViewDevice.setAdapter(bluetoothAdapter);
        listViewDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                connectDialog.show();
                connectBlueTooth(position);
                // Setting isSearch blocks shake scans during the connection, and isConnect allows
                // navigation again after a back press may have cleared it.
                isSearch = true;
                isConnect = true;

            }
        });
    }

    private void saveDeviceToDB(int position) {
        db = DbUtils.create(this);
        try {
            // The lookup result replaces maclist; on a DbException the trace is only printed and
            // Constant.isUnlocked keeps its previous value.
            maclist = db.findAll(Selector.from(MacIp.class)
                    .where(WhereBuilder.b("macip", "=", Constant.devices.get(position).getAddress())));
            // A MAC address not yet stored is saved and marks the mask as not yet unlocked. An
            // address already in the table marks it as unlocked.
            if (maclist == null || maclist.size() == 0) {
                Constant.isUnlocked = false;
                MacIp macip = new MacIp();
                macip.setMacip(Constant.devices.get(position).getAddress());
                db.saveBindingId(macip);
            } else {
                Constant.isUnlocked = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private String getState(String string) {
        // Takes characters 6 and 7 of the joined reply text; mHandler stores the result as
        // Constant.DEVICE_MODE.
        return string.substring(6, 8);
    }

    private String getMaskCode(String string) {
        // Takes the 68 characters from index 42 through 109; onEventMainThread posts only strings
        // longer than 110 characters, so this range always fits.
        return string.substring(42, 110);
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textview_device_index:
                    Intent intentmain = new Intent(DeviceListActivity.this,
                            MainActivity.class);
                    startActivity(intentmain);
                    break;
                case R.id.shangyibu:
                    onBackPressed();
                    break;
            }
        }
    };

    public void connectDiscovery(int position, Activity activity) {
        BluetoothDevice device = Constant.devices.get(position);
        // Replaces the shared manager's device with entry position of Constant.devices and builds
        // a new CubicBLEDevice for it from the application context.
        app.manager.bluetoothDevice = device;
        app.manager.cubicBLEDevice = new CubicBLEDevice(app.getApplicationContext(), app.manager.bluetoothDevice);
    }

    /**
     * 断开连接
     */
    public void breakDiscovery() {
        if (app.manager.cubicBLEDevice != null) {
            // Setting the field to null after disconnecting keeps the null checks here and in
            // onEventMainThread from using a device that has been let go.
            app.manager.cubicBLEDevice.disconnectedDevice();
            app.manager.cubicBLEDevice = null;
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MESSAGE_READ:
                    String readBuf = (String) msg.obj;
                    Log.e("gn", "拼接数据" + readBuf);
                    // Mode and code are taken from every complete reply, even when no screen
                    // change follows.
                    Constant.DEVICE_MODE = getState(readBuf);
                    Constant.MASK_CODE = getMaskCode(readBuf);
                    Log.e("gn", Constant.DEVICE_MODE + "========" + Constant.MASK_CODE);
                    // Navigation happens once, and only while the user has not backed out of
                    // connectDialog.
                    if (openOnConnect && isConnect) {
                        // Characters 111 and 112 of the reply are passed to OperateActivity under
                        // the extra key isClock.
                        String lockFlag = readBuf.substring(111, 113);
                        Log.e("gn", lockFlag + "+++");
                        //得到返回信息  关掉连接dialog
                        connectDialog.dismiss();
                        Intent intentoperate = new Intent(DeviceListActivity.this,
                                OperateActivity.class);
                        intentoperate.putExtra("isClock", lockFlag);
                        startActivity(intentoperate);

                        finish();
                        openOnConnect = false;
                    }

                    break;
            }
        }

    };

    private final int MESSAGE_READ = 100;

    private List<Byte> byteArray = new ArrayList<>();

    private void connectBlueTooth(int position) {
        breakDiscovery();
        connectDiscovery(position, DeviceListActivity.this);

    }

    @Override
    public void RFstarBLEManageListener(BluetoothDevice device,
                                        int rssi, byte[] scanRecord) {
        // Devices with no advertised name are only logged by address and never listed.
        if (device != null && device.getName() != null) {
            Log.d("zz", "设备名" + device.getName());
            // Only devices advertising one of the two mask names are kept, each once even if it is
            // reported again during a scan.
            if ((device.getName().equals(DAMIANMOJI) || device.getName().equals(XIAOMIANMOJI))
                    && !Constant.devices.contains(device)) {
                Constant.devices.add(device);
            } else {
                Log.i("zz", "其他设备名" + device.getName());
            }
        } else {
            Log.i("zz", "没有名字！！" + device.getAddress());
        }
    }


    @Override
    public void RFstarBLEManageStartScan() {
        // A new scan empties the shared list at once and hides the old rows until
        // RFstarBLEManageStopScan shows the result.
        Constant.devices.clear();
        listViewDevice.setVisibility(View.INVISIBLE);
        isSearch = true;
    }

    @Override
    public void RFstarBLEManageStopScan() {
        // Ending a scan allows shake scanning again and closes the search dialog before the list
        // or the no-devices panel is shown.
        isSearch = false;
        searchDialog.dismiss();
        if (Constant.devices.size() == 0) {
            linearLayoutNoSearch.setVisibility(View.VISIBLE);
            textViewReSearch.setVisibility(View.INVISIBLE);
            listViewDevice.setVisibility(View.INVISIBLE);
        } else {
            linearLayoutNoSearch.setVisibility(View.INVISIBLE);
            textViewReSearch.setVisibility(View.VISIBLE);
            listViewDevice.setVisibility(View.VISIBLE);
            bluetoothAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();

        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            if (!isSearch) {
                Log.e("gn", "震动开始");
                // A reading above 18 on any single axis counts as a shake. For example, values 3,
                // 19.2 and 9.8 trigger because 19.2 > 18, while a phone at rest reads about 9.8 on
                // one axis and does not.
                if ((Math.abs(values[0]) > 18 || Math.abs(values[1]) > 18 || Math
                        .abs(values[2]) > 18)) {
                    vibrator.vibrate(500);
                    app.manager.startScanBluetoothDevice();
                    breakDiscovery();
                    // The scan is started first and any existing connection is dropped before the
                    // search dialog appears.
                    app.manager.isEdnabled(this);
                    searchDialog.show();
                    // The flag is set at once so the following readings of the same shake start no
                    // more scans; RFstarBLEManageStartScan also sets it.
                    isSearch = true;
                }
            }
        }
    }

    /**
     * Copies each boxed byte into a primitive array of the same length; a null element would throw
     * NullPointerException when unboxed.
     */
    private byte[] toPrimitive(Byte[] array) {
        byte[] result = new byte[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];  //自动拆箱
        }
        return result;
    }

    private void dealData(byte[] data) {
    }

    private String firstString = "";
    private String secondString = "";
    private String thirdString = "";

    /**
     * EventBus delivers methods named onEventMainThread on the main thread, so views, dialogs and
     * mHandler are used here without changing threads.
     */
    public void onEventMainThread(BroadcastEvent event) {
        final Intent intent = event.getIntent();
        final String action = intent.getAction();
        if ("com.rfstar.kevin.service.ACTION_GATT_CONNECTED".equals(action)) {//连接成功
            Log.e("gn",  action + "开始准备");
        } else if ("com.rfstar.kevin.service.ACTION_GATT_DISCONNECTED".equals(action)) {//断开连接
        } else if ("com.rfstar.kevin.service.ACTION_GATT_SERVICES_DISCOVERED"
                .equals(action)) {//接受反馈信息
            if (app.manager.cubicBLEDevice != null) {
                // Notifications are turned on only after service discovery is reported; with no
                // current device this event does nothing.
                app.manager.cubicBLEDevice.setNotification(true);
            }
        } else if ("com.rfstar.kevin.service.ACTION_GATT_CONNECTING".equals(action)) {
        } else if ("com.rfstar.kevin.service.ACTION_DATA_AVAILABLE".equals(action)) {
            final byte[] datas = intent
                    .getByteArrayExtra("com.rfstar.kevin.service.EXTRA_DATA");

            Log.e("gn", datas.toString());
            // byteArray holds only the current packet: it is filled here, converted to spaced hex
            // text, then cleared before the next event.
            for (int j = 0; j < datas.length; j++) {
                byteArray.add(datas[j]);
            }
            Byte[] array = byteArray
                    .toArray(new Byte[byteArray.size()]);
            byte[] readBuf = toPrimitive(array);
            String readBufs = TransUtils.appendSpace(TransUtils.Bytes2Hex(
                    readBuf, array.length));
            Log.e("gn", readBufs + "接收到数据肯定有");
            byteArray.clear();
            // 分包到达：含A5的为首包，含5B的为末包，其余为中间包
            if (readBufs.contains("A5")) {
                // A new first packet replaces any partial reply, and a middle or last packet
                // replaces the earlier one of its kind. The leading space joins the piece to the
                // text before it, and if a reply comes in more than three packets only the last
                // middle one is kept.
                firstString = readBufs;
            } else if (readBufs.contains("5B")) {
                thirdString = " " + readBufs;
            } else {
                secondString = " " + readBufs;
            }
            Log.e("gnn",
                    firstString + secondString
                            + thirdString + "接收到数据肯定有");
            String readStr = firstString + secondString
                    + thirdString;

            // A reply is handed on only when both markers are present and the joined text is
            // longer than 110 characters, which getMaskCode's end index needs.
            if (readStr.contains("A5") && readStr.contains("5B")
                    && readStr.length() > 110) {
                Message msg = mHandler.obtainMessage();
                msg.what = MESSAGE_READ;
                msg.obj = firstString + secondString
                        + thirdString;
                mHandler.sendMessage(msg);
                // A handed-on reply is done with: the next one is joined from its own packets.
                firstString = "";
                secondString = "";
                thirdString = "";
            }
            return;
        }
    }
}
