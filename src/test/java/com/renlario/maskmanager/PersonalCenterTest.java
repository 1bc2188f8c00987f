/*
 * Drives the personal centre and its edit screen under Robolectric against the test server. It
 * checks that the profile shown comes from the server, that skin choices survive reopening, and
 * that the last profile stays on screen when the request fails. The edit test keeps its own
 * controller for the centre, so it can stop it while editing and bring it back, at which point the
 * centre asks the server again. Lists and popups are clicked through views their adapters build,
 * with settle after each click so replies land before the asserts.
 */
package com.renlario.maskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.renlario.maskmanager.personalcenter.Vouchers;
import com.renlario.maskmanager.utils.InterfaceString;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupWindow;

/** J16 personal centre, J17 edit profile, J20 vouchers. */
public class PersonalCenterTest extends JobTest {

	@Test
	public void profileFromTheServerCachedAndSkinChoicesStored() {
		String passportId = loggedIn("13900000161");
		// the profile as the edit screen saves it
		call(InterfaceString.PERSONALCENTERALTER, "{\"PassportID\":\"" + passportId + "\",\"RealName\":\"李丽\","
				+ "\"MobileNumber\":\"13900000161\",\"ProvinceID\":\"1\",\"CityID\":\"11\",\"CountyID\":\"111\","
				+ "\"Address\":\"建国路8号\"}");
		PersonalCenterActivity centre = open(PersonalCenterActivity.class);
		assertEquals("李丽", text(centre, R.id.text_personal_name));
		assertEquals("13900000161", text(centre, R.id.text_personal_phone));
		assertEquals("北京市北京市朝阳区建国路8号", text(centre, R.id.text_personal_address));
		// With no skin data saved yet, the three skin fields show 暂无.
		assertEquals("暂无", text(centre, R.id.pifu_xuanze1));
		assertEquals("暂无", text(centre, R.id.pifu_fenxi));
		assertEquals("暂无", text(centre, R.id.pifu_ling));

		// Position 2 of the popup's options is 混合性 and position 1 is 美白; opening a fresh centre
		// below proves both were stored, not only drawn.
		assertEquals("混合性", pick(centre, R.id.pifu_xuanze1, 2));
		assertEquals("美白", pick(centre, R.id.pifu_xuanze2, 1));
		centre = open(PersonalCenterActivity.class);
		assertEquals("混合性", text(centre, R.id.pifu_xuanze1));
		assertEquals("美白", text(centre, R.id.pifu_xuanze2));

		// 断网再打开: 显示上次的资料
		String port = System.getProperty("http.proxyPort");
		// Setting the HTTP proxy port to 1 makes the profile request fail; the old value is put
		// back in finally so later requests reach the server again.
		System.setProperty("http.proxyPort", "1");
		try {
			centre = open(PersonalCenterActivity.class);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		// After the failed request the name and address are still those of the earlier load, so
		// the centre shows what it kept from before.
		assertEquals("李丽", text(centre, R.id.text_personal_name));
		assertEquals("北京市北京市朝阳区建国路8号", text(centre, R.id.text_personal_address));

		// Changing account asks through a dialog; confirming opens LoginActivity and finishes the
		// centre.
		tap(centre, R.id.textview_change_number);
		assertEquals("是否更换账号？", dialogTitle());
		answer(cn.pedant.SweetAlert.R.id.confirm_button);
		assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
		assertTrue(centre.isFinishing());
	}

	@Test
	public void editedProfileIsStoredAndShown() {
		loggedIn("13900000171");
		// Built by hand rather than with open, so the test can pause and stop it while the editor
		// is in front and restart it afterwards.
		ActivityController<PersonalCenterActivity> shown = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
		settle();
		PersonalCenterActivity centre = shown.get();
		tap(centre, R.id.imagebutton_personal_edit);
		shown.pause().stop();
		PersonalEditActivity edit = next(PersonalEditActivity.class);
		assertEquals("13900000171", text(edit, R.id.edittext_personal_phone));
		// The city picker needs a province first; tapping it early only shows 请选择省.
		tap(edit, R.id.imageview_personal_city);
		assertEquals("请选择省", ShadowToast.getTextOfLatestToast());
		tap(edit, R.id.imageview_personal_province);
		// Province row 1, its first city and that city's first area give 浙江省杭州市西湖区.
		row(edit, R.id.listview_personal_province, 1);
		tap(edit, R.id.imageview_personal_city);
		row(edit, R.id.listview_personal_city, 0);
		tap(edit, R.id.imageview_personal_selectaddress);
		row(edit, R.id.listview_personal_area, 0);
		assertEquals("浙江省杭州市西湖区", text(edit, R.id.textview_personal_province) + text(edit, R.id.textview_personal_city)
				+ text(edit, R.id.textview_personal_area));

		// A single space counts as an empty name, so the save stops at 姓名为空; with a name it stops
		// next at the empty street address.
		type(edit, R.id.edittext_personal_name, " ");
		tap(edit, R.id.imagebutton_personal_save);
		assertEquals("姓名为空", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.edittext_personal_name, "王芳");
		tap(edit, R.id.imagebutton_personal_save);
		assertEquals("详细地址为空", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.edittext_personal_address, "文三路1号");
		// 服务器没存下: 留在这里, 说明原因
		refuse(InterfaceString.PERSONALCENTERALTER, "用户不存在");
		// The refusal is undone in finally. The editor must show the server's reason, open no
		// dialog and stay open; the next save, with the server normal again, finishes it.
		try {
			tap(edit, R.id.imagebutton_personal_save);
		} finally {
			server.alter(InterfaceString.PERSONALCENTERALTER, null);
		}
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		assertNull(dialogTitle());
		assertFalse(edit.isFinishing());
		tap(edit, R.id.imagebutton_personal_save);
		assertTrue(edit.isFinishing());

		// 回到个人中心, 它再向服务器要一次资料
		shown.restart().start().resume();
		settle();
		assertEquals("王芳", text(centre, R.id.text_personal_name));
		assertEquals("浙江省杭州市西湖区文三路1号", text(centre, R.id.text_personal_address));
		tap(centre, R.id.imagebutton_personal_edit);
		edit = next(PersonalEditActivity.class);
		// Reopening the editor fills it from the saved profile, area and street included.
		assertEquals("王芳", text(edit, R.id.edittext_personal_name));
		assertEquals("西湖区", text(edit, R.id.textview_personal_area));
		assertEquals("文三路1号", text(edit, R.id.edittext_personal_address));
	}

	@Test
	public void vouchersRowListsTheVouchers() {
		loggedIn("13900000201");
		tap(open(PersonalCenterActivity.class), R.id.relative_personal_vouchers);
		Vouchers vouchers = next(Vouchers.class);
		assertEquals("代金券", text(vouchers, R.id.tv_persona_title));
		// The voucher list must hold two entries for this logged-in user.
		assertEquals(2, ((ListView) vouchers.findViewById(R.id.listview_vouchers)).getAdapter().getCount());
	}

	/** Taps a skin choice, then the row of the popup that lists the server's options; answers the text shown. */
	private static String pick(Activity activity, int choiceId, int position) {
		tap(activity, choiceId);
		// The popup is found as the application's latest popup window, so this must run right
		// after the tap that opened it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.popup_list);
		assertEquals(5, list.getAdapter().getCount());
		// An item click with a freshly built row view fires the list's listener without the popup
		// being laid out; the list must offer five options.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
		return text(activity, choiceId);
	}

	private static void row(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// Same click as in pick, for lists on the activity itself; settle lets the next list or
		// text update before the caller asserts.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
	}
}
