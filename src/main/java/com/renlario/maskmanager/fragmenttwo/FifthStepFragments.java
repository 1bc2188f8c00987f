/*
 * Shows the step where the active peptide goes into the left filling port, then leads to
 * SixthStepFragments. initView builds the next fragment and routes imageButton clicks to onClick.
 * onClick swaps it into R.id.operate with a slide animation. initPresenter picks the step label
 * from the shared Constant device and mask settings.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseGifFragment;
import com.renlario.maskmanager.utils.Constant;

/**
 * 描述：  第五步
 */
public class FifthStepFragments extends BaseGifFragment implements View.OnClickListener{
    /**
     * Built in initView, so a click before initView has run would find this field unset.
     */
    private SixthStepFragments sixthStepFragments;
    private String step;

    @Override
    public int setContextView() {
        return R.layout.activity_dishiyibu;
    }

    @Override
    public void initView() {
        sixthStepFragments= new SixthStepFragments();
        imageButton.setOnClickListener(this);
    }

    /**
     * Under DEVICE_MODE "00", MASK_KIND "1" yields "5" and "2" yields "4", so kind "2" numbers
     * this step one lower. Other values keep the previous step, initially null.
     */
    @Override
    public String initPresenter() {
        if (Constant.DEVICE_MODE.equals("00"))
        {
            if (Constant.MASK_KIND.equals("1")) {
                step = "5";
            }
            else if (Constant.MASK_KIND.equals("2")) {
                step = "4";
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
                // Skips the replace while the sixth step is already attached, which keeps a double
                // tap from committing a second transaction.
                if (!sixthStepFragments.isAdded()) {
                    ft.replace(R.id.operate, sixthStepFragments);
                    ft.commit();
                }
                break;
        }
    }

    @Override
    public String setTopText() {
        return "将活性肽竖起放入左侧的注料口，关闭注料口\t";
    }

    @Override
    public int setDrawableGif() {
        return R.raw.fifth_step;
    }

    @Override
    public int initStaticPic() {
        return R.drawable.fifth_step;
    }
}
