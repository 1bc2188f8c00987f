/*
 * Drives the skin test end to end twice under the shared JobTest helpers, first from the personal
 * centre and then from the drawer. takeTest walks the gender page, the birthday wheel and both
 * question pages, and returns the intent that opens the result screen. The test reads the five pie
 * scores from that intent, opens the pie screen with it, and checks where its OK button leads and
 * which age and skin type the personal centre then shows.
 */
package com.renlario.maskmanager;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.renlario.maskmanager.personalcenter.MyPicker;
import com.renlario.maskmanager.personalcenter.PeiChartActicity;
import com.renlario.maskmanager.personalcenter.Question;
import com.renlario.maskmanager.personalcenter.SexActivity;
import com.renlario.maskmanager.personalcenter.ZongHeFenXi;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

/** J18 skin test, begun from the personal centre and again from the drawer. */
public class SkinTestTest extends JobTest {

	@Test
	public void skinTestShowsTheResultWhereItBegan() {
		loggedIn("13900000181");
		tap(open(PersonalCenterActivity.class), R.id.liji_ceshi);
		SexActivity sex = next(SexActivity.class);
		tap(sex, R.id.but_sex_next);
		// Pressing next before any gender is chosen stays on the page and raises this prompt
		// toast, so the gender tap inside takeTest must come before its next tap.
		assertEquals("请选择", ShadowToast.getTextOfLatestToast());
		// 女, 1990 年生; 油光明显, 偶尔, 两小时内; 6到8小时, 偶尔防晒
		Intent result = takeTest(sex, R.id.img_sex_woman, 10, new int[] { 1, 1, 0 }, new int[] { 1, 1 });
		// Oily, dry, mixed, neutral and sensitive, in that order, as scores() joins them; these
		// answers give mostly oily with some mixed.
		assertEquals("55,0,27,9,9", scores(result));
		PeiChartActicity pie = open(PeiChartActicity.class, result);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - 1990 - (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < 616 ? 1 : 0);
		assertEquals("肤龄：" + age + "岁", text(pie, R.id.tv_pie_age));
		assertEquals("油性皮肤：皮脂分泌旺盛，毛孔较粗，宜清洁控油。", text(pie, R.id.tv_pie_style));
		tap(pie, R.id.but_pie_ok);
		PersonalCenterActivity centre = next(PersonalCenterActivity.class);
		assertEquals(age + "岁", text(centre, R.id.pifu_ling));
		assertEquals("油性皮肤", text(centre, R.id.pifu_fenxi));

		// 再从侧边栏测一次: 男, 默认生日 2000-07-16; 舒适自然, 从不, 没有; 8小时以上, 每天都防晒
		MainActivity main = open(MainActivity.class);
		ExpandableListView drawer = (ExpandableListView) main.findViewById(R.id.main_expendlist);
		// Row 2 of the drawer's list opens the skin test's gender page, which next() below picks
		// up.
		drawer.performItemClick(drawer.getAdapter().getView(2, null, drawer), 2, 2);
		result = takeTest(next(SexActivity.class), R.id.img_sex_man, 0, new int[] { 3, 2, 2 }, new int[] { 2, 0 });
		assertEquals("0,0,0,100,0", scores(result));
		tap(open(PeiChartActicity.class, result), R.id.but_pie_ok);
		// Begun from the drawer, the result screen's OK leads back to the main screen rather than
		// the personal centre.
		assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
		age = now.get(Calendar.YEAR) - 2000 - (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < 616 ? 1 : 0) - 6;
		assertEquals(age + "岁", text(open(PersonalCenterActivity.class), R.id.pifu_ling));
	}

	/** Gender, the year wheel moved back some years, each page's questions answered by option; the result screen's intent. */
	private static Intent takeTest(SexActivity sex, int genderId, int yearsBack, int[] questions, int[] synthesis) {
		tap(sex, genderId);
		tap(sex, R.id.but_sex_next);
		MyPicker picker = next(MyPicker.class);
		View year = picker.findViewById(R.id.year_pv);
		touch(year, MotionEvent.ACTION_DOWN, 0);
		// Each year counts as a fifth of the wheel's height, so 10 years back drags twice its
		// height and 0 leaves the wheel's default year.
		touch(year, MotionEvent.ACTION_MOVE, yearsBack * year.getHeight() / 5f);
		touch(year, MotionEvent.ACTION_UP, yearsBack * year.getHeight() / 5f);
		tap(picker, R.id.but_sex_next);
		choose(next(Question.class), questions);
		choose(next(ZongHeFenXi.class), synthesis);
		// Finishing the synthesis page starts the result screen; its intent carries the score
		// extras read by scores().
		Intent result = nextIntent();
		assertEquals(PeiChartActicity.class.getName(), result.getComponent().getClassName());
		return result;
	}

	private static void choose(Activity page, int[] options) {
		LinearLayout questions = (LinearLayout) page.findViewById(R.id.linear);
		// Entry i taps option child options[i] of the i-th question row, so the array must not be
		// longer than the page's question count.
		for (int i = 0; i < options.length; i++) {
			((LinearLayout) questions.getChildAt(i).findViewById(R.id.question_linear)).getChildAt(options[i]).performClick();
		}
		tap(page, R.id.next_btn_);
	}

	private static void touch(View view, int action, float y) {
		// Down time 0 and x of 10 are fixed; only y and the action vary, which is enough for the
		// wheel's vertical drag.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
	}

	/** The pie's five slices as sent to the result screen: oily, dry, mixed, neutral, sensitive. */
	private static String scores(Intent result) {
		// The scores travel as string extras, so a missing one appears as "null" in the joined
		// text.
		return result.getStringExtra("OilySkin") + "," + result.getStringExtra("DrySkin") + ","
				+ result.getStringExtra("MixedSkin") + "," + result.getStringExtra("NeutralSkin") + ","
				+ result.getStringExtra("SensitiveSkin");
	}
}
