/*
 * Loads the order's details in onCreate and decrypts the reply. On success it fills in the
 * receiver, the total and one inflated row per product, then makes visible the radio buttons for
 * the pay types the server lists, tagging each with its PayType. The pay button reads the checked
 * button's tag and posts that pay type's id with the order id. A success reply opens
 * PaySuccessActivity with the pay name and closes this screen. Both requests share listGetMessage
 * and the reason and status fields, and each sends an encrypted JSON map as its single "sign"
 * parameter.
 */
package com.renlario.maskmanager.mall.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renlario.maskmanager.App;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.bean.DingDanGoodsInfoBean;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.bean.PayType;
import com.renlario.maskmanager.bean.ShangPinInFoBean;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.ImageLoadUtil;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式: shows the order named by the "OrderInfoID" extra, lets the user pick one of the order's
 * pay types and reports the choice to the server; on success opens PaySuccessActivity.
 */
public class PayTermsActivity extends Activity {

	private TextView order_num, receiver_name, receiver_cellNum, receiver_address, total_amount, to_pay;
	private LinearLayout mGallery;
	private RadioGroup payGroup;
	private RadioButton pay_after, pay_zhifubao, pay_weixin, pay_yinlian;
	/**
	 * Taken from the launching intent; both requests send it unchanged.
	 */
	private String OrderInfoID;
	/**
	 * Set only after a successful detail reply; huizhiUI reads it, so huizhiUI must not run before
	 * that reply.
	 */
	private DingDanGoodsInfoBean dingDanGoodsInfoBean;
	/**
	 * Shared by both requests; each one clears it and then adds its own sign pair, so no earlier
	 * parameter is ever sent again.
	 */
	private List<NameValuePair> listGetMessage = new ArrayList<NameValuePair>();
	/**
	 * Overwritten by each reply: status picks the success branch, and reason is the text shown
	 * when the request fails.
	 */
	private String reason, status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_terrms);
		OrderInfoID = getIntent().getStringExtra("OrderInfoID");
		// Views are bound before the request so they are already set when the reply callback fills
		// them.
		initView();
		getDataFromServer();
	}

	public void goback(View v) {
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	protected void onResume() {
		App.wakeLock.acquire();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Pairs with the acquire in onResume.
		App.wakeLock.release();
		super.onPause();
	}

	private void initView() {
		order_num = (TextView) findViewById(R.id.order_num);
		receiver_name = (TextView) findViewById(R.id.receiver_name);
		receiver_cellNum = (TextView) findViewById(R.id.receiver_cellNum);
		receiver_address = (TextView) findViewById(R.id.receiver_address);
		total_amount = (TextView) findViewById(R.id.total_amount);
		mGallery = (LinearLayout) findViewById(R.id.id_gallery);
		// The pay button reads this group's checked id; huizhiUI makes visible only the buttons
		// for the pay types offered.
		payGroup = (RadioGroup) findViewById(R.id.pay_group);
		pay_after = (RadioButton) findViewById(R.id.pay_after);
		pay_zhifubao = (RadioButton) findViewById(R.id.pay_zhifubao);
		pay_weixin = (RadioButton) findViewById(R.id.pay_weixin);
		pay_yinlian = (RadioButton) findViewById(R.id.pay_yinlian);
		to_pay = (TextView) findViewById(R.id.to_pay);
		to_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing checked yet gives -1 and a prompt.
				if (payGroup.getCheckedRadioButtonId() == -1) {
					ToastUtil.showToast(PayTermsActivity.this, "请选择支付方式", Toast.LENGTH_SHORT);
				} else {
					// The PayType comes from the button's tag, set in huizhiUI, so the id sent is
					// the server's id for that pay name.
					RadioButton checked = (RadioButton) findViewById(payGroup.getCheckedRadioButtonId());
					toPay((PayType) checked.getTag());
				}
			}
		});
	}

	/**
	 * 数据回显
	 */
	protected void huizhiUI() {
		// The order list field holds one order object, and its fields fill the header views.
		DingDanGoodsInfoBean.OrderInfoLists order = dingDanGoodsInfoBean.getData().getOrderInfoList();
		order_num.setText("订单号 : " + order.getOrderInfoID());
		receiver_name.setText(order.getConsignee());
		receiver_cellNum.setText(order.getTelePhone());
		// The parts are joined with no separator: province A, city B, district C and street D show
		// as ABCD.
		receiver_address.setText(order.getProvinceName() + order.getCityName()
				+ order.getDistrictName() + order.getAddress());
		// For example, a total of "99.00" shows as "总金额  :99.00¥".
		total_amount.setText("总金额" + "  :" + order.getTotalProductAmount() + "¥");
		// 商品列表, one row per product as on ReceiverInfoActivity
		for (ShangPinInFoBean shangPin : order.getOrderProductList()) {
			// Inflating against mGallery with attachToRoot false takes its layout params, and the
			// addView below then adds the row exactly once.
			View view = LayoutInflater.from(this).inflate(R.layout.activity_index_gallery_item, mGallery, false);
			ImageLoadUtil.loadImage(shangPin.getSourcePath(), (ImageView) view.findViewById(R.id.image_product));
			((TextView) view.findViewById(R.id.name_product)).setText(shangPin.getProductName());
			((TextView) view.findViewById(R.id.price_product)).setText("￥" + shangPin.getMarketPriceAmount());
			((TextView) view.findViewById(R.id.qty_product)).setText("数量: " + shangPin.getProductNumber());
			// Rows are only ever appended, so a second call of huizhiUI would list every product
			// twice.
			mGallery.addView(view);
		}
		// Only the pay types the server offers for this order are shown; the row keeps its PayType.
		for (PayType payType : dingDanGoodsInfoBean.getData().getPayTypeIDList()) {
			// A pay name other than the four known ones leaves this null, and that pay type is
			// skipped.
			RadioButton radioButton = null;
			if ("PayOffline".equals(payType.getPayName())) {
				radioButton = pay_after;
			} else if ("Alipay".equals(payType.getPayName())) {
				radioButton = pay_zhifubao;
			} else if ("WeChatPay".equals(payType.getPayName())) {
				radioButton = pay_weixin;
			} else if ("UnionPay".equals(payType.getPayName())) {
				radioButton = pay_yinlian;
			}
			if (radioButton != null) {
				radioButton.setTag(payType);
				// Buttons for pay types the server does not list keep the visibility set in the
				// layout.
				radioButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 订单详情
	 */
	private void getDataFromServer() {
		// The map becomes JSON, is encrypted by EncodeUtils with a null second argument, and is
		// sent as the only "sign" parameter.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("PassportID", SharedPreferencesUtils.getParam(PayTermsActivity.this, "user_id", ""));
		map.put("OrderInfoID", OrderInfoID);
		// Clearing first drops the sign left by any earlier request before this one is added.
		listGetMessage.clear();
		listGetMessage.add(new BasicNameValuePair("sign", EncodeUtils.encrypt(Constant.gson.toJson(map), null)));
		MyXutils.tUtils(InterfaceString.dingdan_xiangqing_url, listGetMessage, new XutilsResquest() {

			@Override
			public void onSuccess(String string) {
				// The raw reply is JSON with a sign field, and that sign is decrypted to get the
				// real reply.
				Gson gson = new Gson();
				OriginalBean originalBean = gson.fromJson(string, OriginalBean.class);
				String decrypt = EncodeUtils.decrypt(originalBean.getSign(), null);
				Log.e("meng", "订单详情===" + decrypt);
				try {
					// If either key is missing, getString throws JSONException, which is only
					// printed, so the screen stays empty with no message.
					JSONObject jsonObject = new JSONObject(decrypt);
					reason = jsonObject.getString("reason");
					status = jsonObject.getString("status");
					if (status.equals("success")) {
						dingDanGoodsInfoBean = gson.fromJson(decrypt, DingDanGoodsInfoBean.class);
						huizhiUI();
					} else {
						ToastUtil.showToast(PayTermsActivity.this, reason, Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure() {
				Constant.showMsg(PayTermsActivity.this, "访问服务器失败");
			}
		});
	}

	/**
	 * 去支付: tells the server the chosen pay type for this order.
	 */
	protected void toPay(final PayType payType) {
		// Uses the same envelope as the detail request, plus the PayTypeID from the chosen
		// button's PayType.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("PassportID", SharedPreferencesUtils.getParam(PayTermsActivity.this, "user_id", ""));
		map.put("OrderInfoID", OrderInfoID);
		map.put("PayTypeID", payType.getPayTypeID());
		listGetMessage.clear();
		listGetMessage.add(new BasicNameValuePair("sign", EncodeUtils.encrypt(Constant.gson.toJson(map), null)));
		// The same address is called for every pay type, offline payment included.
		MyXutils.tUtils(InterfaceString.alipay_notice_url, listGetMessage, new XutilsResquest() {

			@Override
			public void onSuccess(String string) {
				OriginalBean originalBean = Constant.gson.fromJson(string, OriginalBean.class);
				String decrypt = EncodeUtils.decrypt(originalBean.getSign(), null);
				Log.e("meng", "支付===" + decrypt);
				try {
					JSONObject jsonObject = new JSONObject(decrypt);
					reason = jsonObject.getString("reason");
					status = jsonObject.getString("status");
					if (status.equals("success")) {
						Intent intent = new Intent(PayTermsActivity.this, PaySuccessActivity.class);
						// PaySuccessActivity receives the pay name, such as "Alipay" or
						// "PayOffline", under payTypeName.
						intent.putExtra("payTypeName", payType.getPayName());
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						// Closing after the start means Back from PaySuccessActivity does not
						// return to this order.
						finish();
					} else {
						// On a status other than success the user stays on this screen and can
						// choose again.
						ToastUtil.showToast(PayTermsActivity.this, reason, Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure() {
				Constant.showMsg(PayTermsActivity.this, "访问服务器失败");
			}
		});
	}

}
