/*
 * Binds MallListBean.Product items to item_mall_alllist rows showing an image, name, gift field
 * and market price. Tapping a row's cart icon posts an add-to-cart request. getView reuses each
 * row's ViewHolder and its OnClick listener through view tags and only updates the listener's
 * position. The click calls addShopCart, which encrypts a JSON map with the user id, product id
 * and quantity into one "sign" parameter. The decrypted reply's "status" decides which toast
 * appears.
 */
package com.renlario.maskmanager.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.bean.MallListBean;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.ImageLoadUtil;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.ToastUtil;
import com.renlario.maskmanager.utils.XutilsResquest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MySkinmAdapter extends BaseAdapter  {

	private List<MallListBean.Product> list;
	private Context context;
	/**
	 * One parameter list shared by every cart request this adapter sends.
	 */
	private List<NameValuePair> listAddShop = new ArrayList<NameValuePair>(); 

	public MySkinmAdapter(List<MallListBean.Product> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View v, ViewGroup arg2) {
		ViewHolder holder;
		OnClick onClick;
		if (v == null) {
			holder = new ViewHolder();
			// Inflated against the parent so its layout params apply, but with attachToRoot false,
			// because the ListView attaches the row itself.
			v = LayoutInflater.from(context).inflate(R.layout.item_mall_alllist, arg2, false);
			holder.image = (ImageView) v.findViewById(R.id.iamgeview_skinm_icon);
			holder.title = (TextView) v.findViewById(R.id.textview_skinm_title);
			holder.activity = (TextView)v.findViewById(R.id.textview_skinm_activity);
			holder.price = (TextView) v.findViewById(R.id.textview_skinm_price);
			holder.addShoppingcartImageView = (ImageView) v.findViewById(R.id.imageview_skinm_shopcar);
			onClick = new OnClick();
			holder.addShoppingcartImageView.setOnClickListener(onClick);
			v.setTag(holder);
			// The listener is kept as a keyed tag under the cart icon's id, beside the holder tag.
			// That lets a recycled row get its own listener back instead of creating a new one.
			v.setTag(holder.addShoppingcartImageView.getId(), onClick);
		}else {
			holder = (ViewHolder) v.getTag();
			onClick = (OnClick) v.getTag(holder.addShoppingcartImageView.getId());
		}
		// One listener per recycled row; only its position is updated here
		ImageLoadUtil.loadImage(list.get(arg0).getSourcePath(), holder.image);
		holder.title.setText(list.get(arg0).getProductName());
		holder.activity.setText(list.get(arg0).getIsGift());
		holder.price.setText(list.get(arg0).getMarketPriceAmount());
		
		// Example: a row first bound to item 0 and then recycled for item 12 adds item 12 when
		// tapped.
		onClick.setPosition(arg0);
		
		return v;
	}
	
	class ViewHolder {
		private ImageView image;
		private TextView title;
		private TextView activity;
		private TextView price;
		private ImageView addShoppingcartImageView;
	}
	
	
	class OnClick implements View.OnClickListener{
		
		
		/**
		 * Index of the item the row currently shows, set on every bind.
		 */
		int position;
		public void setPosition(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			Log.e("gn", list.get(position).getMarketPriceAmount());
			// The list is read at click time, so the product is whatever sits at this index now.
			addShopCart(list.get(position).getProductID(), list.get(position).getProductName());
		}
		
	}
	
	private void addShopCart(String ProductID, String ProductName){
		Map<String , Object> map = new HashMap<String, Object>();
		map.put("PassportID", SharedPreferencesUtils.getParam(context, "user_id", ""));
		map.put("ProductID", ProductID);
		// Each tap adds exactly one unit.
		map.put("ProductNumber", "1");
		String canShu = Constant.gson.toJson(map);
		String jiamihou = EncodeUtils.encrypt(canShu, null);
		// listAddShop is reused by every click, so it is cleared first and carries only this
		// click's "sign" pair.
		listAddShop.clear();
		listAddShop.add(new BasicNameValuePair("sign", jiamihou));
		MyXutils.tUtils(InterfaceString.ADD_SHOPPING_CAR, listAddShop, new XutilsResquest() {
			
			@Override
			public void onSuccess(String responseInfo) {
				Gson gson = new Gson();
				OriginalBean obBean = gson.fromJson(responseInfo, OriginalBean.class);
				String result = EncodeUtils.decrypt(obBean.getSign(), null);
				Log.e("gn", "加入购物车成功");
			
				JSONObject object;
				try {
					object = new JSONObject(result);
					// "reason" is read before "status" is checked. A reply without it throws
					// JSONException, which is caught below, so no toast appears even on success.
					String reason = object.getString("reason");
					if (object.getString("status").equals("success")) {
						ToastUtil.showToast(context, "加入购物车成功", Toast.LENGTH_SHORT);
					}else {
						ToastUtil.showToast(context, reason, Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// A failed request shows nothing to the user.
			@Override
			public void onFailure() {
				
			}
		});
	}
}
