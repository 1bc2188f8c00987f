/*
 * Shows the step where the juicing chamber is pulled out, then advances to FifteenthFragment.
 * initView prepares the next fragment and wires imageButton to onClick. onClick commits a replace
 * of R.id.operate with slide animations. The label returned by initPresenter depends on the shared
 * Constant.DEVICE_MODE and Constant.MASK_KIND values.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseGifFragment;
import com.renlario.maskmanager.utils.Constant;

/**
 * 描述：  第14步
 */
public class FourteenthFragment extends BaseGifFragment implements View.OnClickListener{
    /**
     * Set in initView; onClick reads it, so initView must come first.
     */
    private FifteenthFragment nextFragment;
    private String step;
    @Override
    public void onClick(View v) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        switch (v.getId()) {
            case R.id.queding:
                // Leaves the container alone when the next step is already attached.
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
        nextFragment = new FifteenthFragment();
        imageButton.setOnClickListener(this);
    }

    /**
     * For DEVICE_MODE "00": MASK_KIND "1" gives "14", "2" gives "12". Any other pair returns
     * whatever step held before, null on first use.
     */
    @Override
    public String initPresenter() {
        if (Constant.DEVICE_MODE.equals("00"))
        {
            if (Constant.MASK_KIND.equals("1")) {
                step = "14";
            }
            else if (Constant.MASK_KIND.equals("2")) {
                step = "12";
            }
        }
        return step;
    }

    @Override
    public String setTopText() {
        return "用手按住图示位置向上提拉，取出榨汁仓";
    }

    @Override
    public int setDrawableGif() {
        return R.raw.fourteenth;
    }

    @Override
    public int initStaticPic() {
        return R.drawable.fourteenth;
    }
}
