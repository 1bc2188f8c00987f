/*
 * Walks the photo flow after a run. The photo screen asks a camera for a picture, ShareActivity
 * gets the full-size file and a scaled copy and shares the copy, and ScoreActivity closes the run.
 * MediaScanner is registered under the media store authority before the photo screen opens, so the
 * camera intent can carry a file uri to write to. The test ends by checking the steps the three
 * screens reported to the server, in screen order.
 */
package com.renlario.maskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.renlario.maskmanager.share.PhotoActivity;
import com.renlario.maskmanager.share.ScoreActivity;
import com.renlario.maskmanager.share.ShareActivity;
import com.renlario.maskmanager.utils.Constant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

/** J13 the photo after a run, sharing it, and the score screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends JobTest {

	@Test
	public void photoIsSavedScaledSharedAndScored() throws Exception {
		String passportId = loggedIn("13900000913");
		// 迷你机的一次制作之后
		Constant.DEVICE_MODE = "01";
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		PhotoActivity photo = open(PhotoActivity.class);
		leadsTo(photo, R.id.tv_sharetop_mall, MallActivity.class.getName());
		tap(photo, R.id.but_photo_paizhao);
		Intent camera = nextIntent();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// 相机说好了却没存下照片: 留在这里重拍
		shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
		settle();
		assertEquals("拍照失败，请重新拍照", ShadowToast.getTextOfLatestToast());
		assertFalse(photo.isFinishing());
		// An OK result with no file written leaves the screen open and starts nothing, so the
		// photo can be retaken.
		assertNull(nextIntent());
		// 相机把照片存到给它的地方
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream picture = new FileOutputStream(output.getPath());
		// A 2400×1800 PNG; the scaled copy checked below is 600×450, a quarter of each side with
		// the 4:3 shape kept.
		Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
		picture.close();
		shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
		settle();
		assertTrue(photo.isFinishing());

		ShareActivity share = next(ShareActivity.class);
		// fileName_cle carries the camera's original path and fileName_dim the scaled copy, which
		// is also the file the share intent sends.
		assertEquals(output.getPath(), share.getIntent().getStringExtra("fileName_cle"));
		String scaled = share.getIntent().getStringExtra("fileName_dim");
		Bitmap saved = BitmapFactory.decodeFile(scaled);
		assertEquals(600, saved.getWidth());
		assertEquals(450, saved.getHeight());
		Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img_share_photo)).getDrawable()).getBitmap();
		assertEquals(600, shown.getWidth());
		leadsTo(share, R.id.tv_sharetop_mall, MallActivity.class.getName());
		Intent sheet = leadsTo(share, R.id.but_share_photo, null);
		assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
		Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(new File(scaled)), send.getParcelableExtra(Intent.EXTRA_STREAM));
		leadsTo(share, R.id.tv_sharetop_home, MainActivity.class.getName());
		assertTrue(share.isFinishing());

		// The score button is tapped on the share screen after it has begun finishing, and it
		// still starts ScoreActivity.
		tap(share, R.id.but_share_score);
		ScoreActivity score = next(ScoreActivity.class);
		leadsTo(score, R.id.tv_sharetop_mall, MallActivity.class.getName());
		assertFalse(score.isFinishing());
		leadsTo(score, R.id.but_score_home, MainActivity.class.getName());
		assertTrue(score.isFinishing());
		// 拍照, 分享, 评分三个画面各自上报自己的步骤
		String steps = "";
		for (JsonObject record : server.records(passportId)) {
			steps += record.get("WorkFlowID").getAsString() + " ";
		}
		assertEquals("15 16 17 ", steps);
	}

	/** Taps the view and answers the screen it started, which must be of the named type (when a name is given). */
	private static Intent leadsTo(Activity activity, int viewId, String type) {
		tap(activity, viewId);
		Intent intent = nextIntent();
		// A null type skips the class check; the share chooser uses this and is checked by its
		// action instead.
		if (type != null) {
			assertEquals(type, intent.getComponent().getClassName());
		}
		return intent;
	}
}
