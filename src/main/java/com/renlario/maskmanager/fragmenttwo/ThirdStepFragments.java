/*
 * Shows the animated step where the user lifts the front cover. On the confirm button it moves the
 * operate container to the next screen, chosen by Constant.MASK_KIND. initView builds both
 * candidate next fragments up front and wires the button, so it has to run before any click.
 * onClick reads the same MASK_KIND that initPresenter uses to pick its step string.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseGifFragment;
import com.renlario.maskmanager.utils.Constant;

public class ThirdStepFragments extends BaseGifFragment implements View.OnClickListener {

    private FourthStepFragments fourthStepFragments;
    private Added_LiquidFragment added_LiquidFragment;

    @Override
    public int setContextView() {
        return 0;
    }

    @Override
    public void initView() {
        // Both successors are made here because which one is shown is only decided at click time,
        // and keeping the instances lets isAdded stop a repeat tap from replacing twice.
        fourthStepFragments = new FourthStepFragments();
        added_LiquidFragment = new Added_LiquidFragment();
        imageButton.setOnClickListener(this);
    }

    @Override
    public String initPresenter() {
        /**
         * 1.普通精纯
         * 2.医用精纯
         */
        if (Constant.MASK_KIND.equals("2")){
            // Kind "2" maps to step "1" and kind "1" to "3"; any other kind gets an empty string.
            return "1";
        }
        else if (Constant.MASK_KIND.equals("1")){
            return "3";
        }
        return "";
    }

    public void onClick(View v){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.setCustomAnimations(R.anim.in_from_right,
                R.anim.out_to_left);

        switch (v.getId()) {
            case R.id.queding:
                if (Constant.MASK_KIND.equals("2")) {//医用式面膜
                    if (!added_LiquidFragment.isAdded()) {
                        transaction.replace(R.id.operate,added_LiquidFragment);
                    }
                }else if (Constant.MASK_KIND.equals("1")) {//普通精纯
                    if (!fourthStepFragments.isAdded()) {
                        transaction.replace(R.id.operate,fourthStepFragments);
                    }
                }
                // Commit runs whether or not a replace was queued, so an unmatched kind commits a
                // transaction holding only the animations.
                transaction.commit();

                break;
        }
    }
    @Override
    public String setTopText(){
        return "按下月牙形前盖的前端手触位，将弹起的前盖向上翻开";
    }

    @Override
    public int setDrawableGif() {
        return R.raw.third_step;
    }

    @Override
    public int initStaticPic() {
        return R.drawable.third_step;
    }
}
