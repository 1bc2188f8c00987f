/*
 * Shows the second step, loading the solid ingredient and turning the lid to position 2, with the
 * fixed label "2". initView creates ThirdStepFragments and routes imageButton clicks to onClick.
 * On a queding click, onClick replaces R.id.operate with that fragment using slide animations.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseGifFragment;

/**
 * 描述：  第二步
 */
public class SecondStepFragment extends BaseGifFragment implements View.OnClickListener{
    /**
     * Made in initView and reused by every click, so initView must precede onClick.
     */
    private ThirdStepFragments thirdStepFragments;

    @Override
    public int setContextView() {
        return 0;
    }

    @Override
    public void initView() {
        thirdStepFragments= new ThirdStepFragments();
        imageButton.setOnClickListener(this);
    }

    @Override
    public String initPresenter() {
        return "2";
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        switch (v.getId()) {
            case R.id.queding:
                // The replace is skipped while the third step is already attached.
                if (!thirdStepFragments.isAdded()) {
                    ft.replace(R.id.operate, thirdStepFragments);
                    ft.commit();
                }
                break;
        }
    }

    @Override
    public String setTopText() {
        return "放入固体原料，并将顶盖盖上旋转至2档位";
    }

    @Override
    public int setDrawableGif() {
        return R.raw.second_step;
    }

    @Override
    public int initStaticPic() {
        return R.drawable.second_step;
    }
}
