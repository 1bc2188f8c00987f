/*
 * Hosts the mall screen: four fragments take turns in the `linear_mall_replace` container,
 * switched by a row of tab images. The selected tab is shown by disabling its image, and every
 * other tab is enabled. `onResume` acquires `App.wakeLock`, which `onPause` releases. When
 * `Constant.islijigoumai` is "2" on resume, the activity jumps to the shopping cart and sets the
 * value back to "1". `Constant.isCancel` is true from `initView` until `onStop`.
 */
package com.renlario.maskmanager;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlario.maskmanager.mall.index.MallFragment;
import com.renlario.maskmanager.mall.order.OrderFragment;
import com.renlario.maskmanager.mall.select.SearchFragment;
import com.renlario.maskmanager.mall.shoppingcart.ShoppingCarFragment;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.ToastUtil;

import org.apache.http.util.EncodingUtils;

/***
 * 商城页面
 */
public class MallActivity extends FragmentActivity {

	private SharedPreferences sharedPreferences;
	// 返回首页
	private TextView textViewBack;
	// 网页测试加载
	private WebView webViewMall;
	// 商城 URL
	private final String url = InterfaceString.mall_url;
	/**
	 * Built from the stored `user_id` (empty if none) behind the `zysluseridphp=` prefix;
	 * `initViewH` posts it as the web request body.
	 */
	private String postData;
	// 创建fragment对象
	private MallFragment mallFragment;
	/**
	 * Each fragment is created once in `initView` and reused on every tab switch, so a fragment
	 * keeps its instance across switches.
	 */
	private ShoppingCarFragment shoppingCarFragment;
	private SearchFragment searchFragment;
	private OrderFragment orderFragment;
	// 布局
	private RelativeLayout relativeLayout;
	/**
	 * A disabled image receives no clicks, so tapping the tab that is already selected does
	 * nothing.
	 */
	private ImageView imageViewIndex;// 商城首页
	private ImageView imageViewWOMCenter; // 我的面膜
	private ImageView imageViewShoppingCart; // 购物车
	private ImageView imageViewSelect; // 逛逛
	private ImageView imageViewOrder; // 订单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before `setContentView`, because a window feature cannot be requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_home);
		postData = "zysluseridphp="
				+ SharedPreferencesUtils.getParam(MallActivity.this,
						"user_id", "");
		initView();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("gn", "商城邮回来了");
	}

	private void initView() {
		// 创建fragment对象
		mallFragment = new MallFragment();
		orderFragment = new OrderFragment();
		shoppingCarFragment = new ShoppingCarFragment();
		searchFragment = new SearchFragment();
		// Set true here and back to false in `onStop`, so it marks this activity as created and
		// not yet stopped.
		Constant.isCancel = true;
		// 添加首页布局
		replace();
		// 布局以及图片
		relativeLayout = ((RelativeLayout) findViewById(R.id.linear_mall_replace));
		imageViewIndex = ((ImageView) findViewById(R.id.imagebutton_mall_index));
		imageViewWOMCenter = ((ImageView) findViewById(R.id.image_mall_womcenter));
		imageViewShoppingCart = ((ImageView) findViewById(R.id.image_mall_shoppingcart));
		imageViewSelect = ((ImageView) findViewById(R.id.image_mall_select));
		imageViewOrder = ((ImageView) findViewById(R.id.image_mall_order));
		// 设置监听
		imageViewIndex.setOnClickListener(mOnClickListener);
		imageViewWOMCenter.setOnClickListener(mOnClickListener);
		imageViewShoppingCart.setOnClickListener(mOnClickListener);
		imageViewSelect.setOnClickListener(mOnClickListener);
		imageViewOrder.setOnClickListener(mOnClickListener);
		// 首页默认选中
		imageViewIndex.setEnabled(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Balances the `acquire` in `onResume`, so the lock is only held while this activity is in
		// the foreground.
		App.wakeLock.release();
	}

	@Override
	protected void onResume() {
		App.wakeLock.acquire();
		// 判断是否立即购买
		if (Constant.islijigoumai.equals("2")) {
			if (shoppingCarFragment == null) {
				shoppingCarFragment = new ShoppingCarFragment();
			}
			// 跳转到购物车
			this.replaces(shoppingCarFragment);
			// 购物车选中
			imageViewIndex.setEnabled(true);
			imageViewWOMCenter.setEnabled(true);
			imageViewShoppingCart.setEnabled(false);
			imageViewSelect.setEnabled(true);
			imageViewOrder.setEnabled(true);

			Constant.islijigoumai = "1";
		}

		super.onResume();
	}

	/**
	 * 点击按钮的监听器
	 */
	private final View.OnClickListener backOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			MallActivity.this.onBackPressed();
		}
	};
	// 对其它图片按钮的监听
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each case disables the chosen tab, enables the other four, and shows that tab's
			// fragment. The `womcenter` case only shows a toast, so the previous fragment stays in
			// the container while that tab is marked selected.
			switch (v.getId()) {
			// 首页的监听
			case R.id.imagebutton_mall_index:
				imageViewIndex.setEnabled(false);
				imageViewWOMCenter.setEnabled(true);
				imageViewShoppingCart.setEnabled(true);
				imageViewSelect.setEnabled(true);
				imageViewOrder.setEnabled(true);
				replaces(mallFragment);
				break;
			// 点击自己选择的面膜
			case R.id.image_mall_select:
				imageViewIndex.setEnabled(true);
				imageViewWOMCenter.setEnabled(true);
				imageViewShoppingCart.setEnabled(true);
				imageViewSelect.setEnabled(false);
				imageViewOrder.setEnabled(true);
				replaces(searchFragment);
				break;
			// 点击自己的面膜
			case R.id.image_mall_womcenter:
				imageViewIndex.setEnabled(true);
				imageViewWOMCenter.setEnabled(false);
				imageViewShoppingCart.setEnabled(true);
				imageViewSelect.setEnabled(true);
				imageViewOrder.setEnabled(true);
				ToastUtil.showToast(MallActivity.this, "正在开发，敬请期待", Toast.LENGTH_SHORT);
				break;
			// 点击购物车
			case R.id.image_mall_shoppingcart:
				imageViewIndex.setEnabled(true);
				imageViewWOMCenter.setEnabled(true);
				imageViewShoppingCart.setEnabled(false);
				imageViewSelect.setEnabled(true);
				imageViewOrder.setEnabled(true);
				replaces(shoppingCarFragment);
				break;
			// 点击订单
			case R.id.image_mall_order:
				imageViewIndex.setEnabled(true);
				imageViewWOMCenter.setEnabled(true);
				imageViewShoppingCart.setEnabled(true);
				imageViewSelect.setEnabled(true);
				imageViewOrder.setEnabled(false);
				replaces(orderFragment);
				break;
			}
		}
	};

	// 网页加载
	private void initViewH() {

		webViewMall = ((WebView) findViewById(R.id.webview_menu_mall));
		textViewBack = ((TextView) findViewById(R.id.textview_mall_back));

		textViewBack.setOnClickListener(backOnClickListener);
		// Sends `postData` as a POST to the mall URL; the `WebViewClient` set below keeps followed
		// links inside this `WebView`.
		webViewMall.postUrl(url, EncodingUtils.getBytes(postData, "base64"));

		// 下面的代码是让点击事件由当前的wedview处理
		webViewMall.setWebViewClient(new WebViewClient());
		// 下面的代码是让webview支持js代码
		webViewMall.getSettings().setJavaScriptEnabled(true);
		// 下面的代码是让页面有放大缩小的效果
		webViewMall.getSettings().setBuiltInZoomControls(true);
		// 下面的代码是让页面中的原始比例显示
		webViewMall.getSettings().setUseWideViewPort(true);
		webViewMall.getSettings().setLoadWithOverviewMode(true);
	}

	/**
	 * Shows `mallFragment` as the first page. `initView` calls it after creating the fragments,
	 * because it reads `mallFragment`.
	 */
	private void replace() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		if (!mallFragment.isAdded()) {
			fragmentTransaction.replace(R.id.linear_mall_replace, mallFragment);
			fragmentTransaction.commit();
		}

	}

	/**
	 * `replace` removes whatever fragment is in the container and adds the given one. The
	 * `isAdded` guard skips the transaction when that fragment is already added, for example when
	 * the cart is shown and the cart tab is reached again. `commit` is asynchronous, so the switch
	 * happens on a later main-thread pass.
	 */
	private void replaces(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		if (!fragment.isAdded()) {
			fragmentTransaction.replace(R.id.linear_mall_replace, fragment);
			fragmentTransaction.commit();
		}

	}

	@Override
	protected void onStop() {
		// Cleared before `super.onStop()`, so the flag is false once the activity is stopped.
		Constant.isCancel = false;
		super.onStop();
	}

}
