package com.renlario.maskmanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlario.maskmanager.adapter.MyViewPagerAdapter;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页. "data" false shows the first-run pages; true shows the four start-page images that
 * DownImgService saved. The button on the last page marks the guide as seen and routes the way
 * the splash does.
 */
public class GuidanceActivity extends Activity {

	private ViewPager viewPager;
	private Button but_guidance_start;
	private List<View> views = new ArrayList<View>();
	// 首次引导页的标题与底色
	private String[] titles = { "欢迎使用智能护肤", "连接面膜机，一键制作面膜", "皮肤测试，美颜膜方为你推荐" };
	private int[] colors = { 0xFF3FB8E0, 0xFFF08080, 0xFF8CC152 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidance);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		but_guidance_start = (Button) findViewById(R.id.but_guidance_start);
		if (getIntent().getBooleanExtra("data", false)) {
			// The files are the ones DownImgService wrote through SDcardtoFile.
			String path = Environment.getExternalStorageDirectory().getPath() + "/cuk/img/";
			for (int i = 0; i < 4; i++) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageBitmap(BitmapFactory.decodeFile(path + "DewnImg" + i + ".png"));
				views.add(imageView);
			}
		} else {
			for (int i = 0; i < titles.length; i++) {
				TextView textView = new TextView(this);
				textView.setText(titles[i]);
				textView.setTextSize(24);
				textView.setTextColor(0xFFFFFFFF);
				textView.setGravity(Gravity.CENTER);
				textView.setBackgroundColor(colors[i]);
				views.add(textView);
			}
		}
		viewPager.setAdapter(new MyViewPagerAdapter(views));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 只有最后一页显示按钮
				if (position == views.size() - 1) {
					but_guidance_start.setVisibility(View.VISIBLE);
				} else {
					but_guidance_start.setVisibility(View.GONE);
				}
			}
		});
		but_guidance_start.setOnClickListener(new View.OnClickListener() {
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
				GuidanceActivity.this.finish();
			}
		});
	}

}
