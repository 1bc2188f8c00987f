package com.renlario.maskmanager;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class SplashTest extends JobTest {

	@Test
	public void firstRunGoesToTheGuide() {
		open(SplashyActivity.class);
		waitFor(3000);
		GuidanceActivity guide = next(GuidanceActivity.class);
		assertFalse(guide.isFinishing());
	}

	@Test
	public void storedUserGoesToTheMainScreen() {
		loggedIn("13800000001");
		com.renlario.maskmanager.utils.SharedPreferencesUtils.setParam(org.robolectric.RuntimeEnvironment.getApplication(), "first", "1");
		open(SplashyActivity.class);
		waitFor(3000);
		next(MainActivity.class);
	}
}
