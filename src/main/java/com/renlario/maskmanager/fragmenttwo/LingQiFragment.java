/*
 * Shows the machine's juicing state with the fixed step label "7". quedingListener creates
 * LingBaFragment lazily on its first click, keeps it for later clicks, and swaps it into
 * R.id.operate with the right-to-left slide animations. initView hides imageButton.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseGifFragment;

public class LingQiFragment extends BaseGifFragment {
    /**
     * Stays null until quedingListener first fires, then holds one reused instance.
     */
    private LingBaFragment baFragment;
    private final View.OnClickListener quedingListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (baFragment == null) {
                baFragment = new LingBaFragment();
            }
            // No transaction is committed while LingBaFragment is already attached.
            if (!baFragment.isAdded()) {
                FragmentTransaction ft = getActivity()
                        .getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
                ft.replace(R.id.operate, baFragment);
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

    @Override
    public String initPresenter() {
        return "7";
    }

    @Override
    public String setTopText() {
        return "面膜机当前状态  : 正在榨汁";
    }

    @Override
    public int setDrawableGif() {
        return R.raw.zhazhi07;
    }

    @Override
    public int initStaticPic() {
        return R.drawable.zhazhi07;
    }
}
