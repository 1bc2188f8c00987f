/*
 * Lists the products in a SearchDataBean. Each row shows a name, a yen price, an activity label,
 * an image, and a cart icon that posts an add-to-cart request. setSearchDataBean swaps the data
 * and refreshes the list, and getCount, getItem and getView read the bean's product list at call
 * time. Rows reuse a ViewHolder and an OnClick listener stored in view tags. The listener's
 * position picks the product id that mGoCar encrypts, with the user id and quantity, into a "sign"
 * request. A reply that parses shows a toast; a JsonSyntaxException is only logged.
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
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.bean.SearchDataBean;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.ImageLoadUtil;
import com.renlario.maskmanager.utils.InterFaceIntent;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.ToastUtil;
import com.renlario.maskmanager.utils.XutilsResquest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchLisAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater = null;
	private SearchDataBean searchDataBean;
	private List<NameValuePair> mGoCar= new ArrayList<NameValuePair>();
	private InterFaceIntent interFaceIntent;
	
	
	public SearchLisAdapter(Context context,SearchDataBean searchDataBean) {
		mInflater = LayoutInflater.from(context);
		this.context=context;
		this.searchDataBean=searchDataBean;
	}
	public SearchDataBean getSearchDataBean() {
		return searchDataBean;
	}
	public void setSearchDataBean(SearchDataBean searchDataBean) {
		this.searchDataBean = searchDataBean;
		// Makes the ListView ask again for the count and row views from the new bean.
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// The bean, its data and its product list must all be non-null, since the chain is
		// followed on every call.
		return this.searchDataBean.getData().getProductList().size();
	}

	@Override
	public Object getItem(int position) {
		return this.searchDataBean.getData().getProductList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		OnClick click;
		if (convertView == null) {
			vh = new ViewHolder();
			click = new OnClick();
			// Inflated with a null parent, so the root's XML width and height are not turned into
			// layout params and the ListView supplies defaults.
			convertView = mInflater.inflate(R.layout.item_mall_alllist, null, false);
			vh.skinm_icon=(ImageView) convertView.findViewById(R.id.iamgeview_skinm_icon);
			vh.go_car=(ImageView) convertView.findViewById(R.id.imageview_skinm_shopcar);
			vh.name=(TextView) convertView.findViewById(R.id.textview_skinm_title);
			vh.price=(TextView) convertView.findViewById(R.id.textview_skinm_price);
			vh.event=(TextView) convertView.findViewById(R.id.textview_skinm_activity);
			convertView.setTag(vh);
			vh.go_car.setOnClickListener(click);
			// The listener is stored under the cart icon's id, so a recycled row keeps its one
			// listener.
			convertView.setTag(vh.go_car.getId(), click);
		}else{
			vh = (ViewHolder) convertView.getTag();
			click = (OnClick) convertView.getTag(vh.go_car.getId());
		}
		
		
		
		vh.name.setText(searchDataBean.getData().getProductList().get(position).getProductName());
		vh.price.setText("￥"+searchDataBean.getData().getProductList().get(position).getMarketPriceAmount());	
		// Exactly "1" gives "活动：满额赠"; any other value, such as "0", gives "活动：无". A null isGift
		// would throw.
		if (searchDataBean.getData().getProductList().get(position).getIsGift().equals("1")) {
			vh.event.setText("活动：满额赠");
		}else{
			vh.event.setText("活动：无");
		}
		
		ImageLoadUtil.loadImage(searchDataBean.getData().getProductList().get(position).getSourcePath(), vh.skinm_icon);
		// Re-aimed on every bind, so a tap on a recycled row acts on the product now shown in it.
		click.setPosition(position);
		return convertView;
	}

	public final class ViewHolder {
		public ImageView skinm_icon;
		public TextView name;
		public TextView price;
		public TextView event;
		public ImageView go_car;
	}
	
	class OnClick implements View.OnClickListener{
		
		
		int position;
		public void setPosition(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			Log.e("ss", "aa");
			// The product id is looked up at click time, so after setSearchDataBean it comes from
			// the new list.
			mGoCar(searchDataBean.getData().getProductList().get(position).getProductID());
		}
	}
	public void setListener(InterFaceIntent interFaceIntent){
		this.interFaceIntent=interFaceIntent;
	}
	/**
	 * Shares its name with the mGoCar field; Java keeps methods and fields in separate namespaces,
	 * so both are allowed.
	 */
	public void mGoCar(String index){
		Map<String , Object> map = new HashMap<String, Object>();
        map.put("PassportID", SharedPreferencesUtils
				.getParam(context, "user_id", ""));// 用户的ID
		map.put("ProductID",index);
		// Each tap adds exactly one unit.
		map.put("ProductNumber", "1");
		String canshu = Constant.gson.toJson(map);
		String jiamihou = EncodeUtils.encrypt(canshu, null);
		// mGoCar is reused by every click, so it is cleared first and carries only this click's
		// pair.
		mGoCar.clear();
		mGoCar.add(new BasicNameValuePair("sign", jiamihou));
		MyXutils.tUtils(InterfaceString.ADD_SHOPPING_CAR, mGoCar, new XutilsResquest() {
			
			@Override
			public void onSuccess(String responseInfo) {
				Gson gson=new Gson();
				try {
				OriginalBean ob=gson.fromJson(responseInfo,OriginalBean.class);
				Log.d("dd", EncodeUtils.decrypt(ob.getSign(), null).toString());
				// The toast follows any reply that parses; the decrypted content itself is only
				// logged.
				ToastUtil.showToast(context, "正在送往购物车~", Toast.LENGTH_SHORT);
				}catch(JsonSyntaxException e){
					Log.e("zz", "又尼玛蹦了");
					
				}
				}
			
			// A failed request shows nothing to the user.
			@Override
			public void onFailure() {
				
			}
		});
	}
	
	
}
