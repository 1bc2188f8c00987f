package com.renlario.maskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class BeautyCubeTest extends JobTest {

	@Test
	public void weatherPicksTheMaterial() {
		loggedIn("13800001401");
		// 东莞: the nearest seeded city is 广州 (小雨)
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(23.02);
		fix.setLongitude(113.75);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		MainActivity main = open(MainActivity.class);
		ExpandableListView drawer = (ExpandableListView) main.findViewById(R.id.main_expendlist);
		drawer.performItemClick(null, 1, drawer.getItemIdAtPosition(1));
		MeiYanMoFangActivity cube = next(MeiYanMoFangActivity.class);
		waitFor(1000);
		settle();
		View panel = top(cube);
		System.out.println("XX " + text(panel, R.id.title_city) + text(panel, R.id.temp) + text(panel, R.id.tuijian_title));
		System.out.println("XX bg " + shadowOf(panel.findViewById(R.id.weather_bg).getBackground()).getCreatedFromResId() + " " + R.drawable.weather_yu_bg);
		System.out.println("XX img " + describe(panel, R.id.tuijian_dapic) + " " + describe(panel, R.id.weather_sun));
	}

	@Test
	public void chooseAMaterialAndReadItsDetail() {
		MeiYanMoFangActivity cube = open(MeiYanMoFangActivity.class);
		tap(top(cube), R.id.zixuan_cailiao);
		View lists = top(cube);
		ListView left = (ListView) lists.findViewById(R.id.left_list);
		System.out.println("XX left children " + left.getChildCount());
		row(left, 1);
		ListView right = (ListView) lists.findViewById(R.id.right_list);
		System.out.println("XX right children " + right.getChildCount());
		waitFor(1000);
		settle();
		System.out.println("XX right img " + ((ImageView) right.getChildAt(1).findViewById(R.id.pic_image)).getDrawable());
		row(right, 1);
		waitFor(1000);
		settle();
		System.out.println("XX " + text(lists, R.id.goods_title) + text(lists, R.id.goods_info) + describe(lists, R.id.goods_pic));
	}

	private static View top(MeiYanMoFangActivity cube) {
		List<Fragment> fragments = cube.getSupportFragmentManager().getFragments();
		return fragments.get(fragments.size() - 1).getView();
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void tap(View screen, int id) {
		screen.findViewById(id).performClick();
		settle();
	}

	private static void row(ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		settle();
	}

	private static String describe(View screen, int id) {
		Drawable d = ((ImageView) screen.findViewById(id)).getDrawable();
		if (d instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable) d).getBitmap();
			return b.getWidth() + "x" + b.getHeight() + " " + Integer.toHexString(b.getPixel(1, 1)) + " " + shadowOf(d).getCreatedFromResId();
		}
		return String.valueOf(d);
	}
}
