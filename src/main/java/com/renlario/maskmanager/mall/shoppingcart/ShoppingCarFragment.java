/*
 * Shows the shopping cart screen: it loads the cart, a weather-based product pick and four
 * suggested products from the server, and lets the user change quantities, delete items, open
 * product details or go to checkout. Every request takes the same path: a parameter map is turned
 * into JSON, encrypted by EncodeUtils into one "sign" form field and sent through MyXutils, and
 * the reply's own "sign" field is decrypted and parsed with Gson. The network callbacks never
 * touch views; they post a Message to mHandler, which switches on msg.what and calls the method
 * that fills the views. A successful delete or quantity change reloads the whole cart through
 * car_data, so the list mirrors the server rather than local edits. onCreateView must run before
 * anything else, because it binds every view field the other methods use.
 */
package com.renlario.maskmanager.mall.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.adapter.ShoppingCarAdapter;
import com.renlario.maskmanager.bean.CarBaseItemBean;
import com.renlario.maskmanager.bean.CarComItemBean;
import com.renlario.maskmanager.bean.CarProductDelBean;
import com.renlario.maskmanager.bean.CarProductModBean;
import com.renlario.maskmanager.bean.GuessLikeBean;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.bean.ProductWeatherBena;
import com.renlario.maskmanager.bean.ShoopingcarBean;
import com.renlario.maskmanager.mall.index.ReceiverInfoActivity;
import com.renlario.maskmanager.mall.index.ShopDetail;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.ImageLoadUtil;
import com.renlario.maskmanager.utils.InterFaceIntent;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.ToastUtil;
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

/*
  购物车 Fragment
 */

