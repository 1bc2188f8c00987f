/*
 * Shows the step where the stirrer is lifted out, then moves on to SixteenthFragment. initView
 * creates that next fragment and points imageButton at onClick. On a queding click, onClick
 * replaces the R.id.operate container with it using the right-to-left slide animations. The step
 * label comes from initPresenter, which reads the shared Constant settings.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseGifFragment;
import com.renlario.maskmanager.utils.Constant;

/**
 * 描述：  第十五步
 */
public class FifteenthFragment extends BaseGifFragment implements View.OnClickListener{
    /**
     * One instance per initView call, reused for every click.
     */
    private SixteenthFragment nextFragment;
    private String step;
    @Override
    public void onClick(View v) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        switch (v.getId()) {
            case R.id.queding:
                // Only commits when the next step is not attached yet, so repeated taps reuse the
                // one instance without adding it twice.
                if (!nextFragment.isAdded()) {
                    ft.replace(R.id.operate, nextFragment);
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
        nextFragment = new SixteenthFragment();
        imageButton.setOnClickListener(this);
    }

    /**
     * With DEVICE_MODE "00", a MASK_KIND of "1" gives "15" and "2" gives "13". Any other
     * combination leaves step unchanged, which is null if nothing set it before.
     */
    @Override
    public String initPresenter() {
        if (Constant.DEVICE_MODE.equals("00"))
        {
            if (Constant.MASK_KIND.equals("1")) {
                step = "15";
            }
            else if (Constant.MASK_KIND.equals("2")) {
                step = "13";
            }
        }

        return step;
    }

    @Override
    public String setTopText() {
        return "·将搅拌想向上提起取出";
    }

    @Override
    public int setDrawableGif() {
        return R.raw.fifteenth;
    }

    @Override
    public int initStaticPic() {
        return R.drawable.fifteenth;
    }
}
