/*
 * First step screen. It shows the tray placement picture and text and reports step id "1", sent
 * with the stored batch id, or "1" if none exists yet. SecondStepFragment is prepared in initView
 * and, on a confirm click, replaces the R.id.operate container with a slide-in animation.
 */
package com.renlario.maskmanager.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;

//张开面膜托盘,对准面膜机身的感应位置放好
public class FangTuoPanFragment extends BaseFragment implements View.OnClickListener {
    private SecondStepFragment diErBuFragment;

    @Override
    public void onClick(View v) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        switch (v.getId()) {
            case R.id.queding:
                // Replaces only when SecondStepFragment is not yet added, so repeated clicks
                // commit at most one replace.
                if (!diErBuFragment.isAdded()) {
                    ft.replace(R.id.operate, diErBuFragment);
                    ft.commit();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int setContextView() {
        return R.layout.activity_fangtuoban;
    }

    @Override
    public void initView() {
        diErBuFragment = new SecondStepFragment();
        // The confirm button is hidden, so it takes no taps on this screen.
        imageButton.setVisibility(View.INVISIBLE);
    }


    @Override
    public String initPresenter() {
        return "1";
    }

    @Override
    public String setTopText() {
        return "张开面膜托盘,对准面膜机身的感应位置放好";
    }

    @Override
    public int setDrawableImg() {
        return R.drawable.fang_tuo_pan;
    }
}
