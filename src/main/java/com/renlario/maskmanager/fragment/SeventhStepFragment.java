/*
 * Seventh step, making the mask. It is a BaseGifFragment with no instruction text or step label
 * that shows the make_mask GIF and still image and hides the inherited button. A click on queding,
 * when routed here, moves to EighthStepFragment and raises the static isOnClick flag.
 */
package com.renlario.maskmanager.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;

/** 第七步,面膜制作 */
public class SeventhStepFragment extends BaseGifFragment implements View.OnClickListener {


    public SeventhStepFragment() {

    }

    private EighthStepFragment eighthStepFragment;
    /**
     * Because it is static, it is shared by all instances and keeps its value after this fragment
     * is gone; this class sets it to true only when the move to the eighth step is committed.
     */
    public static boolean isOnClick=false;
    @Override
    public int setContextView() {
        return 0;
    }

    @Override
    public void initView() {
        eighthStepFragment=new EighthStepFragment();
        // Hidden here, and this class registers no listener on it.
        imageButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public String initPresenter() {
        return "";
    }


    @Override
    public int initStaticPic() {
        return R.drawable.make_mask;
    }

    @Override
    public String setTopText() {
        // An empty top text, matching the empty step label above.
        return "";
    }

    @Override
    public int setDrawableGif() {
        return R.raw.make_mask;
    }
    @Override
    public void onClick(View view) {
        FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right,R.anim.out_to_left);
        switch (view.getId()){
            case R.id.queding:
                if(!eighthStepFragment.isAdded()){
                    ft.replace(R.id.operate,eighthStepFragment);
                    ft.commit();
                    isOnClick=true;
                }
                break;
        }
    }
}
