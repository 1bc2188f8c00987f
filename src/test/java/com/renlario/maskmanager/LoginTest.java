/*
 * Checks login by phone number and SMS code, along with the agreement page reached from the login
 * screen. The test drives one login screen from start to end, with the server's outbox supplying
 * each code. Along the way it covers an invalid number, a wrong code, an expired code, the
 * 60-second resend countdown and an unreadable verify reply. The run ends in a successful login
 * that stores the user's id, phone and name and opens the main screen.
 */
package com.renlario.maskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;

import android.webkit.WebView;

import server.ApiServer;

/** J3 login by phone and SMS code, and the agreement page. */
public class LoginTest extends JobTest {

	/** The code of the last SMS the server sent. */
	private static String lastCode() {
		List<String[]> outbox = server.outbox();
		// Strips the leading non-digits, keeps the first six-digit run and drops the rest, so a
		// message like "code 123456, valid 5 min" gives "123456"; a message with no six-digit run
		// comes back unchanged.
		return outbox.get(outbox.size() - 1)[1].replaceAll("\\D*(\\d{6}).*", "$1");
	}

	@Test
	public void phoneAndSmsCodeLogIn() {
		String phone = "13800000021";
		LoginActivity login = open(LoginActivity.class);
		tap(login, R.id.tv_verify_agreement);
		AgreementActivity agreement = next(AgreementActivity.class);
		WebView page = (WebView) agreement.findViewById(R.id.webview_amt);
		assertEquals("file:///android_asset/agr.html", shadowOf(page).getLastLoadedUrl());
		tap(agreement, R.id.tv_amt_back);
		assertTrue(agreement.isFinishing());

		type(login, R.id.edt_login_tel, "12800000021");
		// A number starting with 12 leaves the send button disabled, while the same digits
		// starting with 13 enable it.
		assertFalse(login.findViewById(R.id.but_verify_again).isClickable());
		type(login, R.id.edt_login_tel, phone);
		assertTrue(login.findViewById(R.id.but_verify_again).isClickable());
		tap(login, R.id.but_verify_again);
		assertEquals(phone, server.outbox().get(server.outbox().size() - 1)[0]);
		// Sending starts a countdown on the button itself and disables it until the countdown
		// ends.
		assertEquals("60s", text(login, R.id.but_verify_again));
		assertFalse(login.findViewById(R.id.but_verify_again).isClickable());

		String code = lastCode();
		// Picks a code that surely differs from the real one, so the wrong-code toast is certain.
		type(login, R.id.edt_verify_auth, code.equals("000000") ? "000001" : "000000");
		tap(login, R.id.but_login_verify);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// With the code expired on the server, even the right code gets the timeout toast.
		server.expireCode(phone);
		type(login, R.id.edt_verify_auth, code);
		tap(login, R.id.but_login_verify);
		assertEquals("验证码已超时", ShadowToast.getTextOfLatestToast());

		// Sixty seconds of looper time end the countdown; the button reads its idle text again and
		// can request a fresh code.
		waitFor(60000);
		assertEquals("验证", text(login, R.id.but_verify_again));
		tap(login, R.id.but_verify_again);
		type(login, R.id.edt_verify_auth, lastCode());
		assertTrue(login.findViewById(R.id.but_login_verify).isClickable());
		// 校验的回复读不出来: 当作网络错误, 可以再点
		server.alter(InterfaceString.sms_jy, new ApiServer.Alteration() {
			@Override
			public JsonObject alter(JsonObject reply) {
				reply.addProperty("data", "");
				return reply;
			}
		});
		try {
			tap(login, R.id.but_login_verify);
		} finally {
			server.alter(InterfaceString.sms_jy, null);
		}
		assertEquals("网络错误，请稍后再重试", ShadowToast.getTextOfLatestToast());
		// After the unreadable reply, the verify button stays enabled so the user can retry.
		assertTrue(login.findViewById(R.id.but_login_verify).isClickable());
		waitFor(60000);
		tap(login, R.id.but_verify_again);
		type(login, R.id.edt_verify_auth, lastCode());
		tap(login, R.id.but_login_verify);
		// A good code starts the main screen, finishes the login screen and stores the server's
		// PassportID together with the phone as both tel and display name.
		assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
		assertTrue(login.isFinishing());
		String passportId = (String) SharedPreferencesUtils.getParam(login, "user_id", "");
		assertEquals(phone, server.user(passportId).get("MobileNumber").getAsString());
		assertEquals(phone, SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "user_tel", ""));
		assertEquals(phone, SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "personalName", ""));
	}
}
