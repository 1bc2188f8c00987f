/*
 * Robolectric tests of the mall's cart tab and the checkout that follows, run against the test
 * server's cart and address endpoints. The first test builds a cart of two lines and changes
 * counts with the plus and minus buttons and a typed number, checking the total after each step.
 * It then deletes both lines down to the empty state and checks that 换一换 shows four other
 * suggestions. The second test starts at ReceiverInfoActivity, edits the receiver in
 * PersonalEditActivity, including one refused save and one invalid save, then places the order and
 * finds the cart empty. Prices shown in the asserts are 98.00 for product 6 and 128.00 for product
 * 3.
 */
package com.renlario.maskmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;


import com.renlario.maskmanager.mall.index.PayTermsActivity;
import com.renlario.maskmanager.mall.index.ReceiverInfoActivity;
import com.renlario.maskmanager.utils.InterfaceString;

/** J24-J25: the cart tab (lines, +/−, typed number, delete, recommendations) and the checkout with its receiver. */
public class CartTest extends JobTest {

	@Test
	public void cartLinesChangeAndEmpty() {
		// The returned user id is the PassportID under which the cart lines are stored.
		String user = loggedIn("13800002401");
		add(user, "6", 2);
		add(user, "3", 1);
		MallActivity mall = open(MallActivity.class);
		tap(mall, R.id.image_mall_shoppingcart);
		ListView lines = (ListView) mall.findViewById(R.id.car_com_list);
		// Lines are listed in the order they were added: product 6 first, then product 3.
		assertEquals(2, lines.getChildCount());
		assertEquals("竹炭清洁肽", text(lines.getChildAt(0), R.id.carcom_item_tv_name));
		assertEquals("￥98.00", text(lines.getChildAt(0), R.id.carcom_item_tv_price));
		assertEquals("2", text(lines.getChildAt(0), R.id.carcom_item_tv_nums));
		assertShows(lines.getChildAt(0).findViewById(R.id.carcom_item_img), "p6_s");
		assertEquals("烟酰胺美白肽", text(lines.getChildAt(1), R.id.carcom_item_tv_name));
		// 2 × 98 + 1 × 128 = 324.
		assertEquals("总金额:￥324.00", text(mall, R.id.car_tv_allmoney));

		tapIn(lines, 0, R.id.cacomr_item_but_up);
		assertEquals("3", text(lines.getChildAt(0), R.id.carcom_item_tv_nums));
		// 3 × 98 + 1 × 128 = 422.
		assertEquals("总金额:￥422.00", text(mall, R.id.car_tv_allmoney));
		tapIn(lines, 0, R.id.cacomr_item_but_down);
		assertEquals("2", text(lines.getChildAt(0), R.id.carcom_item_tv_nums));
		tapIn(lines, 1, R.id.cacomr_item_but_down);
		// Minus at a count of 1 keeps the line at 1 and only shows the toast.
		assertEquals("最后一件了", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(lines.getChildAt(1), R.id.carcom_item_tv_nums));
		tapIn(lines, 1, R.id.carcom_item_tv_nums);
		// Tapping the count opens an AlertDialog whose view is an EditText holding the new number.
		AlertDialog number = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(number).getView()).setText("5");
		number.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("5", text(lines.getChildAt(1), R.id.carcom_item_tv_nums));
		// 2 × 98 + 5 × 128 = 836.
		assertEquals("总金额:￥836.00", text(mall, R.id.car_tv_allmoney));
		// 点了加号马上去订单页: 回复来时购物车页已经不在了; 回来时是改过的数量
		lines.getChildAt(1).findViewById(R.id.cacomr_item_but_up).performClick();
		tap(mall, R.id.image_mall_order);
		tap(mall, R.id.image_mall_shoppingcart);
		lines = (ListView) mall.findViewById(R.id.car_com_list);
		// 5 + 1: the plus tapped before leaving the tab still counted.
		assertEquals("6", text(lines.getChildAt(1), R.id.carcom_item_tv_nums));

		tapIn(lines, 0, R.id.carcom_item_tv_del);
		assertEquals("是否删除改商品？", dialogTitle());
		// Confirming the SweetAlert dialog deletes the line; the list then holds only the other
		// product.
		answer(cn.pedant.SweetAlert.R.id.confirm_button);
		assertEquals(1, lines.getChildCount());
		assertEquals("烟酰胺美白肽", text(lines.getChildAt(0), R.id.carcom_item_tv_name));
		tapIn(lines, 0, R.id.carcom_item_tv_del);
		answer(cn.pedant.SweetAlert.R.id.confirm_button);
		assertEquals(View.VISIBLE, mall.findViewById(R.id.car_img_none).getVisibility());
		assertEquals(View.GONE, mall.findViewById(R.id.car_car).getVisibility());
		// The empty cart shows its placeholder image, hides the list area, and prints the total
		// without decimals.
		assertEquals("总金额:￥0", text(mall, R.id.car_tv_allmoney));

