/*
 * Shows the automatic-cleaning step, telling the user to take out the tray and wait 5 to 6
 * minutes, with the confirm button hidden. The step string it reports depends on
 * Constant.DEVICE_MODE and Constant.MASK_KIND. For the same kind it sits one above
 * YiLingFragment's value.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseGifFragment;
import com.renlario.maskmanager.utils.Constant;

public class YiYIFragment extends BaseGifFragment {

    private String step;
    private YiErFragment yiErFragment;

    @Override
    public int setContextView() {
        return R.layout.activity_dishiyibu;
    }

    @Override
    public void initView() {
        // INVISIBLE keeps the button's space in the shared activity_dishiyibu layout while it
        // receives no taps.
        imageButton.setVisibility(View.INVISIBLE);

    }

    private final View.OnClickListener quedingListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (yiErFragment == null) {
                yiErFragment = new YiErFragment();
            }
            if (!yiErFragment.isAdded()) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.in_from_right,
                        R.anim.out_to_left);
                transaction.replace(R.id.operate, yiErFragment);
                transaction.commit();
            }

        }
    };

    @Override
    public String initPresenter() {
        /**
         * 设备模式
         * 普通模式 00
         */
        if (Constant.DEVICE_MODE.equals("00")) {
            /**
             * 面膜种类
             * 普通精纯
             * 医用精纯
             */
            if (Constant.MASK_KIND.equals("1")) {//普通式面膜
                // For example, mode "00" with kind "1" returns "11" and with kind "2" returns "9".
                // The field is only written in mode "00", so other modes return its prior value,
                // null at first.
                step = "11";
            } else if (Constant.MASK_KIND.equals("2")) {//医用式面膜
                step = "9";
            }
        }
        return step;
    }
    @Override
    public String setTopText(){
        return "智能清洗,取出面膜托盘后,放置5~6分钟等待冷凝成膜";
    }
    @Override
    public int setDrawableGif() {
        return R.raw.zidongqingxi11;
    }

    @Override
    public int initStaticPic() {

        return R.drawable.zidongqingxi11;
    }
}
