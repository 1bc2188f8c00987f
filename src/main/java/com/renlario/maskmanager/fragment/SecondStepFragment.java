/*
 * Second step, taking off the top cover. It gives BaseFragment its layout, the label "2", the text
 * and an image, creates the ThirdStepFragment in initView and routes imageButton's clicks to
 * onClick. A click on queding replaces the operate container with the third step using a
 * right-to-left slide, unless that fragment is already added.
 */
package com.renlario.maskmanager.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;

/** 取下顶盖,露出注料口 */
public class SecondStepFragment extends BaseFragment implements View.OnClickListener {

    private ThirdStepFragment thirdStepFragment;

    @Override
    public int setContextView() {
        return R.layout.activity_fangtuoban;
    }
    public SecondStepFragment() {

    }
    @Override
    public void initView() {
        thirdStepFragment=new ThirdStepFragment();
        // This registration is what sends the inherited button's clicks into onClick below.
        imageButton.setOnClickListener(this);
    }

    @Override
    public String initPresenter() {
        return "2";
    }

    @Override
    public String setTopText() {
        return "将顶盖向左旋转至1档并向上取出,露出注料口";
    }


    @Override
    public int setDrawableImg() {
        return R.drawable.tiao_dangwei;
    }

    @Override
    public void onClick(View view) {
        FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right,R.anim.out_to_left);
        switch (view.getId()){
            case R.id.queding:
                if (!thirdStepFragment.isAdded()){
                    ft.replace(R.id.operate,thirdStepFragment);
                    ft.commit();
                }
                break;
        }
    }


}
