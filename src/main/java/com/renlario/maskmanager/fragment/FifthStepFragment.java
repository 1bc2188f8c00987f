/*
 * Fifth step screen. It shows the liquid-filling picture and the instruction to pour about 25 ml
 * into the inlet, and reports step id "5". SixthStepFragment is made in initView and, on a confirm
 * click, replaces the R.id.operate container with a right-to-left slide.
 */
package com.renlario.maskmanager.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;

//向注料口中注入面膜液体原料约25ml
public class FifthStepFragment extends BaseFragment implements View.OnClickListener{
    private SixthStepFragment diLiuBuFragment;
    @Override
    public void onClick(View v) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        switch (v.getId()){
            case R.id.queding:
                // The isAdded check skips the replace if SixthStepFragment is already shown; the
                // transaction is then never committed.
                if(!diLiuBuFragment.isAdded()){
                    ft.replace(R.id.operate,diLiuBuFragment);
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
        diLiuBuFragment=new SixthStepFragment();
        // The confirm button stays hidden on this screen.
        imageButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public String initPresenter() {
        return "5";
    }


    @Override
    public String setTopText() {
        return "向注料口中注入面膜液体原料约25ml";
    }

    @Override
    public int setDrawableImg() {
        return R.drawable.jia_yetai_yuanliao;
    }
}
