/*
 * Eighth step screen, a static-image step that shows the outflow instruction text and picture and
 * reports step id "8". The next step, NinthStepFragment, is created in initView and swapped into
 * the R.id.operate container with a slide animation when a confirm click reaches onClick.
 */
package com.renlario.maskmanager.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;

//导流出口自动弹出,面膜液体从导流口流入托盘
public class EighthStepFragment extends BaseFragment implements View.OnClickListener {
    private NinthStepFragment diJiuBuFragment;

    @Override
    public void onClick(View v) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        switch (v.getId()) {
            case R.id.queding:
                // isAdded keeps the same instance from being added twice, for example after a
                // double tap; in that case the transaction is never committed.
                if (!diJiuBuFragment.isAdded()) {
                    ft.replace(R.id.operate, diJiuBuFragment);
                    ft.commit();
                }
                break;
        }
    }

    @Override
    public int setContextView() {
        return R.layout.activity_fangtuoban;
    }

    @Override
    public void initView() {
        diJiuBuFragment = new NinthStepFragment();
        // The confirm button is hidden on this screen.
        imageButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public String initPresenter() {
        return "8";
    }

    @Override
    public String setTopText() {
        return "导流出口自动弹出,面膜液体从导流口流入托盘";
    }

    @Override
    public int setDrawableImg() {
        return R.drawable.zhizuo_wangchneg;
    }
}
