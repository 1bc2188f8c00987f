/*
 * Drives the shop under Robolectric against the test server: the mall home and its category pages,
 * product detail, search with guess-you-like, and home replies that come late or without a reason
 * field. Position comes from a simulated network fix set with at before the mall opens, and the
 * weather and weather pick shown follow it. Most checks go through opens, which taps a view and
 * reads the productId ShopDetail is started with, and cart, which reads the user's cart back from
 * the server. Tests that alter a server reply or the stored position undo it in finally.
 */
package com.renlario.maskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renlario.maskmanager.bean.MallListBean;
import com.renlario.maskmanager.mall.index.ChatViewActivity;
import com.renlario.maskmanager.mall.index.ShopDetail;
import com.renlario.maskmanager.mall.shoppingcart.ShoppingCarFragment;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.InterfaceString;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import server.ApiServer;

/** J21 shop home and category pages, J22 product detail, J23 search and guess-you-like. */
public class ShopTest extends JobTest {

	@Test
	public void shopHomeAndCategoryPages() {
		at(24.88, 102.83);// 昆明: 晴 21℃, its pick 芦荟晒后修复肽 (7)
		MainActivity main = open(MainActivity.class);
		ListView drawer = (ListView) main.findViewById(R.id.main_expendlist);
		// Drawer row 0 opens the mall; the row id is taken from the adapter so the click matches a
		// real tap.
		drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, drawer.getItemIdAtPosition(0));
		MallActivity mall = next(MallActivity.class);
		assertEquals("晴/21℃", text(mall, R.id.textview_home_Temperature));
		assertShows(mall.findViewById(R.id.imageview_home_pic), "p7");
		// The weather pick for this position is product 7, drawn as image p7 and opening product
		// 7.
		assertEquals("7", opens(mall.findViewById(R.id.imageview_home_pic)));
		assertShows(mall.findViewById(R.id.imageview_mall_big), "hot1");
		assertEquals("1", opens(mall.findViewById(R.id.imageview_mall_big)));
		assertEquals("4", opens(mall.findViewById(R.id.imageview_home_hotup)));
		String sellers = "";
		for (int id : new int[] { R.id.imageview_home_highest1, R.id.imageview_home_highest2, R.id.imageview_home_highest3,
				R.id.imageview_home_highest4 }) {
			sellers += opens(mall.findViewById(id)) + " ";
		}
		// The four best-seller images open products 11, 3, 4 and 10, in that order.
		assertEquals("11 3 4 10 ", sellers);
		tap(mall, R.id.imageview_home_hotdown);
		assertEquals("http://m.facemask.example/index.php", nextIntent().getStringExtra("Mode"));

