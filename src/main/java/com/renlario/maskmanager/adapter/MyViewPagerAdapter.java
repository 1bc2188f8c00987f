/*
 * Shows a fixed list of prebuilt views as ViewPager pages, adding a view when its page is created
 * and removing it when the page is destroyed; each view also serves as its own page key.
 * getListData builds an encrypted product-list request and only logs the decrypted reply.
 */
package com.renlario.maskmanager.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.XutilsResquest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyViewPagerAdapter extends PagerAdapter {

	private List<View> listViews;
	private List<NameValuePair> listShop = new ArrayList<NameValuePair>();

	public MyViewPagerAdapter(List<View> listViews) {
		super();
		this.listViews = listViews;
	}

	@Override
	public int getCount() {
		return listViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the very view it added.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(listViews.get(position));
	}

	/**
	 * Adds the page view for the given position
	 */
	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		// A view can have only one parent, so the pager must have destroyed this page before the
		// same position is created again.
		view.addView(listViews.get(position));

		return listViews.get(position);
	}

	private void getListData(String PageID, String AttributeID, String CategoryID, String ProductName, String IsGift){
		// Sends only when PageID or AttributeID is non-empty; when both are empty nothing happens.
		// Null arguments would throw here.
		if (!PageID.equals("")||(!AttributeID.equals(""))) {
			listShop.clear();
			Map<String , Object> map = new HashMap<String, Object>();
			map.put("PageID", PageID);
			// The value sent as "CategoryID" is AttributeID; ProductName and IsGift always go out
			// as empty strings, whatever is passed in.
			map.put("CategoryID", AttributeID);
			map.put("ProductName", "");
			map.put("IsGift", "");
			String canShu = Constant.gson.toJson(map);
			String jiamihou = EncodeUtils.encrypt(canShu, null);

			listShop.add(new BasicNameValuePair("sign", jiamihou));
			MyXutils.tUtils(InterfaceString.SHOP_KINDS, listShop, new XutilsResquest() {

				@Override
				public void onSuccess(String responseInfo) {
					Gson gson = new Gson();
					OriginalBean obBean = gson.fromJson(responseInfo, OriginalBean.class);
					String result = EncodeUtils.decrypt(obBean.getSign(), null);
					// The decrypted reply is only logged; no view changes.
					Log.e("gn", "列表数据"+result);
				}

				@Override
				public void onFailure() {

				}
			});
		}
	}
}
