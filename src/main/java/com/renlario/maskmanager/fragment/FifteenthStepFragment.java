/*
 * Fifteenth step screen. It shows the guide-groove cleaning picture and text, reports step id
 * "13", and on a confirm tap hands over to PromptFragment in the R.id.operate container.
 */
package com.renlario.maskmanager.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragmenttwo.PromptFragment;

public class FifteenthStepFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Public and created in initView, so it is null until the view has been created.
	 */
	public PromptFragment promptFragment;

	@Override
	public void onClick(View v) {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
		switch (v.getId()) {
		case R.id.queding:
			// Guard so that a repeated tap does not add the same PromptFragment again.
			if (!promptFragment.isAdded()) {
				ft.replace(R.id.operate, promptFragment);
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
		promptFragment = new PromptFragment();
		// The listener is set in initView because the base binds imageButton just before calling
		// it.
		imageButton.setOnClickListener(this);
	}

	@Override
	public String initPresenter() {
		return "13";
	}

	@Override
	public String setTopText() {
		return "导流槽侧面备有小清洁刷，可将其取出清洁导流槽内的残余面膜液体";
	}

	@Override
	public int setDrawableImg() {
		return R.drawable.cleaning_tank;
	}
}
