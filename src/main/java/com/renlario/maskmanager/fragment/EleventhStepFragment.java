/*
 * Eleventh step screen on the GIF base. It shows the lid-opening static picture, swaps in the lid
 * GIF after the resume delay, and reports step id "10". Its confirm button is bound to onClick,
 * which replaces the R.id.operate container with TwelfthStepFragment using a slide animation.
 */
package com.renlario.maskmanager.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;

public class EleventhStepFragment extends BaseGifFragment implements
		View.OnClickListener {
	private TwelfthStepFragment twelfthStepFragment;

	@Override
	public void onClick(View v) {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
		switch (v.getId()) {
		case R.id.queding:
			// Skipped when the next fragment is already added, so a second tap does not commit a
			// duplicate replace.
			if (!twelfthStepFragment.isAdded()) {
				ft.replace(R.id.operate, twelfthStepFragment);
				ft.commit();
			}
			break;
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public int setContextView() {
		return 0;
	}

	@Override
	public void initView() {
		twelfthStepFragment = new TwelfthStepFragment();
		// Bound here because the base assigns imageButton before initView runs.
		imageButton.setOnClickListener(this);
	}

	@Override
	public String initPresenter() {

		return "10";
	}

	@Override
	public String setTopText() {

		return "·切断电源，将顶盖旋转至2档向上拔出";
	}

	@Override
	public int setDrawableGif() {

		return R.raw.open_lid;
	}

	@Override
	public int initStaticPic() {

		return R.drawable.open_lid;
	}
}
