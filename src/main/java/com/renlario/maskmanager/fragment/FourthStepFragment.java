/*
 * Fourth step, pouring in pure water. It gives BaseFragment its layout, the step label "4", the
 * instruction text and an image, and holds a FifthStepFragment to move to. Moving on goes through
 * onClick, which replaces the operate container with a right-to-left slide.
 */
package com.renlario.maskmanager.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;

/** 第四步,倾倒净水 */
public class FourthStepFragment extends BaseFragment implements View.OnClickListener {

    public FourthStepFragment() {

    }
    private FifthStepFragment fifthStepFragment;
    @Override
    public int setContextView() {
        return R.layout.activity_fangtuoban;
    }

    @Override
    public void initView() {
        fifthStepFragment=new FifthStepFragment();
        // The inherited imageButton is hidden here, and this class registers no listener on it.
        imageButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public String initPresenter() {
        return "4";
    }

    @Override
    public String setTopText() {
        return "向注料口注入纯净水,当指示灯变为红灯闪烁,并发出提示音,听到提示音响后,停止注水";
    }


    @Override
    public int setDrawableImg() {
        return R.drawable.jia_shui;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right,R.anim.out_to_left);
        switch (v.getId()){
            case R.id.queding:
                // The replace runs only if the fifth step is not already attached, so a repeat
                // click commits nothing.
                if(!fifthStepFragment.isAdded()){
                    ft.replace(R.id.operate,fifthStepFragment);
                    ft.commit();
                }
                break;
        }
    }

}
