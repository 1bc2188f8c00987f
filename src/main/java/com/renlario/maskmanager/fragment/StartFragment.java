/*
 * Runs a timed self-check animation on a progress wheel, then reveals a start button that opens
 * the first step page for the configured device mode. initView binds the views, zeroes the wheel,
 * starts a background thread to advance it, and builds the candidate step fragments and the exit
 * dialog. When the wheel calls checkOk, a message goes to mHandler, which shows the completion
 * text and after one second swaps the wheel for the start button. goToModeStep then picks the next
 * page from the static Constant.DEVICE_MODE and Constant.MASK_KIND values.
 */
package com.renlario.maskmanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renlario.maskmanager.MainActivity;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragmenttwo.FirstStepFragment;
import com.renlario.maskmanager.fragmenttwo.ThirdStepFragments;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.InterfaceCheckOk;
import com.renlario.maskmanager.view.ProgressWheel;

/**
 * 设置模式后 检测 设备信息
 */

public class StartFragment extends Fragment implements InterfaceCheckOk {
    private ImageView imageButtonStart;
    private ImageButton imageButtonBackButton;
    private ImageButton imageButtonOut;
    private SweetAlertDialog startBackDialog;
    private ProgressWheel progressCheck;
    private TextView textViewCheck;
    private int count = 0;
    /**
     * Tells initView whether a wheel thread is still alive; volatile so the main thread sees the
     * false the worker writes when it stops.
     */
    private volatile boolean wheelRunning;
    private int wheelProgress = 0;
    private FirstStepFragment firstStepFragment;
    private ThirdStepFragments thirdStepFragments;
    private FangTuoPanFragment fangTuoPanFragment;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; any message, whatever its what value, leads to the same completion display.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            textViewCheck.setText("自检完成，面膜机状态正常");
            // The one-second delay keeps the completion text on screen before the wheel is hidden
            // and the start button shown.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //设置开始按钮可见
                    imageButtonStart.setVisibility(View.VISIBLE);
                    progressCheck.setVisibility(View.INVISIBLE);
                }
            }, 1000);
        }
    };

    /**
     * Execute count task.
     */
    final Runnable wheelRunnable = new Runnable() {
        // Advances the wheel one step every 20 ms while the counter is below 361, so from zero it
        // makes 361 increments over about 7.2 seconds. It reads progressCheck on each pass, so
        // after the view is recreated it drives the newest wheel; an interrupt only cuts one sleep
        // short.
        public void run() {
            wheelRunning = true;
            while (wheelProgress < 361) {
                progressCheck.incrementProgress();
                wheelProgress++;
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            wheelRunning = false;
        }
    };

    /**
     * 开始按钮跳转到不同的模式
     */
    private void goToModeStep() {
        Log.e("gnn", "跳转相应的页面");
        // Set before any mode check, so it becomes true even when no branch below matches and
        // nothing is committed.
        Constant.isStartClicked = true;
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        //判断跳转那个模式页面
        if (Constant.DEVICE_MODE != null && Constant.DEVICE_MODE.equals("00")) {
            // Mode "00" branches on mask kind: "1" opens FirstStepFragment and "2" opens
            // ThirdStepFragments; isAdded stops a second tap from committing the same instance
            // again.
            if (Constant.MASK_KIND.equals("1") && !firstStepFragment.isAdded()) {
                ft.replace(R.id.operate, firstStepFragment);
                ft.commit();
            } else if (Constant.MASK_KIND.equals("2") && !thirdStepFragments.isAdded()) {
                ft.replace(R.id.operate, thirdStepFragments);
                ft.commit();
            }
        } else if (Constant.DEVICE_MODE != null && Constant.DEVICE_MODE.equals("01")
                && !fangTuoPanFragment.isAdded()) {
            // Mode "01" opens FangTuoPanFragment; a null or any other mode commits nothing.
            ft.replace(R.id.operate, fangTuoPanFragment);
            ft.commit();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_start, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        imageButtonStart = (ImageView) view
                .findViewById(R.id.imagebutton_startactivity_start);
        imageButtonBackButton = (ImageButton) view.findViewById(R.id.shangyibu);
        imageButtonOut = (ImageButton) view
                .findViewById(R.id.imagebutton_start_out);
        //进度条
        progressCheck = (ProgressWheel) view
                .findViewById(R.id.progresswheel_start_check);
        //检测的内容
        textViewCheck = (TextView) view.findViewById(R.id.textview_start_check);
        /**
         * 检测完成回调
         */
        progressCheck.setInterfaceCheckOkListener(this);

        imageButtonOut.setOnClickListener(mOnClickListener);
        imageButtonStart.setOnClickListener(mOnClickListener);
        imageButtonBackButton.setOnClickListener(mOnClickListener);

        //初始化进度为0
        wheelProgress = 0;
        //自检进度归零
        progressCheck.resetCount();
        //开启线程 (上一个视图的还在转就接着用它, 不再开第二个)
        if (!wheelRunning) {
            // Set before the thread starts so an immediate second initView cannot start another.
            // If a thread is still running, the counter reset above makes it count a fresh 361
            // steps on the newly bound wheel.
            wheelRunning = true;
            new Thread(wheelRunnable).start();
        }
        fangTuoPanFragment = new FangTuoPanFragment();
        //第一步
        firstStepFragment = new FirstStepFragment();
        thirdStepFragments = new ThirdStepFragments();
        // Cancel only closes the dialog; confirm closes it and finishes the host activity.
        startBackDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("是否退出制作？")
                .setContentText(" ")
                .setCancelText("       取消       ")
                .setConfirmText("      确定       ")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        startBackDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        startBackDialog.dismiss();
                        getActivity().finish();
                    }
                });
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
            switch (v.getId()) {
                case R.id.imagebutton_start_out:
                    startBackDialog.show();
                    break;
                case R.id.imagebutton_startactivity_start:
                    goToModeStep();
                    break;
                case R.id.shangyibu:
                    // Only this case commits the transaction: it removes this fragment and starts
                    // MainActivity without finishing the host.
                    ft.remove(StartFragment.this);
                    ft.commit();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * 设置进度完成
     *
     * @param isOk
     */
    @Override
    public void checkOk(boolean isOk) {
        // isOk is only logged; the message moves the completion work onto mHandler's thread before
        // views change.
        Log.e("gnn", isOk + "去跳转了");
        mHandler.sendEmptyMessage(1);
    }
}
