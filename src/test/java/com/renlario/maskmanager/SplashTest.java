/*
 * Checks how the splash screen routes a launch and how its start images are downloaded and reused,
 * plus the paging of the guide. launch() opens the splash, lets its three-second delay run and
 * returns the intent it started, so each test can launch repeatedly and compare routes. Stored
 * preferences carry state between launches: "first" is set once the guide has been paged through,
 * and "dwon" records whether DownImgService saved all four images to external storage.
 */
package com.renlario.maskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import com.renlario.maskmanager.service.DownImgService;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/** J1 the splash's routes and start-page images, J2 the guide. */
public class SplashTest extends JobTest {

	/** A launch as the host does it: the splash, its three seconds, then the screen it routes to. */
	private static Intent launch() {
		open(SplashyActivity.class);
		// The splash routes only after its three-second delay, so nextIntent() would find nothing
		// any earlier.
		waitFor(3000);
		Intent route = nextIntent();
		assertNotNull("the splash routed nowhere", route);
		return route;
	}

	@Test
	public void firstRunPagesThroughTheGuideOnce() {
		Intent route = launch();
		// The default of true means the assert passes only when the extra is present and false,
		// meaning no downloaded images.
		assertFalse(route.getBooleanExtra("data", true));
		GuidanceActivity guide = open(GuidanceActivity.class, route);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(R.drawable.guide1, shadowOf(((ImageView) guide.findViewById(R.id.img1)).getDrawable()).getCreatedFromResId());
		// The button on the fourth page, index 3, only works once the pager shows that page.
		pager.setCurrentItem(3);// 滑到最后一页
		tap(guide, R.id.but_img4);
		next(LoginActivity.class);
		// 引导已看过: 没有用户, 下次直接登录
		assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void leftSplashRoutesNowhere() {
		ActivityController<SplashyActivity> splash = Robolectric.buildActivity(SplashyActivity.class).setup();
		settle();
		// 三秒没到就按了返回
		splash.get().onBackPressed();
		// The activity is destroyed before the delay runs out; waiting the full three seconds
		// afterwards shows that no route fires late.
		splash.pause().stop().destroy();
		waitFor(3000);
		assertNull(nextIntent());
	}

	@Test
	public void anErrorPageIsNoStartImage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Only the first URL is built by hand against the server instead of through imageUrl, so
		// one fetch of the four fails while the rest succeed.
		Intent download = new Intent(RuntimeEnvironment.getApplication(), DownImgService.class)
				.putExtra("img_url0", "http://127.0.0.1:" + server.port() + "/img/start0.jpg");
		for (int i = 1; i < 4; i++) {
			download.putExtra("img_url" + i, server.imageUrl("start" + i));
		}
		DownImgService service = Robolectric.buildService(DownImgService.class, download).create().startCommand(0, 1).get();
		// The download runs off the main thread, so the looper is settled up to 40 times until the
		// service stops itself.
		for (int i = 0; i < 40 && !shadowOf(service).isStoppedBySelf(); i++) {
			settle();
		}
		assertTrue(shadowOf(service).isStoppedBySelf());
		// One failed image is enough to mark the whole download as "false" and leave file 0
		// unwritten.
		assertEquals("false", SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "dwon", ""));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "cuk/img/DewnImg0.png").exists());
	}

	@Test
	public void storedUserGoesToTheMainScreen() {
		loggedIn("13800000001");
		// With "first" already set, the guide is skipped and a stored user goes straight to the
		// main screen.
		SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "first", "1");
		assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void startImagesAreSavedAndShownInTheGuideOnce() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "first", "1");
		open(SplashyActivity.class);
		// With storage mounted the splash starts DownImgService, but Robolectric only records the
		// start, so the test builds and runs the service itself.
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownImgService.class.getName(), download.getComponent().getClassName());
		Robolectric.buildService(DownImgService.class, download).create().startCommand(0, 1);
		for (int i = 0; i < 20 && !"true".equals(SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "dwon", "")); i++) {
			settle();
		}
		for (int i = 0; i < 4; i++) {
			assertTrue(new File(Environment.getExternalStorageDirectory(), "cuk/img/DewnImg" + i + ".png").length() > 0);
		}
		waitFor(3000);
		// With no stored user, this first launch still ends on the login screen after the delay.
		assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());

		Intent route = launch();
		// The following launch finds the saved images and flags them with data true, so the guide
		// shows them instead of its bundled drawables.
		assertTrue(route.getBooleanExtra("data", false));
		GuidanceActivity guide = open(GuidanceActivity.class, route);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		assertShows(guide.findViewById(R.id.img1), "start0");
		// A third launch skips the guide again, so the downloaded images are shown only once.
		assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
	}
}
