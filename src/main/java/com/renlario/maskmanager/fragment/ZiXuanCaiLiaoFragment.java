/*
 * Loads a catalogue of material categories with a POST request and shows it as two linked lists.
 * The response's sign field is decrypted into JSON, checked for a success status, and parsed into
 * friutsBean, which is the single data source for both adapters and the click handlers. Tapping a
 * category in the left list stores its index in left_position and fills the right list with that
 * category's item images. Tapping an item shows the detail panel and records its MaterialID.
 * Tapping the property text then opens ShuiGuoInfoFragment, handing the id over through
 * Constant.gid.
 */
package com.renlario.maskmanager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renlario.maskmanager.App;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.bean.FriutsBean;
import com.renlario.maskmanager.bean.GoodsInfoBean;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.bean.ZiXuanMianMoBean;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.ImageLoadUtil;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自选材料
 */
public class ZiXuanCaiLiaoFragment extends Fragment {
	
	private View view;
	
	private ImageView goodsPic;
	
	private	TextView	goodsTitle;
	
	private	ImageButton	back_btn;

	private	ImageButton	shou_ye;
	
	private ListView leftList;
	
	private LeftAdapter leftAdapter;
	
	private ListView rightList;
	
	private PicAdapter picAdapter;
	
	private TextView goodsInfo;
	
	private ShuiGuoInfoFragment shuiGuoInfoFragment;
	
    private	GoodsInfoBean  goodsInfoBean;
	
	private	String	eid;

	private	String	gid;
	
	private LinearLayout foodInfo;
	
	private	ZiXuanMianMoBean ziXuanMianMoBean;
	
    private SweetAlertDialog pDialog;
    
    private FriutsBean friutsBean;
    
    /**
     * Index of the last category tapped in the left list, 0 until then. PicAdapter and
     * rightclickListener both read it, so right-list positions always refer to this category's
     * items.
     */
    private int left_position;
    
    /**
     * Stays null until an item in the right list is tapped. It is copied into Constant.gid when
     * the detail fragment opens.
     */
    private String MaterialID;
    
    private String status;
	
	private String reason;
	
