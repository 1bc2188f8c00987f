/*
 * Step page prompting the user to drop one peptide tablet into the filling port, supplying layout,
 * prompt text and picture through the overridden methods. Its confirm button replaces the
 * R.id.operate container with FourthStepFragment using a slide animation.
 */
package com.renlario.maskmanager.fragment;

import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.renlario.maskmanager.R;

/**
 * 方形模具版-第三步
 */


public class ThirdStepFragment extends BaseFragment implements View.OnClickListener {
    private FourthStepFragment diSiBuFragment;


    @Override
    public void onClick(View v) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        switch (v.getId()) {
            case R.id.queding:
                // Skipped when that fragment is already added, so a double tap commits only once.
                if (!diSiBuFragment.isAdded()) {
                    Log.e("gn", "这是要跳了");
                    fragmentTransaction.replace(R.id.operate, diSiBuFragment);
                    fragmentTransaction.commit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int setContextView() {
        return R.layout.activity_fangtuoban;
    }

    @Override
    public void initView() {
        // onClick depends on this instance, so initView must have run before any click; a new one
        // is made each time.
        diSiBuFragment = new FourthStepFragment();
        imageButton.setOnClickListener(this);
    }

    @Override
    public String initPresenter() {
        return "3";
    }

    @Override
    public String setTopText() {
        return "向注料口中放入1粒丝素多元蛋白活性肽";
    }

    @Override
    public int setDrawableImg() {
        return R.drawable.fang_si_sutai;
    }
}
