/*
 * Shows the step after cleaning where the waste-water tray is emptied, and on confirm moves on to
 * ThreteenthFragment. Opening it tells the host OperateActivity to break its connection, so it
 * must be hosted by that activity or the cast in initView throws ClassCastException.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.OperateActivity;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseGifFragment;
import com.renlario.maskmanager.utils.Constant;

public class YiErFragment extends BaseGifFragment {

	private String step;
	private ThreteenthFragment threteenthFragment;

	@Override
	public int setContextView() {
		return R.layout.activity_dishiyibu;
	}

	@Override
	public void initView() {
		imageButton.setOnClickListener(quedingListener);
		OperateActivity activity = (OperateActivity) getActivity();
		activity.breakConnect();

	}
	private final View.OnClickListener quedingListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The successor is created lazily on the first tap and then reused, so isAdded can
			// reject a repeat tap while it is already showing.
			if (threteenthFragment == null) {
				threteenthFragment = new ThreteenthFragment();
			}
			if (!threteenthFragment.isAdded()) {
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.setCustomAnimations(R.anim.in_from_right,
						R.anim.out_to_left);
				transaction.replace(R.id.operate, threteenthFragment);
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
			if (Constant.MASK_KIND.equals("1")) {//普通式
				// In mode "00", kind "1" yields "12" and kind "2" yields "10"; other modes or
				// kinds leave step unchanged.
				step = "12";
			} else if (Constant.MASK_KIND.equals("2")) {//医用式面膜
				step = "10";
			}
		}
		return step;
	}

	@Override
	public String setTopText(){
		return "智能清洗完成,请取出底部水槽,将废水倒掉.";
	}

	@Override
	public int setDrawableGif() {
		return R.raw.qushuicao12;
	}

	@Override
	public int initStaticPic() {
		return R.drawable.qushuicao12;
	}

}
