/*
 * Shows a user's recent mask-making frequency. On create it posts an encrypted request, and when
 * the reply arrives it fills three summary texts and a seven-point line chart. sendData builds and
 * sends the request. Its network callback decodes the reply into the frequencyBean field and posts
 * an empty message. The handler then passes that bean to initData, which builds axis labels and
 * points and hands them to generateInitialLineData. frequencyBean is the state shared between the
 * callback and the handler, and the screen stays unfilled until a reply is decoded.
 */
package com.renlario.maskmanager.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renlario.maskmanager.App;
import com.renlario.maskmanager.MainActivity;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.bean.FrequencyBean;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.XutilsResquest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LineChartActivity extends Activity implements View.OnClickListener {
	private LineChartView chartTop;

	private LineChartData lineData;
	private TextView goback;
	private TextView gomain;

	private TextView lastUseTime;

	private TextView useAmount;

	private TextView avg;

	/**
	 * Set by the network callback from the decoded reply and read by handler; it stays null until
	 * a reply parses.
	 */
	private FrequencyBean frequencyBean;

	/**
	 * Request body pairs for sendData; it holds the encrypted "sign" pair when the request is
	 * sent.
	 */
	private List<NameValuePair> params = new ArrayList<NameValuePair>();

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linechart);

		chartTop = (LineChartView) findViewById(R.id.chart_top);
		goback = (TextView) findViewById(R.id.tv_line_goback);
		gomain = (TextView) findViewById(R.id.tv_line_home);
		goback.setOnClickListener(this);
		gomain.setOnClickListener(this);
		lastUseTime = (TextView) findViewById(R.id.line_LastUseTime);
		useAmount = (TextView) findViewById(R.id.line_UseAmount);
		avg = (TextView) findViewById(R.id.line_Avg);

		// The views must be bound before this call, because the reply eventually writes into
		// lastUseTime, useAmount, avg and chartTop.
		sendData();

	}

	/**
	 * Requires getLast7days() to hold at least seven entries, since indexes 0 to 6 are read; a
	 * shorter list throws IndexOutOfBoundsException. A null last-use time shows the 暂无 text
	 * instead of a value.
	 */
	private void initData(FrequencyBean frequencyBean) {
		if (frequencyBean.getDate().getLastUseTime() != null) {
			lastUseTime.setText("最近使用:"
					+ frequencyBean.getDate().getLastUseTime());
		} else {
			lastUseTime.setText("最近使用: 暂无");
		}
		useAmount.setText("制作面膜总次数："
				+ frequencyBean.getDate().getUseAmount() + "次");
		avg.setText("平均" + frequencyBean.getDate().getAvg() + "天制作一张面膜");
		List<AxisValue> axisValues = new ArrayList<AxisValue>();
		List<PointValue> values = new ArrayList<PointValue>();
		// 最近7天的数据倒序放到X轴上
		for (int i = 7; i > 0; i--) {
			FrequencyBean.Last7days day = frequencyBean
					.getDate().getLast7days().get(i - 1);
			// Trace: i = 7 reads element 6 and places it at x = 0, and i = 1 reads element 0 at x
			// = 6, so the list's first entry lands on the right edge. Each label gets four
			// trailing spaces appended.
			axisValues.add(new AxisValue(7 - i).setLabel(day.getAddTime()
					+ "    "));
			values.add(new PointValue(7 - i, day.getCount()));
		}
		generateInitialLineData(axisValues, values);
	}

	private void sendData() {
		// The three keys are serialized to JSON with the shared Constant.gson, then encrypted into
		// one string. PassportID falls back to an empty string when no user_id is stored.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("EquipmentNumber", Constant.MASK_CODE);
		map.put("DeviceID", "1");
		map.put("PassportID",
				SharedPreferencesUtils.getParam(this, "user_id", ""));
		String jiamihou = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
		// The params list is a field and is never cleared, so a second call to sendData would
		// send two "sign" pairs.
		params.add(new BasicNameValuePair("sign", jiamihou));
		MyXutils.tUtils(InterfaceString.USE_FREQUENCY, params,
				new XutilsResquest() {
					@Override
					public void onSuccess(String string) {
						// The reply has two layers: the outer JSON carries an encrypted sign
						// field, and its decrypted text is itself the FrequencyBean JSON.
						Gson gson = new Gson();
						OriginalBean originalBean = gson.fromJson(string,
								OriginalBean.class);
						String jiemi = EncodeUtils.decrypt(
								originalBean.getSign(), null);
						frequencyBean = gson.fromJson(jiemi,
								FrequencyBean.class);
						Log.d("zz", frequencyBean.toString());

						// The message carries no data; it only wakes handler so that initData runs
						// on the thread that owns handler, not inside the network callback.
						Message msg1 = handler.obtainMessage();
						handler.sendMessage(msg1);
					}

					@Override
					public void onFailure() {

					}
				});
	}

	/**
	 * Created during activity construction with no explicit Looper, so it is bound to the main
	 * thread's looper and may update views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (frequencyBean != null) {
				initData(frequencyBean);
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the shared App wake lock taken in onResume; the two calls stay paired across
		// each resume and pause cycle.
		App.wakeLock.release();
	}

	@Override
	protected void onResume() {
		App.wakeLock.acquire();
		super.onResume();
	}

	// 曲线图生成
	private void generateInitialLineData(List<AxisValue> axisValues,
			List<PointValue> values) {

		// A single orange line with straight segments between points. Below, the Y axis labels are
		// limited to three characters wide.
		Line line = new Line(values);
		line.setColor(ChartUtils.COLOR_ORANGE).setCubic(false);

		List<Line> lines = new ArrayList<Line>();
		lines.add(line);

		lineData = new LineChartData(lines);
		lineData.setAxisXBottom(new Axis(axisValues).setHasLines(true));
		lineData.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(3));

		chartTop.setLineChartData(lineData);

		// ===================设置界面范围====================
		chartTop.setViewportCalculationEnabled(true);
		// ===================设置X轴Y轴渐渐范围====================
		Viewport v = new Viewport(0, 110, 6, 0);
		// The viewport runs from left 0 to right 6, the seven days, with top 110 and bottom 0. The
		// same bounds serve as the maximum and the current viewport.
		chartTop.setMaximumViewport(v);
		chartTop.setCurrentViewportWithAnimation(v);
		// ===================X轴可变动====================
		chartTop.setZoomType(ZoomType.HORIZONTAL);

		// =============这个事随着数据准备好拉到开始的一起动态=================
		chartTop.cancelDataAnimation();
		chartTop.startDataAnimation(300);
	}

	@Override
	public void onClick(View v) {
		// Home opens MainActivity and closes this screen, back only closes it, and any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.tv_line_home:
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_line_goback:

			finish();
			break;

		default:
			break;
		}
	}

}
