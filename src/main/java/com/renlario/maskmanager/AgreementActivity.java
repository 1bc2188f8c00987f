/*
 * Shows one of several bundled HTML pages with a matching title, chosen by the "Mode" string extra
 * of the starting intent. The back label and the hardware back key both finish the activity.
 */
package com.renlario.maskmanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.TextView;

public class AgreementActivity extends Activity {
	private TextView tv_amt_back;
	private WebView webView;
	private TextView textViewTitle;
	private String mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		// The extra must be present, because initView calls equals on it without a null check.
		mode = getIntent().getStringExtra("Mode");
		initView();
	}

	private void initView() {
		tv_amt_back = (TextView) findViewById(R.id.tv_amt_back);
		webView = (WebView) findViewById(R.id.webview_amt);
		textViewTitle = (TextView) findViewById(R.id.textview_agreement_title);
		tv_amt_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// Modes "0" to "2" each set a title and a page. Mode "4" loads a page but keeps the
		// current title. Mode "3" and any other value load nothing.
		if (mode.equals("0")) {
			textViewTitle.setText("三包政策");
			webView.loadUrl("file:///android_asset/rulesofserving.html");
		} else if (mode.equals("1")) {
			textViewTitle.setText("公司介绍");
			webView.loadUrl("file:///android_asset/companyprofile.html");
		} else if (mode.equals("2")) {
			textViewTitle.setText("法律条款");
			webView.loadUrl("file:///android_asset/mzsm.html");
		} else if (mode.equals("3")) {

		} else if (mode.equals("4")) {
			webView.loadUrl("file:///android_asset/agr.html");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returns false for every key, so no key event is reported as handled.
		return false;
	}

}
