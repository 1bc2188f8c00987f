/*
 * Displays a skin analysis result: five skin-type scores read from the launching Intent become
 * slices of a pie chart, shown alongside the result text and skin age. onCreate runs datainit,
 * then viewinit, then topinit. datainit must come first because viewinit reads the bundle and the
 * xValues and yValues lists it fills. viewinit also stores the skin age in preferences and wires
 * the OK button, which routes to MainActivity or PersonalCenterActivity depending on the stored
 * where value. topinit sets the title and the home and back links.
 */
package com.renlario.maskmanager.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renlario.maskmanager.App;
import com.renlario.maskmanager.MainActivity;
import com.renlario.maskmanager.PersonalCenterActivity;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.bean.PersonalAnalysisBean;
import com.renlario.maskmanager.bean.PieValueBean;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;

/*
 * 使用第三方MPAndroidChart包绘制皮肤结果饼图
 */
public class PeiChartActicity extends Activity {

	/**
	 * Extras of the launching Intent; every value read from it is a String.
	 */
	private Bundle bundle;

	private TextView home;
	private TextView title;
	private TextView goback;

	private PersonalAnalysisBean personalAnalysisBean;

	private ArrayList<PieValueBean> pieValues;

	private PieChart mChart;
	/**
	 * Parallel lists: xValues holds the slice names and yValues the entries, at the same index in
	 * both.
	 */
	private ArrayList<String> xValues;
	private ArrayList<Entry> yValues;

	private int data_num;