		// 猜你喜欢: the best sellers first, 换一换 four others
		String[] shown = guesses(mall);
		assertArrayEquals(new String[] {"玻尿酸补水肽", "烟酰胺美白肽", "胶原蛋白紧致肽", "珍珠亮肤美白肽"}, shown);
		tap(mall, R.id.car_ibt_change);
		for (String other : guesses(mall)) {
			// Each suggestion after 换一换 must differ from all four shown before.
			assertFalse(other, Arrays.asList(shown).contains(other));
		}
	}

	@Test
	public void checkoutAsksForTheReceiverAndPlacesTheOrder() {
		String user = loggedIn("13800002501");
		add(user, "3", 2);
		MallActivity mall = open(MallActivity.class);
		tap(mall, R.id.image_mall_shoppingcart);
		tap(mall, R.id.car_but_gopay);
		Intent intent = nextIntent();
		assertEquals(ReceiverInfoActivity.class.getName(), intent.getComponent().getClassName());
		// The checkout is built from the intent the cart sent, so it receives the cart's contents.
		ActivityController<ReceiverInfoActivity> checkout = Robolectric.buildActivity(ReceiverInfoActivity.class, intent).setup();
		settle();
		ReceiverInfoActivity receiver = checkout.get();
		assertEquals("您还没有收货地址,请完善个人信息", text(receiver, R.id.receiver_address));
		assertEquals("烟酰胺美白肽", text(receiver, R.id.name_product));
		assertEquals("￥128.00", text(receiver, R.id.price_product));
		assertEquals("数量: 2", text(receiver, R.id.qty_product));
		// 2 × 128 = 256.
		assertEquals("总金额  :256.00¥", text(receiver, R.id.total_amount));
		tap(receiver, R.id.to_pay);
		assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());

		tap(receiver, R.id.update_addressInfo);
		// Pausing the checkout stands for leaving it while the edit screen is in front; resume
		// later makes it reload.
		checkout.pause();
		PersonalEditActivity edit = next(PersonalEditActivity.class);
		assertEquals("修改收货人信息", text(edit, R.id.textview_personal_toptitle));
		((TextView) edit.findViewById(R.id.edittext_personal_name)).setText("张三");
		((TextView) edit.findViewById(R.id.edittext_personal_phone)).setText("13900000000");
		// Province row 1, city row 0 and area row 0 make the address prefix 浙江省杭州市西湖区 checked
		// below.
		pick(edit, R.id.imageview_personal_province, R.id.listview_personal_province, 1);
		pick(edit, R.id.imageview_personal_city, R.id.listview_personal_city, 0);
		pick(edit, R.id.imageview_personal_selectaddress, R.id.listview_personal_area, 0);
		((TextView) edit.findViewById(R.id.edittext_personal_address)).setText("文三路1号");
		// The server is set to refuse the address endpoint with this message; the finally block
		// restores it even if the tap throws.
		refuse(InterfaceString.OVER_ADDRESS_MESSAGE, "请先登录");
		try {
			tap(edit, R.id.imagebutton_personal_save);
		} finally {
			server.alter(InterfaceString.OVER_ADDRESS_MESSAGE, null);
		}
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(dialogTitle());
		assertFalse(edit.isFinishing());
		// The same save succeeds once the server answers normally, and the edit screen finishes.
		tap(edit, R.id.imagebutton_personal_save);
		assertTrue(edit.isFinishing());
		checkout.resume();
		settle();
		assertEquals("张三", text(receiver, R.id.receiver_name));
		assertEquals("13900000000", text(receiver, R.id.receiver_cellNum));
		assertEquals("浙江省杭州市西湖区文三路1号", text(receiver, R.id.receiver_address));
		// 再改: 换了省却没选市和区县, 存不下
		tap(receiver, R.id.update_addressInfo);
		checkout.pause();
		edit = next(PersonalEditActivity.class);
		// Choosing a new province without a city and area leaves the address incomplete, so saving
		// is refused.
		pick(edit, R.id.imageview_personal_province, R.id.listview_personal_province, 0);
		tap(edit, R.id.imagebutton_personal_save);
		assertEquals("城市为空", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		checkout.resume();
		settle();

		tap(receiver, R.id.to_pay);
		Intent pay = nextIntent();
		assertEquals(PayTermsActivity.class.getName(), pay.getComponent().getClassName());
		String orderInfoID = pay.getStringExtra("OrderInfoID");
		// The order id is the current date as yyyyMMdd followed by exactly four digits.
		assertTrue(orderInfoID, orderInfoID.matches(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "\\d{4}"));
		// the cart became the order: back on the checkout it is empty and refused
		checkout.pause();
		checkout.resume();
		settle();
		LinearLayout gallery = (LinearLayout) receiver.findViewById(R.id.id_gallery);
		// The empty cart shows a single placeholder image in the product gallery.
		assertEquals(1, gallery.getChildCount());
		assertEquals(R.drawable.kong_gouwu_che, shadowOf(((ImageView) gallery.getChildAt(0)).getDrawable()).getCreatedFromResId());
		tap(receiver, R.id.to_pay);
		assertEquals("购物车空空如也", ShadowToast.getTextOfLatestToast());
	}

	/** Puts n of a product into the user's cart, as the product screens send it. */
	private static void add(String user, String productID, int n) {
		// Sends the same JSON body as the product screens, with the count as a string.
		call(InterfaceString.ADD_SHOPPING_CAR, "{\"PassportID\":\"" + user + "\",\"ProductID\":\"" + productID
				+ "\",\"ProductNumber\":\"" + n + "\"}");
	}

	private static void tapIn(ListView list, int row, int viewId) {
		list.getChildAt(row).findViewById(viewId).performClick();
		settle();
	}

	/** Opens a region picker with its arrow and chooses a row. */
	private static void pick(PersonalEditActivity edit, int arrow, int listId, int row) {
		// The arrow opens the region list; the row is then clicked through the list so its item
		// listener runs.
		tap(edit, arrow);
		ListView list = (ListView) edit.findViewById(listId);
		list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
		settle();
	}

	private static String[] guesses(MallActivity mall) {
		return new String[] {text(mall, R.id.car_tv_guesstv1), text(mall, R.id.car_tv_guesstv2),
				text(mall, R.id.car_tv_guesstv3), text(mall, R.id.car_tv_guesstv4)};
	}
}
