/*
 * Lists orders in a ListView. Each row shows one OrderInformation's number, date, consignee,
 * phone, joined address, amounts and a nested list of its products. Its pay button opens
 * PayTermsActivity for that order. getView fills a cached ViewHolder, rebuilds the product rows on
 * each call, and reads each value straight from the list given to the constructor, which the
 * adapter keeps by reference.
 */
package com.renlario.maskmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.bean.OrderInformation;
import com.renlario.maskmanager.mall.index.PayTermsActivity;

import java.util.ArrayList;
import java.util.List;

public class Weizhifuadapter extends BaseAdapter implements View.OnClickListener{
	/**
	 * The initial empty ArrayList is replaced by the constructor's argument, so the caller's list
	 * is the one every method reads.
	 */
	private List<OrderInformation> list = new ArrayList<OrderInformation>();
	private Context context;

	public Weizhifuadapter(List<OrderInformation> list2, Context context) {
		this.list = list2;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing parent with attachToRoot false lets the row take layout params from the
			// ListView, which attaches the returned view itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_item_weizhifui, parent, false);
			holder.order_number = (TextView) convertView
					.findViewById(R.id.order_number);
			holder.order_date = (TextView) convertView
					.findViewById(R.id.order_data);
			holder.order_name = (TextView) convertView
					.findViewById(R.id.order_name);
			holder.order_phone = (TextView) convertView
					.findViewById(R.id.order_phone);
			holder.order_address = (TextView) convertView
					.findViewById(R.id.order_address);
			holder.total_price = (TextView) convertView
					.findViewById(R.id.goods_price);
			holder.true_price = (TextView) convertView
					.findViewById(R.id.true_price);
			holder.quzhifu=(ImageButton) convertView
					.findViewById(R.id.quzhifu);
			holder.order_youhui_num = (TextView) convertView
					.findViewById(R.id.order_youhui_num);
			holder.pay_status=(TextView) convertView
					.findViewById(R.id.pay_status);

			holder.listview = (ListView) convertView
					.findViewById(R.id.list_order);
			holder.product_linearLayout=(LinearLayout) convertView.findViewById(R.id.product_linearLayout);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// bound on every call so a recycled row opens its current order
		holder.quzhifu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PayTermsActivity.class);
				// The click reads the order at this row's captured position when tapped and passes
				// its id as the OrderInfoID extra.
				intent.putExtra("OrderInfoID",list.get(position).getOrderInfoID());
				context.startActivity(intent);
			}
		});
		holder.order_number.setText(list.get(position).getOrderInfoID());
		String date=list.get(position).getAddTime();
		// Keeps the first 10 characters, so a value shaped "yyyy-MM-dd HH:mm:ss" shows as
		// "yyyy-MM-dd"; an AddTime shorter than 10 characters makes substring throw
		// StringIndexOutOfBoundsException.
		holder.order_date.setText(date.substring(0,10));
		holder.order_name.setText(list.get(position).getConsignee());
		holder.order_phone.setText(list.get(position).getTelePhone());
		// Parts are joined with no separator, in the order province, city, district, street
		// address.
		holder.order_address.setText(list.get(position).getProvinceName()
				+ list.get(position).getCityName()
				+ list.get(position).getDistrictName()
				+ list.get(position).getAddress());
		// The discount is shown as a fixed zero.
		holder.order_youhui_num.setText("0¥");
		// Order amounts put the ¥ sign after the value, while the product prices below put it
		// first.
		holder.total_price.setText(list.get(position).getTotalProductAmount()+"¥");

		holder.true_price.setText(list.get(position).getNeedRepayAmount()
				+"¥");
		// The status string must parse as an integer, or parseInt throws NumberFormatException;
		// the status label is written only when it equals 1.
		if (1==Integer.parseInt(list.get(position).getOrderStatus()))
		{
			holder.pay_status.setText("未支付");
		}

		// a recycled row still holds the previous order's products
		holder.product_linearLayout.removeAllViews();
		// One product_list_item view per product, inflated without a parent so its root layout
		// params are dropped, is filled with name, ¥-prefixed unit price and quantity, then
		// appended in list order.
		for(int i=0;i<list.get(position).getOrderProductList().size();i++){
			View product_view = LayoutInflater.from(context).inflate(
					R.layout.product_list_item, null);
			TextView goods_name=(TextView) product_view.findViewById(R.id.goods_name);
			goods_name.setText(list.get(position).getOrderProductList().get(i).getProductName());
			TextView goods_dan_price=(TextView) product_view.findViewById(R.id.goods_dan_price);
			goods_dan_price.setText("¥"+list.get(position).getOrderProductList().get(i).getMarketPriceAmount());
			TextView goods_num=(TextView) product_view.findViewById(R.id.goods_num);
			goods_num.setText(list.get(position).getOrderProductList().get(i).getProductNumber());
			holder.product_linearLayout.addView(product_view);
		}
		return convertView;
	}

	class ViewHolder {
		private ListView listview;
		private TextView pay_status;
		private TextView order_number;
		private TextView order_date;
		private TextView order_name;
		private TextView order_phone;
		private TextView order_address;
		private TextView total_price;
		private TextView true_price;
		private TextView order_youhui_num;
		private LinearLayout product_linearLayout;
		private ImageButton quzhifu;
	}

	@Override
	public void onClick(View view) {
	}
}
