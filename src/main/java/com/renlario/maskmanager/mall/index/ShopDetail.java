/*
 * Shows one product's detail page for the "productId" intent extra. onCreate binds the views to
 * one shared click listener, then initData posts a signed request; a successful reply is parsed
 * into ShangPingDetailBean and huizhiUI fills the image pager, name, sales, price and detail
 * images. The status field is shared state: it starts as "false", is overwritten by every reply,
 * and the cart and buy buttons send requests only while it reads "success". The quantity lives in
 * goodsNumber's text, changed by the plus and minus buttons or a number dialog, and read back when
 * a cart or buy request is built.
 */
package com.renlario.maskmanager.mall.index;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlario.maskmanager.App;
import com.renlario.maskmanager.MallActivity;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.bean.ShangPingDetailBean;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.ImageLoadUtil;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.RegexUtils;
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

public class ShopDetail extends Activity {
    private TextView go_back, hao_ping, cacomr_item_but_up, cacomr_item_but_down, goodsNumber, goodsName, xiaoliang, danjia;
    private LinearLayout jieshao_bottom;
    private ViewPager viewpager;
    private ImageButton join_shop, buy_now;
    private RelativeLayout goods_chat;
    private ImageView[] mImageViews;
    /**
     * status starts as "false", so the cart and buy buttons refuse to act until the detail reply
     * has set it to "success"; later replies to cart or buy requests overwrite it too.
     */
    private String productId = "", status = "false", reason;
    private List<NameValuePair> params;
    /**
     * One pair list reused by addShopCart and buyNow, each of which clears it before adding its
     * own "sign" pair.
     */
    private List<NameValuePair> listAddShop = new ArrayList<>();
    private ShangPingDetailBean shangPingDetailBean;
    /**
     * Mirrors the parsed quantity text, refreshed at the start of every click before any case uses
     * it.
     */
    private int number;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        // The product ID arrives only through this extra and is sent with the detail, cart and buy
        // requests.
        productId = getIntent().getStringExtra("productId");
        Log.e("meng", "productId====" + productId);
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the acquire in onResume, so each resume of this page is matched by one
        // release when it pauses.
        App.wakeLock.release();
    }

    @Override
    protected void onResume() {
        App.wakeLock.acquire();
        super.onResume();
    }

    private void initView() {
        hao_ping = (TextView) findViewById(R.id.hao_ping);
        cacomr_item_but_up = (TextView) findViewById(R.id.cacomr_item_but_up);
        cacomr_item_but_down = (TextView) findViewById(R.id.cacomr_item_but_down);
        goodsNumber = (TextView) findViewById(R.id.carcom_item_et_nums);
        go_back = (TextView) findViewById(R.id.go_back);
        goodsName = (TextView) findViewById(R.id.goods_name);
        xiaoliang = (TextView) findViewById(R.id.goods_maichu);
        jieshao_bottom = (LinearLayout) findViewById(R.id.jieshao_bottom);
        danjia = (TextView) findViewById(R.id.goods_dan_price);
        viewpager = (ViewPager) findViewById(R.id.viewPager);
        join_shop = (ImageButton) findViewById(R.id.add_shop);
        buy_now = (ImageButton) findViewById(R.id.buy_now);
        goods_chat = (RelativeLayout) findViewById(R.id.goods_tv_chat);
        // An empty bean stands in until the detail reply replaces it in initData.
        shangPingDetailBean = new ShangPingDetailBean();

        //注册监听
        cacomr_item_but_up.setOnClickListener(onclickListener);
        cacomr_item_but_down.setOnClickListener(onclickListener);
        goodsNumber.setOnClickListener(onclickListener);
        join_shop.setOnClickListener(onclickListener);
        buy_now.setOnClickListener(onclickListener);
        goods_chat.setOnClickListener(onclickListener);
        go_back.setOnClickListener(onclickListener);
    }

    /**
     * Builds {"ProductID": productId} as JSON, passes it through EncodeUtils.encrypt and sends it
     * as the only "sign" parameter to the goods info URL; the reply's own "sign" field carries the
     * decrypted payload.
     */
    private void initData() {
        params = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("ProductID", productId);
        String json = Constant.gson.toJson(map);
        Log.e("meng", "请求参数===" + json);
        params.add(new BasicNameValuePair("sign", EncodeUtils.encrypt(json, null)));
        MyXutils.tUtils(InterfaceString.goods_info_url, params, new XutilsResquest() {
            @Override
            public void onSuccess(String string) {
                try {
                    Log.e("meng", "商品详情得到的数据===" + string);
                    // The outer reply is only a wrapper; its sign field is decrypted into the JSON
                    // that holds status, reason and the product data.
                    OriginalBean bean = Constant.gson.fromJson(string, OriginalBean.class);
                    String reasult = EncodeUtils.decrypt(bean.getSign(), null);
                    Log.e("meng", "商品详情得到的数据===" + reasult);
                    // The reply must hold both "status" and "reason", or getString throws and the
                    // page stays empty, with a message to load it again.
                    JSONObject jsonObject = new JSONObject(EncodeUtils.decrypt(bean.getSign(), null));
                    status = jsonObject.getString("status");
                    reason = jsonObject.getString("reason");
                    if (status.equals("success")) {
                        // The whole decrypted JSON maps onto ShangPingDetailBean, so the drawing
                        // step runs only after status reads "success".
                        shangPingDetailBean = Constant.gson.fromJson(reasult, ShangPingDetailBean.class);
                        huizhiUI();
                    } else {
                        Constant.showMsg(ShopDetail.this, reason);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Constant.showMsg(ShopDetail.this, "请重新请求数据");
                }
            }

            @Override
            public void onFailure() {

            }
        });


    }

    /**
     * 绘制UI
     */
    private void huizhiUI() {
        if (status.equals("success")) {
            // Each focus image gets its own ImageView here, built before the adapter is set so
            // getCount and instantiateItem always find a filled array.
            mImageViews = new ImageView[shangPingDetailBean.getData().getFocusImage().size()];
            for (int i = 0; i < shangPingDetailBean.getData().getFocusImage().size(); i++) {
                ImageView imageView = new ImageView(this);
                mImageViews[i] = imageView;
                ImageLoadUtil.loadImage(shangPingDetailBean.getData().getFocusImage().get(i).getSourcePath(), imageView);
            }
            // The pager pages are exactly the ImageViews made in the loop above, in the same order
            // as the focus image list.
            viewpager.setAdapter(new MyAdapter());
            goodsName.setText(shangPingDetailBean.getData().getProductName());
            xiaoliang.setText(shangPingDetailBean.getData().getSellNumber());
            danjia.setText("¥" + shangPingDetailBean.getData().getMarketPriceAmount());//单价
            // The rating text is fixed here rather than read from the bean.
            hao_ping.setText("97%");
            // One ImageView per detail image is appended to jieshao_bottom after any views it
            // already holds.
            for (int i = 0; i < shangPingDetailBean.getData().getDetailImage().size(); i++) {
                ImageView view = new ImageView(this);
                ImageLoadUtil.loadImage(shangPingDetailBean.getData().getDetailImage().get(i).getSourcePath(), view);
                jieshao_bottom.addView(view);
            }
        } else {
            Constant.showMsg(ShopDetail.this, reason);
        }
    }

    /**
     * 监听
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Parsing here relies on goodsNumber holding only digits, which the plus, minus and
            // dialog paths keep.
            number = Integer.valueOf(goodsNumber.getText().toString());
            switch (v.getId()) {
                case R.id.go_back:
                    finish();
                    // Back uses the left slide animation, matching the system back key in
                    // onKeyDown.
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    break;
                case R.id.cacomr_item_but_up://增加按钮监听
                    // For example, a count of 5 becomes 6 and is written back as the new text.
                    number++;
                    goodsNumber.setText(String.valueOf(number));
                    break;
                case R.id.carcom_item_et_nums:
                    // The dialog field starts with the current count and accepts only number
                    // input; the count changes only when the positive button accepts the entry.
                    final EditText inputServer = new EditText(ShopDetail.this);
                    inputServer.setText(goodsNumber.getText());
                    inputServer.setInputType(InputType.TYPE_CLASS_NUMBER);
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShopDetail.this);
                    builder.setTitle("数量").setIcon(android.R.drawable.ic_dialog_info).setView(inputServer)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String num = inputServer.getText().toString();
                            // Only digits accepted by checkDigit, and few enough to fit an int,
                            // are written back, which keeps the parse at the top of this listener
                            // from seeing bad input.
                            if (RegexUtils.checkDigit(num) && num.length() < 10) {
                                goodsNumber.setText(num);
                            } else {
                                ToastUtil.showToast(ShopDetail.this, "请输入正确的数字", Toast.LENGTH_LONG);
                            }
                        }
                    });
                    builder.show();
                    break;
                case R.id.cacomr_item_but_down://减少按钮的监听
                    // The count never drops below 1: a 3 becomes 2, while a 1 stays 1 and the text
                    // is left as is.
                    if (number > 1) {
                        number--;
                        goodsNumber.setText(String.valueOf(number));
                    }
                    break;
                case R.id.goods_tv_chat://聊天布局监听
                    Intent chat = new Intent(ShopDetail.this, ChatViewActivity.class);
                    // Opens the chat screen with the chat URL passed under the "Mode" extra.
                    chat.putExtra("Mode", InterfaceString.CHATVIEW_URL);
                    startActivity(chat);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    break;
                case R.id.add_shop://添加购物车监听
                    // A failed detail load or a failed earlier cart reply leaves status other than
                    // "success", so the page asks for the data to be fetched again instead.
                    if (status.equals("success")) {
                        addShopCart();
                    } else {
                        Constant.showMsg(ShopDetail.this, "请重新请求数据");
                    }
                    break;
                case R.id.buy_now://立即购买按钮的监听
                    if (status.equals("success")) {
                        buyNow();
                    } else {
                        Constant.showMsg(ShopDetail.this, "请重新请求数据");
                    }
                    break;
            }
        }
    };

    /**
     * Serves the prebuilt focus image views to the pager; the view itself is the page key, which
     * is why isViewFromObject compares identity.
     */
    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageViews.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mImageViews[position]);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mImageViews[position], 0);
            return mImageViews[position];
        }
    }

    /**
     * 加入购物车
     */

    private void addShopCart() {
        // Sends the stored "user_id" (empty when none is saved), the product ID and the trimmed
        // quantity text as one encrypted "sign" payload.
        Map<String, Object> map = new HashMap<>();
        map.put("PassportID", SharedPreferencesUtils.getParam(this, "user_id", ""));
        map.put("ProductID", productId);
        map.put("ProductNumber", goodsNumber.getText().toString().trim());
        String canShu = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
        // listAddShop is shared with buyNow and cleared so each request carries exactly one
        // "sign" pair.
        listAddShop.clear();
        listAddShop.add(new BasicNameValuePair("sign", canShu));
        MyXutils.tUtils(InterfaceString.ADD_SHOPPING_CAR, listAddShop, new XutilsResquest() {
            @Override
            public void onSuccess(String string) {
                Gson gson = new Gson();
                OriginalBean originalBean = gson.fromJson(string, OriginalBean.class);
                String decrypt = EncodeUtils.decrypt(originalBean.getSign(), null);
                try {
                    JSONObject jsonObject = new JSONObject(decrypt);
                    // The cart reply replaces the shared status and reason, so a failure here also
                    // disables the cart and buy buttons until a later reply reads "success".
                    status = jsonObject.getString("status");
                    reason = jsonObject.getString("reason");
                    if (status.equals("success")) {
                        // The application instance is used as the message context here rather than
                        // this activity.
                        Constant.showMsg(App.mInstance, "加入购物车成功");

                    } else {
                        Constant.showMsg(App.mInstance, reason);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 立即购买
     */
    private void buyNow() {
        // Builds the same payload as addShopCart and posts it to the same shopping cart URL; only
        // the success handling differs.
        Map<String, Object> map = new HashMap<>();
        map.put("PassportID", SharedPreferencesUtils.getParam(this, "user_id", ""));
        map.put("ProductID", productId);
        map.put("ProductNumber", goodsNumber.getText().toString().trim());
        String canShu = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
        listAddShop.clear();
        listAddShop.add(new BasicNameValuePair("sign", canShu));
        MyXutils.tUtils(InterfaceString.ADD_SHOPPING_CAR, listAddShop, new XutilsResquest() {
            @Override
            public void onSuccess(String string) {
                Gson gson = new Gson();
                OriginalBean originalBean = gson.fromJson(string, OriginalBean.class);
                String decrypt = EncodeUtils.decrypt(originalBean.getSign(), null);
                try {
                    JSONObject jsonObject = new JSONObject(decrypt);
                    status = jsonObject.getString("status");
                    reason = jsonObject.getString("reason");
                    if (status.equals("success")) {
                        // On success the flag is set to "2", the mall screen opens and this page
                        // closes.
                        Constant.islijigoumai = "2";
                        Intent intent = new Intent(ShopDetail.this, MallActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        finish();
                    } else {
                        Constant.showMsg(ShopDetail.this, reason);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // Unlike the other requests here, a failed buy request shows a timeout message.
                Constant.showMsg(ShopDetail.this, "网络连接超时");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the page with the left slide animation, and the event is still
        // passed on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        return super.onKeyDown(keyCode, event);
    }
}
