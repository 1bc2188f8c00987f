package com.renlario.maskmanager;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

import com.renlario.maskmanager.personalcenter.LineChartActivity;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.InterfaceString;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/** J19: the frequency chart after two runs, their step reports posted as SendDataUtil posts them. */
public class FrequencyTest extends JobTest {

	@Test
	public void chartShowsTheRunsOfTheWeek() {
		String passportId = loggedIn("13900000191");
		Calendar day = Calendar.getInstance();
		String today = new SimpleDateFormat("yyyy-M-d").format(day.getTime());
		String shown = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		String label = new SimpleDateFormat("MM-dd").format(day.getTime());
		day.add(Calendar.DAY_OF_MONTH, -2);
		report(passportId, new SimpleDateFormat("yyyy-M-d").format(day.getTime()) + " 20:30:0", true);
		report(passportId, today + " 8:5:0", true);
		report(passportId, today + " 8:6:10", false);

		tap(open(PersonalCenterActivity.class), R.id.relative_personal_frequency);
		LineChartActivity line = next(LineChartActivity.class);
		assertEquals("最近使用:" + shown + " 08:05", text(line, R.id.line_LastUseTime));
		assertEquals("制作面膜总次数：2次", text(line, R.id.line_UseAmount));
		assertEquals("平均1.5天制作一张面膜", text(line, R.id.line_Avg));
		waitFor(1000);
		LineChartView chart = (LineChartView) line.findViewById(R.id.chart_top);
		String counts = "";
		for (PointValue point : chart.getLineChartData().getLines().get(0).getValues()) {
			counts += (int) point.getY();
		}
		assertEquals("0000101", counts);
		assertEquals(label, new String(chart.getLineChartData().getAxisXBottom().getValues().get(6).getLabelAsChars()).trim());
		Viewport week = chart.getCurrentViewport();
		assertEquals("0.0-6.0", week.left + "-" + week.right);
	}

	/** One step report of a run as the app sends it; the start step carries StartMake "1". */
	private static void report(String passportId, String time, boolean start) {
		call(InterfaceString.DATASEND, "{\"PassportID\":\"" + passportId + "\",\"EquipmentID\":\"1\",\"EquipmentNumber\":\""
				+ Constant.MASK_CODE + "\",\"WorkTypeID\":\"1\",\"WorkFlowID\":\"" + (start ? "6" : "7")
				+ "\",\"BatchID\":\"\",\"StartTime\":\"" + time + "\"" + (start ? ",\"StartMake\":\"1\"" : "") + "}");
	}
}
