/*
 * Shows the signed-in user's profile screen and keeps it in step with the server. On each start,
 * getData posts the user id and location as one encrypted "sign" value, decrypts the reply into
 * the static centerBean, and sends a Handler message that fills the views and caches the fields in
 * shared preferences. onResume first fills the same views from that cache, then fetches the two
 * option lists that feed the drop-down popup. Picking an item in the popup posts its key back to
 * the server. The wake lock is acquired in onResume and released in onPause, so the two must stay
 * paired.
 */
package com.renlario.maskmanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renlario.maskmanager.adapter.PoupWinListAdapter;
import com.renlario.maskmanager.bean.CorrectBean;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.bean.PersonalCenterBean;
import com.renlario.maskmanager.bean.SmsBean;
import com.renlario.maskmanager.personalcenter.LineChartActivity;
import com.renlario.maskmanager.personalcenter.SexActivity;
import com.renlario.maskmanager.personalcenter.Vouchers;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.ToastUtil;
import com.renlario.maskmanager.utils.XutilsResquest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends Activity {
	private ImageButton imagebuttonPersonalEdit;
	private TextView textViewName;
	private TextView textViewPhone;
	private TextView textViewAddress;
	private TextView textViewChangeNumber;
	private TextView textViewPersonalMenu;
	private RelativeLayout relativeVouchers;
	private RelativeLayout relativeFrequency;
	private SweetAlertDialog pDialog;

	private ListView lv_group;
	private PopupWindow popupWindow;
	private TextView pifu_xuanze1;
	private TextView pifu_xuanze2;
	private TextView pifu_fenxi;
	private TextView pifu_ling;
	private List<String> groups = new ArrayList<String>();

	/**
	 * Filled from the decrypted reply in getData; reason is also what the toast shows when that
	 * reply can't be read as JSON.
	 */
	String status, reason;
	/**
	 * Boxed flag set by the click listener just before showWindow, true for pifu_xuanze1 and false
	 * for pifu_xuanze2. onItemClick unboxes it to choose which field and URL to submit.
	 */
	private Boolean isCorrect;
	private CorrectBean correct;
	/**
	 * Static lists rebuilt on every initWindow and filled when the network replies. A popup opened
	 * before that reply shows whatever has been added so far, possibly nothing.
	 */
	private static List<String> mCorrect, mTarget;
	private CorrectBean mCorrectBean, mTargetBean;
	private SmsBean smsBean;

	/**
	 * Static, so the last loaded profile outlives this activity instance; viewData checks it for
	 * null before use.
	 */
	private static PersonalCenterBean centerBean;
	/**
	 * Empty parameter list sent with both option-list requests; nothing is ever added to it here.
	 */
	private List<NameValuePair> corrects = new ArrayList<NameValuePair>();
	/**
	 * Reused per selection: one sign pair is added, the request is sent, then the list is cleared.
	 */
	private List<NameValuePair> upCorrect = new ArrayList<NameValuePair>();
	private List<NameValuePair> upTarget = new ArrayList<NameValuePair>();
	private List<NameValuePair> upGps = new ArrayList<NameValuePair>();
	private ImageButton liji_ceshi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_center);

		// The progress dialog stays up until getData's callback dismisses it, on success or
		// failure; it is cancelable so the user can close it sooner.
		pDialog = new SweetAlertDialog(PersonalCenterActivity.this,
				SweetAlertDialog.PROGRESS_TYPE).setTitleText("加载中");

		pDialog.show();
		pDialog.setCancelable(true);
		initView();
	}

	@Override
	protected void onStart() {
		// Reloading here rather than in onCreate refreshes the profile each time the screen
		// returns to view, for example after the edit screen closes.
		super.onStart();
		getData();
	}

	/**
	 * Created on the thread that builds the activity, so viewData and mSaveData run on the UI
	 * thread even though the reply arrives in a callback. Only what == 1 is acted on.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				viewData();
				mSaveData();
			}

		}

		// Caches the loaded fields so onResume can show them straight away on the next visit,
		// before any network reply.
		private void mSaveData() {
			saveShared("personalName", centerBean.getData().getRealName());
			saveShared("personalPhone", centerBean.getData().getMobileNumber());
			saveShared("personalProvince", centerBean.getData()
					.getProvinceName());
			saveShared("personalCity", centerBean.getData().getCityName());
			saveShared("personalArea", centerBean.getData().getCountyName());
			saveShared("personalAddress", centerBean.getData().getAddress());
			saveShared("provinceId", centerBean.getData().getProvinceID());
			saveShared("cityId", centerBean.getData().getCityID());
			saveShared("countyId", centerBean.getData().getCountyID());

		}
	};

	private void saveShared(String keyString, String data) {
		// A null value is stored as "" so later reads with a "" default and the casts in onResume
		// see a String.
		SharedPreferencesUtils.setParam(this, keyString, data == null ? ""
				: data);

	}

	private void viewData() {

		if (centerBean != null) {
			textViewName
					.setText(centerBean.getData().getRealName() == null
							|| centerBean.getData().getRealName().equals("") ? "暂无"
							: centerBean.getData().getRealName());
			textViewPhone.setText(centerBean.getData().getMobileNumber() == null ? ""
					: centerBean.getData().getMobileNumber());
			textViewAddress.setText(mAddressData());
			pifu_xuanze1.setText(centerBean.getData().getSkinCorrection() == null ? "暂无"
					: centerBean.getData().getSkinCorrection());
			pifu_xuanze2.setText(centerBean.getData().getSkinGoal() == null ? "暂无"
					: centerBean.getData().getSkinGoal());
			pifu_fenxi.setText(centerBean.getData().getSkinAnalysis() == null ? "暂无"
					: centerBean.getData().getSkinAnalysis());
			// A null age or the string "0" shows 暂无; any other value gets the age suffix, so "25"
			// becomes "25岁".
			pifu_ling
					.setText((centerBean.getData().getSkinAge() == null || centerBean
							.getData().getSkinAge().equals("0")) ? "暂无"
							: centerBean.getData().getSkinAge() + "岁" + "");
		}
	}

	/**
	 * Without a province the whole result is 暂无, even if other parts exist. Example: province A,
	 * city B, county B gives "AB"; county C instead gives "ABC"; the street address is appended
	 * when present.
	 */
	private CharSequence mAddressData() {
		String addressData;

		if (centerBean.getData().getProvinceName() != null) {
			addressData = centerBean.getData().getProvinceName();
			// City and county are added only when both are non-null; if either is missing, both
			// are left out.
			if (centerBean.getData().getCityName() != null
					&& centerBean.getData().getCountyName() != null) {
				if (centerBean.getData().getCityName()
						.equals(centerBean.getData().getCountyName())) {
					addressData += centerBean.getData().getCityName();
				} else {
					addressData += centerBean.getData().getCityName()
							+ centerBean.getData().getCountyName();
				}
			}
			if (centerBean.getData().getAddress() != null) {
				addressData += centerBean.getData().getAddress();
			}
		} else {
			addressData = "暂无";
		}

		return addressData;
	}

	private void initWindow() {
		// A fresh list on every onResume keeps values from earlier fetches from piling up.
		mCorrect = new ArrayList<String>();
		mCorrect.clear();
		MyXutils.tUtils(InterfaceString.fuzhijiaozheng_url, corrects,
				new XutilsResquest() {

					@Override
					public void onSuccess(String string) {
						Gson gson = new Gson();
						OriginalBean originalBean = gson.fromJson(string,
								OriginalBean.class);
						mCorrectBean = gson.fromJson(
								EncodeUtils.decrypt(originalBean.getSign(),
										null), CorrectBean.class);
						// Values are added in the map's key order, and the bean itself is kept so
						// onItemClick can map a displayed value back to its key.
						Iterator<String> ite = mCorrectBean.getData().keySet()
								.iterator();
						while (ite.hasNext()) {
							String key = ite.next();
							mCorrect.add(mCorrectBean.getData().get(key));
						}

					}

					@Override
					public void onFailure() {
						ToastUtil.showToast(PersonalCenterActivity.this,
								"网络异常", Toast.LENGTH_SHORT);
					}
				});
		mTarget = new ArrayList<String>();
		mTarget.clear();
		MyXutils.tUtils(InterfaceString.fuzhimubiao_url, corrects,
				new XutilsResquest() {

					@Override
					public void onSuccess(String string) {
						Gson gson = new Gson();
						OriginalBean originalBean = gson.fromJson(string,
								OriginalBean.class);
						mTargetBean = gson.fromJson(
								EncodeUtils.decrypt(originalBean.getSign(),
										null), CorrectBean.class);
						Iterator<String> ite = mTargetBean.getData().keySet()
								.iterator();
						while (ite.hasNext()) {
							String key = ite.next();
							mTarget.add(mTargetBean.getData().get(key));
						}
					}

					@Override
					public void onFailure() {
						ToastUtil.showToast(PersonalCenterActivity.this,
								"网络异常", Toast.LENGTH_SHORT);
					}
				});

	}

	/**
	 * Stores the list and bean in fields because the item listener uses them to find the key
	 * behind the tapped text. The popup is as wide as the anchor and 300 pixels tall.
	 */
	private void showWindow(final View anchor, List<String> list,
			CorrectBean bean) {
		groups = list;
		correct = bean;
		// 加载popupWindow的布局文件
		View contentView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.popup_window, null);
		lv_group = (ListView) contentView.findViewById(R.id.popup_list);
		lv_group.setVerticalScrollBarEnabled(false);
		PoupWinListAdapter listAdapter = new PoupWinListAdapter(this, groups);
		lv_group.setAdapter(listAdapter);
		popupWindow = new PopupWindow(contentView, anchor.getWidth(), 300);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// On PopupWindow, a background drawable is what lets outside touches and the back key
		// dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The popup width equals the anchor width, so this works out to 0; for a 400-pixel anchor
		// it is 200 - 200.
		int xPos = anchor.getWidth() / 2 - popupWindow.getWidth() / 2;

		popupWindow.showAsDropDown(anchor, xPos, 0);

		lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reverse lookup from the tapped text to its key. If two keys share the same text,
				// the first in iteration order wins. If none match, nothing is sent, but the popup
				// is still dismissed.
				Iterator<String> ite = correct.getData().keySet().iterator();
				while (ite.hasNext()) {
					String key = ite.next();
					if (correct.getData().get(key)
							.equals(groups.get(position))) {
						if (isCorrect) {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("PassportID", SharedPreferencesUtils
									.getParam(PersonalCenterActivity.this,
											"user_id", ""));
							map.put("SkinCorrection", key);
							String jiamihou = EncodeUtils.encrypt(
									Constant.gson.toJson(map), null);
							// The selected key goes in one encrypted "sign" pair, the same request
							// shape getData uses.
							upCorrect.add(new BasicNameValuePair("sign",
									jiamihou));
							mDataUp(InterfaceString.fuzhijiaozhengtijiao_url,
									upCorrect);
							// Cleared once the request is issued, so the next selection starts
							// from an empty list.
							upCorrect.clear();
							// The label changes at once without waiting for the server; a rejected
							// or failed submit only shows a toast and leaves the new text in
							// place.
							pifu_xuanze1.setText(groups.get(position));
						} else {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("PassportID", SharedPreferencesUtils
									.getParam(PersonalCenterActivity.this,
											"user_id", ""));
							map.put("SkinGoal", key);
							String jiamihou = EncodeUtils.encrypt(
									Constant.gson.toJson(map), null);
							upTarget.add(new BasicNameValuePair("sign", jiamihou));
							mDataUp(InterfaceString.fuzhimubiaotijiao_url,
									upTarget);
							upTarget.clear();
							pifu_xuanze2.setText(groups.get(position));
						}
						break;
					}
				}
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}

			// Posts one selection. The reply is decrypted into smsBean, and any status other than
			// "success" shows the server's reason.
			private void mDataUp(String url, List<NameValuePair> data) {
				MyXutils.tUtils(url, data, new XutilsResquest() {

					@Override
					public void onSuccess(String result) {
						Gson gson = new Gson();
						OriginalBean originalBean = gson.fromJson(result,
								OriginalBean.class);
						smsBean = gson.fromJson(EncodeUtils.decrypt(
								originalBean.getSign(), null), SmsBean.class);
						if (!smsBean.getStatus().equals("success")) {
							ToastUtil.showToast(PersonalCenterActivity.this,
									smsBean.getReason(), Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void onFailure() {
						ToastUtil.showToast(PersonalCenterActivity.this,
								"网络异常", Toast.LENGTH_SHORT);

					}
				});
			}
		});
	}

	/**
	 * Dispatches every click registered in initView by view id.
	 */
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.imagebutton_personal_edit:
				intent.setClass(PersonalCenterActivity.this,
						PersonalEditActivity.class);
				// PersonalEditActivity receives "MODE" set to "1".
				intent.putExtra("MODE", "1");
				startActivity(intent);
				break;
			case R.id.textview_personal_menu:
				finish();
				break;
			// Confirming opens the login screen and finishes this one; cancelling only closes the
			// dialog.
			case R.id.textview_change_number:
				new SweetAlertDialog(PersonalCenterActivity.this,
						SweetAlertDialog.WARNING_TYPE).setTitleText("是否更换账号？")
						.setContentText(" ")
						.setCancelText("       取消       ")
						.setConfirmText("      确定       ").showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						})
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

							@Override
							public void onClick(
									SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.dismiss();
								Intent intent = new Intent(
										PersonalCenterActivity.this,
										LoginActivity.class);
								startActivity(intent);
								finish();

							}
						}).show();
				break;
			case R.id.relative_personal_frequency:
				intent.setClass(PersonalCenterActivity.this,
						LineChartActivity.class);
				startActivity(intent);
				break;
			case R.id.relative_personal_vouchers:
				intent.setClass(PersonalCenterActivity.this, Vouchers.class);
				startActivity(intent);
				break;
			case R.id.pifu_xuanze2:
				// isCorrect must be set before showWindow, because the item listener reads it
				// later to decide which value it is submitting.
				isCorrect = false;
				showWindow(v, mTarget, mTargetBean);
				break;
			case R.id.pifu_xuanze1:
				isCorrect = true;
				showWindow(v, mCorrect, mCorrectBean);
				break;
			}
		}
	};
	private View.OnClickListener lijiListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(getApplicationContext(), SexActivity.class);
			// Stores "where" as "Personal" before SexActivity starts.
			SharedPreferencesUtils.setParam(PersonalCenterActivity.this, "where", "Personal");
			startActivity(intent);
		}
	};

	/**
	 * Called from onCreate, before onStart and onResume, which both write to these views.
	 */
	private void initView() {
		liji_ceshi = (ImageButton) findViewById(R.id.liji_ceshi);
		imagebuttonPersonalEdit = (ImageButton) findViewById(R.id.imagebutton_personal_edit);
		textViewName = (TextView) findViewById(R.id.text_personal_name);
		textViewPhone = (TextView) findViewById(R.id.text_personal_phone);
		textViewAddress = (TextView) findViewById(R.id.text_personal_address);
		textViewChangeNumber = (TextView) findViewById(R.id.textview_change_number);
		textViewPersonalMenu = (TextView) findViewById(R.id.textview_personal_menu);
		relativeVouchers = (RelativeLayout) findViewById(R.id.relative_personal_vouchers);
		relativeFrequency = (RelativeLayout) findViewById(R.id.relative_personal_frequency);
		pifu_xuanze1 = (TextView) findViewById(R.id.pifu_xuanze1);
		pifu_xuanze2 = (TextView) findViewById(R.id.pifu_xuanze2);
		pifu_fenxi = (TextView) findViewById(R.id.pifu_fenxi);
		pifu_ling = (TextView) findViewById(R.id.pifu_ling);

		pifu_xuanze1.setOnClickListener(mOnClickListener);
		pifu_xuanze2.setOnClickListener(mOnClickListener);
		relativeVouchers.setOnClickListener(mOnClickListener);
		relativeFrequency.setOnClickListener(mOnClickListener);
		textViewPersonalMenu.setOnClickListener(mOnClickListener);
		textViewChangeNumber.setOnClickListener(mOnClickListener);
		imagebuttonPersonalEdit.setOnClickListener(mOnClickListener);
		liji_ceshi.setOnClickListener(lijiListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Acquired on every resume; the release in onPause keeps acquire and release counts equal.
		App.wakeLock.acquire();
		// Option lists are fetched again on each resume, which resets mCorrect and mTarget.
		initWindow();
		// Cached parts are joined as they are, so a city equal to its county appears twice here.
		// Once the network reply arrives, viewData replaces this text with mAddressData's version.
		textViewAddress.setText((String) SharedPreferencesUtils.getParam(this,
				"personalProvince", "")
				+ SharedPreferencesUtils.getParam(this, "personalCity", "")
				+ SharedPreferencesUtils.getParam(this, "personalArea", "")
				+ SharedPreferencesUtils.getParam(this, "personalAddress", ""));
		String name = (String) SharedPreferencesUtils.getParam(this,
				"personalName", "");
		textViewName.setText(name == null || name.equals("") ? "暂无" : name);
		textViewPhone.setText((String) SharedPreferencesUtils.getParam(this,
				"personalPhone", ""));
		if (SharedPreferencesUtils.getParam(PersonalCenterActivity.this,
				"fuzhi", "") != null) {
			// Shows the cached "fuzhi" text, or 暂无 when it is empty.
			pifu_fenxi
					.setText(SharedPreferencesUtils.getParam(
									PersonalCenterActivity.this, "fuzhi", "")
									.equals("") ? "暂无"
							: ""
									+ SharedPreferencesUtils.getParam(
											PersonalCenterActivity.this,
											"fuzhi", ""));

		}
		if (SharedPreferencesUtils.getParam(PersonalCenterActivity.this,
				"year", "") != null) {
			// The age text is read from "newyuar", with 暂无 when empty and the age suffix
			// otherwise.
			pifu_ling.setText(SharedPreferencesUtils.getParam(
							PersonalCenterActivity.this, "newyuar", "").equals("") ? "暂无"
					: "" + SharedPreferencesUtils.getParam(PersonalCenterActivity.this, "newyuar", "") + "岁"
							+ "");

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		App.wakeLock.release();
	}

	/**
	 * Builds PassportID, Lng and Lat into JSON, encrypts it and sends it as a single "sign"
	 * parameter. The reply's sign is decrypted and read once as JSON for status and reason. Only
	 * on "success" is it parsed again into PersonalCenterBean and handed to the handler.
	 */
	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("PassportID", SharedPreferencesUtils.getParam(this, "user_id",
				""));
		map.put("Lng", Constant.lng);
		map.put("Lat", Constant.lat);
		String jiamihou = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
		// upGps is reused on every onStart, so it is cleared first and the request carries only
		// this sign pair.
		upGps.clear();
		upGps.add(new BasicNameValuePair("sign", jiamihou));
		MyXutils.tUtils(InterfaceString.PersonalCenterData_url, upGps,
				new XutilsResquest() {

					@Override
					public void onSuccess(String string) {
						Gson gson = new Gson();
						OriginalBean originalBean = gson.fromJson(string,
								OriginalBean.class);
						try {
							JSONObject jsonObject = new JSONObject(
									EncodeUtils.decrypt(originalBean.getSign(),
											null));
							Log.e("个人信息", EncodeUtils.decrypt(originalBean.getSign(),
									null).toString());
							// getString throws JSONException if a key is missing; then reason
							// keeps its earlier value, or null, and that is what the toast shows.
							status = jsonObject.getString("status");
							reason = jsonObject.getString("reason");
							// A non-success status leaves centerBean and the views unchanged and
							// shows no message.
							if (status.equals("success")) {

								centerBean = gson.fromJson(EncodeUtils.decrypt(
										originalBean.getSign(), null),
										PersonalCenterBean.class);
								// Posting a message instead of touching views here lets the UI
								// work run through the handler's queue.
								Message message = Message.obtain();
								message.what = 1;
								handler.sendMessage(message);
							}

						} catch (JSONException e) {

							e.printStackTrace();
							ToastUtil.showToast(PersonalCenterActivity.this,
									reason, Toast.LENGTH_SHORT);

						}
						// Reached after success, a non-success status, or a JSON error, so the
						// progress dialog closes in each of those cases.
						pDialog.dismiss();
					}

					@Override
					public void onFailure() {
						pDialog.dismiss();
					}
				});
	}
}
