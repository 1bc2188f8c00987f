/*
 * Animated step page asking the user to lift the mixing box out, supplying a raw animation, a
 * static picture and prompt text. Its confirm button replaces R.id.operate with
 * ThirteenthStepFragment using a right-to-left slide.
 */
package com.renlario.maskmanager.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;

public class TwelfthStepFragment extends BaseGifFragment implements View.OnClickListener {
    private ThirteenthStepFragment thirteenthStepFragment;

    @Override
    public void onClick(View v) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        switch (v.getId()){
            case R.id.queding:
                // isAdded stops a repeated tap from committing the same fragment again.
                if (!thirteenthStepFragment.isAdded()) {
                    fragmentTransaction.replace(R.id.operate, thirteenthStepFragment);
                    fragmentTransaction.commit();
                }
                break;
            default: break;
        }
    }

    @Override
    public int setContextView() {
        return 0;
    }

    @Override
    public void initView() {
        // Made in initView, so initView must have run before onClick uses it; each run makes a new
        // instance.
        thirteenthStepFragment = new ThirteenthStepFragment();
        imageButton.setOnClickListener(this);
    }

    @Override
    public String initPresenter() {
        return "11";
    }

    @Override
    public String setTopText() {
        return "·将搅拌箱向上提取出";
    }

    @Override
    public int setDrawableGif() {
        return R.raw.takeout_stirbox;
    }

    @Override
    public int initStaticPic() {
        return R.drawable.takeout_stirbox;
    }
}
