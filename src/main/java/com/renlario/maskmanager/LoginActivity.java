/*
 * Signs a user in with a phone number and a six-digit SMS code. Tapping the request button starts
 * a 60-second countdown and sends the encrypted number to the code endpoint. A "success" reply
 * records the number and marks a code as sent. The submit button works only once a code was sent
 * and six characters are typed; it sends the number and code encrypted, and a result of "1" saves
 * the user's phone, id and name, then opens the main screen. The two handlers share state through
 * fields: the request reply sets smsBean, user_tel and isSend, and the submit handler reads them.
 */
package com.renlario.maskmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.bean.SmsBean;
import com.renlario.maskmanager.bean.UserId;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.RegexUtils;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.ToastUtil;
import com.renlario.maskmanager.utils.XutilsResquest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends Activity {
	private Button but_verify, but_verify_again;
	private InputMethodManager imm;
	private EditText edt_tel, edt_verify_auth;
	private TextView tv_verify_agreement;
	private String user_tel;
	private final String telRegex = "[1][358]\\d{9}";
	private MyCountDownTimer mc;
	/**
	 * Set to true only when an SMS request reply says "success"; together with the code length it
	 * decides whether the submit button is enabled.
	 */
	private boolean isSend = false;
	private UserId userId;
	/**
	 * One list per endpoint, each reused and cleared before every request so only the current
	 * "sign" parameter is sent.
	 */
	private List<NameValuePair> params_tel = new ArrayList<NameValuePair>(), params_sms = new ArrayList<NameValuePair>();
	private String tel;
	/**
	 * Holds the latest SMS request reply; being static it belongs to the class, so it outlives a
	 * single activity instance within the process.
	 */
	private static SmsBean smsBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
		setContentView(R.layout.activity_login);
		initView();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Released here and acquired in onResume, so the wake lock is held only while this screen
		// is in the foreground and each acquire is matched by one release.
		App.wakeLock.release();
	}
	@Override
	protected void onResume() {
		App.wakeLock.acquire();
		super.onResume();
	}
	private void initView() {
		tv_verify_agreement=(TextView) findViewById(R.id.tv_verify_agreement);
		// 60000 ms in total with a 1000 ms tick, so the request button counts down from about 59
		// s.
		mc = new MyCountDownTimer(60000, 1000);
		edt_verify_auth = (EditText) findViewById(R.id.edt_verify_auth);
		edt_tel = (EditText) findViewById(R.id.edt_login_tel);
		edt_tel.requestFocus();
		but_verify = (Button) findViewById(R.id.but_login_verify);
		but_verify_again = (Button) findViewById(R.id.but_verify_again);
		imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		initevent();
		
		// The keyboard is shown after a 300 ms delay, presumably so the window is ready first.
		// It is posted on the phone field, so it runs on the UI thread and leaves no timer thread
		// running.
		edt_tel.postDelayed(new Runnable() { 
		      public void run() { 
		    	  imm.showSoftInput(edt_tel, 0);  
		      }         
		     }, 300); 

	}
	private void initevent() {
		tv_verify_agreement.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(LoginActivity.this, AgreementActivity.class);
//		   Mode  4: 登录协议
				intent.putExtra("Mode", "4");
				startActivity(intent);
				
			}
		});
		edt_tel.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The whole field is re-checked on every edit, so the request button is red and
				// clickable only while the text passes RegexUtils.checkMobile.
				if (RegexUtils.checkMobile(edt_tel.getText().toString())) {
					but_verify_again.setClickable(true);
					but_verify_again
							.setBackgroundResource(R.drawable.tell_hong);
				} else {
					but_verify_again.setClickable(false);
					but_verify_again.setBackgroundResource(R.drawable.tell_hui);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		edt_verify_auth.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Needs both exactly six characters and a code already sent; six digits typed
				// before any successful request keep the button grey.
				if (edt_verify_auth.getText().toString().length() == 6
						&& isSend) {
					
					but_verify.setClickable(true);
					but_verify.setBackgroundResource(R.drawable.verify_button_hong);
					
				}else {
					but_verify.setClickable(false);
					but_verify.setBackgroundResource(R.drawable.verify_button);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		but_verify_again.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The countdown starts before the request, so the button is locked while waiting
				// for the reply.
				mc.start();

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("MobileNumber", edt_tel.getText().toString());
				map.put("DeviceID", "1");
				// The map is turned into JSON with the shared Gson, encrypted, and sent as the
				// single "sign" parameter; the reply carries encrypted JSON the same way.
				String jiamihou = EncodeUtils.encrypt(Constant.gson.toJson(map), null);

				params_tel.clear();
				params_tel.add(new BasicNameValuePair("sign", jiamihou));

				MyXutils.tUtils(InterfaceString.sms_yzm, params_tel,
						new XutilsResquest() {

							@Override
							public void onSuccess(String result) {
								Gson gson1 = new Gson();
								// The reply is read in two steps: the outer OriginalBean, then its
								// decrypted sign field as an SmsBean.
								OriginalBean ob = gson1.fromJson(result,
										OriginalBean.class);
								smsBean = gson1.fromJson(
										EncodeUtils.decrypt(ob.getSign(),
												null), SmsBean.class);
								// Any other status still replaces smsBean, which lets the submit
								// handler show the server's reason for a "failed" reply.
								if (smsBean.getStatus().equals("success")) {
									// The number is captured when the code is confirmed sent, so
									// later edits to the field don't change which number is
									// verified.
									user_tel = edt_tel.getText().toString();
									isSend = true;
								}

							}

							@Override
							public void onFailure() {
								ToastUtil.showToast(LoginActivity.this, "网络错误，请点击重新验证", Toast.LENGTH_SHORT);
								// CountDownTimer.cancel does not call onFinish, so it is called
								// directly to restore the label and button state at once.
								mc.cancel();
								mc.onFinish();
							}
						});

			}
		});
		but_verify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Disabled first to block repeated submissions; each path below turns it back on
				// except a result of "1", which leaves the screen, and an unrecognized result.
				but_verify.setClickable(false);
				Log.d("点下面","点击");
				// Three cases: a sent code goes on to verification, a "failed" reply shows the
				// server's reason, and no reply yet or any other status only re-enables the
				// button.
				if (smsBean != null&&smsBean.getStatus().equals("success")) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("MobileNumber", user_tel);
					map.put("DeviceID", "1");
					map.put("AuthCode", edt_verify_auth.getText().toString());
					String jiamihou = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
					params_sms.clear();
					params_sms.add(new BasicNameValuePair("sign", jiamihou));
					// An empty code gets a prompt and no request is made.
					if (edt_verify_auth.getText().toString().equals("")) {
						ToastUtil.showToast(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT);
						but_verify.setClickable(true);
					}else {
						MyXutils.tUtils(InterfaceString.sms_jy, params_sms,
								new XutilsResquest() {
									

									@Override
									public void onSuccess(String result) {
										Gson gson1 = new Gson();
										try {
											OriginalBean ob = gson1.fromJson(result,
													OriginalBean.class);
											userId=gson1.fromJson(EncodeUtils.decrypt(ob.getSign(),null), UserId.class);
										} catch (Exception e) {
											// A reply that can't be read is no result, not the
											// previous one.
											userId = null;
										}
										
										// A reply without a result (unreadable, or refused with no
										// data) is taken as a network error. A result other than
										// "1", "2" or "3" leaves the button unclickable.
										if (userId == null || userId.getData() == null) {
											ToastUtil.showToast(LoginActivity.this, "网络错误，请稍后再重试", Toast.LENGTH_SHORT);
											but_verify.setClickable(true);
										} else if (userId.getData().getResult().equals("1")) {
											
											// Saved under user_tel, user_id (the PassportID) and
											// personalName; finish() then removes this screen so
											// Back from the main screen won't return here.
											SharedPreferencesUtils.setParam(LoginActivity.this, "user_tel", user_tel);
											SharedPreferencesUtils.setParam(LoginActivity.this, "user_id", userId.getData().getPassportID());
											SharedPreferencesUtils.setParam(LoginActivity.this, "personalName", userId.getData().getUserName());
											
											Intent toReg=new Intent(LoginActivity.this, MainActivity.class);
											startActivity(toReg);
											finish();
										}else if(userId.getData().getResult().equals("2")){
											ToastUtil.showToast(LoginActivity.this, "验证码错误", Toast.LENGTH_SHORT);
											but_verify.setClickable(true);
										}else if(userId.getData().getResult().equals("3")){
											ToastUtil.showToast(LoginActivity.this, "验证码已超时", Toast.LENGTH_SHORT);
											but_verify.setClickable(true);
										}

									}

									@Override
									public void onFailure() {
										ToastUtil.showToast(LoginActivity.this, "网络错误，请稍后再重试", Toast.LENGTH_SHORT);
										but_verify.setClickable(true);

									}
								});

					}
				}else if (smsBean != null&&smsBean.getStatus().equals("failed")) {
					ToastUtil.showToast(LoginActivity.this,smsBean.getReason(), Toast.LENGTH_SHORT);
					but_verify.setClickable(true);
				}else {
					but_verify.setClickable(true);
				}
				

			}
		});
		but_verify_again.setClickable(false);
		but_verify.setClickable(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view consumes reach the activity, so a press on empty space hides the
		// keyboard of whichever view has focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null) {
				if (this.getCurrentFocus().getWindowToken() != null) {
					
					imm.hideSoftInputFromWindow(LoginActivity.this
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);}
	
	/**
	 * An inner class so its callbacks can reach the activity's request button and phone field.
	 */
	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {

			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			but_verify_again.setText("验证");

			// Applies the same number check as the phone watcher, so after the countdown the
			// button reflects the number currently typed.
			if (RegexUtils.checkMobile(edt_tel.getText().toString())) {
				but_verify_again.setClickable(true);
				but_verify_again.setBackgroundResource(R.drawable.tell_hong);
			} else {
				but_verify_again.setClickable(false);
				but_verify_again.setBackgroundResource(R.drawable.tell_hui);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			but_verify_again.setClickable(false);
			// Integer division drops the remainder, so 59400 ms left shows as "59s".
			but_verify_again.setText(millisUntilFinished / 1000 + "s");
			but_verify_again.setBackgroundResource(R.drawable.tell_hui);

		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens a confirm dialog instead of leaving directly; cancelling only dismisses it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.WARNING_TYPE).
			setTitleText("是否退出智能护肤？")
					.setContentText(" ")
					.setCancelText("       取消       ")
					.setConfirmText("      确定       ")
					.showCancelButton(true)
					.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							})
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									Intent startMain = new Intent(Intent.ACTION_MAIN);  
									startMain.addCategory(Intent.CATEGORY_HOME);  
									startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
									startActivity(startMain);  
									// After the home screen is started the process is ended at
									// once, so nothing further in it runs.
									android.os.Process.killProcess(android.os.Process.myPid());    //获取PID 
									
								}
							}).show();

		}
		// Returns false for every key, including Back after the dialog is shown.
		return false;
	}

}
