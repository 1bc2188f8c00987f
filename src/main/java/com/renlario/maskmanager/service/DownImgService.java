/*
 * Downloads four images one after another in the background and records in the shared preference
 * "dwon" whether the whole set arrived. onStartCommand stores the four URLs from the start intent
 * in static fields, resets the flag and starts the first step. Each step runs on a new thread,
 * fetches one URL and writes it to its own file, and only on success starts the thread for the
 * next URL. Any failure ends the chain, and every end of the chain posts message 1 to the handler,
 * which stops the service.
 */
package com.renlario.maskmanager.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.renlario.maskmanager.utils.SDcardtoFile;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DownImgService extends Service{

	// 接受数据
	private static String imgUrl0 = "";
	/**
	 * Like imgUrl0, these are read by a step thread only when that step begins, so a start command
	 * that arrives mid-chain changes the URLs of the steps not yet begun.
	 */
	private static String imgUrl1 = "";
	private static String imgUrl2 = "";
	private static String imgUrl3 = "";
	/**
	 * Created with the service on the main thread, so message 1 from any download thread is
	 * handled there. stopSelf without a start id stops the service even if a newer start command
	 * has arrived. Other message codes are ignored.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				Log.d("zz","服务关闭");
				stopSelf();

			}
		}
	};
	@Override
	public IBinder onBind(Intent intent) {

		// Returning null means the service cannot be bound; it only runs when started through
		// onStartCommand.
		return null;
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart by the system after a kill redelivers this intent (see the return), so the
		// extras are always there.
		imgUrl0 = intent.getStringExtra("img_url0");
		 imgUrl1 = intent.getStringExtra("img_url1");
		 imgUrl2 = intent.getStringExtra("img_url2");
		 imgUrl3 = intent.getStringExtra("img_url3");
		// Until the fourth image is written the set is not downloaded, whatever an earlier run left.
		SharedPreferencesUtils.setParam(getApplication(), "dwon", "false");
		// Only the first step is started here; each later step is started from inside the one
		// before, so the steps of one chain never overlap.
		new Thread(new MyThread1()).start();
		Log.d("zz", "服务启动");
		// The system restarts the service after it is killed, with the same intent.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
	}

	/**
	 * First step: fetches imgUrl0 into DewnImg0.png and, on success, hands over to MyThread2.
	 */
	public class MyThread1 implements Runnable {

		@Override
		public void run() {
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(imgUrl0);
			SSLSocketFactory.getSocketFactory().setHostnameVerifier(
					new BrowserCompatHostnameVerifier());
			Log.d("zz", "下载开始1");
			try {

				HttpResponse httpResponse = client.execute(httpGet);
				// 获取响应数据
				byte[] result = EntityUtils.toByteArray(httpResponse
						.getEntity());
				// Only an image counts: an error page is no download.
				boolean flag = httpResponse.getStatusLine().getStatusCode() == 200
						&& SDcardtoFile.WriteToFile("DewnImg0.png", result);
				// Because of the &&, a status other than 200 skips the write, so a file left by an
				// earlier run stays as it was.
				if (flag) {
					new Thread(new MyThread2()).start();
				} else {
					Log.i("zz","下载失败1");
					SharedPreferencesUtils.setParam(getApplication(),
							"dwon", "false");
					handler.sendEmptyMessage(1);
				}

			} catch (ClientProtocolException e) {
				// On a network exception "dwon" stays "false" from the start, and message 1 stops
				// the service.
				e.printStackTrace();
				handler.sendEmptyMessage(1);
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(1);
			}
			// Reached after the success, failure and both catch paths, so each step releases its
			// own client's connections; the next step uses a fresh client.
			client.getConnectionManager().shutdown();

		}

	}

	/**
	 * Second step, the same as the first but with imgUrl1 and DewnImg1.png; success starts
	 * MyThread3.
	 */
	public class MyThread2 implements Runnable {

		@Override
		public void run() {
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(imgUrl1);
			SSLSocketFactory.getSocketFactory().setHostnameVerifier(
					new BrowserCompatHostnameVerifier());
			Log.d("zz", "下载开始2");
			try {
				HttpResponse httpResponse = client.execute(httpGet);
				// 获取响应数据
				byte[] result = EntityUtils.toByteArray(httpResponse
						.getEntity());
				boolean flag = httpResponse.getStatusLine().getStatusCode() == 200
						&& SDcardtoFile.WriteToFile("DewnImg1.png", result);
				if (flag) {
					new Thread(new MyThread3()).start();
				} else {
					Log.i("zz","下载失败2");
					SharedPreferencesUtils.setParam(getApplication(),
							"dwon", "false");
					handler.sendEmptyMessage(1);
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(1);
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(1);
			}
			client.getConnectionManager().shutdown();

		}

	}

	/**
	 * Third step, with imgUrl2 and DewnImg2.png; success starts MyThread4.
	 */
	public class MyThread3 implements Runnable {

		@Override
		public void run() {
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(imgUrl2);
			SSLSocketFactory.getSocketFactory().setHostnameVerifier(
					new BrowserCompatHostnameVerifier());
			Log.d("zz", "下载开始3");
			try {

				HttpResponse httpResponse = client.execute(httpGet);
				// 获取响应数据
				byte[] result = EntityUtils.toByteArray(httpResponse
						.getEntity());
				boolean flag = httpResponse.getStatusLine().getStatusCode() == 200
						&& SDcardtoFile.WriteToFile("DewnImg2.png", result);
				if (flag) {
					new Thread(new MyThread4()).start();
				} else {
					Log.i("zz","下载失败3");
					SharedPreferencesUtils.setParam(getApplication(),
							"dwon", "false");
					handler.sendEmptyMessage(1);
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(1);
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(1);
			}
			client.getConnectionManager().shutdown();

		}

	}

	/**
	 * Last step: the only one that writes "true" ("false" stays after an exception), and it sends
	 * message 1 on every path.
	 */
	public class MyThread4 implements Runnable {

		@Override
		public void run() {
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(imgUrl3);
			SSLSocketFactory.getSocketFactory().setHostnameVerifier(
					new BrowserCompatHostnameVerifier());
			Log.d("zz", "下载开始4");
			try {

				HttpResponse httpResponse = client.execute(httpGet);
				// 获取响应数据
				byte[] result = EntityUtils.toByteArray(httpResponse
						.getEntity());
				boolean flag = httpResponse.getStatusLine().getStatusCode() == 200
						&& SDcardtoFile.WriteToFile("DewnImg3.png", result);
				if (flag) {
					SharedPreferencesUtils.setParam(getApplication(),
							"dwon", "true");
				} else {
					SharedPreferencesUtils.setParam(getApplication(),
							"dwon", "false");
					Log.i("zz","下载失败4");
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			client.getConnectionManager().shutdown();
			// Sent after the shutdown, so the service is stopped only once this step's connections
			// are released.
			handler.sendEmptyMessage(1);

		}

	}

}
