/*
 * Fills grid cells with mall navigation items, each showing the item's name and a picture that
 * ImageLoadUtil loads from the item's image path. The list is held by reference, not copied, so
 * changes to it need notifyDataSetChanged. Rows are recycled, and each row keeps its image and
 * text views in a ViewHolder stored in its tag.
 */
package com.renlario.maskmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.bean.MallTopTiltleBean;
import com.renlario.maskmanager.utils.ImageLoadUtil;

import java.util.List;

/**
 * 商城气泡里的导航格子：图标和名字
 */
public class MyGridAdapter extends BaseAdapter {
	private List<MallTopTiltleBean.Item> list;
	private Context context;

	public MyGridAdapter(List<MallTopTiltleBean.Item> list, Context context) {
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
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing the parent with attachToRoot false gives the cell the grid's layout params
			// without adding it to the grid here.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_gridview, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.iamge_itemgrid_pop);
			holder.text = (TextView) convertView.findViewById(R.id.text_itemgrid_pop);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The picture is requested again on every call, so a recycled cell takes on the current
		// item's image instead of keeping the old one.
		ImageLoadUtil.loadImage(list.get(position).getImagePath(), holder.image);
		holder.text.setText(list.get(position).getNavigationName());
		return convertView;
	}

	class ViewHolder {
		private ImageView image;
		private TextView text;
	}
}
