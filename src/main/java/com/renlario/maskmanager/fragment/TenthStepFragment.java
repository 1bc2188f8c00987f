/*
 * Final page of the step sequence: shows a clean-up reminder with its picture and, when its view
 * is set up, calls breakConnect on the host OperateActivity. Its confirm button replaces the
 * R.id.operate container with EleventhStepFragment using a right-to-left slide.
 */
package com.renlario.maskmanager.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.OperateActivity;
import com.renlario.maskmanager.R;

public class TenthStepFragment extends BaseFragment implements View.OnClickListener {
    private EleventhStepFragment eleventhStepFragment;

    @Override
    public void onClick(View v) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        switch (v.getId()){
            case R.id.queding:
                // isAdded keeps a repeated tap from committing a replace with the fragment already
                // shown.
                if (!eleventhStepFragment.isAdded()) {
                    fragmentTransaction.replace(R.id.operate, eleventhStepFragment);
                    fragmentTransaction.commit();
                }
                break;
            default: break;
        }
    }

    @Override
    public int setContextView() {
        return R.layout.activity_fangtuoban;
    }

    @Override
    public void initView() {
        eleventhStepFragment = new EleventhStepFragment();
        imageButton.setOnClickListener(this);
        // The cast requires the host to be OperateActivity; any other host throws
        // ClassCastException here before breakConnect runs.
        OperateActivity operateActivity = (OperateActivity) getActivity();
        operateActivity.breakConnect();
    }

    @Override
    public String initPresenter() {
        return "";
    }

    @Override
    public String setTopText() {
        return "每次使用后请务必将机器断电、清洁搅拌箱";
    }

    @Override
    public int setDrawableImg() {
        return R.drawable.qingxi_jiaobanxiang;
    }
}