	private TextView style;
	private TextView age;
	private ImageButton but_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piechart);

		datainit();

		viewinit();

		topinit();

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

	private void topinit() {
		// 头部初始化
		home = (TextView) findViewById(R.id.tv_persona_home);
		goback = (TextView) findViewById(R.id.tv_persona_goback);
		title = (TextView) findViewById(R.id.tv_persona_title);

		title.setText("皮肤结果");
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens MainActivity and closes this screen.
				Intent intent = new Intent();
				intent.setClass(PeiChartActicity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Runs the default back handling and then finish(), so this screen closes either
				// way.
				onBackPressed();
				finish();
			}
		});
	}

	private void datainit() {
		// The activity needs extras; without them bundle is null and the first getString throws
		// NullPointerException.
		bundle = this.getIntent().getExtras();

		pieValues = new ArrayList<PieValueBean>();

		// Each score arrives as a String and is parsed to int. A missing or non-numeric value
		// throws NumberFormatException, and the screen fails to open.
		pieValues.add(new PieValueBean("油脂", Integer.parseInt(bundle.getString("OilySkin"))));
		pieValues.add(new PieValueBean("干性", Integer.parseInt(bundle.getString("DrySkin"))));
		pieValues.add(new PieValueBean("混合", Integer.parseInt(bundle.getString("MixedSkin"))));
		pieValues.add(new PieValueBean("中性", Integer.parseInt(bundle.getString("NeutralSkin"))));
		pieValues.add(new PieValueBean("敏感", Integer.parseInt(bundle.getString("SensitiveSkin"))));

		data_num = pieValues.size();

		xValues = new ArrayList<String>();
		yValues = new ArrayList<Entry>();

		for (int i = 0; i < data_num; i++) {
			xValues.add(pieValues.get(i).getName());
			// Entry(value, i) ties the value to x index i, which matches the name at position i in
			// xValues; for example, 干性 is at index 1.
			yValues.add(new Entry(pieValues.get(i).getValue(), i));
		}

	}

	private void viewinit() {
		style = (TextView) findViewById(R.id.tv_pie_style);
		age = (TextView) findViewById(R.id.tv_pie_age);
		but_ok = (ImageButton) findViewById(R.id.but_pie_ok);

		style.setText(bundle.getString("SkinAnalysisResult"));

		Time t = new Time();
		t.setToNow(); // 获取当前时间
		age.setText("肤龄：" + bundle.getString("SkinAge") + "岁");
		// Skin age is saved under the key newyuar as the raw string from the extras.
		SharedPreferencesUtils.setParam(this, "newyuar",
				bundle.getString("SkinAge"));

		mChart = (PieChart) findViewById(R.id.piechart);
		PieData mPieData = getPieData();
		showChart(mChart, mPieData);

		but_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The fuzhi preference is set to 皮肤 before leaving. A where value of main returns
				// to MainActivity; any other value, including the empty default for an unset key,
				// goes to PersonalCenterActivity.
				SharedPreferencesUtils.setParam(PeiChartActicity.this, "fuzhi",
						"皮肤");
				Intent i = new Intent();
				if (SharedPreferencesUtils.getParam(PeiChartActicity.this,
						"where", "").equals("main")) {
					i.setClass(PeiChartActicity.this, MainActivity.class);
				} else {
					i.setClass(PeiChartActicity.this,
							PersonalCenterActivity.class);
				}
				startActivity(i);
				finish();
			}
		});
	}

	private void showChart(PieChart pieChart, PieData pieData) {

		pieData.setValueTextSize(13f); // 饼图上显示内容的大小
		pieData.setValueTextColor(Color.rgb(250, 250, 250));
		pieChart.setHoleColorTransparent(true); // 是否是透明的
		pieChart.setHoleRadius(10f); // 空心半径
		pieChart.setTransparentCircleRadius(43f); // 透明区域半径
		pieChart.setDescription(""); // 设置描述对象
		pieChart.setRotationAngle(90); // 设置转动角度
		pieChart.setRotationEnabled(true); // 设置是否可以转动
		// Slices show their share of the total rather than raw scores. For example, scores 30, 10,
		// 10, 5, 5 sum to 60, so the first slice reads 50%.
		pieChart.setUsePercentValues(true); // 设置是否显示百分比
		pieChart.setData(pieData);
		pieChart.setDrawMarkerViews(false);
		pieChart.setDrawHoleEnabled(false);// 是否显示空心
		pieChart.setHoleColor(Color.rgb(255, 255, 255));// 设置空心的颜色
		pieChart.setTouchEnabled(true);
		Legend mLegend = pieChart.getLegend();

		mLegend.setEnabled(false);

		// Animates both axes over 1000 ms each after the data is set.
		pieChart.animateXY(1000, 1000); // 设置动画

	}

	private PieData getPieData() {
		PieDataSet pieDataSet = new PieDataSet(yValues, "");
		pieDataSet.setSliceSpace(0f); // 块之间的间隙
		ArrayList<Integer> colors = new ArrayList<Integer>();// 饼块颜色
		// Five colors for the five slices, applied in the order the entries were added: 油脂 gets
		// the first gray and 敏感 the last.
		colors.add(Color.rgb(205, 205, 205));
		colors.add(Color.rgb(114, 188, 223));
		colors.add(Color.rgb(255, 123, 124));
		colors.add(Color.rgb(57, 135, 200));
		colors.add(Color.rgb(87, 96, 105));

		pieDataSet.setColors(colors);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The factor 0 makes the selection shift zero at any screen density, so a selected slice
		// does not move outward.
		float px = 0 * (metrics.densityDpi / 160f);
		pieDataSet.setSelectionShift(px); // 选中态多出的长度
		// xValues and the data set share the index order built in datainit.
		return new PieData(xValues, pieDataSet);
	}

	/**
	 * Holds a style label and five ints as plain fields with getter and setter pairs; its own code
	 * neither computes nor checks them.
	 */
	private class Values {
		private String style;
		private int values1;
		private int values2;
		private int values3;
		private int values4;
		private int values5;

		public Values(String style, int values1, int values2, int values3,
				int values4, int values5) {

			this.style = style;
			this.values1 = values1;
			this.values2 = values2;
			this.values3 = values3;
			this.values4 = values4;
			this.values5 = values5;
		}

		public String getStyle() {
			return style;
		}

		public void setStyle(String style) {
			this.style = style;
		}

		public int getValues1() {
			return values1;
		}

		public void setValues1(int values1) {
			this.values1 = values1;
		}

		public int getValues2() {
			return values2;
		}

		public void setValues2(int values2) {
			this.values2 = values2;
		}

		public int getValues3() {
			return values3;
		}

		public void setValues3(int values3) {
			this.values3 = values3;
		}

		public int getValues4() {
			return values4;
		}

		public void setValues4(int values4) {
			this.values4 = values4;
		}

		public int getValues5() {
			return values5;
		}

		public void setValues5(int values5) {
			this.values5 = values5;
		}
	}

}
