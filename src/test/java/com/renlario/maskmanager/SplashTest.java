package com.renlario.maskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.renlario.maskmanager.service.DownImgService;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

/** J1 the splash's routes and start-page images, J2 the guide. */
public class SplashTest extends JobTest {

	/** A launch as the host does it: the splash, its three seconds, then the screen it routes to. */
	private static Intent launch() {
		open(SplashyActivity.class);
		waitFor(3000);
		Intent route = nextIntent();
		assertNotNull("the splash routed nowhere", route);
		return route;
	}

	@Test
	public void firstRunPagesThroughTheGuideOnce() {
		Intent route = launch();
		assertFalse(route.getBooleanExtra("data", true));
		GuidanceActivity guide = open(GuidanceActivity.class, route);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		View start = guide.findViewById(R.id.but_guidance_start);
		for (int page = 1; page < 3; page++) {
			assertFalse(start.isShown());
			pager.setCurrentItem(page);// 滑到下一页
		}
		assertTrue(start.isShown());
		tap(guide, R.id.but_guidance_start);
		next(LoginActivity.class);
		// 引导已看过: 没有用户, 下次直接登录
		assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void storedUserGoesToTheMainScreen() {
		loggedIn("13800000001");
		SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "first", "1");
		assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void startImagesAreSavedAndShownInTheGuideOnce() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "first", "1");
		open(SplashyActivity.class);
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
		assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());

		Intent route = launch();
		assertTrue(route.getBooleanExtra("data", false));
		GuidanceActivity guide = open(GuidanceActivity.class, route);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		assertNotNull(((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap());
		assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
	}
}
