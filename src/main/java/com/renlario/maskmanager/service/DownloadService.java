package com.renlario.maskmanager.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's APK from the "url" extra to cukzhinenghufu.apk on external storage
 * (the /sdcard file MainActivity installs), reporting progress to the "receiver" extra.
 */
public class DownloadService extends IntentService {
	// 下载进度更新, read by MainActivity's DownloadReceiver
	public static final int UPDATE_PROGRESS = 8344;

	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String urlToDownload = intent.getStringExtra("url");
		ResultReceiver receiver = intent.getParcelableExtra("receiver");
		String apkPath = Environment.getExternalStorageDirectory().getPath() + "/cukzhinenghufu.apk";
		try {
			URL url = new URL(urlToDownload);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.connect();
			// -1 when the server sends no length; then only the final 100 is reported.
			int fileLength = connection.getContentLength();
			InputStream input = connection.getInputStream();
			OutputStream output = new FileOutputStream(apkPath);
			byte[] data = new byte[1024];
			long total = 0;
			int last = 0;
			int count;
			// read fills at most 1024 bytes per call and returns -1 only at end of stream; count
			// is what was actually read.
			while ((count = input.read(data)) != -1) {
				output.write(data, 0, count);
				total += count;
				if (fileLength > 0) {
					// total is long so total * 100 cannot overflow: 51,200 of 102,400 bytes gives
					// 50. Only changed values are sent, at most one per percent.
					int progress = (int) (total * 100 / fileLength);
					// 100 is sent once, after the file is closed.
					if (progress != last && progress < 100) {
						last = progress;
						Bundle resultData = new Bundle();
						resultData.putInt("progress", progress);
						receiver.send(UPDATE_PROGRESS, resultData);
					}
				}
			}
			output.flush();
			output.close();
			input.close();
		} catch (IOException e) {
			// A failed connection or write is only logged; control still reaches the final 100
			// below.
			Log.e("meng", "下载失败" + e);
		}
		// Always ends with exactly 100: the receiver only closes its dialog on 100.
		Bundle resultData = new Bundle();
		resultData.putInt("progress", 100);
		receiver.send(UPDATE_PROGRESS, resultData);
	}

}
