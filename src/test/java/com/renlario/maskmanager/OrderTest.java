/*
 * Places orders through the same server calls the checkout uses, then drives the payment screens
 * and the mall's order tabs under Robolectric and reads back the rows they draw. The order helper
 * runs after loggedIn because every call carries the PassportID it answers. The second test
 * changes order state on the server between taps (paid through the alipay notice, later shipped).
 * It then expects each tab, when tapped again, to show the order in its new place.
 */
package com.renlario.maskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renlario.maskmanager.mall.index.PaySuccessActivity;
import com.renlario.maskmanager.mall.index.PayTermsActivity;
import com.renlario.maskmanager.utils.InterfaceString;

/** J26-J27: paying an order (PayTermsActivity → PaySuccessActivity) and the four order lists. */
public class OrderTest extends JobTest {

	@Test
	public void cashOnDeliveryPaysAndOnlinePayStaysUnpaid() {
		String user = loggedIn("13800002601");
		// Two of product 12 at 39.00 each, so the line reads 数量: 2 and the total 78.00 (2 ×
		// 39.00).
		String orderInfoID = order(user, "12");
		PayTermsActivity terms = open(PayTermsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PayTermsActivity.class).putExtra("OrderInfoID", orderInfoID));
		assertEquals("订单号 : " + orderInfoID, text(terms, R.id.order_num));
		assertEquals("李四", text(terms, R.id.receiver_name));
		assertEquals("13700000000", text(terms, R.id.receiver_cellNum));
		assertEquals("广东省广州市天河区体育西路2号", text(terms, R.id.receiver_address));
		View line = ((LinearLayout) terms.findViewById(R.id.id_gallery)).getChildAt(0);
		assertEquals("面膜托盘 ￥39.00 数量: 2", text(line, R.id.name_product) + " " + text(line, R.id.price_product) + " "
				+ text(line, R.id.qty_product));
		assertEquals("总金额  :78.00¥", text(terms, R.id.total_amount));
		// All four payment choices must be offered before one is picked.
		for (int payType : new int[] {R.id.pay_after, R.id.pay_zhifubao, R.id.pay_weixin, R.id.pay_yinlian}) {
			assertEquals(View.VISIBLE, terms.findViewById(payType).getVisibility());
		}

