package com.renlario.maskmanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renlario.maskmanager.adapter.MyViewPagerAdapter;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: four pages (layouts view1-view4). "data" false shows the first-run pictures; true puts
 * the four start-page images that DownImgService saved into the same image views. Each page's
 * button marks the guide as seen and routes the way the splash does.
 */
public class GuidanceActivity extends Activity {

	private ViewPager viewPager;
	private List<View> views = new ArrayList<View>();
	/**
	 * The three arrays run in parallel: index i pairs layout pages[i] with its image view imgs[i]
	 * and its button buttons[i], so they must keep the same length and order.
	 */
	private int[] pages = { R.layout.view1, R.layout.view2, R.layout.view3, R.layout.view4 };
	private int[] imgs = { R.id.img1, R.id.img2, R.id.img3, R.id.img4 };
	private int[] buttons = { R.id.but_img1, R.id.but_img2, R.id.but_img3, R.id.but_img4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidance);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The files are the ones DownImgService wrote through SDcardtoFile.
		String path = Environment.getExternalStorageDirectory().getPath() + "/cuk/img/";
		for (int i = 0; i < pages.length; i++) {
			View view = LayoutInflater.from(this).inflate(pages[i], null);
			// Page i reads DewnImg<i>.png. A file that is missing or can't be decoded gives a null
			// bitmap and leaves that page's image empty.
			if (getIntent().getBooleanExtra("data", false)) {
				((ImageView) view.findViewById(imgs[i])).setImageBitmap(BitmapFactory.decodeFile(path + "DewnImg" + i + ".png"));
			}
			((Button) view.findViewById(buttons[i])).setOnClickListener(startListener);
			views.add(view);
		}
		viewPager.setAdapter(new MyViewPagerAdapter(views));
	}

	/**
	 * One listener serves all four buttons, so every page ends the guide the same way.
	 */
	private View.OnClickListener startListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// SplashyActivity shows the plain guide while "first" is empty.
			SharedPreferencesUtils.setParam(GuidanceActivity.this, "first", "1");
			Intent intent = new Intent();
			// Same rule as the splash: a stored "user_tel" means logged in.
			if (!"".equals(SharedPreferencesUtils.getParam(GuidanceActivity.this, "user_tel", ""))) {
				intent.setClass(GuidanceActivity.this, MainActivity.class);
			} else {
				intent.setClass(GuidanceActivity.this, LoginActivity.class);
			}
			startActivity(intent);
			// Finished so Back does not return to the guide.
			GuidanceActivity.this.finish();
		}
	};

}
