/*
 * Shows the photo whose path arrives in the "fileName_dim" extra, lets the user send that file
 * through the system chooser, and moves on to ScoreActivity or back to the mall or home screens.
 * On creation it also reports the visit to the DATASEND endpoint, using a code chosen from
 * Constant.DEVICE_MODE and Constant.MASK_KIND. onCreate reads the extra before viewinit runs,
 * because viewinit decodes and shares that same path. The wake lock from App is acquired in
 * onResume and released in onPause, so the screen is held awake only while this activity is in
 * front.
 */
package com.renlario.maskmanager.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

import java.io.File;

/**
 * Shows the scaled photo from PhotoActivity, offers it to the system share sheet, reports the
 * visit with its mPresenter code, and leads on to the score screen.
 */
public class ShareActivity extends Activity {
	private TextView mall, home;
	private ImageView img_share_photo;
	private Button but_share_photo, but_share_score;
	/**
	 * Set once in onCreate and read by both the image decode and the share intent, so both use the
	 * same file.
	 */
	private String fileName_dim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		// Must come before viewinit, which decodes this path as soon as the views are found.
		fileName_dim = getIntent().getStringExtra("fileName_dim");
		topinit();
		viewinit();
		upData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the acquire in onResume, as on the photo and score screens.
		App.wakeLock.release();
	}

	@Override
	protected void onResume() {
		App.wakeLock.acquire();
		super.onResume();
	}

	private void upData() {
		// Stays empty when DEVICE_MODE is neither "00" nor "01", or when MASK_KIND is neither "1"
		// nor "2" in mode "00"; the report is still sent in that case.
		String mPresenter = "";
		// The step between PhotoActivity's and ScoreActivity's codes.
		if (Constant.DEVICE_MODE.equals("00")) {
			if (Constant.MASK_KIND.equals("1")) {
				mPresenter = "19";
			} else if (Constant.MASK_KIND.equals("2")) {
				mPresenter = "17";
			}
		} else if (Constant.DEVICE_MODE.equals("01")) {
			mPresenter = "16";
		}
		SendDataUtil sendDataUtil = new SendDataUtil();
		// Uses the variant without a loading dialog, so the photo shows at once while the report
		// goes out in the background.
		MyXutils.tUtils(InterfaceString.DATASEND, sendDataUtil.SendDataUtil(
				ShareActivity.this, mPresenter, "", ""), new XutilsResquest() {

			@Override
			public void onSuccess(String string) {
				Gson gson = new Gson();
				OriginalBean originalBean = gson.fromJson(string,
						OriginalBean.class);
				EncodeUtils.decrypt(originalBean.getSign(), null);
			}

			// A failed report is dropped; nothing on this screen depends on it.
			@Override
			public void onFailure() {

			}
		});
	}

	private void viewinit() {
		img_share_photo = (ImageView) findViewById(R.id.img_share_photo);
		but_share_photo = (Button) findViewById(R.id.but_share_photo);
		but_share_score = (Button) findViewById(R.id.but_share_score);
		img_share_photo.setImageBitmap(BitmapFactory.decodeFile(fileName_dim));
		but_share_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				// Shares the same file that the image view displays, as a file Uri with an image
				// MIME type.
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(fileName_dim)));
				startActivity(Intent.createChooser(intent, "分享到"));
			}
		});
		but_share_score.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShareActivity.this, ScoreActivity.class);
				startActivity(intent);
				// Finishing removes this screen from the back stack, so Back on the score screen
				// does not return here.
				ShareActivity.this.finish();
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
				Intent intent2 = new Intent(ShareActivity.this,
						MallActivity.class);
				// The mall is opened without finishing this screen, so Back returns to the photo;
				// home finishes it instead.
				startActivity(intent2);
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent2 = new Intent(ShareActivity.this,
						MainActivity.class);
				startActivity(intent2);
				ShareActivity.this.finish();
			}
		});
	}

}