		// 轮播图: 三个 banner 三个点, 点着的是当前那张
		ViewPager banners = (ViewPager) mall.findViewById(R.id.viewpager_mall_carousel);
		assertEquals(3, banners.getAdapter().getCount());
		// Moving to the third banner must light dot 2 with mall_dot_pass and leave dot 0 plain.
		banners.setCurrentItem(2);
		settle();
		ViewGroup dots = (ViewGroup) mall.findViewById(R.id.linear_mall_dot);
		assertEquals(3, dots.getChildCount());
		assertEquals(R.drawable.mall_dot_pass, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.mall_dot, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals("10", opens(banners.getChildAt(0)));

		// 十二个分类标签, 各页是服务器那个分类 (前三个) 或属性的商品
		ViewGroup tabs = (ViewGroup) mall.findViewById(R.id.linear_mall_top);
		String pages = "";
		// Tab children 1 to 12 are the categories and child p shows pager item p; child 0 is
		// skipped. Pages 1 to 3 list a server category, the rest list the products of an
		// attribute.
		for (int p = 1; p <= 12; p++) {
			tabs.getChildAt(p).performClick();
			settle();
			pages += products(page(mall)) + " ";
		}
		assertEquals("1,2 3,4,5,6,7,8,9,10,11 12,13,14 1,2,3,5,6,7,11,12,13 1,2,3,4,7,8,10,12,13 1,4,8,9,10,12,13 "
				+ "3,10 6,11 5,11 7 4,9 8,14 ", pages);
		((ViewPager) mall.findViewById(R.id.viewpager_mall)).setCurrentItem(3);// 滑到仪器配件
		settle();
		// Swiping to item 3 gives the same 12,13,14 as tapping tab 3, confirming that pager item p
		// is the page of tab p.
		assertEquals("12,13,14", products(page(mall)));

		// 气泡里的分类格子: 选 美白 到第 7 页, 气泡关上, 再点一下又打开
		tap(mall, R.id.relat_mall_pop);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		GridView grid = (GridView) pop.getContentView().findViewById(R.id.gridview_mall_pop);
		assertEquals(12, grid.getAdapter().getCount());
		// Grid cell 6 is the seventh of twelve, 美白; choosing it shows page 7, whose 3,10 matches
		// tab 7 in the loop. It also closes the popup and leaves the tabs visible.
		View meibai = grid.getAdapter().getView(6, null, grid);
		assertEquals("美白", text(meibai, R.id.text_itemgrid_pop));
		grid.performItemClick(meibai, 6, 6);
		settle();
		assertFalse(pop.isShowing());
		assertEquals(View.VISIBLE, tabs.getVisibility());
		ListView list = page(mall);
		assertEquals("3,10", products(list));
		// The next tap opens the popup again; the tap after toggles it once more before the tabs
		// are used.
		tap(mall, R.id.relat_mall_pop);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		tap(mall, R.id.relat_mall_pop);
		// 看一眼 仪器配件 又回到 美白, 它的新列表还没到就点了一行: 点的还是 美白 的
		tabs.getChildAt(3).performClick();
		settle();
		tabs.getChildAt(7).performClick();
		// Clicked before settle, while list is still the 美白 page's ListView, so row 1 still opens
		// product 10 even though 仪器配件 was just shown.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("10", nextIntent().getStringExtra("productId"));
		settle();

		// 一行: 打开它的商品; 它的购物车图标加一件 (没登录时服务器说请先登录)
		assertEquals("烟酰胺美白肽", text(list.getChildAt(0), R.id.textview_skinm_title));
		assertEquals("128.00", text(list.getChildAt(0), R.id.textview_skinm_price));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("10", nextIntent().getStringExtra("productId"));
		// Before login the row's cart icon gets 请先登录 back from the server; the same tap after
		// loggedIn adds one of product 10.
		tap(list.getChildAt(1), R.id.imageview_skinm_shopcar);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		String user = loggedIn("13800002101");
		tap(list.getChildAt(1), R.id.imageview_skinm_shopcar);
		assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
		assertEquals("10×1", cart(user));
	}

