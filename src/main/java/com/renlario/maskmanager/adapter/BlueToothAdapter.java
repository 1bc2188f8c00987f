/*
 * Supplies one row per Bluetooth device from the caller's list, showing its name and address. The
 * adapter keeps the list reference it was given rather than a copy, so a caller that changes that
 * list must call notifyDataSetChanged for the view to follow. getView reuses recycled rows, and
 * each row keeps its two text views in a ViewHolder stored in its tag.
 */
package com.renlario.maskmanager.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlario.maskmanager.R;

import java.util.List;

/**
 * 搜索到的蓝牙设备列表：名字和地址
 */
public class BlueToothAdapter extends BaseAdapter {
	private List<BluetoothDevice> list;
	private Context context;

	public BlueToothAdapter(List<BluetoothDevice> list, Context context) {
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
		ViewHolder holder;
		// Only a freshly inflated row does the findViewById lookups; a recycled row already
		// carries its ViewHolder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_device, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.item_tv_name);
			holder.addr = (TextView) convertView.findViewById(R.id.item_tv_addr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every call because a recycled row still shows the device it held
		// before.
		holder.name.setText(list.get(position).getName());
		holder.addr.setText(list.get(position).getAddress());
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private TextView addr;
	}
}
