package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for xUtils 2's HTTP client: sends the form (application/x-www-form-urlencoded, UTF-8) with
 * HttpURLConnection on a background thread and calls the RequestCallBack on the main looper.
 */
public class HttpUtils {

	public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		return send(method, url, new RequestParams(), callBack);
	}

	public HttpHandler<String> send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final HttpHandler<String> handler = new HttpHandler<String>();
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!handler.isCancelled()) {
					callBack.onStart();
				}
			}
		});
		// Each request gets a new thread here, where xUtils runs requests on a shared thread pool.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				HttpException error = null;
				String msg = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method.name());
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = connection.getOutputStream();
					out.write(form(params).getBytes("UTF-8"));
					out.close();
					int code = connection.getResponseCode();
					if (code / 100 == 2) {
						body = read(connection.getInputStream());
					} else {
						msg = code + " " + connection.getResponseMessage();
						error = new HttpException(msg, null);
					}
					connection.disconnect();
				} catch (IOException e) {
					msg = e.getMessage();
					error = new HttpException(e.toString(), e);
				}
				deliver(mainHandler, handler, callBack, body, error, msg);
			}
		}, "HttpUtils").start();
		return handler;
	}

	private static String form(RequestParams params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : params.getBodyParams()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		return form.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}

	private static void deliver(Handler mainHandler, final HttpHandler<String> handler, final RequestCallBack<String> callBack,
			final String body, final HttpException error, final String msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Cancelling only drops the callbacks in this stub; the connection still runs to
				// its end, whereas xUtils aborts the request.
				if (handler.isCancelled()) {
					return;
				}
				if (error == null) {
					callBack.onSuccess(new ResponseInfo<String>(body));
				} else {
					callBack.onFailure(error, msg);
				}
			}
		});
	}
}
