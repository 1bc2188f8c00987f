/*
 * Covers the main screen, its side drawer, the back and change-account dialogs, and the update
 * check. Each test logs in a fresh number and sets the server's latest version before opening the
 * main screen. Version 1 is used where no update should interfere; version 2 makes opening the
 * screen offer an update. Drawer entries are tapped by list position, and each started screen is
 * read from the next recorded intent rather than opened.
 */
package com.renlario.maskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.renlario.maskmanager.personalcenter.SexActivity;
import com.renlario.maskmanager.service.DownloadService;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.TextView;
import cn.pedant.SweetAlert.R.id;

/** J4 the main screen and its drawer, J5 the update check. */
public class MainScreenTest extends JobTest {

	/** Taps a row of the drawer's list (groups and the open group's children, as shown). */
	private static void row(Activity main, int position) {
		// Positions count the groups and the children of any expanded group as they appear.
		// Tapping row 4 opens a group whose children take rows 5 to 7, which pushes the next
		// entries down to rows 8 and 9.
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.main_expendlist);
		// The row's view is built through the adapter and passed to the click, as a real tap would
		// supply it.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		settle();
	}

	private static String nextScreen() {
		// Reads the class of the screen the last action started, without opening it.
		return nextIntent().getComponent().getClassName();
	}

	@Test
	public void drawerShowsTheNameAndOpensEveryEntry() {
		loggedIn("13800000041");
		server.setLatestVersion(1, false);
		MainActivity main = open(MainActivity.class);
		assertEquals("13800000041", text(main, R.id.relative_tv));
		tap(main, R.id.imagebutton_main_open);
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// The host draws no frames: the drawer's slide is stepped as frames would
		for (int i = 0; i < 30; i++) {
			// Each 16 ms step, about one frame, advances the drawer's scroll; 30 steps give it
			// enough time to finish opening.
			waitFor(16);
			drawer.computeScroll();
		}
		assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.navigation_drawer)));
		tap(main, R.id.relative_menu_personal);
		assertEquals(PersonalCenterActivity.class.getName(), nextScreen());
		row(main, 0);
		assertEquals(MallActivity.class.getName(), nextScreen());
		row(main, 1);
		assertEquals(MeiYanMoFangActivity.class.getName(), nextScreen());
		row(main, 2);
		assertEquals(SexActivity.class.getName(), nextScreen());
		// Opening the sex screen from the drawer records "main" under "where", the place it was
		// reached from.
		assertEquals("main", SharedPreferencesUtils.getParam(main, "where", ""));
		row(main, 4);// 关于我们
		String[] titles = { "三包政策", "公司介绍", "法律条款" };
		for (int i = 0; i < 3; i++) {
			row(main, 5 + i);
			assertEquals(titles[i], text(next(AgreementActivity.class), R.id.textview_agreement_title));
		}
		row(main, 8);
		assertEquals(AfterServiceActivity.class.getName(), nextScreen());
		// Confirming the customer-service dialog must start a call intent to the service number.
		row(main, 9);// 客服帮助
		assertEquals("是否拨打客服电话", dialogTitle());
		answer(id.confirm_button);
		Intent call = nextIntent();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-555-0100", call.getDataString());
	}

	@Test
	public void backAsksAndChangingAccountOpensTheLogin() {
		loggedIn("13800000042");
		server.setLatestVersion(1, false);
		MainActivity main = open(MainActivity.class);
		// Back is sent as a key-down then key-up pair, which is how a real press arrives.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
		assertEquals("是否退出智能护肤？", dialogTitle());
		answer(id.cancel_button);
		// Cancelling closes the exit dialog and leaves the main screen running.
		assertNull(dialogTitle());
		assertFalse(main.isFinishing());
		tap(main, R.id.imagebutton_main_qrcode);
		assertEquals("是否更换账号？", dialogTitle());
		answer(id.confirm_button);
		next(LoginActivity.class);
		assertTrue(main.isFinishing());
	}

	@Test
	public void updateCheckOffersAndDownloadsTheNewVersion() {
		// Mounted external storage gives the download a place to write the package.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		loggedIn("13800000043");
		// Version 2 makes the check on opening offer an update; cancelling it, then asking again
		// from the drawer's row 3, gives the same offer.
		server.setLatestVersion(2, false);
		MainActivity main = open(MainActivity.class);
		assertEquals("发现新版本立即更新？", dialogTitle());
		answer(id.cancel_button);
		assertNull(dialogTitle());
		tap(main, R.id.imagebutton_main_open);
		row(main, 3);// 检查更新
		assertEquals("发现新版本立即更新？", dialogTitle());
		answer(id.cancel_button);

		// With the forced flag set, the dialog says the update is required, and confirming it
		// shows a progress dialog and starts the download service.
		server.setLatestVersion(2, true);
		tap(main, R.id.imagebutton_main_open);
		row(main, 3);
		assertEquals("新版本功能必须更新后才可以使用",
				((TextView) ShadowDialog.getLatestDialog().findViewById(id.content_text)).getText().toString());
		answer(id.confirm_button);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		// The host records a started service but does not run it, so the service is built from the
		// recorded intent and given one start command.
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		// Waits at most 20 settles for the download to finish and the progress dialog to close.
		for (int i = 0; i < 20 && progress.isShowing(); i++) {
			settle();
		}
		assertFalse(progress.isShowing());
		assertEquals(100, progress.getProgress());
		assertTrue(main.isFinishing());
		// The finished download must have written the package file at 64 × 1024 = 65536 bytes, and
		// the main screen must finish.
		assertEquals(64 * 1024, new File(Environment.getExternalStorageDirectory(), "cukzhinenghufu.apk").length());
	}
}
