package com.renlario.maskmanager;

import static org.junit.Assert.assertEquals;

import java.time.Instant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.renlario.maskmanager.personalcenter.LineChartActivity;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SendDataUtil;
import com.renlario.maskmanager.utils.XutilsResquest;

import android.os.SystemClock;
import android.text.format.Time;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/** J19: the frequency chart after two runs of a big machine's solid mask, their step reports sent by SendDataUtil. */
public class FrequencyTest extends JobTest {

	@Test
	public void chartShowsTheRunsOfTheWeek() {
		loggedIn("13900000191");
		// Per the class note, these static values describe a big machine making a solid mask; they
		// are set before the first report.
		Constant.DEVICE_MODE = "00";
		Constant.MASK_KIND = "1";
		// the phone's clock: the first run was two days ago
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli() - 48 * 3600 * 1000L);
		// This report opens the first run, stamped two days back.
		report("6");
		// now another run: its start step and the next
		waitFor(48 * 3600 * 1000L);
		report("6");
		// Step "7" reports an existing run, so the total count stays at 2.
		report("7");
		Time now = new Time();
		now.setToNow();

		tap(open(PersonalCenterActivity.class), R.id.relative_personal_frequency);
		LineChartActivity line = next(LineChartActivity.class);
		assertEquals("最近使用:" + now.format("%Y-%m-%d %H:%M"), text(line, R.id.line_LastUseTime));
		assertEquals("制作面膜总次数：2次", text(line, R.id.line_UseAmount));
		// Two runs, two days apart, give an average of 2 days.
		assertEquals("平均2天制作一张面膜", text(line, R.id.line_Avg));
		// A second of looper time passes before the chart's data is read.
		waitFor(1000);
		LineChartView chart = (LineChartView) line.findViewById(R.id.chart_top);
		String counts = "";
		for (PointValue point : chart.getLineChartData().getLines().get(0).getValues()) {
			counts += (int) point.getY();
		}
		// There is one point per day for the last seven days, oldest first: the run two days ago
		// is at index 4 and today's run is at index 6.
		assertEquals("0000101", counts);
		assertEquals(now.format("%m-%d"), new String(chart.getLineChartData().getAxisXBottom().getValues().get(6).getLabelAsChars()).trim());
		Viewport week = chart.getCurrentViewport();
		// The visible window spans x 0 to 6, the seven days and no more.
		assertEquals("0.0-6.0", week.left + "-" + week.right);
	}

	/** The step report a run screen sends; step "6" is the start of a solid mask on the big machine. */
	private static void report(String step) {
		// Replies are ignored. settle() waits for the HttpUtils thread to end, so the server
		// stores each report before the next one is sent.
		MyXutils.tUtils(InterfaceString.DATASEND, new SendDataUtil().SendDataUtil(RuntimeEnvironment.getApplication(), step, "",
				step), new XutilsResquest() {

			@Override
			public void onSuccess(String string) {
			}

			@Override
			public void onFailure() {
			}
		});
		settle();
	}
}
