package com.renlario.maskmanager.mall.index;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlario.maskmanager.R;

/**
 * Shows the page named by the "Mode" extra (the chat page or a banner target) in a WebView.
 */
public class ChatViewActivity extends Activity {

	/**
	 * Loads whatever address arrives in "Mode", chat page and banner targets alike.
	 */
	private WebView chat_mWeb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatview);
		chat_mWeb = (WebView) findViewById(R.id.chat_mWeb);
		// 在本页面内打开链接
		chat_mWeb.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link clicks in this WebView instead of handing them to
		// another app.
		chat_mWeb.setWebViewClient(new WebViewClient());
		chat_mWeb.loadUrl(getIntent().getStringExtra("Mode"));
	}

}
