/*
 * Shows one picture per row from a list of Integers, each passed to setImageResource, so every
 * entry must be a valid drawable resource id. Recycled rows are reused, and the image view is
 * looked up on each call. The list is held by reference.
 */
package com.renlario.maskmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renlario.maskmanager.R;

import java.util.List;

/**
 * 代金券列表，每行一张图片
 */
public class VouchersAdapter extends BaseAdapter {
	private List<Integer> list;
	private Context context;

	public VouchersAdapter(List<Integer> list, Context context) {
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old picture until setImageResource replaces it below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.vouchers_listview_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.imageview_vouchers_item)).setImageResource(list.get(position));
		return convertView;
	}
}
