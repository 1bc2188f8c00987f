/*
 * Sixth step, closing the cover and pressing start. It gives BaseFragment its layout, the label
 * "6", the text and an image, and routes imageButton's clicks to onClick. It has no next-step
 * fragment; a click on queding instead passes a byte array to the host OperateActivity's sendData.
 */
package com.renlario.maskmanager.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.OperateActivity;
import com.renlario.maskmanager.R;

/** 盖上盖体 */
public class SixthStepFragment extends BaseFragment implements View.OnClickListener {

    public SixthStepFragment() {

    }
    @Override
    public int setContextView() {
        return R.layout.activity_beginmake;
    }

    @Override
    public void initView() {
        imageButton.setOnClickListener(this);
    }

    @Override
    public String initPresenter() {
        return "6";
    }

    @Override
    public String setTopText() {
        return "盖好顶盖,点按启动键,开始制作面膜,这就是小面膜机";
    }


    @Override
    public int setDrawableImg() {
        return R.drawable.super_q_start;
    }

    @Override
    public void onClick(View view) {
        // A transaction with animations is begun but never committed, so the screen does not
        // change here.
        FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right,R.anim.out_to_left);
        switch (view.getId()){
            case R.id.queding:
                // The cast throws ClassCastException if the host is not OperateActivity.
                OperateActivity operateActivity=(OperateActivity)getActivity();
                byte[] bytes={};
                operateActivity.sendData(bytes);
        }
    }
}
