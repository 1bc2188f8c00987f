/*
 * Shows the step of adding water through the right-hand port, followed by FifthStepFragments.
 * initView creates the next fragment and hides imageButton. onClick replaces R.id.operate with
 * that fragment on a queding click. initPresenter derives the step label from the shared Constant
 * settings.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseGifFragment;
import com.renlario.maskmanager.utils.Constant;

/**
 * 描述：  第四步
 */
public class FourthStepFragments extends BaseGifFragment implements View.OnClickListener{
    /**
     * Created once per initView and reused, so it must exist before onClick runs.
     */
    private FifthStepFragments fifthStepFragments;
    private String step;

    @Override
    public int setContextView() {
        return 0;
    }

    @Override
    public void initView() {
        fifthStepFragments = new FifthStepFragments();
        imageButton.setVisibility(View.INVISIBLE);
    }

    /**
     * With DEVICE_MODE "00", MASK_KIND "1" returns "4" and "2" returns "3". Any other case leaves
     * the earlier step value, null at first.
     */
    @Override
    public String initPresenter() {
        if(Constant.DEVICE_MODE.equals("00"))
        {
            if(Constant.MASK_KIND.equals("1"))
            {
                step = "4";
            }
            else if(Constant.MASK_KIND.equals("2"))
            {
                step = "3";
            }
        }

        return step;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        switch (v.getId()) {
            case R.id.queding:
                // Only replaces when the fifth step is not already attached, so the same instance
                // is never added twice.
                if (!fifthStepFragments.isAdded()) {
                    ft.replace(R.id.operate, fifthStepFragments);
                    ft.commit();
                }
                break;
        }
    }

    @Override
    public String setTopText() {
        return "将水加入右侧的注水口，待提示音响起。按钮变红色后停止";
    }

    @Override
    public int setDrawableGif() {
        return R.raw.fourth_step;
    }

    @Override
    public int initStaticPic() {
        return R.drawable.fourth_step;
    }
}
