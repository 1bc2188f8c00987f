/*
 * Unlock screen that shows an image and a description chosen by Constant.DEVICE_MODE and offers
 * back, home and unlock buttons. Back and home both finish the host activity with a left-to-right
 * exit animation. Unlock sends a byte array through the host OperateActivity. It then swaps the
 * operate container to SelectFragment for mode "00", or to StartFragment for any other mode,
 * creating each one lazily and reusing it on later clicks.
 */
package com.renlario.maskmanager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlario.maskmanager.OperateActivity;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.utils.Constant;

public class JieSuoFragment extends Fragment {

	private ImageButton back_btn, main_page, unlock_btn;
	private ImageView imageViewMode;
	private TextView textViewDetail;
	/**
	 * Cached targets of unlockListener, which stay null until the first unlock click that needs
	 * them.
	 */
	SelectFragment selectFragment;
	StartFragment startFragment;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jiesuo, container,
				false);

		back_btn = (ImageButton) view.findViewById(R.id.shangyibu);
		main_page = (ImageButton) view.findViewById(R.id.shouye_btn);
		unlock_btn = (ImageButton) view.findViewById(R.id.jiesuo_shebei);
		textViewDetail = (TextView) view.findViewById(R.id.textview_jiesuo_detail);

		back_btn.setOnClickListener(backListener);
		main_page.setOnClickListener(zhuyeListener);
		unlock_btn.setOnClickListener(unlockListener);
		// Runs after textViewDetail is bound, because select writes to it.
		select(view);


		return view;
	}

	private void select(View view) {
		imageViewMode=(ImageView) view.findViewById(R.id.iamgeview_jiesuo_mode);

		// DEVICE_MODE must be non-null here or equals throws; a mode other than "00" or "01"
		// leaves the layout's default image and text.
		if(Constant.DEVICE_MODE.equals("00")){
			imageViewMode.setImageResource(R.drawable.jieshuo_shebie2);
			textViewDetail.setText("");
		}else if(Constant.DEVICE_MODE.equals("01")){
			imageViewMode.setImageResource(R.drawable.jiesuo_shebei1);
			textViewDetail.setText("产品介绍 :  SUPER Q迷你型面膜机");
		}
	}

	private final View.OnClickListener backListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			getActivity().finish();

			getActivity().overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
		}
	};

	private final View.OnClickListener zhuyeListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			getActivity().finish();

			getActivity().overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);

		}
	};

	private final View.OnClickListener unlockListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			FragmentTransaction ft = getActivity()
					.getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
			// The cast throws ClassCastException if any other activity hosts this fragment.
			OperateActivity operateActivity=(OperateActivity)getActivity();
			byte[] bytes={};
			operateActivity.sendData(bytes);
			// This is the same test as in select: only exactly "00" goes to the selection page,
			// while "01" and every other value go straight to StartFragment.
			if(Constant.DEVICE_MODE.equals("00")){
				if(selectFragment==null){
					selectFragment=new SelectFragment();
				}
				ft.replace(R.id.operate, selectFragment);
				ft.commit();
			}else{
				if(startFragment==null){
					startFragment=new StartFragment();
				}
				ft.replace(R.id.operate, startFragment);
				ft.commit();
			}


		}
	};
}
