/*
 * Animated step page asking the user to unscrew, clean and dry both halves of the mixing box,
 * supplying a raw animation, a static picture and prompt text. Its confirm button replaces
 * R.id.operate with FourteenthStepFragment using a right-to-left slide.
 */
package com.renlario.maskmanager.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;

public class ThirteenthStepFragment extends BaseGifFragment implements View.OnClickListener {
    private FourteenthStepFragment fourteenthStepFragment;

    @Override
    public void onClick(View v) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        switch (v.getId()){
            case R.id.queding:
                // isAdded keeps a repeated tap from committing the same fragment twice.
                if (!fourteenthStepFragment.isAdded()) {
                    fragmentTransaction.replace(R.id.operate, fourteenthStepFragment);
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
        // Made in initView, so initView must have run before onClick can use it.
        fourteenthStepFragment = new FourteenthStepFragment();
        imageButton.setOnClickListener(this);
    }

    @Override
    public String initPresenter() {
        return "12";
    }

    @Override
    public String setTopText() {
        return "·将搅拌箱从中间拧开（将上下壳的凹点凸点旋转至对齐后即可上下分离，安装时先对齐两点再拧紧）。将两部分搅拌箱分别彻底清洁后晾干";
    }

    @Override
    public int setDrawableGif() {
        return R.raw.separation_stirbox;
    }

    @Override
    public int initStaticPic() {
        return R.drawable.separation_stirbox;
    }
}
