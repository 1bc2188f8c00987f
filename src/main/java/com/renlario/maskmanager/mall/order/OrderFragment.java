/*
 * Shows the user's orders on a four-page ViewPager, where each page holds a ListView filled from
 * its own server request. onCreateView calls initView, which inflates the four page layouts and
 * wires the tab titles, and then InitViewPager, which attaches the pager adapter and loads page 0.
 * After that, each page selection moves the underline image and fetches that page's orders again.
 * Each request posts one "sign" parameter built by passing a JSON map of PageID and the stored
 * user_id through EncodeUtils.encrypt. Each reply's sign field goes through EncodeUtils.decrypt
 * and is then parsed. Pages 0 to 2 store the parsed bean in a field that CommAdapter reads, and
 * page 3 hands its list to Weizhifuadapter.
 */
package com.renlario.maskmanager.mall.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.adapter.Weizhifuadapter;
import com.renlario.maskmanager.bean.OrderInformation;
import com.renlario.maskmanager.bean.OrderWeiFaHuoBean;
import com.renlario.maskmanager.bean.OrderYiFaHuoBean;
import com.renlario.maskmanager.bean.OrderYiShouHuoBean;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.XutilsResquest;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose page views, ListViews and reply beans are all fields, so the network callbacks
 * and the inner adapters and listeners reach them directly instead of passing them around.
 */
public class OrderFragment extends Fragment {
    /**
     * Root layout inflated in onCreateView; initView looks up the tabs and the pager in it, so it
     * must be assigned before initView runs.
     */
    private View view;
    //当前选中的页卡索引
    private int index_pager;
    //解析数据
    private String status;
    /**
     * Set by every reply callback on this fragment, so after several requests it holds the reason
     * from whichever reply was parsed last.
     */
    private String reason;
    /**
     * Only getWeizhifuList writes this, with the reply's data value as JSON text that Gson then
     * parses into a list.
     */
    private String data;
    //页卡标题
    private TextView textView1;
    /**
     * Tab titles for pages 1, 2 and 3, in the same order as the views list built in initView.
     */
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    // 页卡下的横条
    private ImageView imageView1;
    /**
     * Underline images for pages 1 to 3; exactly one of the four is VISIBLE after InitViewPager or
     * onPageSelected runs.
     */
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    //fragment的ViewPager
    private ViewPager viewPager;
    /**
     * Page views in pager order; MyViewPagerAdapter indexes this list by position, so its order is
     * the page order.
     */
    private List<View> views;
    // list_null图片
    private ImageView list_null_weizhifu;
    /**
     * Images that replace a page's list when its reply has no rows; they live inside the page
     * layouts, not the fragment root.
     */
    private ImageView list_null_weifahuo;
    private ImageView list_null_yifahuo;
    private ImageView list_null_yishouhuo;
    // 未支付、未发货、已发货、已收货界面
    private View weizhifu;
    /**
     * Page layouts inflated without a parent; the pager attaches them itself in instantiateItem.
     */
    private View weifahuo;
    private View yifahuo;
    private View yishouhuo;
    //四个pager中存储的数据集合
    private List<OrderInformation> weizhifuList;
    /**
     * These three lists are created empty in onCreateView and are only returned by the getters
     * below; nothing shown here adds rows to them.
     */
    private List<OrderInformation> weifahuoList;
    private List<OrderInformation> yifahuoList;
    private List<OrderInformation> yishouhuoList;
    //listview
    private ListView list_weifahuo;
    /**
     * ListViews found inside the page layouts rather than the fragment root, because each one sits
     * in its own inflated page.
     */
    private ListView list_yifahuo;
    private ListView list_yishouhuo;
    private ListView list_weizhifu;
    /**
     * Stays null until page 0's first successful reply; CommAdapter(0) reads it on every getCount,
     * getItem and getView call.
     */
    private OrderWeiFaHuoBean weiFaHuoBean;
    /**
     * Assigned by getDataYiFaHuo and read by CommAdapter(1) and by the confirm-receipt handler for
     * each row.
     */
    private OrderYiFaHuoBean yiFaHuoBean;
    /**
     * Assigned by getDataYiShouHuo and read by CommAdapter(2).
     */
    private OrderYiShouHuoBean yiShouHuoBean;


