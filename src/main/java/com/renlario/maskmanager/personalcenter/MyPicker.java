/*
 * Lets the user pick a birth year, month and day with three scrolling pickers and saves each
 * choice into shared preferences under the keys year, mouth and day. Defaults of 2000, 07 and 16
 * are written first, so the keys hold values even if the user never scrolls. A year or month
 * selection updates the matching string field and calls setDay. setDay uses both fields and
 * isLeapYear to swap the day picker to a 28, 29, 30 or 31 entry list. The next button opens
 * Question, and the top bar offers home and back.
 */
package com.renlario.maskmanager.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renlario.maskmanager.App;
import com.renlario.maskmanager.MainActivity;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.ToastUtil;
import com.renlario.maskmanager.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class MyPicker extends Activity {
	PickerView mouth_pv;
	PickerView year_pv;

	private PickerView day_pv;
	/**
	 * Day lists for each month length: dayList has 31 entries, thirtyDayList 30, runDayList 29 for
	 * a leap February and pingDayList 28 for other Februaries.
	 */
	private List<String> dayList;
	private List<String> runDayList;
	private List<String> thirtyDayList;
	private List<String> pingDayList;

	/**
	 * Current selections in picker text form, such as "1990年" and "02月". setDay reads only their
	 * first four and first two characters, so the unsuffixed defaults parse the same way.
	 */
	private String yearString = "2000";
	private String mounthString = "07";
	private String dayString = "16";

	private TextView textTopTitle;
	private ImageButton imageButtonNext;
	private TextView textHome;
	private TextView textBack;
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			// Home and next start a new activity without finishing this one. The log joins the
			// three selection strings with no separator.
			switch (v.getId()) {
			case R.id.tv_persona_home:
				intent = new Intent(MyPicker.this, MainActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_persona_goback:
				onBackPressed();
				break;
			case R.id.but_sex_next:
				intent = new Intent(MyPicker.this, Question.class);
				Log.e("gn", "++" + yearString + mounthString + dayString);
				startActivity(intent);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_picker);
		// initView runs right after setContentView because it looks up top-bar views and writes
		// the default date into preferences before any picker listener can overwrite it.
		initView();

		year_pv = (PickerView) findViewById(R.id.year_pv);
		mouth_pv = (PickerView) findViewById(R.id.mouth_pv);
		day_pv = (PickerView) findViewById(R.id.day_pv);

		final List<String> yearList = new ArrayList<String>();
		final List<String> mouthList = new ArrayList<String>();
		dayList = new ArrayList<String>();
		runDayList = new ArrayList<String>();
		thirtyDayList = new ArrayList<String>();
		pingDayList = new ArrayList<String>();
		// Years run from 1900 through 2014, 115 entries, each with the 年 suffix.
		for (int i = 1900; i < 2015; i++) {// 构造年
			yearList.add(i + "年");
		}
		// Months and days are zero padded to two digits, as in 05月, so substring(0, 2) yields the
		// number.
		for (int i = 1; i < 13; i++) {// 构造月
			if (i >= 10) {
				mouthList.add(i + "月");
			} else {
				mouthList.add("0" + i + "月");
			}

		}
		for (int i = 1; i < 32; i++) {// 构造日
			if (i >= 10) {
				dayList.add(i + "日");
			} else {
				dayList.add("0" + i + "日");
			}
		}
		for (int i = 1; i < 30; i++) {// 闰年2月
			if (i >= 10) {
				runDayList.add(i + "日");
			} else {
				runDayList.add("0" + i + "日");
			}
		}
		for (int i = 1; i < 31; i++) {// 30天的月份
			if (i >= 10) {
				thirtyDayList.add(i + "日");
			} else {
				thirtyDayList.add("0" + i + "日");
			}
		}
		for (int i = 1; i < 29; i++) {// 平年2月
			if (i >= 10) {
				pingDayList.add(i + "日");
			} else {
				pingDayList.add("0" + i + "日");
			}
		}

		year_pv.setData(yearList);
		year_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@SuppressWarnings("static-access")
			@Override
			public void onSelect(String text) {
				yearString = text;
				// The stored year is the four digits without the suffix; for example 1995年 becomes
				// 1995.
				String year = yearString.substring(0, 4);
				SharedPreferencesUtils.setParam(MyPicker.this, "year", year);
				Log.e("gn", "存的出生年月日" + year);
				// 获得年的返回值，在此进行控制按年计算天数。
				setDay(yearString, mounthString);
			}
		});

		mouth_pv.setData(mouthList);
		mouth_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@SuppressWarnings("static-access")
			@Override
			public void onSelect(String text) {
				mounthString = text;
				// Stores the two-digit month and shows it in a short toast.
				String mouth = text.substring(0, 2);
				ToastUtil.showToast(MyPicker.this, mouth, Toast.LENGTH_SHORT);
				SharedPreferencesUtils
						.setParam(MyPicker.this, "mouth", mouth);
				setDay(yearString, mounthString);// 获得月份，控制天数。
			}
		});
		// Index 100 in the year list is 1900 + 100 = 2000, matching the default yearString.
		year_pv.setSelected(100);

		// The day picker starts with all 31 days, which suits the default month of 07.
		day_pv.setData(dayList);
		day_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				dayString = text;
				String day = text.substring(0, 2);
				ToastUtil.showToast(MyPicker.this, day, Toast.LENGTH_SHORT);
				SharedPreferencesUtils.setParam(MyPicker.this, "day", day);
			}
		});

	}

	/**
	 * For example, 2000 is leap because 2000 % 400 == 0, while 1900 is not, since it divides by
	 * 100 but not by 400.
	 */
	boolean isLeapYear(int date) {
		/**
		 * 详细设计： 1.被400整除是闰年，否则： 2.不能被4整除则不是闰年 3.能被4整除同时不能被100整除则是闰年
		 * 3.能被4整除同时能被100整除则不是闰年
		 */

		if ((date % 4 == 0 && date % 100 != 0) || date % 400 == 0)
			return true;
		else
			return false;

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the shared App wake lock acquired in onResume, keeping the two calls paired.
		App.wakeLock.release();
	}

	@Override
	protected void onResume() {
		App.wakeLock.acquire();
		super.onResume();
	}

	/**
	 * Parses the year prefix to an int, so a string that does not start with four digits throws
	 * NumberFormatException. February gets 29 or 28 entries depending on leap year. January,
	 * March, May, July, August, October and December get 31, and all other months get 30. Example:
	 * 1900年 with 02月 is not leap, so pingDayList with 28 days is shown.
	 */
	private void setDay(String yearString, String mounthString) {
		String year = yearString.substring(0, 4);

		int x = Integer.parseInt(year);
		String mouth = mounthString.substring(0, 2);

		if (isLeapYear(x)) {// 是闰年
			if (mouth.equals("02")) {
				day_pv.setData(runDayList);
			} else if (mouth.equals("01") || mouth.equals("03")
					|| mouth.equals("05") || mouth.equals("07")
					|| mouth.equals("08") || mouth.equals("10")
					|| mouth.equals("12")) {
				day_pv.setData(dayList);
			}

			else {
				day_pv.setData(thirtyDayList);
			}
		} else {

			if (mouth.equals("02")) {
				day_pv.setData(pingDayList);
			} else if (mouth.equals("01") || mouth.equals("03")
					|| mouth.equals("05") || mouth.equals("07")
					|| mouth.equals("08") || mouth.equals("10")
					|| mouth.equals("12")) {
				day_pv.setData(dayList);
			} else {
				day_pv.setData(thirtyDayList);
			}
		}

	}

	private void initView() {
		textTopTitle = (TextView) findViewById(R.id.tv_persona_title);
		imageButtonNext = (ImageButton) findViewById(R.id.but_sex_next);
		textHome = (TextView) findViewById(R.id.tv_persona_home);
		textBack = (TextView) findViewById(R.id.tv_persona_goback);

		textTopTitle.setText("生日");
		imageButtonNext.setOnClickListener(mOnClickListener);
		textHome.setOnClickListener(mOnClickListener);
		textBack.setOnClickListener(mOnClickListener);

		// The raw defaults already match the stored formats: a four-digit year and a two-digit
		// month and day.
		SharedPreferencesUtils.setParam(MyPicker.this, "year", yearString);
		SharedPreferencesUtils.setParam(MyPicker.this, "mouth", mounthString);
		SharedPreferencesUtils.setParam(MyPicker.this, "day", dayString);

	}
}