	@Test
	public void productDetail() {
		String user = loggedIn("13800002201");
		ShopDetail detail = open(ShopDetail.class, new Intent(RuntimeEnvironment.getApplication(), ShopDetail.class)
				.putExtra("productId", "1"));
		assertEquals("智能面膜机", text(detail, R.id.goods_name));
		assertEquals("326", text(detail, R.id.goods_maichu));
		assertEquals("¥1980.00", text(detail, R.id.goods_dan_price));
		ViewPager focus = (ViewPager) detail.findViewById(R.id.viewPager);
		// Product 1's focus pager holds two images, p1_2 before p1, and the last two images below
		// the description are p1_d1 then p1_d2.
		assertEquals(2, focus.getAdapter().getCount());
		assertShows(focus.getChildAt(0), "p1_2");
		assertShows(focus.getChildAt(1), "p1");
		ViewGroup below = (ViewGroup) detail.findViewById(R.id.jieshao_bottom);
		assertShows(below.getChildAt(below.getChildCount() - 2), "p1_d1");
		assertShows(below.getChildAt(below.getChildCount() - 1), "p1_d2");

		// The quantity starts at 1 and down does not take it below 1; up makes it 2.
		tap(detail, R.id.cacomr_item_but_down);
		assertEquals("1", text(detail, R.id.carcom_item_et_nums));
		tap(detail, R.id.cacomr_item_but_up);
		assertEquals("2", text(detail, R.id.carcom_item_et_nums));
		// Text with a unit, and an 11-digit number larger than an int holds, both get the same
		// toast and leave 2 in place.
		assertEquals("请输入正确的数字", typeNumber(detail, "3件"));
		assertEquals("请输入正确的数字", typeNumber(detail, "99999999999"));
		assertEquals("2", text(detail, R.id.carcom_item_et_nums));
		typeNumber(detail, "3");
		assertEquals("3", text(detail, R.id.carcom_item_et_nums));
		// With 3 typed, adding puts 1×3 in the cart.
		tap(detail, R.id.add_shop);
		assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1×3", cart(user));

		tap(detail, R.id.goods_tv_chat);
		ChatViewActivity chat = next(ChatViewActivity.class);
		assertEquals(InterfaceString.CHATVIEW_URL, shadowOf((WebView) chat.findViewById(R.id.chat_mWeb)).getLastLoadedUrl());

		// Buy now adds the shown quantity again, taking the line from 1×3 to 1×6. It also finishes
		// the detail screen and opens the mall on its cart fragment, with the cart button
		// disabled.
		tap(detail, R.id.buy_now);
		assertTrue(detail.isFinishing());
		assertEquals("1×6", cart(user));
		MallActivity mall = next(MallActivity.class);
		assertTrue(mall.getSupportFragmentManager().findFragmentById(R.id.linear_mall_replace) instanceof ShoppingCarFragment);
		assertFalse(mall.findViewById(R.id.image_mall_shoppingcart).isEnabled());
	}

	@Test
	public void unknownProductIsRefused() {
		String user = loggedIn("13800002202");
		ShopDetail detail = open(ShopDetail.class, new Intent(RuntimeEnvironment.getApplication(), ShopDetail.class)
				.putExtra("productId", "99"));
		// Product 99 is unknown to the server, so opening it toasts 该商品不存在, and add and buy both
		// refuse with 请重新请求数据.
		assertEquals("该商品不存在", ShadowToast.getTextOfLatestToast());
		tap(detail, R.id.add_shop);
		assertEquals("请重新请求数据", ShadowToast.getTextOfLatestToast());
		// Clearing toasts makes the next check see the toast from buy_now rather than the one left
		// by add_shop.
		ShadowToast.reset();
		tap(detail, R.id.buy_now);
		assertEquals("请重新请求数据", ShadowToast.getTextOfLatestToast());
		// Nothing is started and the cart stays empty.
		assertEquals(null, nextIntent());
		assertEquals("", cart(user));
	}