    /**
     * The lists are created before initView, and initView must run before InitViewPager, because
     * InitViewPager uses viewPager and views, which initView assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_order, container, false);

        weizhifuList = new ArrayList<OrderInformation>();
        weifahuoList = new ArrayList<OrderInformation>();
        yifahuoList = new ArrayList<OrderInformation>();
        yishouhuoList = new ArrayList<OrderInformation>();

        initView();
        InitViewPager();
        return view;
    }

    /**
     * Sets page 0 before registering the page listener, so that selection does not reach
     * onPageSelected; this is why the underline and the page 0 load are done by hand below.
     */
    private void InitViewPager() {
        viewPager.setAdapter(new MyViewPagerAdapter(views));

        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Matches the underline to the page set above, as onPageSelected would for index 0.
        imageView1.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.GONE);
        imageView4.setVisibility(View.GONE);
        // Loads page 0 explicitly because onPageSelected is not called for the initial page.
        getDataWeiFaHuo();
    }

    /**
     * Requests the first page of orders for page 0. The response callback parses it into
     * weiFaHuoBean and then either attaches a CommAdapter(0) or shows the empty image.
     */
    private void getDataWeiFaHuo() {
        List<NameValuePair> params = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        // Always the first page; no other page number is requested anywhere in this fragment.
        map.put("PageID", "1");
        // The user id comes from shared preferences, and an empty string is sent when none is
        // stored.
        map.put("PassportID", SharedPreferencesUtils.getParam(getActivity(), "user_id", ""));


        // The whole parameter map is serialized to JSON and sent as a single "sign" field, for
        // example {"PageID":"1","PassportID":"<id>"} passed through EncodeUtils.encrypt.
        params.add(new BasicNameValuePair("sign", EncodeUtils.encrypt(Constant.gson.toJson(map), null)));
        // The reply text comes back through the XutilsResquest callback; onFailure is the other
        // outcome.
        MyXutils.tUtils(InterfaceString.wei_fahuo_url, params, new XutilsResquest() {
            @Override
            public void onSuccess(String result) {
                // The outer reply is JSON carrying a sign field; only its decrypted content holds
                // the status, reason and order data.
                OriginalBean originalBean = Constant.gson.fromJson(result, OriginalBean.class);
                String reasult = EncodeUtils.decrypt(originalBean.getSign(), null);
                Log.e("sabrina", "未发货的数据===" + reasult);

                try {
                    // getString throws if status or reason is missing; the catch below then leaves
                    // the list as it was.
                    JSONObject jsonObject = new JSONObject(reasult);
                    status = jsonObject.getString("status");
                    reason = jsonObject.getString("reason");
                    // Any status other than "success" skips parsing and only logs the reason.
                    if (status.equals("success")) {
                        // The decrypted reply is parsed as a whole, and the bean's getData()
                        // supplies the rows.
                        weiFaHuoBean = Constant.gson.fromJson(reasult, OrderWeiFaHuoBean.class);
                        // An empty or missing data list clears the adapter and shows the
                        // empty-list image instead.
                        if (weiFaHuoBean != null && weiFaHuoBean.getData().size() > 0) {
                            // The adapter takes its rows from weiFaHuoBean, which was assigned
                            // just above.
                            CommAdapter adapter = new CommAdapter(0);
                            // Hides the empty image before attaching the adapter so the list shows
                            // in its place.
                            list_null_weifahuo.setVisibility(View.GONE);
                            list_weifahuo.setAdapter(adapter);
                        } else {
                            // Detaching the adapter removes rows left from an earlier load, so
                            // only the empty image remains.
                            list_weifahuo.setAdapter(null);
                            list_null_weifahuo.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-success reply changes nothing on screen; the previous adapter, if
                        // any, stays attached.
                        Log.e("zz", "报错" + reason);
                    }
                } catch (Exception e) {
                    // Catches both JSON and Gson parse errors, so a malformed reply leaves the
                    // page unchanged.
                    e.printStackTrace();
                }
            }

            // A failed request is ignored, and the page keeps whatever it showed before.
            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Finds the tabs, underlines and pager in the root view, inflates the four page layouts, and
     * connects each tab to its page index.
     */
    private void initView() {
        textView1 = (TextView)view.findViewById(R.id.text1);
        textView2 = (TextView)view.findViewById(R.id.text2);
        textView3 = (TextView)view.findViewById(R.id.text3);
        textView4 = (TextView)view.findViewById(R.id.text4);
        imageView1 = (ImageView)view.findViewById(R.id.imageview1);
        imageView2 = (ImageView)view.findViewById(R.id.imageview2);
        imageView3 = (ImageView)view.findViewById(R.id.imageview3);
        imageView4 = (ImageView)view.findViewById(R.id.imageview4);
        viewPager = (ViewPager)view.findViewById(R.id.vPager);

        views = new ArrayList<View>();
        // Uses the activity's inflater because these page layouts are not children of the fragment
        // root until the pager adds them.
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflated with a null parent so that MyViewPagerAdapter can add and remove them as pages.
        weizhifu = inflater.inflate(R.layout.order_weizhifu, null);
        weifahuo = inflater.inflate(R.layout.order_weifahuo, null);
        yifahuo = inflater.inflate(R.layout.order_yifahuo, null);
        yishouhuo = inflater.inflate(R.layout.order_yishouhuo, null);

        // Each empty-image id is looked up in its own page layout, because the ids are not in the
        // fragment root.
        list_null_weifahuo = (ImageView) weifahuo.findViewById(R.id.list_null_weifahuo);
        list_null_yifahuo = (ImageView) yifahuo.findViewById(R.id.list_null_yifahuo);
        list_null_yishouhuo = (ImageView) yishouhuo.findViewById(R.id.list_null_yishouhuo);
        list_null_weizhifu = (ImageView) weizhifu.findViewById(R.id.list_null_weizhifu);

        // Each ListView is also found in its own page layout, like the empty images.
        list_weizhifu = (ListView) weizhifu.findViewById(R.id.listview_weizhifu);
        list_weifahuo = (ListView) weifahuo.findViewById(R.id.listview_weifahuo);
        list_yifahuo = (ListView) yifahuo.findViewById(R.id.listview_yifahuo);
        list_yishouhuo = (ListView) yishouhuo.findViewById(R.id.listview_yishouhuo);

        // This order defines the page indices used by the tab listeners, onPageSelected and
        // the CommAdapter pages; changing it requires changing all three.
        views.add(weifahuo);
        views.add(yifahuo);
        views.add(yishouhuo);
        views.add(weizhifu);

        // Tab n opens page n, so textView1 opens weifahuo, textView2 yifahuo, textView3 yishouhuo
        // and textView4 weizhifu.
        textView1.setOnClickListener(new MyOnClickListener(0));
        textView2.setOnClickListener(new MyOnClickListener(1));
        textView3.setOnClickListener(new MyOnClickListener(2));
        textView4.setOnClickListener(new MyOnClickListener(3));
    }

    /**
     * Maps a tab click to a page index. The page is changed through the pager, so loading and
     * underline changes all happen in onPageSelected.
     */
    private class MyOnClickListener implements View.OnClickListener {

        /**
         * Page index this tab selects, fixed at construction.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            // If index is already the current page, ViewPager does not report a selection, so
            // tapping the current tab does not reload it.
            viewPager.setCurrentItem(index);
        }
    }

    ;

    /**
     * Drives each page's load: every change of page updates the underline and sends a new request
     * for that page.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Scroll state and scroll offsets are not used; only the final selection matters.
         */
        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Because every selection triggers a request, moving back to a tab reloads its first page
         * from the server each time.
         */
        public void onPageSelected(int arg0) {
            // The page now selected.
            index_pager = arg0;
            viewPager.setCurrentItem(arg0, false);
            // For example, tapping the third title selects index 2, which shows imageView3, hides
            // the others and calls getDataYiShouHuo.
            switch (arg0) {
                case 0:
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.GONE);
                    imageView3.setVisibility(View.GONE);
                    imageView4.setVisibility(View.GONE);
                    getDataWeiFaHuo();
                    break;
                case 1:
                    imageView1.setVisibility(View.GONE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.GONE);
                    imageView4.setVisibility(View.GONE);
                    getDataYiFaHuo();
                    break;
                case 2:
                    imageView1.setVisibility(View.GONE);
                    imageView2.setVisibility(View.GONE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView4.setVisibility(View.GONE);
                    getDataYiShouHuo();
                    break;
                case 3:
                    imageView1.setVisibility(View.GONE);
                    imageView2.setVisibility(View.GONE);
                    imageView3.setVisibility(View.GONE);
                    imageView4.setVisibility(View.VISIBLE);
                    // Page 3 is loaded by getWeizhifuList, which uses Weizhifuadapter instead of
                    // CommAdapter.
                    getWeizhifuList();
                    break;
                // The pager holds only four views, so no other index can be selected.
                default:
                    break;
            }
        }
    }


    /*未支付列表获得数据
    * 解析真实数据
    * */
    private void getWeizhifuList() {
        // Builds the same PageID and PassportID request as the other pages, sent to a different
        // endpoint.
        List<NameValuePair> params = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("PageID", "1");//分页id
        map.put("PassportID", SharedPreferencesUtils.getParam(getActivity(), "user_id", ""));
        // The JSON is kept in a variable so it can be logged before it is passed to
        // EncodeUtils.encrypt.
        String json = Constant.gson.toJson(map);
        Log.e("sabrina", "请求参数===" + json);

        params.add(new BasicNameValuePair("sign", EncodeUtils.encrypt(json, null)));
        // Reply handling follows the other pages, except that the data value is parsed on its own
        // into a list rather than as a whole bean.
        MyXutils.tUtils(InterfaceString.weizhifu_order_url, params, new XutilsResquest() {
            @Override
            public void onSuccess(String result) {
                OriginalBean originalBean = Constant.gson.fromJson(result, OriginalBean.class);
                String reasult = EncodeUtils.decrypt(originalBean.getSign(), null);
                Log.e("sabrina", "未支付得到的数据===" + reasult);


                try {
                    JSONObject jsonObject = new JSONObject(reasult);
                    status = jsonObject.getString("status");
                    reason = jsonObject.getString("reason");
                    // getString returns the data value's JSON text even when it is an array, and
                    // Gson then parses that text.
                    data = jsonObject.getString("data");
                    // A non-success status falls through with no log and no change to the page.
                    if (status.equals("success")) {
                        // The TypeToken lets Gson build a List of OrderInformation from the array
                        // text; this replaces the list created in onCreateView.
                        weizhifuList = Constant.gson.fromJson(data, new TypeToken<List<OrderInformation>>() {
                        }.getType());
                        if (weizhifuList != null && weizhifuList.size() > 0) {
                            // A new adapter is created on each load, taking the parsed list and
                            // the activity.
                            Weizhifuadapter weizhifuadapter = new Weizhifuadapter(weizhifuList, getActivity());
                            list_null_weizhifu.setVisibility(View.GONE);
                            list_weizhifu.setAdapter(weizhifuadapter);
                        } else {
                            // An empty list also detaches the previous adapter so that old rows
                            // disappear.
                            list_weizhifu.setAdapter(null);
                            list_null_weizhifu.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 未发货界面的数据
     *
     * @return 要返回的数据集合list
     */
    private List<OrderInformation> getWeifahuoList() {
        // Returns the field itself, so callers see the same list object.
        return weifahuoList;
    }

    /**
     * 已发货界面的数据
     *
     * @return 要返回的数据集合list
     */
    private List<OrderInformation> getyifahuoList() {
        // Returns the field itself, so callers see the same list object.
        return yifahuoList;
    }

    /**
     * 已收货界面的数据
     *
     * @return 要返回的数据集合list
     */
    private List<OrderInformation> getyishouhuoList() {
        // Returns the field itself, so callers see the same list object.
        return yishouhuoList;
    }


    /**
     * Serves the rows for pages 0 to 2. It chooses its source bean from the page it was created
     * for, so a list that redraws after another tab is chosen keeps its own rows.
     */
    public class CommAdapter extends BaseAdapter {
        /**
         * Fixed at construction, so it selects the same bean for the whole life of the adapter.
         */
        private final int page;

        public CommAdapter(int page) {
            this.page = page;
        }

        /**
         * Returns the size of the chosen bean's data list; for example, page 1 with three shipped
         * orders gives 3. A page outside 0 to 2 gives 0.
         */
        @Override
        public int getCount() {
            int size = 0;
            switch (page) {
                case 0:
                    size = weiFaHuoBean.getData().size();
                    break;
                case 1:
                    size = yiFaHuoBean.getData().size();
                    break;
                case 2:
                    size = yiShouHuoBean.getData().size();
                    break;
            }

            return size;
        }

        @Override
        public Object getItem(int position) {
            Object obj = null;
            switch (page) {
                case 0:
                    obj = weiFaHuoBean.getData().get(position);
                    break;
                case 1:
                    obj = yiFaHuoBean.getData().get(position);
                    break;
                case 2:
                    obj = yiShouHuoBean.getData().get(position);
                    break;
            }

            return obj;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View convertView1 = null;
            switch (page) {
                case 0:
                    // Inflated with a null parent; the ListView adds the returned view as the row.
                    convertView1 = LayoutInflater.from(getActivity()).inflate(R.layout.order_item_weifahuo, null);
                    ViewHolder0 holder0 = null;
                    View view0 = null;
                    if (null == view0) {
                        holder0 = new ViewHolder0();
                        holder0.order_number = (TextView) convertView1.findViewById(R.id.order_number);
                        holder0.order_date = (TextView) convertView1.findViewById(R.id.order_data);
                        holder0.order_name = (TextView) convertView1.findViewById(R.id.order_name);
                        holder0.order_phone = (TextView) convertView1.findViewById(R.id.order_phone);
                        holder0.order_address = (TextView) convertView1.findViewById(R.id.order_address);
                        holder0.total_price = (TextView) convertView1.findViewById(R.id.goods_price);
                        holder0.true_price = (TextView) convertView1.findViewById(R.id.total_price);
                        holder0.order_youhui_num = (TextView) convertView1.findViewById(R.id.order_youhui_num);
                        holder0.pay_status = (TextView) convertView1.findViewById(R.id.order_zhuan_tai);
                        holder0.pay_leixing = (TextView) convertView1.findViewById(R.id.pay_leixing);
                        holder0.zhifu_fangshi = (TextView)convertView1.findViewById(R.id.zhifu_leibie);
                        //LinearLayout
                        holder0.product_linearLayout = (LinearLayout) convertView1.findViewById(R.id.product_linearLayout);
                    }
                    holder0.order_number.setText(weiFaHuoBean.getData().get(position).getOrderInfoID());
                    String date = weiFaHuoBean.getData().get(position).getAddTime();
                    // Keeps only the first ten characters of AddTime; a value shorter than ten
                    // characters throws StringIndexOutOfBoundsException out of getView.
                    holder0.order_date.setText(date.substring(0, 10));
                    holder0.order_name.setText(weiFaHuoBean.getData().get(position).getConsignee());
                    holder0.order_phone.setText(weiFaHuoBean.getData().get(position).getTelePhone());
                    // The four address parts are joined with no separators, so the text shows them
                    // run together in that order.
                    holder0.order_address.setText(weiFaHuoBean.getData().get(position).getProvinceName() + weiFaHuoBean.getData().get(position).getCityName() + weiFaHuoBean.getData().get(position).getDistrictName() + weiFaHuoBean.getData().get(position).getAddress());
                    // The discount is always shown as a fixed zero amount and is not read from the
                    // order.
                    holder0.order_youhui_num.setText("0¥");
                    // The goods_price view shows the product total, and the total_price view shows
                    // the amount to pay.
                    holder0.total_price.setText(weiFaHuoBean.getData().get(position).getTotalProductAmount() + "¥");
                    holder0.true_price.setText(weiFaHuoBean.getData().get(position).getNeedRepayAmount() + "¥");
                    holder0.zhifu_fangshi.setText(weiFaHuoBean.getData().get(position).getPayTypeName());
                    // OrderStatus arrives as a string; a non-numeric value makes parseInt throw
                    // NumberFormatException, which getView does not catch.
                    int statusCode = Integer.parseInt(weiFaHuoBean.getData().get(position).getOrderStatus());
                    // Codes 1 to 4 each map to one fixed status label; any other code leaves the
                    // text from the layout.
                    switch (statusCode) {
                        case 1:
                            holder0.pay_status.setText("未支付");
                            break;
                        case 2:
                            holder0.pay_status.setText("未发货");
                            break;
                        case 3:
                            holder0.pay_status.setText("已发货");
                            break;
                        case 4:
                            holder0.pay_status.setText("已收货");
                            break;
                        default:
                            break;
                    }
                    // Only a PayTypeID of "1" gets the first label; any other value, including one
                    // from a different scheme, gets the second.
                    if (weiFaHuoBean.getData().get(position).getPayTypeID().equals("1")) {
                        holder0.pay_leixing.setText("线上支付");
                    } else {
                        holder0.pay_leixing.setText("货到付款");
                    }

                    // Adds one product_list_item view per product to the row's LinearLayout;
                    // because the row is freshly inflated, products never pile up from earlier
                    // calls.
                    for (int i = 0; i < weiFaHuoBean.getData().get(position).getOrderProductList().size(); i++) {
                        View product_view = LayoutInflater.from(getActivity()).inflate(R.layout.product_list_item, null);
                        TextView goods_name = (TextView) product_view.findViewById(R.id.goods_name);
                        goods_name.setText(weiFaHuoBean.getData().get(position).getOrderProductList().get(i).getProductName());
                        TextView goods_danprice = (TextView) product_view.findViewById(R.id.goods_dan_price);
                        goods_danprice.setText("¥" + weiFaHuoBean.getData().get(position).getOrderProductList().get(i).getMarketPriceAmount());
                        TextView goods_num = (TextView) product_view.findViewById(R.id.goods_num);
                        goods_num.setText(weiFaHuoBean.getData().get(position).getOrderProductList().get(i).getProductNumber());
                        holder0.product_linearLayout.addView(product_view);
                    }
                    break;
                case 1:
                    // Page 1 rows use their own layout, which adds a logistics number and a
                    // confirm-receipt button.
                    convertView1 = LayoutInflater.from(getActivity()).inflate(R.layout.order_item_yifahuo, null);
                    ViewHolder1 holder1 = null;
                    View view1 = null;
                    if (null == view1) {
                        holder1 = new ViewHolder1();
                        holder1.order_number = (TextView) convertView1.findViewById(R.id.order_number);
                        holder1.order_date = (TextView) convertView1.findViewById(R.id.order_data);
                        holder1.order_name = (TextView) convertView1.findViewById(R.id.order_name);
                        holder1.order_phone = (TextView) convertView1.findViewById(R.id.order_phone);
                        holder1.order_address = (TextView) convertView1.findViewById(R.id.order_address);
                        holder1.total_price = (TextView) convertView1.findViewById(R.id.goods_price);
                        holder1.true_price = (TextView) convertView1.findViewById(R.id.total_price);
                        holder1.order_youhui_num = (TextView) convertView1.findViewById(R.id.order_youhui_num);
                        holder1.pay_status = (TextView) convertView1.findViewById(R.id.order_zhuan_tai);
                        holder1.pay_leixing = (TextView) convertView1.findViewById(R.id.pay_leixing);
                        holder1.order_number_new = (TextView) convertView1.findViewById(R.id.order_number_new);
                        holder1.queren_shouhuo = (ImageButton) convertView1.findViewById(R.id.queren_shouhuo);
                        holder1.zhifu_fangshi = (TextView)convertView1.findViewById(R.id.zhifu_leibie);
                        //LinearLayout
                        holder1.product_linearLayout = (LinearLayout) convertView1.findViewById(R.id.product_linearLayout);
                    }
                    // The order fields are filled the same way as on page 0, from yiFaHuoBean
                    // instead.
                    holder1.order_number.setText(yiFaHuoBean.getData().get(position).getOrderInfoID());
                    holder1.order_date.setText(yiFaHuoBean.getData().get(position).getAddTime().substring(0, 10));
                    holder1.order_name.setText(yiFaHuoBean.getData().get(position).getConsignee());
                    holder1.order_phone.setText(yiFaHuoBean.getData().get(position).getTelePhone());
                    holder1.order_address.setText(yiFaHuoBean.getData().get(position).getProvinceName() + yiFaHuoBean.getData().get(position).getCityName() + yiFaHuoBean.getData().get(position).getDistrictName() + yiFaHuoBean.getData().get(position).getAddress());
                    holder1.order_youhui_num.setText("0¥");
                    holder1.total_price.setText(yiFaHuoBean.getData().get(position).getTotalProductAmount() + "¥");
                    holder1.true_price.setText(yiFaHuoBean.getData().get(position).getNeedRepayAmount() + "¥");
                    holder1.zhifu_fangshi.setText(yiFaHuoBean.getData().get(position).getPayTypeName());
                    // The logistics number is shown only on pages 1 and 2.
                    holder1.order_number_new.setText(yiFaHuoBean.getData().get(position).getLogisticsNumber());

                    if (yiFaHuoBean.getData().get(position).getPayTypeID().equals("1")) {
                        holder1.pay_leixing.setText("线上支付");
                    } else {
                        holder1.pay_leixing.setText("货到付款");
                    }
                    int statusCode1 = Integer.parseInt(yiFaHuoBean.getData().get(position).getOrderStatus());
                    switch (statusCode1) {
                        case 1:
                            holder1.pay_status.setText("未支付");
                            break;
                        case 2:
                            holder1.pay_status.setText("未发货");
                            break;
                        case 3:
                            holder1.pay_status.setText("已发货");
                            break;
                        case 4:
                            holder1.pay_status.setText("已收货");
                            break;
                        default:
                            break;
                    }

                    for (int i = 0; i < yiFaHuoBean.getData().get(position).getOrderProductList().size(); i++) {
                        View product_view = LayoutInflater.from(getActivity()).inflate(R.layout.product_list_item, null);
                        TextView goods_name = (TextView) product_view.findViewById(R.id.goods_name);
                        goods_name.setText(yiFaHuoBean.getData().get(position).getOrderProductList().get(i).getProductName());
                        TextView goods_danprice = (TextView) product_view.findViewById(R.id.goods_dan_price);
                        goods_danprice.setText("¥" + yiFaHuoBean.getData().get(position).getOrderProductList().get(i).getMarketPriceAmount());
                        TextView goods_num = (TextView) product_view.findViewById(R.id.goods_num);
                        goods_num.setText(yiFaHuoBean.getData().get(position).getOrderProductList().get(i).getProductNumber());
                        holder1.product_linearLayout.addView(product_view);
                    }

                    // Each row gets its own listener, which captures position so the confirm
                    // request names this row's order.
                    holder1.queren_shouhuo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Shows a warning dialog where cancel only dismisses it and confirm
                            // dismisses it and then sends the confirm-receipt request.
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("是否确认收货？")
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
                                            // The request map for confirmation carries
                                            // OrderInfoID, OrderTypeID and PassportID.
                                            List<NameValuePair> params = new ArrayList<>();
                                            Map<String, Object> map = new HashMap<>();
                                            // HashMap keeps one value per key, so the later
                                            // "PassportID" put replaces "4" with the stored user
                                            // id, and the second "OrderTypeID" put overwrites the
                                            // first with the same value.
                                            map.put("OrderInfoID", yiFaHuoBean.getData().get(position).getOrderInfoID());
                                            map.put("PassportID", "4");
                                            map.put("OrderTypeID", yiFaHuoBean.getData().get(position).getOrderTypeID());
                                            map.put("PassportID", SharedPreferencesUtils.getParam(getActivity(), "user_id", ""));
                                            map.put("OrderTypeID", yiFaHuoBean.getData().get(position).getOrderTypeID());
                                            // Serialized after all puts, so only the final value
                                            // of each key is sent.
                                            String json = Constant.gson.toJson(map);
                                            Log.e("sabrina", "请求参数===" + json);


                                            params.add(new BasicNameValuePair("sign", EncodeUtils.encrypt(json, null)));
                                            // The reply is unwrapped exactly like the list
                                            // replies: parse the outer JSON, decrypt sign, then
                                            // read status and reason.
                                            MyXutils.tUtils(InterfaceString.que_renshouhuo_url, params, new XutilsResquest() {
                                                @Override
                                                public void onSuccess(String result) {
                                                    OriginalBean originalBean = Constant.gson.fromJson(result, OriginalBean.class);
                                                    String reasult = EncodeUtils.decrypt(originalBean.getSign(), null);
                                                    Log.e("meng", "确认收货===" + reasult);

                                                    try {
                                                        JSONObject jsonObject = new JSONObject(reasult);
                                                        // Writes the fragment-wide status and reason fields,
                                                        // the same ones the list loads use.
                                                        status = jsonObject.getString("status");
                                                        reason = jsonObject.getString("reason");
                                                        if (status.equals("success")) {
                                                            // Constant.showMsg reports the outcome to the user
                                                            // with the activity as context.
                                                            Constant.showMsg(getActivity(), "确认收货成功");
                                                            // After a successful confirmation the shipped list
                                                            // is reloaded into a new page 1 adapter, which reads
                                                            // yiFaHuoBean.
                                                            getDataYiFaHuo();

                                                        } else {
                                                            // On failure the server's reason text is shown to
                                                            // the user, and the list is not reloaded.
                                                            Constant.showMsg(getActivity(), reason);
                                                        }
                                                    } catch (Exception e) {
                                                        // A malformed reply is only printed; the user sees
                                                        // no message in that case.
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // A failed request shows nothing, and the dialog is
                                                // already dismissed by then.
                                                @Override
                                                public void onFailure() {

                                                }
                                            });
                                        }
                                    })
                                    .show();


                        }
                    });
                    break;
                case 2:
                    // Page 2 rows use the received-orders layout, which has a logistics number but
                    // no confirm button.
                    View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.order_item_yishouhuo, null);
                    convertView1 = view2;
                    ViewHolder2 holder2 = null;
                    if (null == holder2) {
                        holder2 = new ViewHolder2();
                        holder2.order_number = (TextView) view2.findViewById(R.id.order_number);
                        holder2.order_date = (TextView) view2.findViewById(R.id.order_data);
                        holder2.order_name = (TextView) view2.findViewById(R.id.order_name);
                        holder2.order_phone = (TextView) view2.findViewById(R.id.order_phone);
                        holder2.order_address = (TextView) view2.findViewById(R.id.order_address);
                        holder2.total_price = (TextView) view2.findViewById(R.id.goods_price);
                        holder2.true_price = (TextView) view2.findViewById(R.id.total_price);
                        holder2.order_youhui_num = (TextView) view2.findViewById(R.id.order_youhui_num);
                        holder2.pay_status = (TextView) view2.findViewById(R.id.order_zhuan_tai);
                        holder2.pay_leixing = (TextView) view2.findViewById(R.id.pay_leixing);
                        holder2.order_number_new = (TextView) view2.findViewById(R.id.order_number_new);
                        holder2.zhifu_fangshi = (TextView)view2.findViewById(R.id.zhifu_leibie);
                        //LinearLayout
                        holder2.product_linearLayout = (LinearLayout) view2.findViewById(R.id.product_linearLayout);
                    }
                    // The order fields are filled as on the other pages, from yiShouHuoBean.
                    holder2.order_number.setText(yiShouHuoBean.getData().get(position).getOrderInfoID());
                    holder2.order_date.setText(yiShouHuoBean.getData().get(position).getAddTime().substring(0, 10));
                    holder2.order_name.setText(yiShouHuoBean.getData().get(position).getConsignee());
                    holder2.order_phone.setText(yiShouHuoBean.getData().get(position).getTelePhone());
                    holder2.order_address.setText(yiShouHuoBean.getData().get(position).getProvinceName() + yiShouHuoBean.getData().get(position).getCityName() + yiShouHuoBean.getData().get(position).getDistrictName() + yiShouHuoBean.getData().get(position).getAddress());
                    holder2.order_youhui_num.setText("0¥");
                    holder2.total_price.setText(yiShouHuoBean.getData().get(position).getTotalProductAmount() + "¥");
                    holder2.true_price.setText(yiShouHuoBean.getData().get(position).getNeedRepayAmount() + "¥");
                    holder2.zhifu_fangshi.setText(yiShouHuoBean.getData().get(position).getPayTypeName());
                    holder2.order_number_new.setText(yiShouHuoBean.getData().get(position).getLogisticsNumber());
                    // On this page pay_leixing shows OrderTypeName directly instead of choosing
                    // between two labels by PayTypeID.
                    holder2.pay_leixing.setText(yiShouHuoBean.getData().get(position).getOrderTypeName());
                    // The same 1 to 4 status mapping as the other pages; a non-numeric status
                    // throws out of getView.
                    int statusCode2 = Integer.parseInt(yiShouHuoBean.getData().get(position).getOrderStatus());
                    switch (statusCode2) {
                        case 1:
                            holder2.pay_status.setText("未支付");
                            break;
                        case 2:
                            holder2.pay_status.setText("未发货");
                            break;
                        case 3:
                            holder2.pay_status.setText("已发货");
                            break;
                        case 4:
                            holder2.pay_status.setText("已收货");
                            break;
                        default:
                            break;
                    }

                    // One product view is appended per product in this order, as on pages 0 and 1.
                    for (int i = 0; i < yiShouHuoBean.getData().get(position).getOrderProductList().size(); i++) {
                        View product_view = LayoutInflater.from(getActivity()).inflate(R.layout.product_list_item, null);
                        TextView goods_name = (TextView) product_view.findViewById(R.id.goods_name);
                        goods_name.setText(yiShouHuoBean.getData().get(position).getOrderProductList().get(i).getProductName());
                        TextView goods_danprice = (TextView) product_view.findViewById(R.id.goods_dan_price);
                        goods_danprice.setText("¥" + yiShouHuoBean.getData().get(position).getOrderProductList().get(i).getMarketPriceAmount());
                        TextView goods_num = (TextView) product_view.findViewById(R.id.goods_num);
                        goods_num.setText(yiShouHuoBean.getData().get(position).getOrderProductList().get(i).getProductNumber());
                        holder2.product_linearLayout.addView(product_view);
                    }
                    break;
            }
            // Returns the row built for pages 0 to 2; for any other page it returns null.
            return convertView1;
        }
    }

    /**
     * Holds the views of a page 0 row so the fill code can set them after lookup.
     */
    class ViewHolder0 {
        private TextView order_number;
        private TextView order_date;
        private TextView order_name;
        private TextView order_phone;
        private TextView order_address;
        private TextView total_price;
        private TextView true_price;
        private TextView order_youhui_num;
        private TextView pay_status;
        private TextView pay_leixing;
        private TextView zhifu_fangshi;
        private LinearLayout product_linearLayout;
    }

    /**
     * Holds the views of a page 1 row, plus the logistics number and the confirm-receipt button.
     */
    class ViewHolder1 {
        private TextView order_number;
        private TextView order_date;
        private TextView order_name;
        private TextView order_phone;
        private TextView order_address;
        private TextView total_price;
        private TextView true_price;
        private TextView order_youhui_num;
        private TextView pay_status;
        private TextView pay_leixing;
        private TextView order_number_new;
        private ImageButton queren_shouhuo;
        private TextView zhifu_fangshi;
        private LinearLayout product_linearLayout;
    }

    /**
     * Serves the fixed list of page views. The page object for each position is the view itself,
     * which lets isViewFromObject compare by identity.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Shared with the fragment's views field, so pages must not be added to it after the
         * adapter is set.
         */
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }


        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the list and keeps its ListView and adapter for
            // when the page is added again.
            container.removeView(mListViews.get(position));
        }


        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the page view to the pager and returns that same view as the page key.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }


        @Override
        public int getCount() {
            // Four pages, one per view added in initView.
            return mListViews.size();
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Works because instantiateItem returns the view itself as the key.
            return arg0 == arg1;
        }
    }

    /**
     * Holds the views of a page 2 row, including the logistics number but no button.
     */
    class ViewHolder2 {
        private TextView order_number;
        private TextView order_date;
        private TextView order_name;
        private TextView order_phone;
        private TextView order_address;
        private TextView total_price;
        private TextView true_price;
        private TextView order_youhui_num;
        private TextView pay_status;
        private TextView pay_leixing;
        private TextView order_number_new;
        private TextView zhifu_fangshi;
        private LinearLayout product_linearLayout;
    }

    ;

    /**
     * Loads the first page of shipped orders into yiFaHuoBean. It is called on page 1 selection
     * and again after a successful receipt confirmation, so it is public.
     */
    public void getDataYiFaHuo() {
        List<NameValuePair> params = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("PageID", "1");
        map.put("PassportID", SharedPreferencesUtils.getParam(getActivity(), "user_id", ""));
        String json = Constant.gson.toJson(map);
        Log.e("sabrina", "请求参数===" + json);

        params.add(new BasicNameValuePair("sign", EncodeUtils.encrypt(json, null)));

        // Reply handling matches getDataWeiFaHuo, with a page 1 adapter instead.
        MyXutils.tUtils(InterfaceString.yi_fa_huo_url, params, new XutilsResquest() {
            @Override
            public void onSuccess(String result) {
                OriginalBean originalBean = Constant.gson.fromJson(result, OriginalBean.class);
                String reasult = EncodeUtils.decrypt(originalBean.getSign(), null);
                Log.e("meng", "已发货得到的数据===" + reasult);

                try {
                    JSONObject jsonObject = new JSONObject(reasult);
                    status = jsonObject.getString("status");
                    reason = jsonObject.getString("reason");

                    if (status.equals("success")) {
                        // Replaces the bean that existing CommAdapter(1) rows read, then attaches
                        // a fresh adapter below.
                        yiFaHuoBean = Constant.gson.fromJson(reasult, OrderYiFaHuoBean.class);
                        if (yiFaHuoBean != null && yiFaHuoBean.getData().size() > 0) {
                            // A new adapter each time makes the ListView rebuild its rows from the
                            // new bean.
                            CommAdapter adapter = new CommAdapter(1);
                            list_null_yifahuo.setVisibility(View.GONE);
                            list_yifahuo.setAdapter(adapter);
                        } else {
                            // An empty reply detaches the adapter so the empty image is shown
                            // alone.
                            list_yifahuo.setAdapter(null);
                            list_null_yifahuo.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-success status is only logged, and the list keeps its current
                        // adapter.
                        Log.e("zz", "报错" + reason);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Loads the first page of received orders into yiShouHuoBean when page 2 is selected.
     */
    public void getDataYiShouHuo() {
        List<NameValuePair> params = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("PageID", "1");
        map.put("PassportID", SharedPreferencesUtils.getParam(getActivity(), "user_id", ""));
        String json = Constant.gson.toJson(map);
        Log.e("sabrina", "请求参数===" + json);

        params.add(new BasicNameValuePair("sign", EncodeUtils.encrypt(json, null)));
        // Reply handling matches the other CommAdapter pages, using page 2.
        MyXutils.tUtils(InterfaceString.yi_shouhuo_url, params, new XutilsResquest() {

            @Override
            public void onSuccess(String result) {
                OriginalBean originalBean = Constant.gson.fromJson(result, OriginalBean.class);
                String reasult = EncodeUtils.decrypt(originalBean.getSign(), null);
                Log.e("meng", "已收货得到的数据===" + reasult);

                try {
                    JSONObject jsonObject = new JSONObject(reasult);
                    status = jsonObject.getString("status");
                    reason = jsonObject.getString("reason");
                    if (status.equals("success")) {
                        // The parsed bean replaces the one any attached CommAdapter(2) reads.
                        yiShouHuoBean = Constant.gson.fromJson(reasult, OrderYiShouHuoBean.class);
                        if (yiShouHuoBean != null && yiShouHuoBean.getData().size() > 0) {
                            // A fresh page 2 adapter is attached whenever the reply has at least
                            // one order.
                            CommAdapter adapter = new CommAdapter(2);
                            list_null_yishouhuo.setVisibility(View.GONE);
                            list_yishouhuo.setAdapter(adapter);
                        } else {
                            // On an empty reply only the empty image is made visible; the
                            // ListView's adapter is not changed here.
                            list_null_yishouhuo.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are printed and leave the page as it was.
                    e.printStackTrace();
                }

            }

            // A failed request leaves the page as it was.
            @Override
            public void onFailure() {

            }
        });
    }
}
