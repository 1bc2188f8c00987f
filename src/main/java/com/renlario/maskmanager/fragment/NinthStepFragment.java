/*
 * Ninth step, moving the tray away. It gives BaseFragment its layout, the label "9", the text and
 * an image, and sets the shared Constant.isTuopan flag. It keeps a TenthStepFragment that onClick
 * switches to with a slide animation.
 */
package com.renlario.maskmanager.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.utils.Constant;

/**
 * 取出面膜托盘 第九步
 */
public class NinthStepFragment extends BaseFragment implements View.OnClickListener {

    public NinthStepFragment() {
    }

    private TenthStepFragment tenthStepFragment;

    @Override
    public int setContextView() {
        return R.layout.activity_fangtuoban;
    }

    @Override
    public void initView() {
        // Written each time the view is initialised, so the global flag reads "1" from the first
        // showing of this step onward until it is reassigned.
        Constant.isTuopan="1";
        tenthStepFragment=new TenthStepFragment();
        // Rebinds imageButton from the base view by the queding id and then hides it; this class
        // registers no listener on it.
        imageButton = (ImageButton) view.findViewById(R.id.queding);
        imageButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public String initPresenter() {
        return "9";
    }

    @Override
    public String setTopText() {
        return "将面膜托盘移开,待面膜冷却成型";
    }

    @Override
    public int setDrawableImg() {
        return R.drawable.quchu_tuopan;
    }


    @Override
    public void onClick(View view) {
        FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right,R.anim.out_to_left);
        switch (view.getId()){
            case R.id.queding:
                // Guards against adding the same tenth-step instance twice.
                if(!tenthStepFragment.isAdded()){
                    ft.replace(R.id.operate,tenthStepFragment);
                    ft.commit();
                }
                break;
        }
    }
}