	@Test
	public void searchAndGuessYouLike() {
		String user = loggedIn("13800002301");
		at(24.88, 102.83);// 昆明
		MallActivity mall = open(MallActivity.class);
		tap(mall, R.id.image_mall_select);
		// Opening search shows the weather for this position and its pick, product 7.
		assertEquals("晴", text(mall, R.id.weather_tv));
		assertEquals("21°C", text(mall, R.id.temperature_tv));
		assertEquals("7", opens(mall.findViewById(R.id.order_suggest)));
		// 猜你喜欢: 先是销量最高的四个, 换一批是另外四个
		assertEquals("玻尿酸补水肽 烟酰胺美白肽 胶原蛋白紧致肽 珍珠亮肤美白肽", guesses(mall));
		// search_lil2 opens product 3, which the 美白 list below shows as 烟酰胺美白肽, the second guess.
		assertEquals("3", opens(mall.findViewById(R.id.search_lil2)));
		tap(mall, R.id.guess_next_but);
		String others = guesses(mall);
		// The next batch must be four names, none of them among the first four.
		assertEquals(4, others.split(" ").length);
		for (String name : others.split(" ")) {
			assertFalse(name, "玻尿酸补水肽 烟酰胺美白肽 胶原蛋白紧致肽 珍珠亮肤美白肽".contains(name));
		}

		// 空的搜索什么也不发; 名称找到匹配的商品, 行的购物车图标加入购物车
		ListView results = (ListView) mall.findViewById(R.id.order_search_result);
		// An empty search sets no adapter and opens no dialog.
		tap(mall, R.id.saerch_but);
		assertEquals(null, results.getAdapter());
		assertEquals(null, dialogTitle());
		((EditText) mall.findViewById(R.id.search_edit)).setText("美白");
		tap(mall, R.id.saerch_but);
		assertEquals(null, dialogTitle());
		// 美白 matches two products. Row 1 is 珍珠亮肤美白肽, product 10, at ￥148.00 with a gift activity;
		// row 0 has no activity.
		assertEquals(2, results.getAdapter().getCount());
		View gift = results.getChildAt(1);
		assertEquals("珍珠亮肤美白肽", text(gift, R.id.textview_skinm_title));
		assertEquals("￥148.00", text(gift, R.id.textview_skinm_price));
		assertEquals("活动：满额赠", text(gift, R.id.textview_skinm_activity));
		assertEquals("活动：无", text(results.getChildAt(0), R.id.textview_skinm_activity));
		results.performItemClick(gift, 1, 1);
		assertEquals("10", nextIntent().getStringExtra("productId"));
		tap(gift, R.id.imageview_skinm_shopcar);
		assertEquals("正在送往购物车~", ShadowToast.getTextOfLatestToast());
		assertEquals("10×1", cart(user));
		// A second add of the same product raises the existing line to 10×2 rather than adding a
		// new line.
		tap(gift, R.id.imageview_skinm_shopcar);
		assertEquals("10×2", cart(user));

		// 到购物车又回到搜索: 天气再来一次
		tap(mall, R.id.image_mall_shoppingcart);
		tap(mall, R.id.image_mall_select);
		assertEquals("21°C", text(mall, R.id.temperature_tv));
	}

	@Test
	public void noWeatherNearbyLeavesThePicksEmpty() {
		at(43.83, 87.62);// 乌鲁木齐: no seeded city is near, the server has no weather for it
		// settle lets the fix reach the app before the mall opens.
		settle();
		try {
			MallActivity mall = open(MallActivity.class);
			// The home, cart and search screens all show 多云/11°C here, and none of their pick
			// views starts a screen.
			assertEquals("多云/11°C", text(mall, R.id.textview_home_Temperature));
			tap(mall, R.id.imageview_home_pic);
			assertNull(nextIntent());
			tap(mall, R.id.image_mall_shoppingcart);
			assertEquals("多云/11°C", text(mall, R.id.car_tv_temperature));
			tap(mall, R.id.car_img_weather_tuijian);
			assertNull(nextIntent());
			tap(mall, R.id.image_mall_select);
			assertEquals("多云/11°C", text(mall, R.id.temperature_tv));
			tap(mall, R.id.order_suggest);
			assertNull(nextIntent());
		} finally {
			// the app keeps its one fix for the process; the next tests start from the default place
			Constant.lat = 39.981243;
			Constant.lng = 116.309850;
		}
	}

