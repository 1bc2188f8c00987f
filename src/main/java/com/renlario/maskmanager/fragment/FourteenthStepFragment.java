/*
 * Shows the step for taking off the slot (导流槽) and moves on to FifteenthStepFragment. It gives
 * BaseGifFragment its layout, a GIF resource, a still drawable and the instruction text, with an
 * empty step label. initView creates the next fragment and routes the inherited imageButton's
 * clicks to onClick, which replaces the operate container with that fragment using a right-to-left
 * slide.
 */
package com.renlario.maskmanager.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;

/** 拆下导流槽 */
public class FourteenthStepFragment extends BaseGifFragment implements View.OnClickListener {


    public FourteenthStepFragment() {
    }

    private FifteenthStepFragment fifteenthStepFragment;
    @Override
    public int setContextView() {
        return R.layout.activity_dishiyibu;
    }

    @Override
    public void initView() {
        // A fresh next-step instance is made each time the view is initialised, and onClick
        // depends on this having already run.
        fifteenthStepFragment=new FifteenthStepFragment();

        imageButton.setOnClickListener(this);
    }

    @Override
    public String initPresenter() {
        return "";
    }

    @Override
    public String setTopText() {
        return "·将面膜机翻转，可以看到底部的导流槽，将两卡口向内捏住同时向外拉，即可将整个导流槽拆下";
    }


    @Override
    public int setDrawableGif() {
        return R.raw.remove_slot;
    }
    @Override
    public int initStaticPic() {
        return R.drawable.remove_slot;
    }
    @Override
    public void onClick(View view) {
        FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right,R.anim.out_to_left);
        switch (view.getId()){
            case R.id.queding:
                // The isAdded guard stops a repeat click from adding the same instance twice; when
                // it fails, the transaction that was begun is dropped without being committed.
                if(!fifteenthStepFragment.isAdded()){
                    ft.replace(R.id.operate,fifteenthStepFragment);
                    ft.commit();
                }
                break;
        }
    }
}
