/*
 * Result screen that reports a step code to the server when created and offers ways back to the
 * home screen or on to the mall. onCreate wires the top links, then the home button, then sends
 * the code. The wake lock is acquired in onResume and released in onPause, so it is held only
 * while this screen is resumed.
 */
package com.renlario.maskmanager.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlario.maskmanager.App;
import com.renlario.maskmanager.MainActivity;
import com.renlario.maskmanager.MallActivity;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SendDataUtil;
import com.renlario.maskmanager.utils.XutilsResquest;
import com.google.gson.Gson;

public class ScoreActivity extends Activity {
	private Button go_Home;
	private String str_grade;
	private TextView mall,home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score);
		topinit();
		viewinit();
		upData();

	}

	@Override
	protected void onPause() {
		super.onPause();
		App.wakeLock.release();
	}

	@Override
	protected void onResume() {
		App.wakeLock.acquire();
		super.onResume();
	}

	private void upData() {
		String mPresenter = "";
		// This follows the same selection as the photo screen but with other codes. Mode "00" with
		// kind "1" gives "20", mode "00" with kind "2" gives "18", and mode "01" gives "17"; any
		// other combination sends the empty string.
		if (Constant.DEVICE_MODE.equals("00")) {
			if (Constant.MASK_KIND.equals("1")) {
				mPresenter = "20";
			} else if (Constant.MASK_KIND.equals("2")) {
				mPresenter = "18";
			}
		} else if (Constant.DEVICE_MODE.equals("01")) {
			mPresenter = "17";
		}
		SendDataUtil sendDataUtil = new SendDataUtil();
		MyXutils.tUtils(InterfaceString.DATASEND, sendDataUtil.SendDataUtil(
				ScoreActivity.this, mPresenter, "", ""), new XutilsResquest() {

			@Override
			public void onSuccess(String string) {
				Gson gson = new Gson();
				OriginalBean originalBean = gson.fromJson(string,
						OriginalBean.class);
				EncodeUtils.decrypt(originalBean.getSign(), null);
			}

			// Failures are ignored, and the screen behaves the same either way.
			@Override
			public void onFailure() {

			}
		});
	}

	private void viewinit() {

		go_Home = (Button) findViewById(R.id.but_score_home);
		// Both this button and the top home link start MainActivity and finish this screen; only
		// the mall link leaves it in the back stack.
		go_Home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(ScoreActivity.this, MainActivity.class);
				ScoreActivity.this.startActivity(intent);
				ScoreActivity.this.finish();// 关闭当前的Activity
			}
		});
	}

	/**
	 * 顶部商城首页按钮
	 */
	private void topinit() {
		mall = (TextView) findViewById(R.id.tv_sharetop_mall);
		home = (TextView) findViewById(R.id.tv_sharetop_home);
		mall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent2 = new Intent(ScoreActivity.this,
						MallActivity.class);
				startActivity(intent2);
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent2 = new Intent(ScoreActivity.this,
						MainActivity.class);
				startActivity(intent2);
				ScoreActivity.this.finish();
			}
		});
	}

}
