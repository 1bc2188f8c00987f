/*
 * Shows the heat-then-hold-temperature state as step 9 or 7, depending on the mask kind.
 * quedingListener creates YiLingFragment on its first click, reuses it afterwards, and replaces
 * the R.id.operate container with it using slide animations. initView hides imageButton.
 * initPresenter reads the shared Constant device and mask settings.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseGifFragment;
import com.renlario.maskmanager.utils.Constant;

/**
 * 描述：  第九步
 */
public class LingJiuFragment extends BaseGifFragment {
    private String step;
    /**
     * Null until quedingListener first runs; afterwards the same instance is reused.
     */
    private YiLingFragment yiLingFragment;
    private final View.OnClickListener quedingListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Builds the next fragment only on the first click.
            if (yiLingFragment == null) {
                yiLingFragment = new YiLingFragment();
            }
            // Skips the transaction while the next step is already attached, so one instance is
            // never added twice.
            if (!yiLingFragment.isAdded()) {
                FragmentTransaction ft = getActivity()
                        .getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
                ft.replace(R.id.operate, yiLingFragment);
                ft.commit();
            }
        }
    };

    @Override
    public int setContextView() {
        return R.layout.activity_dishiyibu;
    }

    @Override
    public void initView() {
        imageButton.setVisibility(View.INVISIBLE);
    }

    /**
     * DEVICE_MODE "00" with MASK_KIND "1" gives "9"; with "2" it gives "7". Any other pair returns
     * the prior step, null initially.
     */
    @Override
    public String initPresenter() {
        if(Constant.DEVICE_MODE.equals("00"))
        {
            if(Constant.MASK_KIND.equals("1"))
            {
                step = "9";
            }
            else if(Constant.MASK_KIND.equals("2"))
            {
                step = "7";
            }
        }

        return step;
    }

    @Override
    public String setTopText() {
        return "加热后做恒温处理";
    }

    @Override
    public int setDrawableGif() {
        return R.raw.jiare09;
    }

    @Override
    public int initStaticPic() {
        return R.drawable.jiare09;
    }
}
