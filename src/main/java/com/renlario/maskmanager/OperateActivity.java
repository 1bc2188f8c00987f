/*
 * Runs the mask-making screens from Bluetooth notifications that arrive as EventBus
 * BroadcastEvents. onEventMainThread joins notification chunks into one hex text frame and posts
 * it to mHandler. Once Constant.isStartClicked is set, mHandler passes the frame to the mini,
 * solid or liquid parser, chosen by Constant.DEVICE_MODE and Constant.MASK_KIND. Each parser reads
 * mode and status at fixed character offsets and swaps the fragment in R.id.operate through
 * onFragmentTrade, with boolean flags keeping a step from being entered twice. While the activity
 * is stopped, the parsers only record the step in isStepOn, and onResume shows it.
 */
package com.renlario.maskmanager;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;

import cn.fly2think.blelib.BroadcastEvent;
import cn.fly2think.blelib.CubicBLEDevice;
import cn.fly2think.blelib.TransUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renlario.maskmanager.fragment.EighthStepFragment;
import com.renlario.maskmanager.fragment.FifthStepFragment;
import com.renlario.maskmanager.fragment.JieSuoFragment;
import com.renlario.maskmanager.fragment.NinthStepFragment;
import com.renlario.maskmanager.fragment.SecondStepFragment;
import com.renlario.maskmanager.fragment.SelectFragment;
import com.renlario.maskmanager.fragment.SeventhStepFragment;
import com.renlario.maskmanager.fragment.SixthStepFragment;
import com.renlario.maskmanager.fragment.StartFragment;
import com.renlario.maskmanager.fragment.TenthStepFragment;
import com.renlario.maskmanager.fragmenttwo.FifthStepFragments;
import com.renlario.maskmanager.fragmenttwo.FourthStepFragments;
import com.renlario.maskmanager.fragmenttwo.LingBaFragment;
import com.renlario.maskmanager.fragmenttwo.LingJiuFragment;
import com.renlario.maskmanager.fragmenttwo.LingQiFragment;
import com.renlario.maskmanager.fragmenttwo.YiErFragment;
import com.renlario.maskmanager.fragmenttwo.YiLingFragment;
import com.renlario.maskmanager.fragmenttwo.YiYIFragment;
import com.renlario.maskmanager.utils.Constant;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OperateActivity extends FragmentActivity {
    private MediaPlayer mediaPlayer;
    private SweetAlertDialog mDialog;
    private StartFragment startFragment;
    private JieSuoFragment jieSuoFragment;
    private SelectFragment selectFragment;
    private String lockFlag;
    private Vibrator vibrator;
    private SweetAlertDialog warningDialog;
    /**
     * Message code used when onEventMainThread posts a frame; handleMessage acts on no other code.
     */
    private final int MESSAGE_READ = 100;
    private App app;
    private SoundPool pool;
    /**
     * Holds the bytes of the current notification only. It is cleared right after conversion, so
     * frames are joined through the three strings below, not here.
     */
    private List<Byte> byteArray = new ArrayList<>();
    /**
     * Step screens are created on first use and then kept, so onResume can replay a recorded step
     * with the same instance. The solid and liquid parsers share the FifthStepFragments, LingBa,
     * LingJiu, YiLing, YiYI and YiEr instances.
     */
    private YiErFragment yiErFragment=null;
    private FourthStepFragments fourthStepFragments=null;
    private FifthStepFragments fifthStepFragments=null;
    private LingBaFragment lingBaFragment=null;
    private LingJiuFragment lingJiuFragment=null;
    private YiLingFragment yiLingFragment=null;
    private YiYIFragment yiYIFragment=null;
    private LingQiFragment lingQiFragment=null;
    private FifthStepFragment fifthStepFragment=null;
    private SixthStepFragment sixthStepFragment=null;
    private SeventhStepFragment seventhStepFragment=null;
    private EighthStepFragment eighthStepFragment = null ;
    private NinthStepFragment ninthStepFragment =null ;
    private TenthStepFragment tenthStepFragment = null  ;
    private SecondStepFragment secondStepFragment=null;
    /**
     * oneStart through oneStart5 guard steps in both the mini and the solid parser, so their
     * meaning depends on which parser is running. oneStart6 and oneStart7 are used only by the
     * solid parser. oneStart8 is used by the mini parser and by the tray check in mHandler.
     */
    private boolean oneStart = false ;
    private boolean oneStart1 = false ;
    private boolean oneStart2 = false ;
    private boolean oneStart3 = false ;
    private boolean oneStart4 = false ;
    private boolean oneStart5 = false ;
    private boolean oneStart6=false;
    private boolean oneStart7=false;
    private boolean oneStart8 = false ;
    /**
     * Set in onStop and cleared in onResume. While it is true, every parser records isStepOn
     * instead of calling onFragmentTrade.
     */
    private boolean isConceal = false ;
    /**
     * Step guards for the liquid parser only. Each is set once its step is reached and is never
     * reset in this class, so each liquid step is entered at most once per activity instance.
     */
    private boolean onliquid = false ;
    private boolean onliquid1 = false ;
    private boolean onliquid2 = false ;
    private boolean onliquid3 = false ;
    private boolean onliquid4 = false ;
    private boolean onliquid5 = false ;
    private boolean onliquid6 = false ;
    /**
     * Cleared only by breakConnect, so a disconnect this activity starts does not show
     * warningDialog.
     */
    private boolean warnOnDisconnect = true;
    /**
     * Last step reached while isConceal was set, 1 to 7. onResume replays it using mState, then
     * sets it back to 0.
     */
    private int isStepOn = 0 ;
    /**
     * Which parser handled the last frame: 0 before any, 1 solid, 2 liquid, 3 mini. onResume uses
     * it both to decide whether to reset flags and to pick which fragment set isStepOn refers to.
     */
    private int mState = 0 ;
    /**
     * Whether mHandler currently has mDialog up. It makes the dialog and its sound start once per
     * occurrence, and makes dismiss run once.
     */
    private boolean isShowMsg = false ;
    /**
     * Chunks of the frame being assembled: firstString holds the last chunk containing "A5",
     * thirdString the last containing "5B", and secondString the last with neither. A new chunk of
     * the same kind replaces the old one rather than appending to it.
     */
    private String firstString = "" ;
    private String secondString = "" ;
    private String thirdString = "" ;
    StringBuffer stringBuffer = new StringBuffer();
    /**
     * The "isClock" extra is compared with equals, so the intent is expected to carry it; a
     * missing extra makes that call throw a NullPointerException. The EventBus registration made
     * here is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate);

        EventBus.getDefault().register(OperateActivity.this);
        lockFlag = getIntent().getStringExtra("isClock");
        // Only "30" and "31" change Constant.isUnlocked. Any other value leaves the previous global
        // state in place.
        if (lockFlag.equals("30")) {
            Constant.isUnlocked = true;
        } else if (lockFlag.equals("31")) {
            Constant.isUnlocked = false;
        }
        initView();

    }


    /**
     * Releases the App.wakeLock taken in onResume, keeping acquire and release paired across each
     * pause and resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        App.wakeLock.release();
    }

    /**
     * Unregisters before breakConnect, so the disconnect that follows reaches no handler here and
     * shows no warning dialog.
     */
    @Override
    protected void onDestroy() {
        Log.e("gn", "operateactivty断开连接");
        super.onDestroy();
        EventBus.getDefault().unregister(OperateActivity.this);
        breakConnect();
    }


    /**
     * The flag is set in onStop rather than onPause, so frames arriving while the activity is
     * paused but still visible still change screens.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isConceal = true;
    }

    /**
     * Clears the shared device reference so sendData and later screens see no device, and
     * warnOnDisconnect, so a disconnect caused by this call does not raise the warning dialog.
     */
    public void breakConnect() {
        if (app.manager.cubicBLEDevice != null) {
            app.manager.cubicBLEDevice.disconnectedDevice();
            app.manager.cubicBLEDevice = null;
            warnOnDisconnect = false;
        }
    }

    /**
     * Must run before breakConnect, sendData or the event handler, all of which dereference
     * app.manager through the app field set here. It builds the dialogs and the three entry
     * fragments, then calls openLock.
     */
    private void initView() {
        app = App.getInstance();
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Back presses and outside touches do not close this tray dialog. mHandler dismisses it
        // when a later frame no longer matches the tray condition.
        mDialog = new SweetAlertDialog(OperateActivity.this, 6);
        mDialog.setTitleText("警告");
        mDialog.setContentText("请将托盘放回原位");
        mDialog.setCancelable(false);
        // Built once and reused for every disconnect. Confirm leaves the activity, while cancel
        // stays on the current screen.
        warningDialog = new SweetAlertDialog(OperateActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("蓝牙断开连接")
                .setContentText(" ")
                .setCancelText("       取消       ")
                .setConfirmText("      确定       ")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        warningDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        warningDialog.dismiss();
                        OperateActivity.this.finish();
                    }
                });
        startFragment = new StartFragment();
        jieSuoFragment = new JieSuoFragment();
        selectFragment = new SelectFragment();
        openLock();
    }

    private void openLock() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Until unlocked, the unlock screen replaces the container. Once unlocked, the screen for
        // DEVICE_MODE is added instead.
        if (!Constant.isUnlocked) {
            Log.e("gn", "没有解锁呢");

            //解锁界面
            ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
            ft.replace(R.id.operate, jieSuoFragment);

            ft.commit();
        } else {
            // DEVICE_MODE "00" adds the selection screen and puts it on the back stack, while "01"
            // adds the start screen without one. Any other value commits nothing.
            if (Constant.DEVICE_MODE.equals("00")) {
                // isAdded keeps a repeated call from adding the same instance a second time.
                if (!selectFragment.isAdded()) {
                    //如果没有存在
                    ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
                    ft.add(R.id.operate, selectFragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            } else if (Constant.DEVICE_MODE.equals("01")) {
                //迷你界面
                if (!startFragment.isAdded()) {
                    //如果没有存在
                    ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
                    ft.add(R.id.operate, startFragment);
                    ft.commit();
                }

            }

        }

    }


    /**
     * Writes the command only while the shared device exists and reports itself connected.
     * Otherwise the command is dropped, with no error and no retry.
     */
    public void sendData(byte[] command) {
        CubicBLEDevice cubicBLEDevice = app.manager.cubicBLEDevice;
        if (cubicBLEDevice != null) {
            if (cubicBLEDevice.isConnected()) {
                cubicBLEDevice.writeValue(command);
            }
        }
    }

    /**
     * Unboxes element by element into a byte[] of the same length so TransUtils can format it.
     * byteArray is filled from a primitive array, so it holds no null elements.
     */
    private byte[] toPrimitive(Byte[] array) {
        byte[] result = new byte[array.length];

        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];
        }
        return result;
    }


    private void dealData(byte[] readBuf) {

    }


    /**
     * Builds a new SoundPool on every call, releasing the previous one. The sound plays only after
     * the load callback fires. When beeps are off, it vibrates for 500 ms instead.
     */
    private void soundPoolPlay() {
        if (app.shouldPlayBeep) {
            if (pool != null) {
                pool.release();
            }
            pool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            // load works asynchronously, so play runs inside the completion callback and cannot
            // start before the sample is ready.
            final int sourceid = pool.load(OperateActivity.this, R.raw.warning, 0);
            pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundPool.play(sourceid, 2, 2, 0, 0, 1);

                }
            });
        } else {
            vibrator.vibrate(500);
        }

    }

    /**
     * Receives every BroadcastEvent on the main thread. Only the disconnect, services-discovered
     * and data-available actions do work; the connected and connecting branches only log or do
     * nothing.
     */
    public void onEventMainThread(BroadcastEvent event) {
        Intent intent = event.getIntent();
        final String action = intent.getAction();
        if ("com.rfstar.kevin.service.ACTION_GATT_CONNECTED".equals(action)) {
            // 连接蓝牙设备

            Log.e("gn", action + "开始准备");

        } else if ("com.rfstar.kevin.service.ACTION_GATT_DISCONNECTED".equals(action)) {
            // 断开蓝牙设备
            if (warnOnDisconnect) {
                warningDialog.show();
                soundPoolPlay();
            }

        } else if ("com.rfstar.kevin.service.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            // 发现服务
            CubicBLEDevice cubicBLEDevice = app.manager.cubicBLEDevice;
            if (cubicBLEDevice != null) {
                // Notifications are enabled only after service discovery, and only if the shared
                // device reference is still set.
                cubicBLEDevice.setNotification(true);
            }
        } else if ("com.rfstar.kevin.service.ACTION_GATT_CONNECTING".equals(action)) {
            // 正在连接

        } else if ("com.rfstar.kevin.service.ACTION_DATA_AVAILABLE".equals(action)) {
            // 接收到数据
            byte[] bytes = intent.getByteArrayExtra("com.rfstar.kevin.service.EXTRA_DATA");
            // Copies the chunk into byteArray, converts it back to primitives and formats it as
            // hex text. byteArray is cleared below in every pass, so readBuf is always just this
            // one notification.
            for (int i = 0; i < bytes.length; i++) {
                byteArray.add(bytes[i]);
            }
            Byte[] data = byteArray.toArray(new Byte[byteArray.size()]);
            final byte[] readBuf = toPrimitive(data);

            String msg_receive = TransUtils.appendSpace(TransUtils.Bytes2Hex(readBuf, data.length));
            Log.e("gn", msg_receive + "接收到数据肯定有");
            byteArray.clear();
            // The first matching test wins, so a chunk holding both "A5" and "5B" is stored as
            // firstString. Example: chunks "A5 ..", ".." and ".. 5B" join into firstString + " .."
            // + " .. 5B", one frame whose later parts each start with a space.
            if (msg_receive.contains("A5")){
                firstString = msg_receive ;
            }else if (msg_receive.contains("5B")){

                thirdString = " "+msg_receive ;
            }else {
                secondString =" " + msg_receive;
            }
            Log.e("gnn", firstString + secondString+thirdString+"接收到数据肯定有");

            String allString = firstString+secondString+thirdString;
            // A frame is dispatched only when both markers are present and the text is longer than
            // 110 characters. The parsers read substrings up to index 41, so shorter text would
            // throw. The strings are cleared after dispatch, so the next frame is joined from its
            // own chunks.
            if (allString.contains("A5") && allString.contains("5B")) {
                if (allString.length()>110){
                    Message msg = mHandler.obtainMessage();
                    msg.what = MESSAGE_READ;
                    msg.obj = firstString+secondString+thirdString;
                    mHandler.sendMessage(msg);
                    firstString = "";
                    secondString = "";
                    thirdString = "";
                }

            }

        }
    }

    /**
     * Replaces whatever is in R.id.operate with the given fragment, unless that fragment is
     * already added. A fragment removed by an earlier replace is no longer added, so the same kept
     * instance can be shown again; the replay in onResume relies on this.
     */
    private void onFragmentTrade(Fragment mFragments) {
        if (!mFragments.isAdded()) {
            //如果没有存在
            FragmentManager fragmentManager2 = getSupportFragmentManager();
            FragmentTransaction ft2 = fragmentManager2.beginTransaction();
            ft2.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
            ft2.replace(R.id.operate, mFragments);
            ft2.commit();
        }

    }

    /**
     * Parses a mini-machine frame. The mode is characters 36–37, but the status is only character
     * 39. The else-if chain tests the mode first, so the status "3" step is reached only when the
     * mode is none of the listed values. The flags oneStart1–oneStart5 are set only when a screen
     * is actually shown, so while the activity is hidden, each matching frame rewrites isStepOn.
     */
    private void addMiNiMessage(String msg) {
        mState = 3;
        Log.e("gn", "接收到的===数据" + msg);
        Log.e("gn", "接收到的===数据长度" + msg.length());
        String deviceMode = msg.substring(36, 38);
        String deviceStatus = msg.substring(39, 40);
        Log.e("gn", "面膜机mode" + deviceMode);
        Log.e("gn", "面膜机status" + msg.substring(39, 41));
        Log.e("gn", "颜色" + msg.substring(9, 12));
        // Mode "01" has no flag guard. onFragmentTrade skips the screen while it is already added,
        // so repeated "01" frames do not restart its transition.
        if (deviceMode.equals("01")) {
            if (fifthStepFragment==null){
                fifthStepFragment = new FifthStepFragment();
            }
            if (isConceal){
                isStepOn = 1 ;
                Log.v("zz", "清洗 " + isConceal);
            }else {
                onFragmentTrade(fifthStepFragment);
                oneStart = true;
            }
        } else if (deviceMode.equals("02")) {
            if (!oneStart1) {
                if (sixthStepFragment==null){
                    sixthStepFragment = new SixthStepFragment();
                }
                if (isConceal){
                    isStepOn = 2 ;
                    Log.v("zz", "清洗 " + isConceal);
                }else {
                    onFragmentTrade(sixthStepFragment);
                    oneStart1 = true;
                }

            }
        } else if (deviceMode.equals("03") || deviceMode.equals("04")) {
            if (!oneStart2) {
                if (seventhStepFragment==null){
                    seventhStepFragment = new SeventhStepFragment();
                }
                if (isConceal){
                    isStepOn = 3 ;
                    Log.v("zz", "清洗 " + isConceal);
                }else {
                    onFragmentTrade(seventhStepFragment);
                    oneStart2 = true;
                }

            }
        } else if (deviceMode.equals("05") || deviceMode.equals("06")) {
            if (!oneStart3) {
                if (eighthStepFragment==null){
                    eighthStepFragment = new EighthStepFragment();
                }
                if (isConceal){
                    isStepOn = 4 ;
                    Log.v("zz", "清洗 " + isConceal);
                }else {
                    onFragmentTrade(eighthStepFragment);
                    oneStart3 = true;
                }

            }
        } else if (deviceMode.equals("0B")) {
            if (!oneStart4) {
                if (ninthStepFragment==null){
                    ninthStepFragment = new NinthStepFragment();
                }
                if (isConceal){
                    isStepOn = 5 ;
                    Log.v("zz", "清洗 " + isConceal);
                }else {
                    onFragmentTrade(ninthStepFragment);
                    oneStart4 = true;
                }

            }

        } else if (deviceMode.equals("0C")) {
            if (!oneStart5) {
                if (tenthStepFragment==null){
                    tenthStepFragment = new TenthStepFragment();
                }
                if (isConceal){
                    isStepOn = 6 ;
                    Log.v("zz", "清洗 " + isConceal);
                }else {
                    onFragmentTrade(tenthStepFragment);
                    oneStart5 = true;
                }
                // Clearing oneStart8 lets the status "3" step below run again once mode "0C" has
                // been seen while oneStart5 was clear.
                oneStart8 = false;
            }
        }  else if (deviceStatus.equals("3") &&  !oneStart8) {
            // Unlike the mode steps, oneStart8 is set even while the activity is hidden. The step
            // is therefore recorded only once, and the tray check in mHandler sees the flag.
            if (!oneStart8) {
                if (secondStepFragment==null){
                    secondStepFragment = new SecondStepFragment();
                }
                if (isConceal){
                    isStepOn = 7 ;
                    Log.v("zz", "清洗 " + isConceal);
                }else {
                    onFragmentTrade(secondStepFragment);
                }
                oneStart8 = true;
            }

        }
    }


    /**
     * Parses a solid-material frame: the mode is characters 36–37 and the two-digit status is
     * characters 39–40. The else-if order makes this a sequence. Each frame takes the first branch
     * whose flag is clear and whose fields match. The flags are set whether or not the screen was
     * shown, so a step passed while hidden is not repeated after resume.
     */
    private void addSolidMessage(String msg) {
        mState = 1;
        Log.v("zz1", msg);
        Log.e("zz1", "接收到的===数据长度" + msg.length());
        String deviceMode = msg.substring(36, 38);
        Log.e("zz1", "面膜机mode" + deviceMode);
        Log.e("zz1", "二代面膜机status" + msg.substring(39, 41));
        Log.e("gn", "固体");
        final String status = msg.substring(39, 41);
        // oneStart is not set in this method, so while it is false, a status of "10" ends handling
        // of that frame before any later test runs.
        if (!oneStart&&status.equals("10")) {
            // 状态10且尚未开始时不切换页面
        } else if (!oneStart1&&status.equals("30")) {
            if (fifthStepFragments==null){
                fifthStepFragments = new FifthStepFragments();
            }
            if (isConceal){
                isStepOn = 1 ;
            }else {
                Log.v("zz", "制作1" + isConceal);
                onFragmentTrade(fifthStepFragments);

            }

            oneStart1 = true ;
        } else if (!oneStart2 &&status.equals("70") && deviceMode.equals("01") ) {
            if (lingQiFragment==null){
                lingQiFragment = new LingQiFragment();
            }
            if (isConceal){
                isStepOn =2;
            }else {
                Log.v("zz", "榨汁" + isConceal);
                onFragmentTrade(lingQiFragment);
            }
            oneStart2 = true;
        } else if (!oneStart3 &&deviceMode.equals("02")) {
            if (lingBaFragment==null){
                lingBaFragment = new LingBaFragment();
            }
            if (isConceal){
                isStepOn =3;
            }else {
                Log.v("zz", "抽水" + isConceal);
                onFragmentTrade(lingBaFragment);
            }
            oneStart3 = true;
        } else if (!oneStart4&&deviceMode.equals("03")) {
            if (lingJiuFragment==null){
                lingJiuFragment = new LingJiuFragment();
            }
            if (isConceal){
                isStepOn =4;
            }else {
                Log.v("zz", "加热" + isConceal);
                onFragmentTrade(lingJiuFragment);
            }
            oneStart4 = true;
        }else if (!oneStart5&&deviceMode.equals("03")&&status.equals("00")) {
            if (yiLingFragment==null){
                yiLingFragment = new YiLingFragment();
            }
            if (isConceal){
                isStepOn =5;
            }else {
                Log.v("zz", "取出面膜" + isConceal);
                onFragmentTrade(yiLingFragment);

            }
            oneStart5 = true;
        }else if (!oneStart6&&deviceMode.equals("04")) {
            if (yiYIFragment==null){
                yiYIFragment = new YiYIFragment();
            }
            if (isConceal){
                isStepOn =6 ;
            }else {
                Log.v("zz", "清洗中" + isConceal);
                onFragmentTrade(yiYIFragment);
            }
            oneStart6 = true;
        }else  if (!oneStart7 && deviceMode.equals("00") && status.equals("00") && oneStart6){
                Log.v("zz", "清洗完成00");
                if (yiErFragment==null){
                    yiErFragment = new YiErFragment();
                }
                if (isConceal){
                    isStepOn = 7 ;
                    Log.v("zz", "清洗完成" + isConceal);
                }else {
                    onFragmentTrade(yiErFragment);
                }


            Log.e("gn", " 自动清洗完成断开蓝牙");
            oneStart7 = true;

        }
    }

    /**
     * Parses a liquid-material frame with the same offsets as the solid parser, but tests the mode
     * first and then the status. As in the solid parser, each onliquid flag is set whether or not
     * its screen was shown.
     */
    private void addLiquidMessage(String msg) {
        mState = 2;
        Log.e("zz", "接收到的===数据" + msg);
        String deviceMode = msg.substring(36, 38);
        String deviceStatus = msg.substring(39, 41);
        Log.e("zz", "面膜机mode" + deviceMode);
        Log.e("zz", "二代面膜机status" + msg.substring(39, 41));
        if (deviceMode.equals("00")) {
            if (deviceStatus.equals("00")) {
                // Mode "00" with status "00" leads to the final screen only after onliquid5 (the
                // mode "04" step), and only once. Earlier frames of this kind fall into the empty
                // branch and change nothing.
                if (!onliquid6 && onliquid5 ) {
                    if (yiErFragment==null){
                        yiErFragment = new YiErFragment();
                    }
                    if (isConceal){
                        isStepOn = 7 ;
                        Log.v("z1", "复位" + isConceal);
                    }else {
                        onFragmentTrade(yiErFragment);
                    }


                    Log.e("gn", " 自动清洗完成断开蓝牙");
                    onliquid6 = true;
                } else if (!onliquid6){

                }
            } else if (deviceStatus.equals("11")) {
                if (!onliquid) {
                    if (fourthStepFragments==null){
                        fourthStepFragments = new FourthStepFragments();
                    }
                    if (isConceal){
                        isStepOn = 1 ;
                        Log.v("z1", "已加入液体" + isConceal);
                    }else {
                        onFragmentTrade(fourthStepFragments);
                    }

                    onliquid = true;
                }
            } else if (deviceStatus.equals("31")) {
                if (!onliquid1) {
                    if (fifthStepFragments==null){
                        fifthStepFragments = new FifthStepFragments();
                    }
                    if (isConceal){
                        isStepOn = 2 ;
                        Log.v("z1", "已加水" + isConceal);
                    }else {
                        onFragmentTrade(fifthStepFragments);
                    }

                    onliquid1 = true;
                }
            }
        } else if (deviceMode.equals("02") ) {//抽水
            if(!onliquid2){
                if (lingBaFragment==null){
                    lingBaFragment = new LingBaFragment();
                }
                if (isConceal){
                    isStepOn = 3 ;
                    Log.v("z1", "抽水" + isConceal);
                }else {
                    onFragmentTrade(lingBaFragment);
                }

                onliquid2 = true;
            }
        } else if (deviceMode.equals("03")) {
            // The first mode "03" frame shows LingJiuFragment whatever its status. Only later mode
            // "03" frames with status "00" reach YiLingFragment.
            if (!onliquid3) {
                if (lingJiuFragment==null){
                    lingJiuFragment = new LingJiuFragment();
                }
                if (isConceal){
                    isStepOn = 4 ;
                    Log.v("z1", "加热" + isConceal);
                }else {
                    onFragmentTrade(lingJiuFragment);
                }

                onliquid3 = true;
            } else if (deviceStatus.equals("00") && !onliquid4) {
                if (yiLingFragment==null){
                    yiLingFragment = new YiLingFragment();
                }
                if (isConceal){
                    isStepOn = 5 ;
                    Log.v("z1", "制作完成" + isConceal);
                }else {
                    onFragmentTrade(yiLingFragment);
                }

                onliquid4 = true;
            }
        } else if (deviceMode.equals("04") &&  !onliquid5) {
            if (yiYIFragment==null){
                yiYIFragment = new YiYIFragment();
            }
            if (isConceal){
                isStepOn = 6 ;
            }else {
                onFragmentTrade(yiYIFragment);
            }
            Log.v("zz", "清洗 " );
            onliquid5 = true;
        }
    }


    /**
     * Acquires the wake lock first, pairing with the release in onPause.
     */
    @Override
    protected void onResume() {
        App.wakeLock.acquire();
        // Only the mini machine's oneStart through oneStart5 are reset. The solid parser sets its
        // flags even while hidden, so they, oneStart6, oneStart7, oneStart8 and the onliquid flags
        // keep their values across pause and resume, and steps already passed do not repeat.
        if (mState != 1) {
            oneStart = false ;
            oneStart1 = false ;
            oneStart2 = false ;
            oneStart3 = false ;
            oneStart4 = false ;
            oneStart5 = false ;
        }
        // isConceal is cleared before the replay below, so onFragmentTrade is called and later
        // frames switch screens directly.
        isConceal = false ;
        Log.w("zz","回来了"+isConceal);
        // The same isStepOn number names a different screen for each parser, so the switch is
        // picked by mState. Example: isStepOn 3 means LingBaFragment for solid (mState 1) and for
        // liquid (2), but SeventhStepFragment for mini (3). When isStepOn is 0, no case matches
        // and the current screen stays.
        if (mState==1){
            switch (isStepOn){
                case 1:
                    Log.v("zz", "制作1" + isConceal);
                    onFragmentTrade(fifthStepFragments);
                    break;
                case 2:
                    Log.v("zz", "制作2" + isConceal);
                    onFragmentTrade(lingQiFragment);
                    break;
                case 3:
                    Log.v("zz", "制作3" + isConceal);
                    onFragmentTrade(lingBaFragment);
                    break;
                case 4:
                    Log.v("zz", "制作4" + isConceal);
                    onFragmentTrade(lingJiuFragment);
                    break;
                case 5:
                    Log.v("zz", "制作5" + isConceal);
                    onFragmentTrade(yiLingFragment);
                    break;
                case 6:
                    Log.v("zz", "制作6" + isConceal);
                    onFragmentTrade(yiYIFragment);
                    break;
                case 7:
                    Log.v("zz", "制作7" + isConceal);
                    onFragmentTrade(yiErFragment);
                    break;

            }
        }else if (mState==2){
            switch (isStepOn){
                case 1:
                    Log.v("z1", "制作1" + isConceal);
                    onFragmentTrade(fourthStepFragments);
                    break;
                case 2:
                    Log.v("z1", "制作2" + isConceal);
                    onFragmentTrade(fifthStepFragments);
                    break;
                case 3:
                    Log.v("z1", "制作3" + isConceal);
                    onFragmentTrade(lingBaFragment);
                    break;
                case 4:
                    Log.v("z1", "制作4" + isConceal);
                    onFragmentTrade(lingJiuFragment);
                    break;
                case 5:
                    Log.v("z1", "制作5" + isConceal);
                    onFragmentTrade(yiLingFragment);
                    break;
                case 6:
                    Log.v("z1", "制作6" + isConceal);
                    onFragmentTrade(yiYIFragment);
                    break;
                case 7:
                    Log.v("z1", "制作7" + isConceal);
                    onFragmentTrade(yiErFragment);
                    break;
            }
        }else if (mState == 3){
            switch (isStepOn){
                case 1:
                    Log.v("z1", "制作1" + isConceal);
                    onFragmentTrade(fifthStepFragment);
                    break;
                case 2:
                    Log.v("z1", "制作2" + isConceal);
                    onFragmentTrade(sixthStepFragment);
                    break;
                case 3:
                    Log.v("z1", "制作3" + isConceal);
                    onFragmentTrade(seventhStepFragment);
                    break;
                case 4:
                    Log.v("z1", "制作4" + isConceal);
                    onFragmentTrade(eighthStepFragment);
                    break;
                case 5:
                    Log.v("z1", "制作5" + isConceal);
                    onFragmentTrade(ninthStepFragment);
                    break;
                case 6:
                    Log.v("z1", "制作6" + isConceal);
                    onFragmentTrade(tenthStepFragment);
                    break;
                case 7:
                    Log.v("z1", "制作7" + isConceal);
                    onFragmentTrade(secondStepFragment);
                    break;
            }
        }
        // Replayed once: a later resume shows the step it finds.
        isStepOn = 0 ;


        super.onResume();
    }

    /**
     * Each back press opens a new confirmation dialog. Confirm finishes the activity, which leads
     * to onDestroy and breakConnect. The method returns false for every key and does not call
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new SweetAlertDialog(OperateActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("是否退出面膜制作？")
                    .setContentText(" ")
                    .setCancelText("       取消       ")
                    .setConfirmText("      确定       ")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            OperateActivity.this.finish();
                        }
                    })
                    .show();
        }
        return false;
    }

    /**
     * Posted from the BroadcastEvent handler with the assembled frame text. It routes by
     * DEVICE_MODE and MASK_KIND, and only when Constant.isStartClicked is set.
     */
    private Handler mHandler = new Handler() {


        // Frames are dropped here until Constant.isStartClicked is set, so frames that arrive
        // before the start click change no flags and no screens.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_READ:
                    String msg_receive = (String) msg.obj;
                    Log.e("gn", "这是第二个页面的" + msg_receive);
                    if (Constant.DEVICE_MODE.equals("00")) {

                        Log.e("gn", "判断机型00");
                        if (Constant.isStartClicked) {
                            Log.e("gn", "判断是否开启true");

                            // MASK_KIND "1" and "2" are tested with two separate ifs, so any other
                            // value drops the frame. DEVICE_MODE values other than "00" and "01"
                            // only log.
                            if (Constant.MASK_KIND.equals("1")) {//固体


                                addSolidMessage(msg_receive);

                                Log.e("gn", "判断选择原料类型固体");
                            }
                            if (Constant.MASK_KIND.equals("2")) {//液体


                                addLiquidMessage(msg_receive);

                                Log.e("gn", "判断选择原料类型液体");
                            }
                        }

                    } else if (Constant.DEVICE_MODE.equals("01")) {//迷你面膜机
                        Log.e("gn", "判断机型00");
                        if (Constant.isStartClicked) {
                            Log.e("gn", "判断是否开启true");

                            addMiNiMessage(msg_receive);

                            Log.i("zz",oneStart8 + "---" + oneStart5);
                            // After the mini parser runs, the tray dialog is shown only when
                            // character 39 of the frame is "2", oneStart8 is set and oneStart5 is
                            // clear. Any other frame dismisses the dialog if isShowMsg says it is
                            // up. Example: with oneStart8 true and oneStart5 false, a frame with
                            // "2" there shows mDialog and plays the alert once; the next frame
                            // with another character there dismisses it.
                            if (!msg_receive.substring(39, 40).equals("2") || !oneStart8 || oneStart5) {
                                if (isShowMsg) {
                                    isShowMsg = false;
                                    mDialog.dismiss();
                                }
                            }else if (msg_receive.substring(39, 40).equals("2") || oneStart8 && !oneStart5){//托盘没有放回

                                if (!isShowMsg) {
                                    mDialog.show();
                                    soundPoolPlay();
                                    isShowMsg = true;
                                }
                            }


                        }
                    } else {
                        Log.e("zz1","错误");
                    }

                    break;
            }
        }
    };
}
