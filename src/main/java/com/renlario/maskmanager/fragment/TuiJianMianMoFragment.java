/*
 * Recommendation screen: on view creation it binds the weather and recommendation views, then
 * sends the stored user id and the coordinates from Constant, as one encrypted sign field, to the
 * recommendation URL. The reply's sign field is decrypted to JSON; on status "success" it is
 * parsed into a WeatherBean, huiZhiUi fills the weather views and downData the recommended
 * material. The self-select button stacks ZiXuanCaiLiaoFragment over R.id.content with a back
 * stack entry, while the back and home buttons both finish the activity.
 */
package com.renlario.maskmanager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.bean.WeatherBean;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.ImageLoadUtil;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.XutilsResquest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模式选择上级源界面-推荐给你
 */
public class TuiJianMianMoFragment extends Fragment {
    private View view;
    private Button zixuan;
    private ImageButton shangyibu, shouye;
    private String cityName;
    private LinearLayout weatherbg;
    private ImageView sun;
    private TextView titleCity, temp, wind_power, pm, shi_du, tuijian_title, tuijian_miaoshu, weatherStatus,
            ziwaixian, fangshaishuang;
    private ImageView tuijian_dapic;
    /**
     * An empty bean until a successful reply replaces it; huiZhiUi and downData only run after
     * that replacement.
     */
    private WeatherBean weatherBean;
    private List<NameValuePair> params;
    private String status, reason;
    /**
     * Created on first click and reused, so every tap adds the same instance.
     */
    private StartFragment startFragment;
    private ZiXuanCaiLiaoFragment ziXuanCaiLiaoFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tuijianmianmo, container, false);
        // initView must come first, since the reply handler started by initData writes into the
        // views bound there.
        initView();
        initData();
        return view;
    }

    private void initView() {
        weatherBean = new WeatherBean();
        titleCity = (TextView) view.findViewById(R.id.title_city);
        zixuan = (Button) view.findViewById(R.id.zixuan_cailiao);
        shangyibu = (ImageButton) view.findViewById(R.id.shangyibu);
        shouye = (ImageButton) view.findViewById(R.id.shouye_btn);
        weatherbg = (LinearLayout) view.findViewById(R.id.weather_bg);
        sun = (ImageView) view.findViewById(R.id.weather_sun);

        temp = (TextView) view.findViewById(R.id.temp);
        wind_power = (TextView) view.findViewById(R.id.wind);
        pm = (TextView) view.findViewById(R.id.pm);
        shi_du = (TextView) view.findViewById(R.id.weather_feel);

        tuijian_title = (TextView) view.findViewById(R.id.tuijian_title);
        tuijian_miaoshu = (TextView) view.findViewById(R.id.tuijian_miaoshu);
        tuijian_dapic = (ImageView) view.findViewById(R.id.tuijian_dapic);

        weatherStatus = (TextView) view.findViewById(R.id.weather_status);
        ziwaixian = (TextView) view.findViewById(R.id.ziwaixian);
        fangshaishuang = (TextView) view.findViewById(R.id.fangshaishuang);

        zixuan.setOnClickListener(zixuanListener);
        shangyibu.setOnClickListener(shangListener);
        shouye.setOnClickListener(shouListener);

    }


    private void initData() {
        params = new ArrayList<>();
        // The map is turned into JSON with Constant.gson and encrypted as a whole; the request
        // carries only the resulting sign value, not separate fields. An empty string is passed as
        // the default for the user id.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("PassportID", SharedPreferencesUtils.getParam(getActivity(), "user_id", ""));
        paramMap.put("Lng", Constant.lng);
        paramMap.put("Lat", Constant.lat);
        Log.e("meng", "纬度" + Constant.lat + "经度" + Constant.lng + "PassportID==" + SharedPreferencesUtils.getParam(getActivity(), "user_id", ""));
        params.add(new BasicNameValuePair("sign", EncodeUtils.encrypt(Constant.gson.toJson(paramMap), null)));

        MyXutils.xUtils(getActivity(), "加载中...", InterfaceString.mianmo_tuijian_url, params, new
                XutilsResquest() {
                    public void onSuccess(String result1) {
                        OriginalBean originalBean = Constant.gson.fromJson(result1, OriginalBean.class);
                        // The body is an OriginalBean whose sign field holds the encrypted
                        // payload; decrypting it gives the JSON read below.
                        String sign = EncodeUtils.decrypt(originalBean.getSign(), null);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(sign);
                            // getString throws JSONException when a key is absent, so a reply
                            // missing status or reason ends in the catch and no view is filled,
                            // even on success.
                            status = jsonObject.getString("status");
                            reason = jsonObject.getString("reason");
                            if (status.equals("success")) {
                                // The same decrypted text is parsed again, as a whole, into
                                // WeatherBean.
                                weatherBean = Constant.gson.fromJson(sign, WeatherBean.class);
                                huiZhiUi();

                            } else {
                                Constant.showMsg(getActivity(), reason);
                                Log.e("zz", "报错" + reason);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // A failed request changes nothing on screen.
                    public void onFailure() {
                    }
                });


    }

    private void downData() {
        // Reads the material section of the parsed reply into the title, description and large
        // picture.
        tuijian_title.setText(weatherBean.getData().getMaterial().getMaterialName());
        tuijian_miaoshu.setText(weatherBean.getData().getMaterial().getProperty());
        ImageLoadUtil.loadImage(weatherBean.getData().getMaterial().getImagePath_864X448(), tuijian_dapic);


    }

    protected void huiZhiUi() {
        String weather = weatherBean.getData().getWeather();
        if (weather != null) {
            // The first matching keyword wins: "多云转雨" contains 云, so it gets the overcast
            // background although it also contains 雨. With no keyword match, or a null
            // description, the layout's background stays.
            if (weather.contains("云") || weather.contains("阴")) {
                weatherbg.setBackgroundResource(R.drawable.weather_yin_bg);
            } else if (weather.contains("雨")) {
                weatherbg.setBackgroundResource(R.drawable.weather_yu_bg);
            } else if (weather.contains("晴")) {
                weatherbg.setBackgroundResource(R.drawable.weather_qingbg);
            } else if (weather.contains("霾")) {
                weatherbg.setBackgroundResource(R.drawable.weather_wumai_bg);
            }
        }
        titleCity.setText(weatherBean.getData().getCityName());
        ImageLoadUtil.loadImage(weatherBean.getData().getWeatherPic(), sun);
        ziwaixian.setText("紫外线  : " + weatherBean.getData().getUV());
        weatherStatus.setText(weather);
        wind_power.setText(weatherBean.getData().getWindPower());
        // Value and quality are joined with two spaces, so 35 and 良 give "PM2.5 35  良"; the
        // temperature line below turns 20 into "20℃".
        pm.setText("PM2.5 " + weatherBean.getData().getPm25() + "  " + weatherBean.getData().getQuality());
        shi_du.setText("湿度  : " + weatherBean.getData().getHumidity());
        temp.setText(weatherBean.getData().getTemperature() + "℃");
        downData();

    }


    /**
     * Adds the self-check page over R.id.content with a back stack entry, so the Back key pops it
     * and returns here.
     */
    private final View.OnClickListener zhizuoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (startFragment == null) {
                startFragment = new StartFragment();
            }
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
            fragmentTransaction.add(R.id.content, startFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        }
    };

    private final View.OnClickListener zixuanListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ziXuanCaiLiaoFragment == null) {
                ziXuanCaiLiaoFragment = new ZiXuanCaiLiaoFragment();
            }
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
            // Add rather than replace keeps this fragment under the new page, which the back stack
            // entry later removes.
            fragmentTransaction.add(R.id.content, ziXuanCaiLiaoFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    };

    private final View.OnClickListener shangListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back and home behave the same: overridePendingTransition follows finish so the exit
            // uses the left-to-right slide.
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    };

    private final View.OnClickListener shouListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    };


}
