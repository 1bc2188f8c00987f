/*
 * Shows the step where the user opens the lid to clean the machine by hand, and on confirm slides
 * FourteenthFragment into the operate container. initView must run before a click, since it
 * creates the successor and attaches this fragment as the button's listener.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseGifFragment;
import com.renlario.maskmanager.utils.Constant;

public class ThreteenthFragment extends BaseGifFragment implements View.OnClickListener {

    private FourteenthFragment nextFragment;
    private  String  step;

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction =fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right,
                R.anim.out_to_left);
        switch (v.getId()) {
            case R.id.queding:
                // Commit happens only inside this check, so a second tap while the successor is
                // attached leaves the transaction uncommitted and nothing changes.
                if (!nextFragment.isAdded()) {
                    transaction.replace(R.id.operate, nextFragment);
                    transaction.commit();
                }
                break;
        }
    }

    @Override
    public int setContextView() {
        return R.layout.activity_dishiyibu;
    }

    @Override
    public void initView() {
        nextFragment = new FourteenthFragment();
        imageButton.setOnClickListener(this);
    }

    @Override
    public String initPresenter() {
        // Only device mode "00" sets step: kind "1" gives "13" and kind "2" gives "11". Otherwise
        // step keeps its last value, which is null before any assignment.
        if (Constant.DEVICE_MODE.equals("00")) {
            if (Constant.MASK_KIND.equals("1")) {//普通式
                step = "13";
            } else if (Constant.MASK_KIND.equals("2")) {//医用式面膜
                step = "11";
            }
        }
        return step;
    }

    @Override
    public String setTopText(){

        return "接下来请手动清晰面膜机内部首先将压棒旋转至Ⅰ档，向上提起打开上盖";
    }

    @Override
    public int setDrawableGif() {
        return R.raw.thirteenth;
    }

    @Override
    public int initStaticPic() {
        return R.drawable.thirteenth;
    }

}
