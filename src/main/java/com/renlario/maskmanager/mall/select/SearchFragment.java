/*
 * Shows a weather panel with a suggested product, four "guess you like" product slots and a
 * product-name search, and opens ShopDetail with a productId when any of them is tapped. Each
 * request puts its parameters in a map, turns it into JSON with Gson, encrypts it into a single
 * "sign" pair and posts it through MyXutils. The reply's sign field is decrypted and parsed into a
 * bean, which is sent to mHandler in a Message whose what code picks the view update. The handler
 * keeps the weather and guess beans in fields that the click handlers read later. onCreateView
 * starts the weather and guess requests, while the progress dialog built in onResume is shown only
 * for searches.
 */
package com.renlario.maskmanager.mall.select;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.adapter.SearchLisAdapter;
import com.renlario.maskmanager.bean.GuessLikeBean;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.bean.ProductWeatherBena;
import com.renlario.maskmanager.bean.SearchDataBean;
import com.renlario.maskmanager.mall.index.ShopDetail;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.ImageLoadUtil;
import com.renlario.maskmanager.utils.InterFaceIntent;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.XutilsResquest;
import com.renlario.maskmanager.view.ShoppListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 订单的搜索的fragment
 */
public class SearchFragment extends Fragment implements View.OnClickListener {
	private EditText searchText;// 搜索
	private ImageButton searchBut; // 搜索按钮
	private ShoppListView sList;
	private TextView weather_tv; // 天气
	private TextView temperature_tv; // 温度
	private ImageView order_sun; // 天气图标
	private ImageView order_suggest; // 建议的图
	private SearchLisAdapter searchLisAdapter;
	private View view;
	private ProductWeatherBena weatherBena;
	/**
	 * Message codes for mHandler; each network callback tags its bean with one so that
	 * handleMessage runs the matching view update.
	 */
	private final int WEATHER_SEND = 2;
	private final int SEARCH_DATA = 1; // 搜索后的数据
	private final int GUESS_SEND = 3;
	private SearchDataBean searchDataBean;
	/**
	 * Parameter lists, one per kind of request; each one is cleared and refilled with a single
	 * sign pair right before its request is sent.
	 */
	private List<NameValuePair> mWeatherData = new ArrayList<NameValuePair>();
	private List<NameValuePair> mSearchData = new ArrayList<NameValuePair>();
	private List<NameValuePair> mGoCar = new ArrayList<NameValuePair>();
	private List<NameValuePair> guessData = new ArrayList<NameValuePair>();

