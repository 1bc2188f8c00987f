/*
 * Shows the step of unscrewing the mixing box, then hands off to PromptFragment. initView creates
 * the prompt fragment and wires imageButton to onClick. onClick replaces R.id.operate with it
 * using slide animations. initPresenter chooses the label from Constant.DEVICE_MODE and
 * Constant.MASK_KIND.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseGifFragment;
import com.renlario.maskmanager.utils.Constant;

/**
 * 描述：  第16步
 */
public class SixteenthFragment extends BaseGifFragment implements View.OnClickListener{
    /**
     * One instance per initView call, reused for every click.
     */
    private PromptFragment promptFragment;
    private String step;

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        switch (v.getId()) {
            case R.id.queding:
                // Avoids a second replace while the prompt is already attached.
                if (!promptFragment.isAdded()) {
                    ft.replace(R.id.operate, promptFragment);
                    ft.commit();
                }
                break;
        }
    }

    @Override
    public int setContextView() {
        return R.layout.activity_dishiyibu;
    }

    @Override
    public void initView() {
        promptFragment = new PromptFragment();
        imageButton.setOnClickListener(this);
    }

    /**
     * For DEVICE_MODE "00", MASK_KIND "1" gives "16" and "2" gives "14", two lower. Other values
     * return the earlier step, which starts as null.
     */
    @Override
    public String initPresenter() {
        if (Constant.DEVICE_MODE.equals("00"))
        {
            if (Constant.MASK_KIND.equals("1")) {
                step = "16";
            }
            else if (Constant.MASK_KIND.equals("2")) {
                step = "14";
            }
        }
        return step;
    }

    @Override
    public String setTopText() {
        return "·将搅拌箱从中间拧开（将下部分的突起旋转至上部分的凹槽处对其，即可分离）";
    }

    @Override
    public int setDrawableGif() {
        return R.raw.sixteenth;
    }

    @Override
    public int initStaticPic() {
        return R.drawable.sixteenth;
    }
}
