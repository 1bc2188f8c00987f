/*
 * Shows the machine's water-pumping state as step 8 or 6, depending on the mask kind. Navigation
 * lives in quedingListener rather than in the fragment itself. The listener lazily creates
 * LingJiuFragment on its first click and swaps it into R.id.operate with slide animations.
 * initView hides imageButton.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseGifFragment;
import com.renlario.maskmanager.utils.Constant;

/**
 * 描述：  第八步
 */
public class LingBaFragment extends BaseGifFragment {
    private String step;
    /**
     * Stays null until the first click, then holds the same instance for later clicks.
     */
    private LingJiuFragment jiuFragment;
    private final View.OnClickListener quedingListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // Lazy creation means the next fragment is built only when the user actually advances.
            if (jiuFragment == null) {
                jiuFragment = new LingJiuFragment();
            }
            // A repeated click while the next step is attached commits nothing.
            if (!jiuFragment.isAdded()) {
                FragmentTransaction ft = getActivity()
                        .getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
                ft.replace(R.id.operate, jiuFragment);
                ft.commit();
            }
        }
    };

    @Override
    public int setContextView() {
        return R.layout.activity_dishiyibu;
    }

    @Override
    public void initView() {
        imageButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Under DEVICE_MODE "00", MASK_KIND "1" gives "8" and "2" gives "6". Other values keep the
     * previous step, which starts as null.
     */
    @Override
    public String initPresenter() {
        if(Constant.DEVICE_MODE.equals("00"))
        {
            if(Constant.MASK_KIND.equals("1"))
            {
                step = "8";
            }
            else if(Constant.MASK_KIND.equals("2"))
            {
                step = "6";
            }
        }

        return step;
    }

    @Override
    public String setTopText() {
        return "面膜机当前状态  : 正在抽水";
    }

    @Override
    public int setDrawableGif() {
        return R.raw.choushui08;
    }

    @Override
    public int initStaticPic() {
        return R.drawable.choushui08;
    }
}
