/*
 * Confirms a finished order and labels the payment method from the payTypeName extra. The finish
 * button, the menu icon or the back key send the user back to MallActivity. The shared
 * App.wakeLock is held only while this screen is in the foreground: onResume acquires it and
 * onPause releases it.
 */
package com.renlario.maskmanager.mall.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlario.maskmanager.App;
import com.renlario.maskmanager.MallActivity;
import com.renlario.maskmanager.R;

public class PaySuccessActivity extends Activity {

	private TextView zhifuwancheng;
	private TextView wancheng;
	private TextView pay_terms;
	private ImageView img_caidan;
	private String payName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		
		// The intent must carry payTypeName, because initView calls equals on it directly.
		payName = getIntent().getStringExtra("payTypeName");
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		App.wakeLock.release();
	}

	@Override
	protected void onResume() {
		App.wakeLock.acquire();
		super.onResume();
	}

	// 初始化view
	private void initView() {
		zhifuwancheng = (TextView) findViewById(R.id.zhifuwancheng);
		wancheng = (TextView) findViewById(R.id.wancheng);
		pay_terms = (TextView) findViewById(R.id.pay_terms);
		img_caidan = (ImageView) findViewById(R.id.img_caidan);

		wancheng.setOnClickListener(wanchengListener);
		img_caidan.setOnClickListener(wanchengListener);

		// Each branch tests its own literal. The offline case only changes text, the three online
		// ones also set the pay_success background, and an unknown name leaves the layout's
		// defaults.
		if (payName.equals("PayOffline")) {
			pay_terms.setText("支付方式 : 货到付款");
			zhifuwancheng.setText("您的订单已生成，请在“订单”中查看订单进度。");
		}
		
		if (payName.equals("Alipay")) {
			pay_terms.setText("支付方式 : 支付宝");
			zhifuwancheng.setBackgroundResource(R.drawable.pay_success);
		}
		
		if (payName.equals("WeChatPay")) {
			pay_terms.setText("支付方式 : 微信支付");
			zhifuwancheng.setBackgroundResource(R.drawable.pay_success);
		}
		
		if (payName.equals("UnionPay")) {
			pay_terms.setText("支付方式 : 网银支付");
			zhifuwancheng.setBackgroundResource(R.drawable.pay_success);
		}
	}
	private View.OnClickListener wanchengListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PaySuccessActivity.this,
					MallActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			// finish removes this screen, so it does not stay beneath MallActivity.
			finish();

		}
	};
	// 按键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(
					this,
					MallActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		// Other keys go straight to the default handling; for back, the default then closes this
		// screen once MallActivity has been started.
		return super.onKeyDown(keyCode, event);
	}
}
