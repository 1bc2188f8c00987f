/*
 * Lets the user type feedback of up to 200 characters and submit it to a server. A text watcher
 * keeps a remaining-character label current and trims input past the limit. The submit button
 * builds a map of the content, a fixed device id and the stored user id. It turns that map into
 * JSON with the shared Gson, encrypts it and posts it as one "sign" parameter. The reply's own
 * sign field is decrypted, and its status picks a success or failure toast.
 */
package com.renlario.maskmanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.ToastUtil;
import com.renlario.maskmanager.utils.XutilsResquest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AfterServiceActivity extends Activity {
	private TextView textViewBack;// 返回
	private EditText editViewUp;
	private TextView textViewCount;
	private ImageButton imageButtonUp;

	/**
	 * Limit shown in the remaining-count label; the trim check in afterTextChanged uses the
	 * literal 200, so both must change together.
	 */
	private int count = 200;// 输入框的最大文字长度
	/**
	 * Last text seen by onTextChanged, read by afterTextChanged for its length.
	 */
	private CharSequence temp;// 当前输入的文本
	private int editStart;// 光标开始位置
	private int editEnd;// 光标结束位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_after_service);
		initView();
	}

	/** 初始化控件 **/
	private void initView() {
		textViewBack = (TextView) findViewById(R.id.textview_after_back);
		editViewUp = (EditText) findViewById(R.id.edit_help_up);
		textViewCount = (TextView) findViewById(R.id.textView_help_count);
		imageButtonUp = (ImageButton) findViewById(R.id.iamgebutton_help_up);
		textViewBack.setOnClickListener(mOnClickListener);
		imageButtonUp.setOnClickListener(mOnClickListener);
		editViewUp.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				editStart = editViewUp.getSelectionStart();
				editEnd = editViewUp.getSelectionEnd();
				// Here count resolves to this field, since afterTextChanged has no parameter of
				// that name. For 201 characters the label first reads -1; the trim below calls
				// setText, which fires this watcher again and redraws it as 0.
				textViewCount.setText("您最多还可输入"
						+ (count - temp.length()) + "个字");
				if (temp.length() > 200) {
					ToastUtil.showToast(AfterServiceActivity.this, "你输入的字数已经超过了限制！",
							Toast.LENGTH_SHORT);
					// Removes the character just before the cursor up to the selection end; with
					// the cursor at the end of 201 characters, that is the range 200 to 201.
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					editViewUp.setText(s);
					editViewUp.setSelection(tempSelection);
				}

			}
		});

	}

	/** 点击事件 **/
	private final OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id; the back label and the upload button share this
			// one listener.
			switch (v.getId()) {
			case R.id.textview_after_back:
				onBackPressed();
				break;
			case R.id.iamgebutton_help_up:
				upData();
				break;
			default:
				break;
			}

		}

	};

	/**
	 * Reused for every submission; upData clears it first so each request carries a single sign
	 * pair.
	 */
	private List<NameValuePair> listUp = new ArrayList<NameValuePair>();

	/** 上传到服务器 **/
	private void upData() {
		// Only zero length is refused; any other input is sent after trimming.
		if (editViewUp.length() == 0) {
			ToastUtil.showToast(this, "输入为空", Toast.LENGTH_SHORT);
		} else {
			// 加密
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Content", editViewUp.getText().toString().trim());
			// DeviceID is always sent as "1"; PassportID comes from the saved "user_id"
			// preference, or "" when none is stored.
			map.put("DeviceID", "1");
			map.put("PassportID",
					SharedPreferencesUtils.getParam(this, "user_id", ""));
			// Constant.gson is created in App.onCreate, which Android runs before any activity.
			String canShu = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
			listUp.clear();
			listUp.add(new BasicNameValuePair("sign", canShu));
			MyXutils.tUtils(InterfaceString.USER_FEEDBACK, listUp,
					new XutilsResquest() {

						@Override
						public void onSuccess(String string) {
							OriginalBean oBean = Constant.gson.fromJson(string,
									OriginalBean.class);
							String result = EncodeUtils.decrypt(
									oBean.getSign(), null);
							// A missing status or reason key, or an undecryptable reply, lands in
							// the catch and shows as a failed submission.
							try {
								JSONObject jsonObject = new JSONObject(result);
								String status = jsonObject.getString("status");
								String reason = jsonObject.getString("reason");
								// Only the exact status "success" counts as accepted; any other
								// value shows the failure toast.
								if (status.equals("success")) {
									ToastUtil
											.showToast(
													AfterServiceActivity.this,
													"提交成功",
													Toast.LENGTH_SHORT);
								} else {
									ToastUtil.showToast(
											AfterServiceActivity.this, "提交失败",
											Toast.LENGTH_SHORT);
								}

							} catch (Exception e) {
								ToastUtil.showToast(AfterServiceActivity.this, "提交失败",
										Toast.LENGTH_SHORT);
							}

						}

						@Override
						public void onFailure() {

						}
					});
		}

	}

}
