/*
 * Opens the sequence with the press-rod step, whose label is always "1". initView creates
 * SecondStepFragment and makes imageButton call onClick. A queding click then replaces the
 * R.id.operate container with that fragment, sliding in from the right.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseGifFragment;

/**
 * 描述：  第一步
 */
public class FirstStepFragment extends BaseGifFragment implements View.OnClickListener{

    /**
     * A single instance made in initView and reused by every later click.
     */
    private SecondStepFragment secondStepFragment;

    @Override
    public int setContextView() {
        return 0;
    }

    @Override
    public void initView() {
        secondStepFragment = new SecondStepFragment();
        imageButton.setOnClickListener(this);
    }

    @Override
    public String initPresenter() {
        return "1";
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        switch (v.getId()) {
            case R.id.queding:
                // Guards against replacing with a fragment that is already attached, for example
                // after a quick second tap.
                if (!secondStepFragment.isAdded()) {
                    ft.replace(R.id.operate, secondStepFragment);
                    ft.commit();
                }
                break;
        }
    }

    @Override
    public String setTopText() {
        return "将压棒向右旋转至Ⅲ档后，向上提起";
    }

    @Override
    public int setDrawableGif() {
        return R.raw.first_step;
    }

    @Override
    public int initStaticPic() {
        return R.drawable.first_step;
    }
}
