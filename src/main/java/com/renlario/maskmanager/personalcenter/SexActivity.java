/*
 * Lets the user choose a gender by tapping one of two images, then stores the choice and moves on.
 * Two Boolean flags, changed only by the image taps, keep at most one gender selected and swap the
 * images between their on and off drawables. The next button writes "sex" = "1" for man or "2" for
 * woman to shared preferences and opens MyPicker; with no choice it only shows a toast. The screen
 * wake lock is held only while the activity is resumed.
 */
package com.renlario.maskmanager.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlario.maskmanager.App;
import com.renlario.maskmanager.MainActivity;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.ToastUtil;

/**
 * 用户中心-切换性别
 * 
 */
public class SexActivity extends Activity {
	/**
	 * Both start true, so nothing is selected until an image is tapped.
	 */
	private Boolean womanStyle = true;
	private Boolean manStyle = true;

	private ImageButton but_Next;
	private ImageView img_Woman, img_Man;

	private TextView goback, home, title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sex);

		viewinit();
		topinit();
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
	 * 顶部初始化
	 */
	private void topinit() {
		home = (TextView) findViewById(R.id.tv_persona_home);
		goback = (TextView) findViewById(R.id.tv_persona_goback);
		title = (TextView) findViewById(R.id.tv_persona_title);

		title.setText("性别");
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Opens the main screen and closes this one.
				Intent intent = new Intent();
				intent.setClass(SexActivity.this, MainActivity.class);
				startActivity(intent);
				finish();

			}
		});

		goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes back, then also calls finish on this activity.
				onBackPressed();
				finish();
			}
		});
	}

	/**
	 * 控件初始化
	 */
	private void viewinit() {

		img_Woman = (ImageView) findViewById(R.id.img_sex_woman);
		img_Man = (ImageView) findViewById(R.id.img_sex_man);
		but_Next = (ImageButton) findViewById(R.id.but_sex_next);
		img_Woman.setOnClickListener(mOnClickListener);
		img_Man.setOnClickListener(mOnClickListener);
		but_Next.setOnClickListener(mOnClickListener);

	}

	// A false style flag means that gender is currently selected
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.but_sex_next:

				// The stored "1" or "2" is the value Question later sends as GenderID.
				if (!manStyle) {
					SharedPreferencesUtils.setParam(SexActivity.this, "sex",
							"1");
					// This activity stays open, so returning from the picker shows the same
					// selection.
					Intent intent1 = new Intent(SexActivity.this, MyPicker.class);
					startActivity(intent1);
				} else if (!womanStyle) {

					SharedPreferencesUtils.setParam(SexActivity.this, "sex",
							"2");
					Intent intent2 = new Intent(SexActivity.this, MyPicker.class);
					startActivity(intent2);
				} else {
					ToastUtil.showToast(SexActivity.this, "请选择", Toast.LENGTH_SHORT);
				}

				break;
			case R.id.img_sex_woman:
				// Tapping the already selected image changes nothing; a choice can be switched but
				// never cleared.
				if (womanStyle) {
					img_Woman.setImageDrawable(getResources().getDrawable(
							R.drawable.sex_woman_on));
					womanStyle = false;
				}

				// Turns off the other gender so both flags can never be false at once.
				if (!manStyle) {
					img_Man.setImageDrawable(getResources().getDrawable(
							R.drawable.sex_man));
					manStyle = true;
				}

				break;
			case R.id.img_sex_man:
				if (!womanStyle) {
					img_Woman.setImageDrawable(getResources().getDrawable(
							R.drawable.sex_woman));
					womanStyle = true;
				}

				if (manStyle) {
					img_Man.setImageDrawable(getResources().getDrawable(
							R.drawable.sex_man_on));
					manStyle = false;
				}

				break;
			default:
				break;
			}
		}
	};

}