		// Choosing weixin and paying leaves the order unpaid: a toast, and the screen stays open;
		// only the pay_after choice then reaches PaySuccessActivity.
		tap(terms, R.id.pay_weixin);
		tap(terms, R.id.to_pay);
		assertEquals("支付未完成，订单未支付", ShadowToast.getTextOfLatestToast());
		assertFalse(terms.isFinishing());
		tap(terms, R.id.pay_after);
		tap(terms, R.id.to_pay);
		PaySuccessActivity success = next(PaySuccessActivity.class);
		assertEquals("支付方式 : 货到付款", text(success, R.id.pay_terms));
		assertEquals("您的订单已生成，请在“订单”中查看订单进度。", text(success, R.id.zhifuwancheng));
		tap(success, R.id.wancheng);
		assertEquals(MallActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void ordersListByStateAndReceiptIsConfirmed() {
		String user = loggedIn("13800002701");
		// Product 12 stays unpaid while product 3 is paid through the alipay notice call, so the
		// two orders fall into different tabs.
		String unpaid = order(user, "12");
		String paid = order(user, "3");
		call(InterfaceString.alipay_notice_url, "{\"PassportID\":\"" + user + "\",\"OrderInfoID\":\"" + paid
				+ "\",\"PayTypeID\":\"2\"}");
		MallActivity mall = open(MallActivity.class);
		tap(mall, R.id.image_mall_order);
		// 已收货的回复里没有列表: 什么也不列
		replyWithout(InterfaceString.yi_shouhuo_url, "data");
		// The altered reply is undone in finally, so a failing tap cannot leave later tabs reading
		// a reply without data.
		try {
			tap(mall, R.id.text3);
		} finally {
			server.alter(InterfaceString.yi_shouhuo_url, null);
		}
		assertEquals(0, ((ListView) mall.findViewById(R.id.listview_yishouhuo)).getChildCount());
		tap(mall, R.id.text1);
		ListView unsent = (ListView) mall.findViewById(R.id.listview_weifahuo);
		View row = unsent.getChildAt(0);
		assertEquals(paid, text(row, R.id.order_number));
		assertEquals("未发货", text(row, R.id.order_zhuan_tai));
		assertEquals("货到付款", text(row, R.id.pay_leixing));
		assertEquals("李四", text(row, R.id.order_name));
		assertEquals("烟酰胺美白肽", text(row, R.id.goods_name));
		// Two of product 3 at 128.00, so both the line price and the order total read 256.00 (2 ×
		// 128.00).
		assertEquals("¥128.00", text(row, R.id.goods_dan_price));
		assertEquals("2", text(row, R.id.goods_num));
		assertEquals("256.00¥", text(row, R.id.goods_price));
		assertEquals("256.00¥", text(row, R.id.total_price));
		tap(mall, R.id.text2);
		assertEquals(View.VISIBLE, mall.findViewById(R.id.list_null_yifahuo).getVisibility());
		// 未发货 stays alive beside it and redraws its own row
		unsent.requestLayout();
		settle();
		assertEquals(paid, text(unsent.getChildAt(0), R.id.order_number));

		// the server ships it: it leaves 未发货 and shows under 已发货 with its logistics number
		server.shop.ship(paid, "SF1001");
		// No screen is reopened: tapping the tab again is enough for the shipped order to leave
		// 未发货 and show under 已发货.
		tap(mall, R.id.text1);
		assertEquals(0, unsent.getChildCount());
		assertEquals(View.VISIBLE, mall.findViewById(R.id.list_null_weifahuo).getVisibility());
		tap(mall, R.id.text2);
		ListView sent = (ListView) mall.findViewById(R.id.listview_yifahuo);
		assertEquals(1, sent.getChildCount());
		assertEquals(View.GONE, mall.findViewById(R.id.list_null_yifahuo).getVisibility());
		row = sent.getChildAt(0);
		assertEquals(paid, text(row, R.id.order_number));
		assertEquals("已发货", text(row, R.id.order_zhuan_tai));
		assertEquals("SF1001", text(row, R.id.order_number_new));
		assertEquals("货到付款", text(row, R.id.pay_leixing));

		tap(mall, R.id.text4);
		row = ((ListView) mall.findViewById(R.id.listview_weizhifu)).getChildAt(0);
		assertEquals(unpaid, text(row, R.id.order_number));
		assertEquals("未支付", text(row, R.id.pay_status));
		assertEquals("面膜托盘", text(row, R.id.goods_name));
		assertEquals("78.00¥", text(row, R.id.true_price));
		// The row's quzhifu button starts PayTermsActivity for that same unpaid order.
		row.findViewById(R.id.quzhifu).performClick();
		Intent pay = nextIntent();
		assertEquals(PayTermsActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(unpaid, pay.getStringExtra("OrderInfoID"));

		tap(mall, R.id.text2);
		// Confirming receipt goes through a dialog; after its confirm button the dialog is gone,
		// 已发货 is empty again and the order shows under 已收货 with its logistics number.
		sent.getChildAt(0).findViewById(R.id.queren_shouhuo).performClick();
		settle();
		assertEquals("是否确认收货？", dialogTitle());
		answer(cn.pedant.SweetAlert.R.id.confirm_button);
		assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
		assertNull(dialogTitle());
		assertEquals(0, sent.getChildCount());
		assertEquals(View.VISIBLE, mall.findViewById(R.id.list_null_yifahuo).getVisibility());
		tap(mall, R.id.text3);
		row = ((ListView) mall.findViewById(R.id.listview_yishouhuo)).getChildAt(0);
		assertEquals(paid, text(row, R.id.order_number));
		assertEquals("已收货", text(row, R.id.order_zhuan_tai));
		assertEquals("SF1001", text(row, R.id.order_number_new));
	}

	/** An unpaid order of two of a product, placed as the checkout places it, to a receiver in 广州. */
	private static String order(String user, String productID) {
		// Three calls in order: add two of the product to the user's cart, create a receiver
		// address and read its PassportAddressID from data, then place the order with that
		// address, answering the new OrderInfoID. The address must exist first because its id is
		// sent with the order.
		call(InterfaceString.ADD_SHOPPING_CAR, "{\"PassportID\":\"" + user + "\",\"ProductID\":\"" + productID
				+ "\",\"ProductNumber\":\"2\"}");
		String address = call(InterfaceString.OVER_ADDRESS_MESSAGE, "{\"PassportID\":\"" + user
				+ "\",\"Consignee\":\"李四\",\"TelePhone\":\"13700000000\",\"ProvinceID\":\"3\",\"CityID\":\"31\","
				+ "\"CountyID\":\"311\",\"Address\":\"体育西路2号\"}").getAsJsonObject("data").get("PassportAddressID").getAsString();
		// Lng and Lat go as JSON numbers, unlike the other fields, which are sent as strings.
		return call(InterfaceString.quzhifu_url, "{\"PassportID\":\"" + user + "\",\"PassportAddressID\":\"" + address
				+ "\",\"Lng\":113.3,\"Lat\":23.1}").getAsJsonObject("data").get("OrderInfoID").getAsString();
	}
}
