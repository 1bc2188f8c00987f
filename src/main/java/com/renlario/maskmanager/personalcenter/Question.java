/*
 * Builds a skin-analysis questionnaire from a server reply and records the user's answers in the
 * shared Constant.skinTestAnswers map. initData shows a progress dialog, clears earlier answers
 * and posts the stored gender as one encrypted "sign" field. When the decrypted reply has status
 * "success", huiZhiUi parses it and initView inflates one screen-high block per question, with a
 * tappable TextView per option and a next button at the end. Tapping an option stores the answer,
 * highlights only that option in its question (found through view_map) and scrolls to the next
 * block. The screen wake lock is held only between onResume and onPause.
 */
package com.renlario.maskmanager.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renlario.maskmanager.App;
import com.renlario.maskmanager.MainActivity;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.bean.PiFuCeShiBean;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Question extends Activity {

	private TextView back, shouye, title;
	private LinearLayout linear_Layout;

	private List<String> questions;

	/**
	 * Maps each question's position, as a string ("0", "1", ...), to the list of its option
	 * TextViews; initView fills it and the option click handler reads it to clear sibling
	 * highlights.
	 */
	private Map<String, Object> view_map;

	private ScrollView scrollView;

	private SweetAlertDialog pDialog;

	private PiFuCeShiBean piFuCeShiBean;

	/**
	 * Pixel height given to every question block and used as the scroll step between questions;
	 * set inside the question loop from Constant.height.
	 */
	private int scrollHeight;

	/**
	 * Read from the decrypted reply before huiZhiUi checks status.
	 */
	private String status, reason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Released here and acquired in onResume, so the lock is held only while this screen is in
		// the foreground.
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

	private void initData() {
		pDialog = new SweetAlertDialog(Question.this,
				SweetAlertDialog.PROGRESS_TYPE).setTitleText("加载中"
				+ "");
		pDialog.show();
		// Cancelable lets the user close the spinner with back if the request hangs.
		pDialog.setCancelable(true);

		questions = new ArrayList<String>();
		piFuCeShiBean = new PiFuCeShiBean();
		view_map = new HashMap<String, Object>();
		Constant.skinTestAnswers.clear();// 重新测试时不带上次的答案

		back = (TextView) findViewById(R.id.tv_persona_goback);
		shouye = (TextView) findViewById(R.id.tv_persona_home);
		title = (TextView) findViewById(R.id.tv_persona_title);
		title.setText("皮肤分析");
		back.setOnClickListener(btnListener);
		shouye.setOnClickListener(btnListener);

		RequestParams requestParams = new RequestParams();
		Map map = new HashMap();
		// GenderID comes from the "sex" preference, which SexActivity stores as "1" or "2"; "1" is
		// used when nothing has been stored.
		map.put("GenderID", SharedPreferencesUtils.getParam(this, "sex", "1"));
		Log.e("meng", "性别为传的参数性别===" + SharedPreferencesUtils.getParam(this, "sex", "1"));

		// The gender map becomes JSON through gson and is encrypted into the single "sign" body
		// field; the reply carries its payload the same way.
		requestParams.addBodyParameter("sign",
				EncodeUtils.encrypt(Constant.gson.toJson(map), null));
		MyXutils.httpUtils.send(HttpRequest.HttpMethod.POST,
				InterfaceString.pifuceshi_url, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure only the dialog closes, so no questions are built and the
						// screen stays empty.
						Log.e("meng", "超时+++" + arg1);
						pDialog.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The raw reply is an OriginalBean wrapper; its sign is decrypted to get
						// the real JSON.
						String sign = Constant.gson.fromJson(arg0.result,
								OriginalBean.class).getSign();
						String result = EncodeUtils.decrypt(sign, null);
						Log.e("meng", "返回的皮肤测试问题===" + result);

						try {
							JSONObject jsonObject = new JSONObject(result);
							// If either key is missing, getString throws, the catch only prints
							// the trace, and the dialog stays open because dismiss comes after
							// huiZhiUi.
							status = jsonObject.getString("status");
							reason = jsonObject.getString("reason");
							huiZhiUi(result);
							pDialog.dismiss();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	protected void huiZhiUi(String result) {
		// Any status other than "success" builds nothing; on success the same decrypted text is
		// parsed again, this time into the bean.
		if (status.equals("success")) {
			piFuCeShiBean = Constant.gson.fromJson(result,
					PiFuCeShiBean.class);

			initView();
		}
	}

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Screen size goes into shared Constant fields; the screen height sets each block's
		// height.
		Constant.width = dm.widthPixels;
		Constant.height = dm.heightPixels;

		linear_Layout = (LinearLayout) findViewById(R.id.linear);
		scrollView = (ScrollView) findViewById(R.id.question_scroll);

		for (int i = 0; i < piFuCeShiBean.getData().size(); i++) {
			final View view = LayoutInflater.from(this).inflate(
					R.layout.question_item, null);
			linear_Layout.addView(view);

			TextView text = (TextView) view.findViewById(R.id.question_1);
			LinearLayout linearLayout = (LinearLayout) view
					.findViewById(R.id.question_linear);

			text.setText(piFuCeShiBean.getData().get(i).getQuestion()
					.getContext());

			// Collects this question's option views so view_map can find them when one option is
			// tapped.
			List<TextView> listtext = new ArrayList<TextView>();

			for (int j = 0; j < piFuCeShiBean.getData().get(i).getOption()
					.size(); j++) {
				final TextView textView = (TextView) LayoutInflater.from(this)
						.inflate(R.layout.question_list_item, null);
				linearLayout.addView(textView);

				textView.setText(piFuCeShiBean.getData().get(i).getOption()
						.get(j).getContext());

				// Tag format: "<question index>,<question id>,<option id>"
				textView.setTag(i
						+ ","
						+ piFuCeShiBean.getData().get(i).getQuestion()
								.getQuestionID()
						+ ","
						+ piFuCeShiBean.getData().get(i).getOption().get(j)
								.getOptionID());

				textView.setBackgroundResource(R.drawable.pifu_fenxi_n);
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag is split at its first and last comma; for tag "2,17,5" this
						// gives index "2", question id "17" and answer "5".
						String index_new = (String) v.getTag();
						String index = (String) index_new.subSequence(0,
								index_new.indexOf(","));
						
						String indexquestid = index_new.substring(index_new.indexOf(",")+1,index_new.lastIndexOf(","));

						String answer = index_new.substring(index_new.lastIndexOf(",")+1, index_new.length());
						
						Log.e("meng", "v.getTag()===" + v.getTag());
						Log.e("meng", "indexNew==" + index);
						Log.e("meng", "answer==" + answer);
						Log.e("meng", "indexquestid==" + indexquestid);

						// Keyed by question id, so tapping another option of the same question
						// replaces the earlier answer.
						Constant.skinTestAnswers.put(indexquestid, answer);

						// Every option of this question, the tapped one included, is reset before
						// the tapped one is highlighted, so only one option per question shows as
						// selected.
						for (int k = 0; k < ((List) view_map.get(index))
								.size(); k++) {

							((TextView) ((List) view_map.get(index)).get(k))
									.setBackgroundResource(R.drawable.pifu_fenxi_n);
						}
						textView.setBackgroundResource(R.drawable.pifu_fenxi_s);
						// Scrolls to the top of the next block: for index 2 and scrollHeight 1770
						// the target y is 3 × 1770 = 5310.
						scrollView.smoothScrollTo(0,
								(Integer.valueOf(index) + 1) * scrollHeight);
					}
				});

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins are raw pixels, not dp.
				lp.setMargins(20, 20, 10, 10);
				textView.setLayoutParams(lp);
				listtext.add(textView);

			}
			view_map.put(String.valueOf(i), listtext);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// For a 1920 px screen at density 3.0 this is 1920 − 150 = 1770 px per block.
			scrollHeight = Constant.height - dip2px(Question.this, 50);
			params.height = scrollHeight;
			view.setLayoutParams(params);
		}

		// Added after the loop, so the next button always comes after the last question.
		View view = LayoutInflater.from(this)
				.inflate(R.layout.next_btn, null);
		linear_Layout.addView(view);

		ImageButton nextBtn = (ImageButton) view.findViewById(R.id.next_btn_);
		nextBtn.setOnClickListener(nextListener);
	}

	/**
	 * 跳转下一页面
	 */
	private View.OnClickListener nextListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// This activity is not finished, so back from the analysis screen returns here with
			// the answers still on screen.
			Intent intent = new Intent(Question.this, ZongHeFenXi.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
		}
	};

	/**
	 * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating: 50 dp at density
	 * 2.0 gives 100.5, which becomes 100.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 点击监听方法
	 */
	private View.OnClickListener btnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Home opens MainActivity and closes this screen; back only closes it, with the
			// reverse slide animation.
			case R.id.tv_persona_home:
				Intent intent = new Intent(Question.this, MainActivity.class);
				startActivity(intent);
				finish();

				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				break;
			case R.id.tv_persona_goback:
				finish();

				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				break;

			default:
				break;
			}
		}
	};
}
