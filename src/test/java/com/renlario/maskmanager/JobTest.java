package com.renlario.maskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import server.ApiServer;

/**
 * The job tests' common ground: one server stand-in per test class, reached through the JVM's proxy setting as the
 * app's fixed host names are, and a few steps a person takes (open a screen, wait for the replies, read a text).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

	/**
	 * This is shared by all tests of one class, so any state a test leaves on it is seen by the
	 * tests after it.
	 */
	protected static ApiServer server;

	@BeforeClass
	public static void startServer() {
		server = new ApiServer();
		server.start();
		// Only plain-HTTP connections use these JVM properties.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Lets the background requests answer (the HttpUtils threads end) and the main looper run what they posted. */
	protected static void settle() {
		// At least 20 rounds of 25 ms (0.5 s) always run. While an HttpUtils thread is alive,
		// rounds continue up to 400 (10 s). Each round idles the looper, so posted replies run and
		// may start further requests.
		for (int i = 0; i < 20 || (i < 400 && requestRunning()); i++) {
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Runs whatever the threads posted after the last round's idle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean requestRunning() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Threads are matched by name only; requests on threads with any other name are not
			// waited for.
			if (thread.getName().equals("HttpUtils")) {
				return true;
			}
		}
		return false;
	}

	/** Moves the main looper's clock on, as the time a person waits. */
	protected static void waitFor(long millis) {
		// Only delayed messages falling due within the time are run; background threads do not
		// wait any longer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() brings the screen to resumed; settle() then lets the requests it started on
		// opening answer.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	protected static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The next screen the app started, which must be of the given type; it is opened as the host would. */
	protected static <T extends Activity> T next(Class<T> type) {
		// This takes the intent off the queue, so each started screen is checked once.
		Intent intent = nextIntent();
		assertNotNull("no screen was started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	protected static Intent nextIntent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** A user who has logged in with the server's SMS code: its PassportID is stored as LoginActivity stores it. */
	protected static String loggedIn(String phone) {
		// Real SMS calls are made, so the server knows this user and issues a PassportID.
		call(InterfaceString.sms_yzm, "{\"MobileNumber\":\"" + phone + "\"}");
		List<String[]> outbox = server.outbox();
		// For example, "Code 123456, valid 5 min" becomes "123456".
		String code = outbox.get(outbox.size() - 1)[1].replaceAll("\\D*(\\d{6}).*", "$1");
		JsonObject data = call(InterfaceString.sms_jy, "{\"MobileNumber\":\"" + phone + "\",\"AuthCode\":\"" + code + "\"}")
				.getAsJsonObject("data");
		String passportId = data.get("PassportID").getAsString();
		// These are the three keys LoginActivity stores; personalName is the phone, which the
		// drawer then shows.
		SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "user_tel", phone);
		SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "user_id", passportId);
		SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "personalName", phone);
		return passportId;
	}

	/** The server's replies to the call at the URL lack the key, until the test sets them back with alter(url, null). */
	protected static void replyWithout(String url, final String key) {
		server.alter(url, new ApiServer.Alteration() {
			@Override
			public JsonObject alter(JsonObject reply) {
				reply.remove(key);
				return reply;
			}
		});
	}

	/** Makes the server refuse the call at the URL with the reason, until it is altered again with null. */
	protected static void refuse(String url, final String reason) {
		server.alter(url, new ApiServer.Alteration() {
			@Override
			public JsonObject alter(JsonObject reply) {
				return ApiServer.failure(reason);
			}
		});
	}

	/** One call of the API as the app makes it (the form field sign), answering the decrypted reply. */
	protected static JsonObject call(String url, String json) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			// The sign is URL-encoded so the encrypted text survives form decoding.
			connection.getOutputStream().write(("sign=" + URLEncoder.encode(EncodeUtils.encrypt(json, null), "UTF-8")).getBytes("UTF-8"));
			String reply = new String(connection.getInputStream().readAllBytes(), "UTF-8");
			// The reply is JSON whose "sign" holds the encrypted answer. An IOException, which
			// includes an error status on getInputStream, fails the test.
			return JsonParser.parseString(EncodeUtils.decrypt(JsonParser.parseString(reply).getAsJsonObject()
					.get("sign").getAsString(), null)).getAsJsonObject();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected static void tap(Activity activity, int id) {
		tap(activity.getWindow().getDecorView(), id);
	}

	protected static void tap(View screen, int id) {
		View view = screen.findViewById(id);
		// A missing id fails here with a message instead of a NullPointerException.
		assertNotNull("no view to tap", view);
		view.performClick();
		settle();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
		// Lets any request that the typed text triggers answer before the next step.
		settle();
	}

	/** The image view shows the server's picture of that name (a square of one colour, shown as RGB 565) once loaded. */
	protected static void assertShows(View image, String picture) {
		// The picture loads in the background, so this tries up to 10 settle rounds.
		for (int i = 0; i < 10 && !shows((ImageView) image, picture); i++) {
			settle();
		}
		assertTrue(picture, shows((ImageView) image, picture));
	}

	private static boolean shows(ImageView image, String picture) {
		// Only the corner pixel is read, because the picture is one colour.
		int shown = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
		for (int shift = 0; shift < 24; shift += 8) {
			// Shift 0, 8 and 16 compare blue, green and red from the name's hash. A difference of
			// up to 8 is allowed per channel because RGB 565 keeps only 5 or 6 bits of each.
			if (Math.abs((picture.hashCode() >> shift & 0xFF) - (shown >> shift & 0xFF)) > 8) {
				return false;
			}
		}
		return true;
	}

	/** Taps the confirm or cancel button of the dialog on top (SweetAlertDialog's confirm_button, cancel_button). */
	protected static void answer(int buttonId) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		dialog.findViewById(buttonId).performClick();
		settle();
	}

	protected static String dialogTitle() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns null when the latest dialog is dismissed, so a closed dialog can be asserted
		// with assertNull.
		return dialog == null || !dialog.isShowing() ? null
				: ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
	}
}
