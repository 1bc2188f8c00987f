/*
 * Shows the start-button step and, unlike the other steps, sends a command to the device instead
 * of navigating. initView makes imageButton call onClick. A queding click passes a fixed
 * seven-byte frame to the host activity's sendData. initPresenter reads the shared Constant
 * settings for the label.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.view.View;

import com.renlario.maskmanager.OperateActivity;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseGifFragment;
import com.renlario.maskmanager.utils.Constant;

/**
 * 描述：  第六步
 */
public class SixthStepFragments extends BaseGifFragment implements View.OnClickListener{
    private String step;

    @Override
    public int setContextView() {
        return R.layout.activity_beginmakebig;
    }

    @Override
    public void initView() {
        imageButton.setOnClickListener(this);
    }

    /**
     * With DEVICE_MODE "00", MASK_KIND "1" returns "6" and "2" returns "5". Other combinations
     * return the previous step, null at first.
     */
    @Override
    public String initPresenter() {
        if(Constant.DEVICE_MODE.equals("00"))
        {
            if (Constant.MASK_KIND.equals("1")) {  // 大面膜
                step = "6";
            }
            else if (Constant.MASK_KIND.equals("2")) {      // 小面膜
                step = "5";
            }
        }

        return step;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.queding:
                // The cast requires this fragment to be hosted by OperateActivity; any other host
                // throws ClassCastException.
                OperateActivity operateActivity=(OperateActivity)getActivity();
                // The same seven bytes are sent on every click, and this fragment adds no
                // replacement fragment afterwards.
                operateActivity.sendData(new byte[]{(byte)0xa5,0x5a,0x01,0x01,0x01,(byte)0xb5,0x5b});
                break;
        }
    }

    @Override
    public String setTopText() {
        return "按启动键，指示灯转为蓝灯常亮状态";
    }

    @Override
    public int setDrawableGif() {
        return R.raw.sixth_step;
    }

    @Override
    public int initStaticPic() {
        return R.drawable.sixth_step;
    }
}
