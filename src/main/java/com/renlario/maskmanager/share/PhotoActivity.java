/*
 * Takes a photo with the camera app, saves a scaled copy and passes both file paths on to
 * ShareActivity. onCreate wires the capture button and the top mall and home links, and reports a
 * step code to the server through upData. The capture button asks the camera to write the
 * full-size photo to a fixed file under /cuk/img on external storage. When the result for request
 * 2000 comes back, setScaleBitmapURL decodes and shrinks the photo and saveScalePhoto writes it as
 * imageScale.png and records its path. Only then does the activity start ShareActivity and finish.
 */
package com.renlario.maskmanager.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renlario.maskmanager.App;
import com.renlario.maskmanager.MainActivity;
import com.renlario.maskmanager.MallActivity;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SendDataUtil;
import com.renlario.maskmanager.utils.ToastUtil;
import com.renlario.maskmanager.utils.XutilsResquest;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoActivity extends Activity {
	private TextView mall,home;
	/**
	 * fileName_cle is the full-size photo path, set when the camera is launched. fileName_dim
	 * stays null until a scaled copy has been written, and onActivityResult uses it to choose
	 * between a retry toast and moving on.
	 */
	private String fileName_cle, fileName_dim;
	private Button but_photo_paizhao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		viewinit();
		topinit();
		upData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		App.wakeLock.release();
	}

	@Override
	protected void onResume() {
		// Paired with the release in onPause, so the app's wake lock is held only while this
		// screen is resumed.
		App.wakeLock.acquire();
		super.onResume();
	}
	private void upData() {
		String mPresenter = "";
		// Picks the step code sent to the server. Mode "00" with kind "1" gives "18", mode "00"
		// with kind "2" gives "16", and mode "01" gives "15"; any other combination sends the
		// empty string.
		if (Constant.DEVICE_MODE.equals("00")) {
			if (Constant.MASK_KIND.equals("1")) {
				mPresenter = "18";
			} else if (Constant.MASK_KIND.equals("2")) {
				mPresenter = "16";
			}
		} else if (Constant.DEVICE_MODE.equals("01")) {
			mPresenter = "15";
		}
		SendDataUtil sendDataUtil = new SendDataUtil();
		MyXutils.tUtils(InterfaceString.DATASEND, sendDataUtil.SendDataUtil(
				PhotoActivity.this, mPresenter, "", ""), new XutilsResquest() {

			@Override
			public void onSuccess(String string) {
				Gson gson = new Gson();
				OriginalBean originalBean = gson.fromJson(string,
						OriginalBean.class);
				EncodeUtils.decrypt(originalBean.getSign(), null);
			}

			// A failed request is ignored, and the screen behaves the same either way.
			@Override
			public void onFailure() {

			}
		});
	}

	/**
	 * 顶部商城首页按钮
	 */
	private void topinit() {
		mall = (TextView) findViewById(R.id.tv_sharetop_mall);
		home = (TextView) findViewById(R.id.tv_sharetop_home);
		mall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent2 = new Intent(PhotoActivity.this,
						MallActivity.class);
				startActivity(intent2);
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent2 = new Intent(PhotoActivity.this,
						MainActivity.class);
				startActivity(intent2);
				PhotoActivity.this.finish();
			}
		});
	}

	private void viewinit() {
		but_photo_paizhao = (Button) findViewById(R.id.but_photo_paizhao);
		but_photo_paizhao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(
						MediaStore.EXTRA_VIDEO_QUALITY, 1);
				// The camera app writes the photo to this file instead of returning it in the
				// result intent, so onActivityResult reads it back from the same path.
				File out = new File(getPhotopath());
				fileName_cle = getPhotopath();
				Uri uri = Uri.fromFile(out);
				intent.putExtra(
						MediaStore.EXTRA_OUTPUT, uri);
				// The request code 2000 must match the check in onActivityResult.
				startActivityForResult(intent,
						2000);
			}
		});
	}

	private String getPhotopath() {

		String pathUrl = Environment.getExternalStorageDirectory() + "/cuk/img/";
		String imageName = "imageTest.png";

		// create the directory if it doesn't exist already
		File file = new File(pathUrl);
		// mkdirs runs on each call and its result is not checked, so a directory that already
		// exists is fine.
		file.mkdirs();

		// The file name is fixed, so each capture overwrites the previous photo.
		return pathUrl + imageName;
	}

	private Bitmap setScaleBitmapURL(String url, int SCALE) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// 只读取图片的宽和高
		Bitmap bitmap = BitmapFactory.decodeFile(url, options);
		// With inJustDecodeBounds set, decodeFile fills only the size fields of options and
		// returns null, so the branch below is the path taken.
		if (bitmap == null) {
			// A sample size of 4 decodes a quarter of the width and height; for example, a
			// 4000x3000 photo comes out at 1000x750.
			options.inSampleSize = 4;
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(url, options);
			// 照片文件没有或解不开
			if (bitmap == null) {
				return null;
			}
			// SCALE is chosen from the width plus the height of the sampled bitmap. A sum up to
			// 5000 gives 1, above 7000 and below 9000 multiplies SCALE by 5 (250 for the 50 passed
			// in), and above 10000 multiplies it by 8 (400). Sums from 5001 to 7000 and from 9000
			// to 10000 keep SCALE as passed. For 1000x750 the sum is 1750, so the bitmap keeps its
			// size.
			if (bitmap.getHeight() + bitmap.getWidth() <= 5000) {
				SCALE = 1;
			} else if (bitmap.getHeight() + bitmap.getWidth() > 7000
					&& bitmap.getHeight() + bitmap.getWidth() < 9000) {
				SCALE = SCALE * 5;
			} else if (bitmap.getHeight() + bitmap.getWidth() > 10000) {
				SCALE = SCALE * 8;
			}
			// Integer division gives the target size; for the example above that is 1000/1 by
			// 750/1.
			bitmap = zoomBitmap(bitmap, bitmap.getWidth() / SCALE,
					bitmap.getHeight() / SCALE);
		} else {
			// saveScalePhoto writes nothing for null, and no photo is passed on.
			bitmap = null;
		}

		return bitmap;
	}

	public Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Each factor is the target size over the source size, computed in float to keep
		// fractions. Going from 1000x750 to 500x375 gives 0.5 on both axes, and the filter flag
		// smooths the result.
		float scaleWidth = (float) width / w;
		float scaleHeight = (float) height / h;
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	}

	private void saveScalePhoto(Bitmap bitmap) {

		String pathUrl = Environment.getExternalStorageDirectory().getPath()
				+ "/cuk/img/";
		String imageName = "imageScale.png";// 注意png

		// create the directory if it doesn't exist already
		File file = new File(pathUrl);
		file.mkdirs();
		String fileName = pathUrl + imageName;
		FileOutputStream fos = null;
		try {
			// Opening the stream creates or empties imageScale.png even when bitmap is null.
			fos = new FileOutputStream(fileName);
			// PNG is lossless and the quality 100 is ignored for it. The path is passed on only
			// once the scaled photo is written.
			if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
				this.fileName_dim = fileName;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the stream whether the write succeeded or threw.
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Other request codes and a cancelled capture are ignored, and the user stays on this
		// screen.
		if (requestCode == 2000 && resultCode == RESULT_OK) {
			// 获取图片
			saveScalePhoto(setScaleBitmapURL(getPhotopath(), 50));
			// A null path means decoding or writing failed. Returning keeps the activity open, so
			// the user can take the photo again.
			if (fileName_dim == null) {
				ToastUtil.showToast(PhotoActivity.this, "拍照失败，请重新拍照", Toast.LENGTH_SHORT);
				return;
			}
			Intent intent2 = new Intent(PhotoActivity.this, ShareActivity.class);
			intent2.putExtra("fileName_cle", fileName_cle);
			intent2.putExtra("fileName_dim", fileName_dim);
			Log.e("zz", "拍照1");

			// Finishing after the start keeps this screen out of the back stack.
			startActivity(intent2);
			PhotoActivity.this.finish();
		}

	}

}
