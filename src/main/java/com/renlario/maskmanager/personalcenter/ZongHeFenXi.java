/*
 * Shows a list of questions fetched from a server, records the user's chosen option for each, then
 * submits those answers with the user's stored profile and opens a results chart. onCreate shows a
 * progress dialog and posts to zonghefenxi_url; the reply's "sign" field is decrypted into JSON,
 * and on status "success" initView builds one screen-high block per question with tappable
 * options. Each option tap stores its option ID in the static Constant.synthesisAnswers, keyed by
 * question ID, and scrolls to the next block. The next button encrypts a CeShiShuJuBean holding
 * both Constant.skinTestAnswers and synthesisAnswers, posts it to ceshijieguo_url, and on success
 * starts PeiChartActicity with the returned analysis values.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renlario.maskmanager.App;
import com.renlario.maskmanager.MainActivity;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.bean.CeShiShuJuBean;
import com.renlario.maskmanager.bean.CeShiShuJuBean.Data;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.bean.PersonalAnalysisBean;
import com.renlario.maskmanager.bean.PiFuCeShiBean;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.ToastUtil;
import com.renlario.maskmanager.utils.XutilsResquest;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ZongHeFenXi extends Activity {
	private TextView back,shouye,title;
	private  PiFuCeShiBean piFuCeShiBean;
	private List<String> questions;
	private LinearLayout linear_Layout;
	/**
	 * Maps each question's index, as a decimal string, to the list of that question's option
	 * TextViews, so a click can reset the highlight of its siblings.
	 */
	private Map<String, Object> view_map;
	/**
	 * Overwritten by every server reply, both the question load and the answer submit, so they
	 * hold only the latest response.
	 */
	private String status,reason;
	/**
	 * Height given to every question block; the option click handler multiplies it by the question
	 * index to find where to scroll.
	 */
	private int scrollHeight;
	private SweetAlertDialog pDialog;
	
	private ScrollView scrollView;
	
	/**
	 * Request parameters reused across submits; cleared before each one so repeated taps send a
	 * single "sign" pair.
	 */
	private List<NameValuePair> list=new ArrayList<NameValuePair>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_zonghe);
		
		// Shown before the request starts; onFailure dismisses it, and so does onSuccess after the
		// reply parses, whatever its status.
		pDialog = new SweetAlertDialog(ZongHeFenXi.this,
				SweetAlertDialog.PROGRESS_TYPE);
		pDialog.setTitleText("加载中");
		pDialog.show();
		pDialog.setCancelable(true);
		
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The wake lock is acquired in onResume and released here, so it is held only while this
		// screen is in the foreground.
		App.wakeLock.release();
	}

	@Override
	protected void onResume() {
		App.wakeLock.acquire();
		super.onResume();
	}
	private void initData()
	{
		questions=new ArrayList<String>();
		piFuCeShiBean=new PiFuCeShiBean();
		
		view_map=new HashMap<String, Object>();
		Constant.synthesisAnswers.clear();// 重新测试时不带上次的答案
		back=(TextView) findViewById(R.id.tv_persona_goback);
		shouye=(TextView) findViewById(R.id.tv_persona_home);
		title=(TextView) findViewById(R.id.tv_persona_title);
		title.setText("综合分析");
		back.setOnClickListener(btnListener);
		shouye.setOnClickListener(btnListener);
		// Posted with no parameters; the question list comes back wrapped and encrypted like every
		// reply handled in this class.
		MyXutils.httpUtils.send(HttpRequest.HttpMethod.POST,InterfaceString.zonghefenxi_url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				pDialog.dismiss();
				ToastUtil.showToast(ZongHeFenXi.this, "网络异常", Toast.LENGTH_SHORT);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// The raw reply is an envelope whose sign field holds the encrypted JSON; only the
				// decrypted text carries status, reason and data.
				OriginalBean originalBean=Constant.gson.fromJson(arg0.result,OriginalBean.class);
				String result= EncodeUtils.decrypt(originalBean.getSign(), null);
				Log.e("meng", "返回的综合分析测试问题==="+result);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					status = jsonObject.getString("status");
					reason=jsonObject.getString("reason");
					// Builds the UI before the dialog is dismissed; a missing status or reason key
					// throws JSONException, which skips both.
					huiZhiUi(result);
					pDialog.dismiss();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});
	}

	protected void huiZhiUi(String result)
	{
		// Any status other than "success" leaves the screen empty, with no message to the user.
		if (status.equals("success")) {
			piFuCeShiBean=Constant.gson.fromJson(result, PiFuCeShiBean.class);
			initView();
		}
	}

	private void initView()
	{
		DisplayMetrics dm = new DisplayMetrics();
		// 取得窗口属性
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stored in shared static fields; the height drives the per-question block size computed
		// below.
		Constant.width = dm.widthPixels;
		Constant.height= dm.heightPixels;

		linear_Layout=(LinearLayout) findViewById(R.id.linear);
		scrollView=(ScrollView) findViewById(R.id.question_scroll);
		for(int i=0;i<piFuCeShiBean.getData().size();i++)
		{
			View view=LayoutInflater.from(this).inflate(R.layout.question_item, null);
			linear_Layout.addView(view);
			TextView text=(TextView) view.findViewById(R.id.question_1);
			LinearLayout linearLayout=(LinearLayout) view.findViewById(R.id.question_linear);
			text.setText(piFuCeShiBean.getData().get(i).getQuestion().getContext());
			List<TextView> listtext=new ArrayList<TextView>();
			for(int j=0;j<piFuCeShiBean.getData().get(i).getOption().size();j++)
			{
				final TextView textView=(TextView) LayoutInflater.from(this).inflate(R.layout.question_list_item,null);
				linearLayout.addView(textView);
				textView.setText(piFuCeShiBean.getData().get(i).getOption().get(j).getContext());
				// 标签格式: 题目序号,题目ID,选项ID
				textView.setTag(i+","+piFuCeShiBean.getData().get(i).getQuestion().getQuestionID()+","+piFuCeShiBean.getData().get(i).getOption().get(j).getOptionID());
				textView.setBackgroundResource(R.drawable.pifu_fenxi_n);
				textView.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						String index=(String) v.getTag();
						// Tracing "0,12,34": indexNew is "0" (before the first comma),
						// indexquestid is "12" (between the commas), answer is "34" (after the
						// last comma).
						final String indexNew=(String) index.subSequence(0, index.indexOf(","));
						String indexquestid=index.substring(index.indexOf(",")+1, index.lastIndexOf(","));
						String answer=index.substring(index.lastIndexOf(",")+1,index.length());
						Log.e("meng", "v.getTag()==="+v.getTag());
						Log.e("meng", "indexNew=="+indexNew);
						Log.e("meng", "answer=="+answer);
						// Only the latest choice per question is kept, because synthesisAnswers is
						// keyed by question ID and a second click replaces the earlier answer.
						Constant.synthesisAnswers.put(indexquestid, answer);
						
						// Clears the selected look from every option of the same question, then
						// marks only the tapped one, so one highlight per question remains
						// visible.
						for(int k=0;k<((List) view_map.get(indexNew)).size();k++)
						{
							((TextView) ((List) view_map.get(indexNew)).get(k)).setBackgroundResource(R.drawable.pifu_fenxi_n);
						}
						final TextView tv=(TextView) v;
						tv.setBackgroundResource(R.drawable.pifu_fenxi_s);
						// Scrolls to the top of the next block; with scrollHeight 1770, a tap in
						// question 0 goes to 1770 and in question 1 to 3540. After the last
						// question it reaches the next button.
						scrollView.smoothScrollTo(0, (Integer.valueOf(indexNew)+1)*scrollHeight);	
					}
				});
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		        // Margins are raw pixels, not converted from dp.
		        lp.setMargins(20, 20, 10, 10);
		        textView.setLayoutParams(lp);
				listtext.add(textView);
			}
			// Filled before any option can be tapped, since clicks are only possible once the
			// views exist.
			view_map.put(String.valueOf(i), listtext);
			//ViewGroup.LayoutParams一定要设置好!!不然没效果!!
			//每个问题的LinearLayout均设置一样的ViewGroup.LayoutParams，即呈现效果是一个问题一个屏幕显示!!
			final ViewGroup.LayoutParams params = view.getLayoutParams();
			// Screen height minus 50dp; e.g. 1920 px at density 3 gives 1920 - 150 = 1770.
			// Recomputed each pass with the same result.
			scrollHeight = Constant.height - dip2px(this, 50);
			params.height = scrollHeight;
			view.setLayoutParams(params);
		}
		// Appended after all question blocks, so it sits below the last one.
		View view2=LayoutInflater.from(this).inflate(R.layout.next_btn, null);
		linear_Layout.addView(view2);	
		ImageButton nextBtn=(ImageButton) view2.findViewById(R.id.next_btn_);
		nextBtn.setOnClickListener(nextListener);		
	}
	
	private OnClickListener nextListener=new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			CeShiShuJuBean bean=new CeShiShuJuBean();
			List<Data> datalist=new ArrayList<Data>();
			// Joins the stored year, "mouth" and day preferences with hyphens; with none stored
			// the defaults give "--".
			bean.setBirthday(SharedPreferencesUtils.getParam(ZongHeFenXi.this, "year", "")+"-"
			+SharedPreferencesUtils.getParam(ZongHeFenXi.this, "mouth", "")+"-"
			+SharedPreferencesUtils.getParam(ZongHeFenXi.this, "day", ""));
			bean.setGenderID((String) SharedPreferencesUtils.getParam(ZongHeFenXi.this, "sex", ""));
			bean.setPassportID((String) SharedPreferencesUtils.getParam(ZongHeFenXi.this, "user_id", ""));
			
			Data data=new Data();
			// Type "1" carries the answers held in skinTestAnswers.
			data.setType("1");
			// skinTestAnswers and synthesisAnswers are shared static maps; the answers from this
			// screen go in as type "2" next to the type "1" answers held in skinTestAnswers.
			data.setQuestions(Constant.skinTestAnswers);
			datalist.add(data);
			
			Data data2=new Data();
			data2.setType("2");
			data2.setQuestions(Constant.synthesisAnswers);
			datalist.add(data2);
			
			bean.setQuestionOptions(datalist);
			
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("PassportID", SharedPreferencesUtils.getParam(ZongHeFenXi.this, "user_id", ""));
			map.put("GenderID", SharedPreferencesUtils.getParam(ZongHeFenXi.this, "sex", ""));
			map.put("Birthday",SharedPreferencesUtils.getParam(ZongHeFenXi.this, "year", "")+"-"
					+SharedPreferencesUtils.getParam(ZongHeFenXi.this, "mouth", "")+"-"
					+SharedPreferencesUtils.getParam(ZongHeFenXi.this, "day", ""));
			map.put("QuestionOptions", Constant.gson.toJson(map));
			
			Log.e("meng", "提交的参数为=="+Constant.gson.toJson(bean));
			// The whole bean is serialized to JSON and encrypted, then sent as the single "sign"
			// form field.
			String jiamihou= EncodeUtils.encrypt(Constant.gson.toJson(bean), null);
			list.clear();
			list.add(new BasicNameValuePair("sign", jiamihou));

			MyXutils.tUtils(InterfaceString.ceshijieguo_url, list, new XutilsResquest() {

				@Override
				public void onSuccess(String string)
				{
					Gson gson=new Gson();
                    Log.e("meng", "提交数据返回数据为11==" + string);

					// The reply uses the same encrypted envelope as the question load, so it is
					// decrypted before its status is read.
					OriginalBean bean=Constant.gson.fromJson(string, OriginalBean.class);

					String ss= EncodeUtils.decrypt(bean.getSign(), null);

					Log.e("meng", "提交数据返回数据为==看有没有列表" + ss);
					
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(ss);
						status = jsonObject.getString("status");
						reason=jsonObject.getString("reason");
						// Only a "success" status opens the chart; other statuses and parse
						// failures leave the user on this screen silently.
						if(status.equals("success"))
						{
							PersonalAnalysisBean personalAnalysisBean=gson.fromJson(ss,PersonalAnalysisBean.class);
							Intent intent=new Intent(ZongHeFenXi.this,PeiChartActicity.class);
							Bundle bundle=new Bundle();
							// Each value is passed as a string extra under its own key for
							// PeiChartActicity to read.
							bundle.putString("SkinAge",personalAnalysisBean.getData().getSkinAge());
							bundle.putString("DrySkin",personalAnalysisBean.getData().getSkinAnalysisList().getDrySkin());
							bundle.putString("MixedSkin",personalAnalysisBean.getData().getSkinAnalysisList().getMixedSkin());
							bundle.putString("SkinAnalysisResult",personalAnalysisBean.getData().getSkinAnalysisResult());
							bundle.putString("NeutralSkin", personalAnalysisBean.getData().getSkinAnalysisList().getNeutralSkin());
							bundle.putString("OilySkin", personalAnalysisBean.getData().getSkinAnalysisList().getOilySkin());
							bundle.putString("SensitiveSkin", personalAnalysisBean.getData().getSkinAnalysisList().getSensitiveSkin());
							bundle.putString("SkinAnalysisResult", personalAnalysisBean.getData().getSkinAnalysisResult());
							intent.putExtras(bundle);
							startActivity(intent);	
						}
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
				}

				@Override
				public void onFailure() {
					// Unlike the initial load, no dialog is open here, so only the toast is shown.
					ToastUtil.showToast(ZongHeFenXi.this, "网络异常", Toast.LENGTH_SHORT);
				}
			});
		}
	};
	private OnClickListener btnListener=new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.tv_persona_goback:
				finish();
				// Called after finish so the closing screen slides out to the right.
				ZongHeFenXi.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.tv_persona_home:
				// Starts MainActivity before finishing this screen, with the reverse slide
				// direction.
				startActivity(new Intent(ZongHeFenXi.this,MainActivity.class));
				finish();
				ZongHeFenXi.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			default:
				break;
			}
		}	
	};
	public static int dip2px(Context context, float dpValue)
	{
		// Converts dp to pixels by the display density, adding 0.5 before truncation to round to
		// nearest: 50dp at density 2.0 gives 100.5, then 100.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