	@Test
	public void lateAndReasonlessHomeRepliesAreShown() {
		at(24.88, 102.83);// 昆明
		settle();
		// The alteration holds the weather reply on the server side until the latch is released or
		// ten seconds pass, which makes the reply late.
		final CountDownLatch weather = new CountDownLatch(1);
		server.alter(InterfaceString.PRODUCTWEATHER, new ApiServer.Alteration() {
			@Override
			public JsonObject alter(JsonObject reply) {
				try {
					weather.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				return reply;
			}
		});
		// The home reply comes without its reason field.
		replyWithout(InterfaceString.MALL_INDEX, "reason");
		try {
			ActivityController<MallActivity> shop = Robolectric.buildActivity(MallActivity.class).setup();
			// 天气还没来, 人去看了一件商品又回来
			shop.pause().stop().restart().start().resume();
			// The weather is released only after the activity has stopped and resumed, so a reply
			// that arrives after a restart must still reach the screen. The home image must still
			// load from the reply without a reason.
			weather.countDown();
			settle();
			assertEquals("晴/21℃", text(shop.get(), R.id.textview_home_Temperature));
			assertShows(shop.get().findViewById(R.id.imageview_mall_big), "hot1");
		} finally {
			// Counted down again in case the test failed before the earlier release, so the server
			// is not left waiting; both alterations are then cleared.
			weather.countDown();
			server.alter(InterfaceString.PRODUCTWEATHER, null);
			server.alter(InterfaceString.MALL_INDEX, null);
		}
	}

	/** A network position fix, as the location service gives it; the shop's weather is the nearest city's. */
	private static void at(double lat, double lng) {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		// The network-provider fix, stamped with the current time, is pushed through the shadow
		// location manager to the app's location listeners.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	/** Taps a view that opens a product: the product id ShopDetail is started with. */
	private static String opens(View view) {
		view.performClick();
		settle();
		Intent intent = nextIntent();
		// Fails unless the tap started ShopDetail.
		assertEquals(ShopDetail.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("productId");
	}

	/** The list of the category page the shop shows. */
	private static ListView page(MallActivity mall) {
		ViewPager pager = (ViewPager) mall.findViewById(R.id.viewpager_mall);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The shown page is the child whose left edge sits at currentItem × width; with item 3
			// on a 480-pixel-wide pager that is 1440. The child index itself is not used.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return (ListView) pager.getChildAt(i).findViewById(R.id.listview_shop_shop);
			}
		}
		throw new AssertionError("no page shown");
	}

	private static String products(ListView list) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each item is a MallListBean.Product; the ids are joined with commas, for example
			// 3,10 for the 美白 page.
			ids.add(((MallListBean.Product) list.getAdapter().getItem(i)).getProductID());
		}
		return String.join(",", ids);
	}

	private static String guesses(MallActivity mall) {
		return text(mall, R.id.search_tv1) + " " + text(mall, R.id.search_tv2) + " " + text(mall, R.id.search_tv3) + " "
				+ text(mall, R.id.search_tv4);
	}

	/** Taps the quantity, types into its dialog and confirms; answers the toast shown, if any. */
	private static String typeNumber(ShopDetail detail, String typed) {
		// Toasts are cleared first, so an accepted number answers null.
		ShadowToast.reset();
		tap(detail, R.id.carcom_item_et_nums);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("数量", shadowOf(dialog).getTitle().toString());
		((EditText) shadowOf(dialog).getView()).setText(typed);
		// The dialog's own EditText holds the typed text; the positive button applies it.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** The user's cart as the server holds it: ProductID×number for each line. */
	private static String cart(String passportId) {
		List<String> lines = new ArrayList<String>();
		for (JsonElement e : call(InterfaceString.SHOPPINGCARLISTDATA, "{\"PassportID\":\"" + passportId + "\"}")
				.getAsJsonObject("data").getAsJsonArray("MallCartList")) {
			JsonObject line = e.getAsJsonObject();
			// Each line becomes ProductID×ProductNumber and lines are joined by spaces; an empty
			// cart gives an empty string, as unknownProductIsRefused expects.
			lines.add(line.get("ProductID").getAsString() + "×" + line.get("ProductNumber").getAsString());
		}
		return String.join(" ", lines);
	}
}