	List<Map<String, Object>> bitlist;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_zixuancailiao, container, false);
		// initView must run first, because initData shows pDialog and attaches listeners to the
		// views it looks up.
		initView();
		initData();
		return view;
	}
	
	private void initView(){
		
		// The dialog is built once per fragment instance. It is cancelable, so the user can
		// dismiss it while the request is still pending.
		if (pDialog == null) {
            pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
               .setTitleText("加载中");
            pDialog.setCancelable(true);
         }
		
		// These are empty placeholders until a successful response replaces friutsBean. The left
		// list gets no adapter before then, so its item listeners cannot fire on empty data.
		ziXuanMianMoBean = new ZiXuanMianMoBean();
		friutsBean = new FriutsBean();
		goodsPic = (ImageView) view.findViewById(R.id.goods_pic);
		goodsTitle = (TextView) view.findViewById(R.id.goods_title);
		goodsInfo = (TextView) view.findViewById(R.id.goods_info);
		back_btn = (ImageButton) view.findViewById(R.id.shangyibu);
		shou_ye = (ImageButton) view .findViewById(R.id.shouye_btn);
		leftList= (ListView) view.findViewById(R.id.left_list);
		rightList = (ListView) view.findViewById(R.id.right_list);
		foodInfo = (LinearLayout) view.findViewById(R.id.food_info);
		back_btn.setOnClickListener(backListener);
		shou_ye.setOnClickListener(shouyeListener);
		leftList.setOnItemClickListener(leftListener);
		rightList.setOnItemClickListener(rightclickListener);
	}
	
	private void initData(){
		pDialog.show();
		Constant.httpUtils.send(HttpRequest.HttpMethod.POST, InterfaceString.zixuanmianmo_xin_url,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, final String arg1) {
						Log.e("meng", "网络不可用" + arg0.toString() + "===="
								+ arg1);
						// On failure the left list keeps no adapter, so the screen stays empty
						// apart from the toast.
						pDialog.dismiss();
						ToastUtil.showToast(App.mInstance, "网络连接超时,请检查网络",
								Toast.LENGTH_SHORT);
						return;
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						pDialog.dismiss();
						OriginalBean originalBean = Constant.gson.fromJson(
								arg0.result, OriginalBean.class);
						
						// The useful payload is the decrypted sign text. It is parsed twice: first
						// by JSONObject for status and reason, then by gson into FriutsBean.
						String ss = EncodeUtils.decrypt(originalBean.getSign(), null);
						Log.e("meng", "自选面膜返回数据为==" + ss);
						try {
							JSONObject jsonObject = new JSONObject(ss);
							// getString throws JSONException when either key is absent. The catch
							// below only prints it, leaving the lists empty.
							status = jsonObject.getString("status");
							reason = jsonObject.getString("reason");
							if (status.equals("success")) {
								friutsBean = Constant.gson.fromJson(
										ss, FriutsBean.class);
								// The adapter is attached only after friutsBean holds parsed data,
								// because LeftAdapter.getCount reads friutsBean.getData().
								leftAdapter = new LeftAdapter();
								leftList.setAdapter(leftAdapter);
							} else {
								ToastUtil.showToast(App.mInstance, reason,Toast.LENGTH_SHORT);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				});
		
		rightList.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The detail panel hides as soon as the user drags either list.
				if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					foodInfo.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		leftList.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Same rule as the right list, so dragging either list closes the panel.
				if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					foodInfo.setVisibility(View.GONE);
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		
		goodsInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// One detail fragment is reused. The isAdded check keeps a second tap from adding
				// it twice; the transaction is still committed, carrying only the animation.
				if (shuiGuoInfoFragment == null) {
					shuiGuoInfoFragment = new ShuiGuoInfoFragment();
				}
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction ft = fragmentManager.beginTransaction();
				// The detail fragment gets the selected id through this shared static field rather
				// than through arguments.
				Constant.gid = MaterialID;
				ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
				if (!shuiGuoInfoFragment.isAdded()) {
					ft.add(R.id.content, shuiGuoInfoFragment);
					ft.addToBackStack(null);
				}
				ft.commit();
			}
		});
		
	}
	 
	private final OnClickListener backListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
			FragmentTransaction ft=fragmentManager.beginTransaction();
			// Only this fragment is removed. The back stack is not popped.
			ft.remove(ZiXuanCaiLiaoFragment.this);
			ft.commit();
		}
	};
	
	private final OnClickListener shouyeListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Finishing the host activity returns to the home screen. The transition override
			// applies the slide-right animation to that exit.
			getActivity().finish();
			getActivity().overridePendingTransition(
					R.anim.in_from_left, R.anim.out_to_right);
		}
	};
	
	private final OnItemClickListener rightclickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			foodInfo.setVisibility(View.VISIBLE);
			// Reads item arg2 of category left_position, the same list PicAdapter is showing.
			// Example: tapping category row 2 and then image row 0 shows data[2].fruits[0].
			goodsTitle.setText(friutsBean.getData().get(left_position).getFruits()
							.get(arg2).getMaterialName());
			goodsInfo.setText(friutsBean.getData().get(left_position).getFruits()
					.get(arg2).getProperty());
			// Saved so the property-text tap can pass this item's id on.
			MaterialID = friutsBean.getData().get(left_position).getFruits().get(arg2).getMaterialID();
			ImageLoadUtil.loadImage(friutsBean.getData().get(left_position).getFruits()
					.get(arg2).getImages().getImagePath_320X236(),
					goodsPic);
		}
	};
	
	private AdapterView.OnItemClickListener leftListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			left_position = arg2;
			// A category with no fruits list gets a null adapter, so the right list is cleared.
			// Otherwise PicAdapter.getCount would call size() on null.
			if (friutsBean.getData().get(left_position).getFruits() != null) {
				// A fresh adapter is set on each category tap. It then reads the updated
				// left_position.
				picAdapter = new PicAdapter();
				rightList.setAdapter(picAdapter);
			} else {
				rightList.setAdapter(null);
			}
		}
	};
	
	
	class PicAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Every call re-reads left_position, so the count always matches the category
			// currently selected.
			return friutsBean.getData().get(left_position).getFruits()
					.size();
		}

		@Override
		public Object getItem(int position) {
			return friutsBean.getData().get(left_position).getFruits()
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated only when there is no recycled view, then rebound below.
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.right_list_item, null);
			}
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.pic_image);
			// The list row uses the 340X340 image, while the detail panel uses the 320X236 one.
			ImageLoadUtil.loadImage(friutsBean.getData().get(left_position)
					.getFruits().get(position).getImages()
					.getImagePath_340X340(), imageView);
			return convertView;
		}
	}
	
	class LeftAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return friutsBean.getData().size();
		}

		@Override
		public Object getItem(int position) {
			return friutsBean.getData().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Each left row shows only the category title.
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.left_list_item, null);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.left_text);
			textView.setText(friutsBean.getData().get(position)
					.getTitle());
			return convertView;
		}
	}
	
}
