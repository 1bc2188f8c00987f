/*
 * Robolectric tests of MeiYanMoFangActivity, the beauty cube. They check that the weather panel
 * shows the seeded city nearest a simulated network fix together with the material recommended for
 * that weather. They also check that recreating the activity does not add the recommendation
 * twice, that a place with no weather data gives a toast while keeping the screen, and the
 * recommendation → material lists → detail flow with Back at each step. The location stored in
 * Constant is shared by the whole process, so the test that moves it far away resets it
 * afterwards.
 */
package com.renlario.maskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.renlario.maskmanager.utils.Constant;

/** J14-J15: the beauty cube (美颜膜方), its weather pick, the material lists and a material's detail. */
public class BeautyCubeTest extends JobTest {

	@Test
	public void weatherOfTheNearestCityPicksTheMaterial() {
		loggedIn("13800001401");
		// 东莞: the nearest seeded city is 广州, 小雨
		locate(23.02, 113.75);
		MainActivity main = open(MainActivity.class);
		ExpandableListView drawer = (ExpandableListView) main.findViewById(R.id.main_expendlist);
		// Drawer row 1 opens the beauty cube; the next activity started from the main screen is
		// then read with next.
		drawer.performItemClick(null, 1, drawer.getItemIdAtPosition(1));
		MeiYanMoFangActivity cube = next(MeiYanMoFangActivity.class);
		// The weather panel is the recommendation view inside the meiyan_mofang container; top
		// unwraps it.
		View panel = top(cube);
		assertEquals("广州", text(panel, R.id.title_city));
		assertEquals("小雨", text(panel, R.id.weather_status));
		assertEquals(R.drawable.weather_yu_bg, shadowOf(panel.findViewById(R.id.weather_bg).getBackground()).getCreatedFromResId());
		assertShows(panel.findViewById(R.id.weather_sun), "weather_yu");
		assertEquals("紫外线  : 弱", text(panel, R.id.ziwaixian));
		assertEquals("南风2级", text(panel, R.id.wind));
		assertEquals("PM2.5 30  优", text(panel, R.id.pm));
		assertEquals("湿度  : 85%", text(panel, R.id.weather_feel));
		assertEquals("24℃", text(panel, R.id.temp));
		assertEquals("燕麦", text(panel, R.id.tuijian_title));
		assertEquals("温和清洁，平衡潮湿天气的油脂。", text(panel, R.id.tuijian_miaoshu));
		assertShows(panel.findViewById(R.id.tuijian_dapic), "material3_864X448");

		// shangyibu finishes the activity, so a fresh instance is opened to test the home button.
		tap(panel, R.id.shangyibu);
		assertTrue(cube.isFinishing());
		cube = open(MeiYanMoFangActivity.class);
		tap(top(cube), R.id.shouye_btn);
		assertTrue(cube.isFinishing());
	}

	@Test
	public void turnedScreenShowsTheRecommendationOnce() {
		ActivityController<MeiYanMoFangActivity> cube = Robolectric.buildActivity(MeiYanMoFangActivity.class).setup();
		settle();
		// recreate simulates a configuration change such as turning the screen.
		cube.recreate();
		settle();
		// One child means the recreated activity did not add a second recommendation view to its
		// container.
		assertEquals(1, ((ViewGroup) cube.get().findViewById(R.id.meiyan_mofang)).getChildCount());
	}

	@Test
	public void refusedRecommendationShowsTheReason() {
		// 乌鲁木齐: no seeded city is near, the server has no weather for it
		locate(43.83, 87.62);
		try {
			MeiYanMoFangActivity cube = open(MeiYanMoFangActivity.class);
			assertEquals("暂无该城市天气", ShadowToast.getTextOfLatestToast());
			// The title keeps its default text when the server refuses the city.
			assertEquals("今日天气", text(top(cube), R.id.title_city));
			assertFalse(cube.isFinishing());
		} finally {
			// the app keeps its one fix for the process; the next tests start from the default place
			Constant.lat = 39.981243;
			Constant.lng = 116.309850;
		}
	}

	@Test
	public void chooseAMaterialAndReadItsDetail() {
		MeiYanMoFangActivity cube = open(MeiYanMoFangActivity.class);
		View recommended = top(cube);
		tap(recommended, R.id.zixuan_cailiao);
		View lists = top(cube);
		ListView left = (ListView) lists.findViewById(R.id.left_list);
		ListView right = (ListView) lists.findViewById(R.id.right_list);
		// Three category rows on the left; row 1, 清洁控油, then fills the right list with two
		// materials.
		assertEquals(3, left.getChildCount());
		assertEquals("补水保湿", text(left.getChildAt(0), R.id.left_text));
		assertEquals("清洁控油", text(left.getChildAt(1), R.id.left_text));
		row(left, 1);
		assertEquals(2, right.getChildCount());
		assertShows(right.getChildAt(1).findViewById(R.id.pic_image), "material4_340X340");
		row(right, 1);
		// Choosing a material on the right reveals the info panel beneath the lists.
		assertEquals(View.VISIBLE, lists.findViewById(R.id.food_info).getVisibility());
		assertEquals("绿茶", text(lists, R.id.goods_title));
		assertEquals("清洁抗氧化，减少雾霾对肌肤的伤害。", text(lists, R.id.goods_info));
		assertShows(lists.findViewById(R.id.goods_pic), "material4_320X236");

		// Tapping the description adds the detail screen as the new last view of the content.
		tap(lists, R.id.goods_info);
		View detail = top(cube);
		assertEquals("绿茶", text(detail, R.id.fruit_title));
		assertEquals("清洁抗氧化，减少雾霾对肌肤的伤害。", text(detail, R.id.shuiguo_gongxiao_tx));
		assertEquals("孕期慎用。", text(detail, R.id.jinji_tx));
		assertShows(detail.findViewById(R.id.shuiguoinfo_pic), "material4_742X400");
		tap(detail, R.id.huanyi_zhong);
		// huanyi_zhong removes the detail and leaves the same lists view on top.
		assertEquals(lists, top(cube));

		tap(lists, R.id.shangyibu);
		assertEquals(recommended, top(cube));
		// Back on the lists screen returns to the recommendation inside the activity instead of
		// finishing it.
		assertFalse(cube.isFinishing());
	}

	/** The screen the user sees: the last view in the activity's content, the recommendation when only it is there. */
	private static View top(MeiYanMoFangActivity cube) {
		ViewGroup content = (ViewGroup) cube.findViewById(R.id.content);
		View last = content.getChildAt(content.getChildCount() - 1);
		// The recommendation lives inside the meiyan_mofang container, while the lists and the
		// detail are added straight to the content, so only the first case needs unwrapping.
		return last.getId() == R.id.meiyan_mofang ? ((ViewGroup) last).getChildAt(0) : last;
	}

	/** The phone's network location moves to the point. */
	private static void locate(double lat, double lng) {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		// Simulating the fix on the shadow LocationManager delivers it to the app's
		// network-provider listeners; settle then lets the resulting requests finish.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		settle();
	}

	private static void row(ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		settle();
	}
}