	private TextView search_tv1;
	private TextView search_tv2;
	private TextView search_tv3;
	private TextView search_tv4;
	private ImageView search_img1;
	private ImageView search_img2;
	private ImageView search_img3;
	private ImageView search_img4;
	private LinearLayout search_lil1;
	private LinearLayout search_lil2;
	private LinearLayout search_lil3;
	private LinearLayout search_lil4;
	/**
	 * The last guess reply handled; the four slot clicks do nothing while it is null.
	 */
	private GuessLikeBean likeBean;
	private ImageButton guess_but;
	private SweetAlertDialog pDialog;
	@Override
	public void onResume() {
		super.onResume();
		// Built only once and kept across resumes, so the search click and the search callbacks
		// share one dialog; the search click needs onResume to have run first.
		if(pDialog == null){
		pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("数据加载中~~");
		pDialog.setCancelable(true);}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_order_search, container, false);
		initview(view);
		// Both requests start as soon as the views exist, and their results arrive later through
		// mHandler. IsRand is 0 here and 1 from the next button.
		sendWeatherData();
		sendGuessLike(0);
		return view;
	}

	/**
	 * Made with the no-argument constructor, so it is bound to the Looper of the thread that
	 * creates the fragment; network callbacks post their beans here, so the views are changed on
	 * that thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case WEATHER_SEND:
				// Kept in a field because the suggestion-image click later reads its first
				// product.
				weatherBena = (ProductWeatherBena) msg.obj;
				viewWeatherData(weatherBena);
				break;
			case SEARCH_DATA:
				mSearchListData((SearchDataBean) msg.obj);
				break;
			case GUESS_SEND:
				viewGuessData((GuessLikeBean) msg.obj);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Fills the slots from entries 0 to 3 of the reply, so it needs at least four entries,
	 * matching the PageSize of 4 in the request. The bean is stored first so that a tap on slot n
	 * reads index n-1 of the same list.
	 */
	private void viewGuessData(GuessLikeBean mlikeBean) {
		likeBean = mlikeBean;
		ImageLoadUtil.loadImage(mlikeBean.getData().get(0).getSourcePath(), search_img1);
		ImageLoadUtil.loadImage(mlikeBean.getData().get(1).getSourcePath(), search_img2);
		ImageLoadUtil.loadImage(mlikeBean.getData().get(2).getSourcePath(), search_img3);
		ImageLoadUtil.loadImage(mlikeBean.getData().get(3).getSourcePath(), search_img4);
		search_tv1.setText(mlikeBean.getData().get(0).getProductName());
		search_tv2.setText(mlikeBean.getData().get(1).getProductName());
		search_tv3.setText(mlikeBean.getData().get(2).getProductName());
		search_tv4.setText(mlikeBean.getData().get(3).getProductName());
	}

	/**
	 * Asks for four products of RecommendType 3. IsRand goes into the JSON as a number and the
	 * other values as strings. Any exception while decrypting or parsing is only logged, and
	 * onFailure does nothing, so the slots keep their earlier content.
	 */
	private void sendGuessLike(int mIsRand){
		Map<String, Object> map = new HashMap<>();
		map.put("PageSize", "4");
		map.put("RecommendType", "3");
		map.put("IsRand", mIsRand);
		// The server gets the parameters only as this encrypted JSON, in the one sign field.
		String jiamihou = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
		guessData.clear();
		guessData.add(new BasicNameValuePair("sign", jiamihou));
		MyXutils.xUtils(getActivity(), "加载中...", InterfaceString.GUESSLIKE, guessData, new XutilsResquest() {

			@Override
			public void onSuccess(String string) {
				Gson gson = new Gson();
				try {
					OriginalBean originalBean = gson.fromJson(string, OriginalBean.class);
					GuessLikeBean likeBean = gson
							.fromJson(EncodeUtils.decrypt(originalBean.getSign(), null).toString(), GuessLikeBean.class);
					Message msg = mHandler.obtainMessage();
					msg.what = GUESS_SEND;
					msg.obj = likeBean;
					mHandler.sendMessage(msg);
					Log.i("推荐数据", likeBean.toString());
				} catch (Exception e) {
					Log.e("zz", "又尼玛蹦了");
				}
			}

			@Override
			public void onFailure() {

			}
		});
	}
	// 网络获取温度
	private void sendWeatherData() {
		// The coordinates are read from Constant's shared lng and lat fields each time the request
		// is made.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Lng", Constant.lng);
		map.put("Lat", Constant.lat);
		String jiamihou = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
		mWeatherData.clear();
		mWeatherData.add(new BasicNameValuePair("sign", jiamihou));
		MyXutils.tUtils(InterfaceString.PRODUCTWEATHER, mWeatherData, new XutilsResquest() {

			@Override
			public void onSuccess(String string) {
				Gson gson = new Gson();
				try {
					OriginalBean originalBean = gson.fromJson(string, OriginalBean.class);
					Log.i("天气数据", EncodeUtils.decrypt(originalBean.getSign(), null).toString());
					ProductWeatherBena weatherBena = gson
							.fromJson(EncodeUtils.decrypt(originalBean.getSign(), null).toString(),
									ProductWeatherBena.class);
					Message msg = mHandler.obtainMessage();
					msg.what = WEATHER_SEND;
					msg.obj = weatherBena;
					mHandler.sendMessage(msg);
				} catch (JsonSyntaxException e) {
					Log.e("zz", "又尼玛蹦了");
				}

			}

			@Override
			public void onFailure() {

			}
		});
	}

	/**
	 * On a status of "success" it shows the weather, the temperature with a °C suffix and the icon
	 * of the first data entry, which needs at least one entry. Any other status gets a fixed
	 * cloudy icon and text.
	 */
	private void viewWeatherData(ProductWeatherBena weatherBena) {
		final ProductWeatherBena bean = weatherBena;
		if (weatherBena.getStatus().equals("success")) {

			weather_tv.setText(bean.getData().get(0).getWeather());
			temperature_tv.setText(bean.getData().get(0).getTemperature() + "°C");
			ImageLoadUtil.loadImage(bean.getData().get(0).getWeatherPic(), order_sun);
		} else {
			// weather_tv keeps its earlier text in this branch.
			order_sun.setImageResource(R.drawable.duoyun);
			temperature_tv.setText("多云/11°C");
		}
		// The suggestion image is loaded after the if/else, so it is set whatever the status was,
		// when the reply has one.
		if (bean.getData() != null && bean.getData().size() > 0) {
			ImageLoadUtil.loadImage(bean.getData().get(0).getSourcePath(), order_suggest);
		}
	}

	/**
	 * Looks up all the views and makes this fragment the click listener for the back, search,
	 * suggestion, next and four slot views; onClick then branches on the view id.
	 */
	private void initview(View v) {
		searchText = (EditText) v.findViewById(R.id.search_edit);
		searchBut = (ImageButton) v.findViewById(R.id.saerch_but);
		order_sun = (ImageView) v.findViewById(R.id.order_sun);
		order_suggest = (ImageView) v.findViewById(R.id.order_suggest);
		weather_tv = (TextView) v.findViewById(R.id.weather_tv);
		temperature_tv = (TextView) v.findViewById(R.id.temperature_tv);
		sList = (ShoppListView) v.findViewById(R.id.order_search_result);
		// Uses the view field, which onCreateView sets to the same object as v before it calls
		// this method.
		view.findViewById(R.id.candan_btn).setOnClickListener(this);
		searchBut.setOnClickListener(this);

		search_tv1 = (TextView) v.findViewById(R.id.search_tv1);
		search_tv2 = (TextView) v.findViewById(R.id.search_tv2);
		search_tv3 = (TextView) v.findViewById(R.id.search_tv3);
		search_tv4 = (TextView) v.findViewById(R.id.search_tv4);
		// 获取控件
		search_img1 = (ImageView) v.findViewById(R.id.search_img1);
		search_img2 = (ImageView) v.findViewById(R.id.search_img2);
		search_img3 = (ImageView) v.findViewById(R.id.search_img3);
		search_img4 = (ImageView) v.findViewById(R.id.search_img4);
		// 获取点击包裹的布局
		search_lil1 = (LinearLayout) v.findViewById(R.id.search_lil1);
		search_lil2 = (LinearLayout) v.findViewById(R.id.search_lil2);
		search_lil3 = (LinearLayout) v.findViewById(R.id.search_lil3);
		search_lil4 = (LinearLayout) v.findViewById(R.id.search_lil4);

		search_lil1.setOnClickListener(this);
		search_lil2.setOnClickListener(this);
		search_lil3.setOnClickListener(this);
		search_lil4.setOnClickListener(this);
		order_suggest.setOnClickListener(this);
		
		guess_but = (ImageButton) v.findViewById(R.id.guess_next_but);
		guess_but.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.candan_btn:
			getActivity().finish();
			break;
		case R.id.saerch_but:
			// Only an exactly empty field is skipped; text made of spaces is still sent as a
			// search.
			if (!searchText.getText().toString().equals("")) {
				// 点击搜索的时候开始转圈
				pDialog.show();
				mSearch(searchText.getText().toString());
			}
			break;
		case R.id.order_suggest:
			// weatherBena is set only after a weather response has been handled. Before that, or
			// when it has no product, tapping the suggestion image does nothing.
			if (weatherBena != null && weatherBena.getData() != null && weatherBena.getData().size() > 0) {
				Intent intent = new Intent(getActivity(), ShopDetail.class);
				intent.putExtra("productId", weatherBena.getData().get(0).getProductID());
				startActivity(intent);
			}
			break;
		// Each slot opens its own index of the last guess reply, from 0 for the first slot to 3
		// for the fourth.
		case R.id.search_lil1:
			if (likeBean != null) {
				mGoActivity(0);
			}
			break;
		case R.id.search_lil2:
			if (likeBean != null) {
				mGoActivity(1);
			}
			break;
		case R.id.search_lil3:
			if (likeBean != null) {
				mGoActivity(2);
			}
			break;
		case R.id.search_lil4:
			if (likeBean != null) {
				mGoActivity(3);
			}
			break;
		case R.id.guess_next_but:
			// Reloads the slots with IsRand 1; likeBean is replaced only once the new reply has
			// been handled.
			sendGuessLike(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Searches products by name with PageID "0", an empty AttributeID and IsGift "0". The list
	 * changes only when the decrypted status is "success", so other statuses and parse errors
	 * leave the earlier results in place. The dialog that the click showed is closed after the
	 * reply is handled, after a JsonSyntaxException is logged, and on failure.
	 */
	private void mSearch(String string) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("PageID", "0");
		map.put("AttributeID", "");
		map.put("ProductName", string);
		Log.e("搜索文字", string);
		map.put("IsGift", "0");
		String jiamihou = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
		mSearchData.clear();
		mSearchData.add(new BasicNameValuePair("sign", jiamihou));
		MyXutils.tUtils(InterfaceString.PRODUCTSEARCH, mSearchData, new XutilsResquest() {

			@Override
			public void onSuccess(String string) {
				Gson gson = new Gson();
				try {
					OriginalBean originalBean = gson.fromJson(string, OriginalBean.class);
					Log.e("zz", EncodeUtils.decrypt(originalBean.getSign(), null).toString());
					SearchDataBean searchDataBean = gson
							.fromJson(EncodeUtils.decrypt(originalBean.getSign(), null).toString(), SearchDataBean.class);
					Log.d("搜索结果", searchDataBean.toString());
					if (searchDataBean.getStatus().equals("success")) {
						Message msg = mHandler.obtainMessage();
						msg.what = SEARCH_DATA;
						msg.obj = searchDataBean;
						mHandler.sendMessage(msg);
					}

				} catch (JsonSyntaxException e) {
					Log.e("zz", "又尼玛蹦了");
				}
				pDialog.dismiss();
			}

			@Override
			public void onFailure() {
				pDialog.dismiss();
			}
		});
	}

	/**
	 * Creates the adapter for the first result and after that gives it the new data, then sets it
	 * on the list again each time.
	 */
	private void mSearchListData(final SearchDataBean searchData) {
		if (searchLisAdapter == null) {
			searchLisAdapter = new SearchLisAdapter(getActivity(), searchData);
		}else{
			searchLisAdapter.setSearchDataBean(searchData);
		}
		searchLisAdapter.setListener(new InterFaceIntent() {

			@Override
			public void sendData(int type, int index, String count) {

			}
		});
		sList.setAdapter(searchLisAdapter);
		// The listener holds this call's searchData, so a tapped position is looked up in the same
		// product list that was just given to the adapter.
		sList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.e("gn", "点击");
				Intent intent = new Intent(getActivity(), ShopDetail.class);
				intent.putExtra("productId", searchData.getData().getProductList().get(position).getProductID());
				startActivity(intent);
			}
		});

	}
	/**
	 * Callers check that likeBean is not null, and the index, from 0 to 3, has to exist in its
	 * data list.
	 */
	private void mGoActivity(int index) {
			Intent intent = new Intent(getActivity(), ShopDetail.class);
			intent.putExtra("productId", likeBean.getData().get(index).getProductID());
			startActivity(intent);
	}
}
