/*
 * Sends form-encoded POST requests through one shared HttpUtils and passes either the response
 * body string or a bare failure to an XutilsResquest. tUtils copies each name/value pair into a
 * body parameter and stores the returned handler in the static httpHandler, which every call
 * overwrites. xUtils wraps tUtils in a SweetAlert progress dialog and dismisses it on both
 * outcomes before calling the caller's callback.
 */
package com.renlario.maskmanager.utils;

import android.content.Context;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 网络请求：参数作为表单字段 POST 出去，回调在主线程
 */
public class MyXutils {
	public static HttpUtils httpUtils = new HttpUtils();
	/** 最后一次请求，可以取消 */
	public static HttpHandler<String> httpHandler;

	/**
	 * 不带加载框的请求
	 */
	public static void tUtils(final String url, List<NameValuePair> list, final XutilsResquest xutilsResquest) {
		// 参数在这里就拷进 RequestParams，调用者之后再改 list 也不影响这次请求
		RequestParams params = new RequestParams();
		for (NameValuePair pair : list) {
			params.addBodyParameter(pair.getName(), pair.getValue());
		}
		httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				xutilsResquest.onSuccess(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				// The url is logged with the library's message because the caller's onFailure
				// receives no details.
				Log.e("MyXutils", "请求失败 " + url + " " + msg);
				xutilsResquest.onFailure();
			}
		});
	}

	/**
	 * 带加载框的请求，text 是加载框上的字
	 */
	public static void xUtils(Context context, String text, String url, List<NameValuePair> list,
			final XutilsResquest xutilsResquest) {
		final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
				.setTitleText(text);
		pDialog.show();
		tUtils(url, list, new XutilsResquest() {

			@Override
			public void onSuccess(String result) {
				// Dismissing first lets the caller's callback open its own dialog or leave the
				// screen without this one still showing.
				pDialog.dismiss();
				xutilsResquest.onSuccess(result);
			}

			@Override
			public void onFailure() {
				pDialog.dismiss();
				xutilsResquest.onFailure();
			}
		});
	}
}
