/*
 * Shows one region name per row in a province, city or county picker. getItem returns the name
 * string itself and getItemId only the position, so any region id has to be found from that
 * position. Recycled rows are reused, and the text view is looked up on each call.
 */
package com.renlario.maskmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlario.maskmanager.R;

import java.util.List;

/**
 * 省、市、县选择列表
 */
public class SelectAddressAdapter extends BaseAdapter {
	private List<String> list;
	private Context context;

	public SelectAddressAdapter(List<String> list, Context context) {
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
		// Only a null convertView leads to inflation; a recycled row is relabelled with the
		// current name.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.select_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.textview_selectlist_item)).setText(list.get(position));
		return convertView;
	}
}