public class ShoppingCarFragment extends Fragment implements View.OnClickListener {
    /**
     * Root layout inflated in onCreateView; every view field below is looked up inside it.
     */
    public View mView;
    private TextView car_allmoney;
    private TextView car_weather;
    private TextView car_temperature;
    private ImageView car_img_weather;
    private TextView car_guesstv1;
    private TextView car_guesstv2;
    private TextView car_guesstv3;
    private TextView car_guesstv4;
    private ImageView car_guessimg1;
    private ImageView car_guessimg2;
    private ImageView car_guessimg3;
    private ImageView car_guessimg4;
    private ImageButton car_gopay;
    private ShoppListView car_list;
    private ImageButton car_change;
    /**
     * Read again from SharedPreferences on every car_data call rather than cached once.
     */
    private String user_id;
    private ShoopingcarBean carBean;
    /**
     * Last decoded cart reply, written by the car_data success callback.
     */
    private ShoopingcarBean mshoopingcarBean;
    private CarProductModBean modBean;
    /**
     * Rows the adapter displays, rebuilt on each cart reply; the index the adapter passes to
     * sendData is looked up in this list.
     */
    private List<CarBaseItemBean> mListData;
    /**
     * Created on the first cart reply and reused afterwards, so its listener is only set once.
     */
    private ShoppingCarAdapter carAdapter;
    /**
     * Form-field list reused across cart requests; it is cleared before each send so only one
     * "sign" pair goes out.
     */
    private List<NameValuePair> com_listData = new ArrayList<NameValuePair>();
    /**
     * Set true by the cart callback and reset to false in onResume.
     */
    private boolean isListSend = false;
    /**
     * Set by both the weather callback and the suggestion callback, and reset in onResume.
     */
    private boolean isWeatherSend = false;
    private List<NameValuePair> com_dle = new ArrayList<NameValuePair>();
    private List<NameValuePair> weatherData = new ArrayList<NameValuePair>();//查询天气数据 集合
    private List<NameValuePair> guessData = new ArrayList<NameValuePair>();//猜你喜欢数据 集合
    private List<NameValuePair> num_mod = new ArrayList<NameValuePair>();//修改购物车 数量集合
    /**
     * Codes 1 to 3 carry a decoded bean in msg.obj; 100 and 200 carry nothing and only trigger a
     * cart reload. The values 100 to 400 are also the type codes the adapter passes to sendData.
     */
    private static final int LISTDATA_SEND = 1;
    private static final int WEATHER_SEND = 2;
    private static final int GUESS_SEND = 3;
    private static final int DATA_DEL = 100;
    private static final int DATA_ADD = 200;
    private static final int DATA_SUB = 300;
    private static final int DATA_MOD = 400;
    private LinearLayout car_ll;
    private ImageView car_none;
    /**
     * Null until the first suggestion reply arrives; the four tile click handlers check it before
     * navigating.
     */
    private GuessLikeBean likeBean;
    private RelativeLayout guesstvView1;
    private RelativeLayout guesstvView2;
    private RelativeLayout guesstvView3;
    private RelativeLayout guesstvView4;
    private ImageView car_weathertuijian;
    /**
     * Latest weather reply, set when the WEATHER_SEND message is handled and read by the
     * recommended-product click handler.
     */
    private ProductWeatherBena weatherBena;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * handleMessage and all the view updates it calls run on that thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case LISTDATA_SEND:
                    // This local variable shadows the carBean field, which stays unchanged.
                    ShoopingcarBean carBean = (ShoopingcarBean) msg.obj;
                    viewSendData(carBean);
                    if (isListSend) {
                    }
                    break;
                case WEATHER_SEND:
                    weatherBena = (ProductWeatherBena) msg.obj;
                    viewWeatherData(weatherBena);
                    break;
                case GUESS_SEND:
                    viewGuessData((GuessLikeBean) msg.obj);
                    break;
                case DATA_DEL:
                    // A successful delete reloads the full cart from the server instead of
                    // removing the row from mListData.
                    car_data();
                    break;
                case DATA_ADD:
                    car_data();
                    break;
                default:
                    break;
            }
        }


    };

    /**
     * View天气数据
     *
     * @param mweatherBena
     */
    private void viewWeatherData(ProductWeatherBena mweatherBena) {
        ProductWeatherBena bean = mweatherBena;
        // The temperature line and icon come from the first data entry only when status is
        // "success". Otherwise, a fixed cloudy icon and text are shown. The recommended-product
        // image below is loaded from entry 0 in both cases, when the reply has one.
        if (mweatherBena.getStatus().equals("success")) {
            // Example: a weather of "Sunny" and a temperature of "20" produce the text
            // "Sunny/20°C".
            car_temperature.setText(bean.getData().get(0).getWeather() + "/" + bean.getData().get(0).getTemperature() + "°C");
            ImageLoadUtil.loadImage(bean.getData().get(0).getWeatherPic(), car_img_weather);
        } else {
            car_img_weather.setImageResource(R.drawable.duoyun);
            car_temperature.setText("多云/11°C");
        }
        // The size check stands apart from the status branch above, so the product image can still
        // load when the status is not "success".
        if (bean.getData() != null && bean.getData().size() > 0) {
            ImageLoadUtil.loadImage(bean.getData().get(0).getSourcePath(), car_weathertuijian);//产品
        }
    }

    /**
     * 加载推荐产品数据至控件
     *
     * @param mlikeBean
     */
    private void viewGuessData(GuessLikeBean mlikeBean) {
        // Kept so that tiles 1 to 4 map to data entries 0 to 3 when tapped; the method reads four
        // entries, matching the PageSize of 4 that sendGuessLike requests.
        likeBean = mlikeBean;
        //用ImageloadUtils加载图片
        ImageLoadUtil.loadImage(mlikeBean.getData().get(0).getSourcePath(), car_guessimg1);
        ImageLoadUtil.loadImage(mlikeBean.getData().get(1).getSourcePath(), car_guessimg2);
        ImageLoadUtil.loadImage(mlikeBean.getData().get(2).getSourcePath(), car_guessimg3);
        ImageLoadUtil.loadImage(mlikeBean.getData().get(3).getSourcePath(), car_guessimg4);

        // These names replace the placeholder names set in initData.
        car_guesstv1.setText(mlikeBean.getData().get(0).getProductName());
        car_guesstv2.setText(mlikeBean.getData().get(1).getProductName());
        car_guesstv3.setText(mlikeBean.getData().get(2).getProductName());
        car_guesstv4.setText(mlikeBean.getData().get(3).getProductName());

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flags are cleared and the cart and weather are fetched again each time the fragment
        // resumes, so the cart is current whenever the screen comes back; on first display weather
        // is requested both here and in initData.
        isListSend = false;
        isWeatherSend = false;
        car_data();
        sendWeatherData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_shoppingcat, container,
                false);
        // initView must come first, since initData sets text and listeners on the fields that
        // initView binds.
        initView(mView);
        initData();

        return mView;
    }


    private void car_data() {
        // A reply that arrives after this fragment left its screen reloads nothing.
        if (getActivity() == null) {
            return;
        }
        // Concatenating with "" turns whatever getParam returns into a String for the request map.
        user_id = "" + SharedPreferencesUtils.getParam(getActivity(),
                "user_id", "");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("PassportID", user_id);

        // The JSON, for example {"PassportID":"42"}, is encrypted into the single value sent as
        // the "sign" field.
        String jiamihou = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
        com_listData.clear();
        com_listData.add(new BasicNameValuePair("sign", jiamihou));
        MyXutils.tUtils(InterfaceString.SHOPPINGCARLISTDATA, com_listData,
                new XutilsResquest() {

                    @Override
                    public void onSuccess(String string) {
                        Gson gson = new Gson();
                        OriginalBean originalBean = gson.fromJson(string, OriginalBean.class);
                        // The reply is an envelope: decrypting its sign field yields the actual
                        // cart JSON, which Gson then maps to ShoopingcarBean.
                        mshoopingcarBean = gson.fromJson(EncodeUtils.decrypt(originalBean.getSign(), null), ShoopingcarBean.class);
                        Log.d("搜索结果", EncodeUtils.decrypt(originalBean.getSign(), null).toString());
                        Message msg = mHandler.obtainMessage();
                        msg.what = LISTDATA_SEND;
                        msg.obj = mshoopingcarBean;
                        // The bean goes to the handler instead of being applied in the callback,
                        // so the list is built on the handler's thread.
                        mHandler.sendMessage(msg);
                        isListSend = true;
                    }

                    @Override
                    public void onFailure() {
                        // A failure is only logged; the list keeps whatever it showed before.
                        Log.d("zz", "list加载失败");

                    }
                });
    }

    /**
     * 封装List集合数据
     *
     * @param shoopingcarBean
     */
    private void viewSendData(ShoopingcarBean shoopingcarBean) {
        // A fresh list on each reply, so rows from an earlier reply are never mixed with new ones.
        mListData = new ArrayList<CarBaseItemBean>();
        for (int i = 0; i < shoopingcarBean.getDatas().getMallCars().size(); i++) {
            // Each server cart entry becomes one row holding its product ID, name, thumbnail path,
            // market price and quantity.
            mListData.add(new CarComItemBean(0, shoopingcarBean.getDatas()
                    .getMallCars().get(i).getProductID(), shoopingcarBean
                    .getDatas().getMallCars().get(i).getProductName(),
                    shoopingcarBean.getDatas().getMallCars().get(i)
                            .getThumbPath(), shoopingcarBean.getDatas()
                    .getMallCars().get(i).getMarketPriceAmount(),
                    shoopingcarBean.getDatas().getMallCars().get(i)
                            .getProductNumber()));
        }
        // Whether the empty-cart image shows depends on the total amount's string form being
        // exactly "0", not on how many rows were built.
        if (shoopingcarBean.getDatas().getTotalAmount().toString().equals("0")) {
            car_ll.setVisibility(View.GONE);
            car_none.setVisibility(View.VISIBLE);
        } else {
            car_ll.setVisibility(View.VISIBLE);
            car_none.setVisibility(View.GONE);
        }
        // Example: a total of 128.5 is shown as "总金额:￥128.5".
        car_allmoney.setText("总金额:￥"
                + shoopingcarBean.getDatas().getTotalAmount()
                .toString());
        if (carAdapter == null) {
            carAdapter = new ShoppingCarAdapter(getActivity(), mListData);
            // The listener reads the mListData field each time it fires, so after later replies
            // its index refers to the newest list.
            carAdapter.setListener(new InterFaceIntent() {

                @Override
                public void sendData(int type, final int index, String count) {
                    // A delete first asks for confirmation; only the confirm button sends the
                    // request, and cancel just closes the dialog.
                    if (type == DATA_DEL) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("是否删除改商品？")
                                .setContentText(" ")
                                .setCancelText("       取消       ")
                                .setConfirmText("      确定       ")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        delListData(index);
                                    }
                                }).show();

                    } else if (type == DATA_ADD) {
                        // The quantity is stored as a string and parsed; for "3" the request sends
                        // 4, an absolute count rather than a change.
                        int num = Integer.valueOf(((CarComItemBean) mListData.get(index)).getCom_Num());
                        num++;
                        modListData(index, num);
                    } else if (type == DATA_SUB) {
                        int num = Integer.valueOf(((CarComItemBean) mListData.get(index)).getCom_Num());
                        // The minus button never sends a count below 1; removing the last unit
                        // needs the delete action instead.
                        if (num == 1) {
                            ToastUtil.showToast(getActivity(), "最后一件了", Toast.LENGTH_LONG);
                        } else {
                            num--;
                            modListData(index, num);
                        }
                    } else if (type == DATA_MOD) {
                        // The typed count is parsed as is; Integer.valueOf throws
                        // NumberFormatException on text that is not a number.
                        int num = Integer.valueOf(count);
                        modListData(index, num);
                    }
                }
            });
            car_list.setAdapter(carAdapter);
        } else {
            // The existing adapter gets the new list and is set on the list view again so the rows
            // are redrawn.
            carAdapter.setmData(mListData);
            car_list.setAdapter(carAdapter);
        }

    }

    /**
     * 删除数据
     *
     * @param index
     */
    private void delListData(int index) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("PassportID", "" + SharedPreferencesUtils.getParam(getActivity(), "user_id", ""));
        // The product is resolved from mListData when the request is built, so index must be valid
        // in the current list.
        map.put("ProductID", ((CarComItemBean) mListData.get(index)).getCom_id());
        String jiamihou = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
        com_dle.clear();
        com_dle.add(new BasicNameValuePair("sign", jiamihou));
        MyXutils.tUtils(InterfaceString.SHOPPINGCARITEMDEL, com_dle,
                new XutilsResquest() {

                    @Override
                    public void onSuccess(String string) {
                        Gson gson = new Gson();
                        OriginalBean originalBean = gson.fromJson(string, OriginalBean.class);
                        Log.d("删除数据", EncodeUtils.decrypt(originalBean.getSign(), null));
                        CarProductDelBean delBean = gson.fromJson(EncodeUtils.decrypt(originalBean.getSign(), null), CarProductDelBean.class);
                        // Only a "success" status reloads the cart; any other status leaves the
                        // shown cart unchanged.
                        if (delBean.getStatus().equals("success")) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = DATA_DEL;
                            mHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFailure() {
                        Log.d("zz", "删除失败");

                    }
                });
    }


    /**
     * 修改选中数量
     *
     * @param index
     * @param num
     */
    private void modListData(int index, int num) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("PassportID", "" + SharedPreferencesUtils.getParam(getActivity(), "user_id", ""));
        map.put("ProductID", ((CarComItemBean) mListData.get(index)).getCom_id());
        // The server gets the new total quantity for this product, as computed by the caller.
        map.put("ProductNumber", num);
        String jiamihou = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
        num_mod.clear();
        num_mod.add(new BasicNameValuePair("sign", jiamihou));
        MyXutils.tUtils(InterfaceString.SHOPPINGCARITEMNUM, num_mod,
                new XutilsResquest() {

                    @Override
                    public void onSuccess(String string) {
                        Gson gson = new Gson();
                        OriginalBean originalBean = gson.fromJson(string, OriginalBean.class);
                        modBean = gson.fromJson(EncodeUtils.decrypt(originalBean.getSign(), null), CarProductModBean.class);
                        //修改成功后之间刷新数据
                        if (modBean.getStatus().equals("success")) {
                            Message msg = mHandler.obtainMessage();
                            // DATA_ADD is used for every successful quantity change, whether it
                            // came from add, subtract or a typed count.
                            msg.what = DATA_ADD;
                            mHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFailure() {
                        Log.d("zz", "数量修改失败");

                    }
                });

    }


    private void initView(View v) {
        car_ll = (LinearLayout) v.findViewById(R.id.car_car);
        car_none = (ImageView) v.findViewById(R.id.car_img_none);
        car_weather = (TextView) v.findViewById(R.id.car_tv_weather);
        car_allmoney = (TextView) v.findViewById(R.id.car_tv_allmoney);
        car_temperature = (TextView) v.findViewById(R.id.car_tv_temperature);
        car_guesstv1 = (TextView) v.findViewById(R.id.car_tv_guesstv1);
        car_guesstv2 = (TextView) v.findViewById(R.id.car_tv_guesstv2);
        car_guesstv3 = (TextView) v.findViewById(R.id.car_tv_guesstv3);
        car_guesstv4 = (TextView) v.findViewById(R.id.car_tv_guesstv4);
        car_gopay = (ImageButton) v.findViewById(R.id.car_but_gopay);
        car_change = (ImageButton) v.findViewById(R.id.car_ibt_change);
        car_img_weather = (ImageView) v.findViewById(R.id.car_img_weather);
        car_guessimg1 = (ImageView) v.findViewById(R.id.car_img_guessimg1);
        car_weathertuijian = (ImageView) v.findViewById(R.id.car_img_weather_tuijian);
        car_guessimg2 = (ImageView) v.findViewById(R.id.car_img_guessimg2);
        car_guessimg3 = (ImageView) v.findViewById(R.id.car_img_guessimg3);
        car_guessimg4 = (ImageView) v.findViewById(R.id.car_img_guessimg4);
        car_list = (ShoppListView) v.findViewById(R.id.car_com_list);
        v.findViewById(R.id.textview_mall_back).setOnClickListener(this);
        guesstvView1 = (RelativeLayout) v.findViewById(R.id.car_ril_guesstv1);
        guesstvView2 = (RelativeLayout) v.findViewById(R.id.car_ril_guesstv2);
        guesstvView3 = (RelativeLayout) v.findViewById(R.id.car_ril_guesstv3);
        guesstvView4 = (RelativeLayout) v.findViewById(R.id.car_ril_guesstv4);
        // The list is shown and the empty image hidden until the first cart reply decides which
        // one to display.
        car_ll.setVisibility(View.VISIBLE);
        car_none.setVisibility(View.GONE);
    }

    private void initData() {
        // onResume sends this weather request again, so the first display sends it twice.
        sendWeatherData();
        // The initial load sends isRand 0; the "change" button sends 1 for another set.
        sendGuessLike(0);
        car_allmoney.setText("");

        // Fixed placeholder names stay visible until a suggestion reply replaces them in
        // viewGuessData.
        car_weather.setText(" 今日推荐");
        car_guesstv1.setText("换肤莹白修复精华液");
        car_guesstv2.setText("新活紧致洁颜蜜");
        car_guesstv3.setText("换肤莹白修复精华液");
        car_guesstv4.setText("新活紧致洁颜蜜");
        car_gopay.setOnClickListener(this);
        car_change.setOnClickListener(this);
        guesstvView1.setOnClickListener(this);
        guesstvView2.setOnClickListener(this);
        guesstvView3.setOnClickListener(this);
        guesstvView4.setOnClickListener(this);
        car_weathertuijian.setOnClickListener(this);
    }

    /**
     * 猜你喜欢
     *
     * @param isRand
     */
    private void sendGuessLike(int isRand) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Four items match the four suggestion tiles that viewGuessData fills.
        map.put("PageSize", "4");
        map.put("IsRand", isRand);
        String jiamihou = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
        guessData.clear();
        guessData.add(new BasicNameValuePair("sign", jiamihou));
        // Unlike the other requests, this one goes through xUtils with the activity and a "加载中..."
        // message instead of tUtils.
        MyXutils.xUtils(getActivity(), "加载中...", InterfaceString.GUESSLIKE, guessData,
                new XutilsResquest() {

                    @Override
                    public void onSuccess(String string) {

                        Gson gson = new Gson();
                        // A JsonSyntaxException is only logged; no message is posted, so the tiles
                        // keep their earlier content.
                        try {
                            OriginalBean originalBean = gson.fromJson(string, OriginalBean.class);
                            GuessLikeBean likeBean = gson.fromJson(EncodeUtils.decrypt(originalBean.getSign(), null).toString(), GuessLikeBean.class);
                            Message msg = mHandler.obtainMessage();
                            msg.what = GUESS_SEND;
                            msg.obj = likeBean;
                            mHandler.sendMessage(msg);
                        } catch (JsonSyntaxException e) {
                            Log.e("zz", "又尼玛蹦了");
                        }

                        // This callback sets isWeatherSend, the same flag the weather callback
                        // sets.
                        isWeatherSend = true;
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * 天气
     */

    private void sendWeatherData() {

        Map<String, Object> map = new HashMap<String, Object>();
        // The position comes from the shared values in Constant, so whatever coordinates they hold
        // at call time are sent.
        map.put("Lng", Constant.lng);
        map.put("Lat", Constant.lat);
        String jiamihou = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
        weatherData.clear();
        weatherData.add(new BasicNameValuePair("sign", jiamihou));
        MyXutils.tUtils(InterfaceString.PRODUCTWEATHER, weatherData,
                new XutilsResquest() {

                    @Override
                    public void onSuccess(String string) {
                        Gson gson = new Gson();
                        try {
                            OriginalBean originalBean = gson.fromJson(string, OriginalBean.class);
                            // The sign field is decrypted twice, once for this log line and again
                            // for parsing.
                            Log.i("天气数据", EncodeUtils.decrypt(originalBean.getSign(), null).toString());

                            ProductWeatherBena weatherBena = gson.fromJson(EncodeUtils.decrypt(originalBean.getSign(), null).toString(), ProductWeatherBena.class);
                            Message msg = mHandler.obtainMessage();
                            msg.what = WEATHER_SEND;
                            msg.obj = weatherBena;
                            mHandler.sendMessage(msg);
                        } catch (JsonSyntaxException e) {
                            Log.e("zz", "又尼玛蹦了");
                        }

                        isWeatherSend = true;
                    }

                    @Override
                    public void onFailure() {

                    }
                });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_mall_back:
                // The back control closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.car_but_gopay:
                Log.e("zz", "去支付");
                // Checkout opens ReceiverInfoActivity with no extras.
                Intent intent = new Intent(getActivity(),
                        ReceiverInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.car_img_weather_tuijian:
                // The weather product link works only after a weather response with a product has
                // been received. Its product ID is always taken from entry 0.
                if (weatherBena != null && weatherBena.getData() != null && weatherBena.getData().size() > 0) {
                    Intent i = new Intent(getActivity(), ShopDetail.class);
                    i.putExtra("productId", weatherBena.getData().get(0).getProductID());
                    startActivity(i);
                }
                break;
            case R.id.car_ril_guesstv1:
                // Each tile ignores taps until a suggestion reply has arrived and set likeBean.
                if (likeBean != null) {
                    mGoActivity(0);
                }
                break;
            case R.id.car_ril_guesstv2:
                if (likeBean != null) {
                    mGoActivity(1);
                }
                break;
            case R.id.car_ril_guesstv3:
                if (likeBean != null) {
                    mGoActivity(2);
                }
                break;
            case R.id.car_ril_guesstv4:
                if (likeBean != null) {
                    mGoActivity(3);
                }
                break;
            case R.id.car_ibt_change:
                // IsRand 1 requests another set of suggestions, which replace the tiles when the
                // reply arrives.
                sendGuessLike(1);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转猜你喜欢界面
     *
     * @param i
     */
    private void mGoActivity(int i) {
        Intent intent = new Intent(getActivity(), ShopDetail.class);
        // Tile index 0 to 3 selects the matching entry; the "productId" extra key is the same one
        // the weather product link uses.
        intent.putExtra("productId", likeBean.getData().get(i).getProductID());
        startActivity(intent);
    }
}
