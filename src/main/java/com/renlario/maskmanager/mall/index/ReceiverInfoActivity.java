/*
 * Checkout screen for the signed-in user's mall cart. On every resume it posts the user id,
 * encrypted, to the receiver-address endpoint, decrypts the reply, caches the receiver fields in
 * shared preferences and fills the address block, the amounts and a row of cart items. The pay
 * button needs a fetched result, a non-empty cart and an address id above zero; it then posts an
 * order request and opens PayTermsActivity with the returned order id. onPause clears the item row
 * and releases the wake lock that onResume acquired, so each resume rebuilds the row from fresh
 * data.
 */
package com.renlario.maskmanager.mall.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renlario.maskmanager.App;
import com.renlario.maskmanager.PersonalEditActivity;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.bean.QuZhiFuBean;
import com.renlario.maskmanager.bean.ShoopingcarBean;
import com.renlario.maskmanager.bean.ShouHuoRenInfoBean;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.ImageLoadUtil;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.XutilsResquest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverInfoActivity extends Activity {

	private LayoutInflater mInflater;
	private LinearLayout mGallery;
	private int[] mImgIds;
	private RelativeLayout shouhuoren_infoRela;
	private RadioGroup youhiGroup;
	private TextView youhui_info;
	private TextView shangpin_jine,yingfu_jine,total_amount,to_pay;
	private ImageView upDateAddress;
	private TextView textViewName, textViewNum,textViewAdd;
	/**
	 * Shares its name with its type; stays null until the first successful fetch, and the pay
	 * button does nothing while it is null.
	 */
	private ShouHuoRenInfoBean ShouHuoRenInfoBean;
	/**
	 * Set only from a successful fetch and read as an integer, where a value above zero means the
	 * user has a saved receiver address.
	 */
	private String PassportAddressID;
	/**
	 * Reused by both requests; each clears it first, so it only ever holds the single "sign" pair
	 * of the current call.
	 */
	private List<NameValuePair> listGetMessage = new ArrayList<NameValuePair>();
	/**
	 * Overwritten by each decrypted response; reason is shown to the user when an order request
	 * does not succeed.
	 */
	private String reason, status;
	private QuZhiFuBean zhiFuBean;
	private SweetAlertDialog dialog;
	private List<ShoopingcarBean.MallCartList> plist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receiver_info);
	
		mInflater = LayoutInflater.from(this);
		// Created once and reused: toPay shows it and each handled outcome of the order request
		// dismisses it.
		dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
		.setTitleText("加载中");
		initView();
	}

	private void initData() {
	}

	public void goback (View v){
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	@Override
	protected void onResume() {
		// Refetching here, not in onCreate, means that returning from the address editor shows the
		// updated address and cart.
		getDataFromServer();
		// Paired with the release in onPause, so each acquire is matched while the screen is in
		// the foreground.
		App.wakeLock.acquire();
		super.onResume();
	}

	private void initView() {
		yingfu_jine = (TextView) findViewById(R.id.yingfu_jine);
		shangpin_jine = (TextView) findViewById(R.id.shangpin_jine);
		total_amount = (TextView) findViewById(R.id.total_amount);
		to_pay = (TextView) findViewById(R.id.to_pay);
		youhiGroup = (RadioGroup) findViewById(R.id.youhui_group);
		youhui_info = (TextView) findViewById(R.id.youhui_info);
		youhiGroup.setOnCheckedChangeListener(youhuiListener);
		to_pay.setOnClickListener(mOnClickListener);
		mGallery = (LinearLayout) findViewById(R.id.id_gallery);
		textViewName = (TextView) findViewById(R.id.receiver_name);
		textViewNum = (TextView) findViewById(R.id.receiver_cellNum);
		textViewAdd = (TextView) findViewById(R.id.receiver_address);
		upDateAddress = (ImageView) findViewById(R.id.update_addressInfo);
		upDateAddress.setOnClickListener(mOnClickListener);

	}

	/**
	 * Only changes the hint text for the chosen discount type; neither choice alters any amount or
	 * the order request.
	 */
	private RadioGroup.OnCheckedChangeListener youhuiListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			switch (checkedId) {
			case R.id.dai_jin:
				youhui_info.setText("暂无代金券");
				break;
			case R.id.ji_fen:
				youhui_info.setText("暂无积分");
				break;
			}
		}
	};
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.to_pay:
				// A tap before the first fetch succeeds falls through silently.
				if (ShouHuoRenInfoBean != null) {
				if (ShouHuoRenInfoBean.getData().getMallCartList().size() == 0) {
					Constant.showMsg(ReceiverInfoActivity.this, "购物车空空如也");
				}else if(Integer.valueOf(PassportAddressID) > 0){
					toPay();
							
				} else {
					Constant.showMsg(ReceiverInfoActivity.this, "请填写收货地址");
			   }
				}
				break;
			case R.id.update_addressInfo:
				Intent intent = new Intent(ReceiverInfoActivity.this,
						PersonalEditActivity.class);
				// MODE "2" is the extra PersonalEditActivity receives when opened from checkout.
				intent.putExtra("MODE", "2");
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				// Called twice with the same animations; the second call sets the same transition
				// as the first.
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 数据回显
	 */
	protected void huizhiUI() {
		// Same address rule as the pay button: with no address, only the prompt replaces the
		// address text, and the name and phone views keep their layout text.
		if(Integer.valueOf(PassportAddressID) > 0 ){
		textViewName.setText(ShouHuoRenInfoBean.getData().getUserData().getName());
		textViewNum.setText(ShouHuoRenInfoBean.getData().getUserData().getMobileNumber());
		textViewAdd.setText(ShouHuoRenInfoBean.getData().getUserData().getProvinceName()
				+ ShouHuoRenInfoBean.getData().getUserData().getCityName()
				+ ShouHuoRenInfoBean.getData().getUserData().getCountyName()
				+ ShouHuoRenInfoBean.getData().getUserData().getAddress());
		}
		else{
			textViewAdd.setText("您还没有收货地址,请完善个人信息");
		}
		// The server's TotalAmount string is shown in three places, with a ¥ suffix on two of
		// them; no discount is subtracted, so payable equals total.
		total_amount.setText("总金额"+"  :"+ShouHuoRenInfoBean.getData().getTotalAmount()+"¥");
		shangpin_jine.setText(ShouHuoRenInfoBean.getData().getTotalAmount()+"¥");
		yingfu_jine.setText(ShouHuoRenInfoBean.getData().getTotalAmount());
		
		//购物车 显示
		if ( ShouHuoRenInfoBean.getData().getMallCartList().size() > 0) {
			for (int i = 0; i < ShouHuoRenInfoBean.getData().getMallCartList().size(); i++) {
				// Inflated with the gallery as parent for layout params but not attached, then
				// added explicitly at the end of the loop.
				View view = mInflater.inflate(R.layout.activity_index_gallery_item, mGallery, false);
				ImageView image_product = (ImageView) view.findViewById(R.id.image_product);
				TextView name_product = (TextView) view.findViewById(R.id.name_product);
				TextView price_product = (TextView) view.findViewById(R.id.price_product);
				TextView qty_product = (TextView) view.findViewById(R.id.qty_product);
				ImageLoadUtil.loadImage(ShouHuoRenInfoBean.getData().getMallCartList().get(i).getThumbPath(), image_product);
				name_product.setText(ShouHuoRenInfoBean.getData().getMallCartList().get(i).getProductName());
				price_product.setText("￥" + ShouHuoRenInfoBean.getData().getMallCartList().get(i).getMarketPriceAmount());
				qty_product.setText("数量: " + ShouHuoRenInfoBean.getData().getMallCartList().get(i).getProductNumber());
				mGallery.addView(view);
			}
		} else {
			// With an empty cart, a single centred empty-cart image stands in for the rows.
			ImageView imageView = new ImageView(this);
			imageView.setImageDrawable(getResources().getDrawable(
					R.drawable.kong_gouwu_che));
			mGallery.addView(imageView);
			mGallery.setGravity(Gravity.CENTER);
		}

	}

	@Override
	protected void onPause() {
		// Emptying the row here pairs with huizhiUI appending on every successful fetch.
		mGallery.removeAllViews();
		App.wakeLock.release();
		super.onPause();
	}
	/**
	 * 采用XUtils 进行 网络访问
	 */
	private void getDataFromServer() {
		Map<String, Object> map = new HashMap<String, Object>();
		// The user id comes from preferences, with an empty string as the default when it was
		// never saved.
		map.put("PassportID", SharedPreferencesUtils.getParam(
				ReceiverInfoActivity.this, "user_id", ""));
		// The request body is the JSON {"PassportID": id}, encrypted and sent as the lone "sign"
		// form parameter.
		String canShu = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
		listGetMessage.clear();
		listGetMessage.add(new BasicNameValuePair("sign", canShu));
		MyXutils.tUtils(InterfaceString.shouhuoren_address_url, listGetMessage, new XutilsResquest() {

					@Override
					public void onSuccess(String string) {
						Gson gson = new Gson();
						// The reply is an envelope whose sign field carries the encrypted JSON;
						// only the decrypted text holds status, reason and data.
						OriginalBean originalBean = gson.fromJson(string, OriginalBean.class);
						String decrypt = EncodeUtils.decrypt(originalBean.getSign(),null);
						Log.e("meng", "用户信息地址,以及购物车啥的===" + decrypt);
						try {
							JSONObject jsonObject = new JSONObject(decrypt);
							reason = jsonObject.getString("reason");
							status = jsonObject.getString("status");
							// Any status other than "success" is ignored here, so the views keep
							// whatever they showed before.
							if (status.equals("success")) {
								ShouHuoRenInfoBean = gson.fromJson(decrypt, ShouHuoRenInfoBean.class);
								// Each receiver field, including the region ids, is stored under
								// its own reciver* key; saveShared turns nulls into empty strings.
								saveShared("reciverName",ShouHuoRenInfoBean.getData().getUserData().getName());
								saveShared("reciverNumber",ShouHuoRenInfoBean.getData().getUserData().getMobileNumber());
								saveShared("reciverProvince",ShouHuoRenInfoBean.getData().getUserData().getProvinceName());
								saveShared("reciverCity",ShouHuoRenInfoBean.getData().getUserData().getCityName());
								saveShared("reciverCounty",ShouHuoRenInfoBean.getData().getUserData().getCountyName());
								saveShared("reciverAddress",ShouHuoRenInfoBean.getData().getUserData().getAddress());
								saveShared("reciverProvinceID",ShouHuoRenInfoBean.getData().getUserData().getProvinceID());
								saveShared("reciverCityID",ShouHuoRenInfoBean.getData().getUserData().getCityID());
								saveShared("reciverCountyID",ShouHuoRenInfoBean.getData().getUserData().getCountyID());
								// Assigned before huizhiUI, because both huizhiUI and the pay
								// button read it.
								PassportAddressID = ShouHuoRenInfoBean.getData().getUserData().getPassportAddressID();
								huizhiUI();
								
							}
						} catch (JSONException e) {
							// A malformed decrypted body is only printed; no message reaches the
							// user.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure() {
						Constant.showMsg(ReceiverInfoActivity.this, "访问服务器失败");
					}
				});

	}

	private void saveShared(String keyString, String data) {
		// Null becomes an empty string, so every key stores a string value, even for fields the
		// server left out.
		if (data == null) {
			data = "";
		}
		SharedPreferencesUtils.setParam(this, keyString, data);
	}

	/**
	 * 支付
	 */
	protected void toPay() {
		dialog.show();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("PassportID", SharedPreferencesUtils.getParam(
				ReceiverInfoActivity.this, "user_id", ""));
		// The order request carries the user id, the chosen address id and the location values
		// held in Constant.
		map.put("PassportAddressID", PassportAddressID);
		map.put("Lng", Constant.lng);
		map.put("Lat", Constant.lat);
		Log.e("meng", "上传参数==" + Constant.gson.toJson(map));
		// Encrypted and sent the same way as the address fetch: one "sign" parameter holding the
		// encrypted JSON.
		String canShu = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
		listGetMessage.clear();
		listGetMessage.add(new BasicNameValuePair("sign", canShu));
		MyXutils.tUtils(InterfaceString.quzhifu_url, listGetMessage, new XutilsResquest() {

					@Override
					public void onSuccess(String string) {
						Gson gson = new Gson();
						OriginalBean originalBean = gson.fromJson(string, OriginalBean.class);
						String decrypt = EncodeUtils.decrypt(originalBean.getSign(),null);
						Log.e("meng", "去支付啥的2===" + decrypt);
						try {
							JSONObject jsonObject = new JSONObject(decrypt);
							reason = jsonObject.getString("reason");
							status = jsonObject.getString("status");
							if (status.equals("success")) {
								// Parsed with the shared Constant.gson, and only the order id is
								// passed to the payment screen under the OrderInfoID extra.
								zhiFuBean = Constant.gson.fromJson(decrypt, QuZhiFuBean.class);
								Intent intent = new Intent(ReceiverInfoActivity.this,PayTermsActivity.class);
								intent.putExtra("OrderInfoID",zhiFuBean.getData().getOrderInfoID());
								startActivity(intent);
								overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
								dialog.dismiss();
							} else {
								// On a non-success status the server's reason text is shown, and
								// the user stays on checkout.
								dialog.dismiss();
								Constant.showMsg(ReceiverInfoActivity.this,reason);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure() {
						// A network failure closes the progress dialog before showing the generic
						// server error.
						dialog.dismiss();
						Constant.showMsg(ReceiverInfoActivity.this, "访问服务器失败");
					}
				});
	}

}
