/*
 * Shows the step where the mask tray is taken out and left 5 to 6 minutes to set, with the confirm
 * button hidden so this screen offers no tap to advance. Its step string comes from
 * Constant.DEVICE_MODE and Constant.MASK_KIND.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseGifFragment;
import com.renlario.maskmanager.utils.Constant;

public class YiLingFragment extends BaseGifFragment {

	private String step;
    private YiYIFragment yiYIFragment;

	@Override
	public int setContextView() {
		return R.layout.activity_dishiyibu;
	}

	@Override
	public void initView() {
		// The button is made invisible rather than gone, so it still holds its place in the layout
		// but takes no taps.
		imageButton.setVisibility(View.INVISIBLE);

	}
	private final View.OnClickListener quedingListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			if (yiYIFragment == null) {
				yiYIFragment = new YiYIFragment();
			}
			if (!yiYIFragment.isAdded()) {
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.setCustomAnimations(R.anim.in_from_right,
						R.anim.out_to_left);
				transaction.replace(R.id.operate, yiYIFragment);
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
		if (Constant.DEVICE_MODE.equals("00")){
			/**
			 * 面膜种类
			 * 普通精纯
			 * 医用精纯
			 */
			if (Constant.MASK_KIND.equals("1")){
				// Mode "00" gives "10" for kind "1" and "8" for kind "2"; any other combination
				// returns whatever step last held.
				step = "10";
			}
			else if (Constant.MASK_KIND.equals("2")) {//医用式面膜
				step = "8";
			}
		}
		return step;
	}

	@Override
	public String setTopText(){
		return "取出面膜托盘,放置5~6分钟等待冷凝成膜";
	}

	@Override
	public int setDrawableGif() {
		return R.raw.qutuopan10;
	}

	@Override
	public int initStaticPic() {

		return R.drawable.qutuopan10;
	}

}
