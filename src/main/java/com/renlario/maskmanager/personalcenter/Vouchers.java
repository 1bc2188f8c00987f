/*
 * Shows the user's vouchers as a ListView of two fixed drawables supplied to VouchersAdapter. The
 * header title is set to the voucher label; the back text and the back image both call
 * onBackPressed, while home opens MainActivity without closing this screen. The screen wake lock
 * is acquired in onResume and released in onPause.
 */
package com.renlario.maskmanager.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlario.maskmanager.App;
import com.renlario.maskmanager.MainActivity;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.adapter.VouchersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心-代金券
 * 
 */
public class Vouchers extends Activity {
	private ListView listView_Vouchers;
	private VouchersAdapter vouchersAdapter;
	private List<Integer> list;

	private TextView textViewTop, textViewBack, textViewHome;
	private ImageView imageViewBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vouchers);
		initView();
	}
	@Override
	protected void onPause() {
		super.onPause();
		App.wakeLock.release();
	}

	/**
	 * 屏幕常量
	 */
	@Override
	protected void onResume() {
		App.wakeLock.acquire();
		super.onResume();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		listView_Vouchers = (ListView) findViewById(R.id.listview_vouchers);
		textViewTop = (TextView) findViewById(R.id.tv_persona_title);
		textViewBack = (TextView) findViewById(R.id.tv_persona_goback);
		textViewHome = (TextView) findViewById(R.id.tv_persona_home);
		imageViewBack = (ImageView) findViewById(R.id.imageview_vouchers_back);
		
		textViewTop.setText("代金券");

		// Holds drawable resource ids, not amounts; the adapter gets the 100 voucher first, then
		// the 50.
		list = new ArrayList<Integer>();
		list.add(R.drawable.vouchers_100);
		list.add(R.drawable.vouchers_50);

		ImageView imageView = new ImageView(Vouchers.this);
		imageView.setImageResource(R.drawable.vouchers_100);
		textViewBack.setOnClickListener(mOnClickListener);
		textViewHome.setOnClickListener(mOnClickListener);
		imageViewBack.setOnClickListener(mOnClickListener);
		vouchersAdapter = new VouchersAdapter(list, Vouchers.this);
		listView_Vouchers.setAdapter(vouchersAdapter);
	}

	/***
	 * 按钮点击事件
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The image and the header back text both just go back.
			case R.id.imageview_vouchers_back:

				onBackPressed();

				break;
			case R.id.tv_persona_goback:
				onBackPressed();
				break;
			case R.id.tv_persona_home:
				// This activity is not finished, so back from the main screen returns to the
				// voucher list.
				Intent intentHome = new Intent(Vouchers.this, MainActivity.class);
				startActivity(intentHome);
				break;

			default:
				break;
			}

		}
	};
}
