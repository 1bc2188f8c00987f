/*
 * Shows each string of the given list as one line of a popup list. Unlike the holder-based
 * adapters, it looks up the text view again on every getView call. The list is held by reference,
 * and getItemId returns only the position.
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
 * 个人中心弹窗里的文字列表
 */
public class PoupWinListAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public PoupWinListAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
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
		// A new row is inflated only when no recycled view is offered; either way the text is set
		// again below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_poup, parent, false);
		}
		((TextView) convertView.findViewById(R.id.groupItem)).setText(list.get(position));
		return convertView;
	}
}
