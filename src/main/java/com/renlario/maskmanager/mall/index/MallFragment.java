/*
 * Shows the mall screen: a main ViewPager with a home page and twelve product-list pages, a
 * scrolling row of thirteen labels that mirrors the selected page, and a drop-down popup grid that
 * also jumps to pages. Every request encrypts a JSON map into a single "sign" form pair, and every
 * reply is an OriginalBean whose "sign" is decrypted and parsed with Gson. The navigation, home
 * and weather replies are passed to mHandler, which applies them only while Constant.isCancel is
 * true; onStop sets it false, and onResume and initView set it true again. Selecting a page asks
 * for its product list, using the navigation IDs from the nav reply, and the reply fills that
 * page's ListView. onCreateView must inflate every page before initView runs, because initView
 * wires the views and adds the pages to the pager.
 */
package com.renlario.maskmanager.mall.index;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.adapter.MyGridAdapter;
import com.renlario.maskmanager.adapter.MySkinmAdapter;
import com.renlario.maskmanager.adapter.MyViewPagerAdapter;
import com.renlario.maskmanager.bean.MallHomeBean;
import com.renlario.maskmanager.bean.MallListBean;
import com.renlario.maskmanager.bean.MallTopTiltleBean;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.bean.ProductWeatherBena;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.ImageLoadUtil;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyJsonObject;
import com.renlario.maskmanager.utils.MyXutils;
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

/**
 * 商城展示界面
 */
public class MallFragment extends Fragment {
    /**
     * Root layout plus one inflated view per pager page (home, then twelve list pages that share
     * one layout), and the popup content view.
     */
    private View view, viewHome, viewSkinCare, viewShop, viewMachine,
            viewTwenty, viewThirty, viewFourth, viewOne, viewTwo, viewThree,
            viewFour, viewFive, viewSix, popView;
    private ViewPager viewpagerMall, viewPagerCarousel; // 主viewPager、轮播图
    private RelativeLayout relatPop, linearTopGone;// 翻页按钮，隐藏顶部
    private PopupWindow mPopupWindow; // 弹出气泡
    private MyViewPagerAdapter adapter;
    /**
     * lisViews holds the thirteen main pages, and a page's index is also the index of its label in
     * linearTop. listViews holds the carousel banner images, one per banner.
     */
    private List<View> lisViews, listViews; // 放待添加到viewPager的数据，轮播图List
    private GridView gridViewPop;// 气泡上的分类界面
    /**
     * Filled in initView with twelve drawable ids and twelve labels, paired by index.
     */
    private List<Integer> listPopView;
    private List<String> listPopViewString;
    private HorizontalScrollView horizontalMall; // 顶部滚动Scroll
    private LinearLayout linearDot, linearTop;// 下点顶部滚动条
    private TextView textViewSlip, textViewSecond, textViewThird,
            textViewTemperature, textViewTop1;
    /**
     * Read by the relatPop click to choose between dismissing and showing the popup. Every path
     * that closes the popup must set it back to false, or the next toggle click will try to close
     * it again.
     */
    private boolean openPop = false; // 判断是开还是关
    private ImageView imageViewRoatAnim, imageViewRoatReset; // 旋转动画，还原动画
    private Animation operatingAnim, operatingAnimReset;// 摇杆动画
    private ImageView imageViewWeather, imageViewBigPic, imageViewHotDown,
            imageViewHotUp, imageViewHighest1, imageViewHighest2,
            imageViewHighest3, imageViewHighest4, imageViewWeatherPic;
    /**
     * listViewShop is not fixed to one page. initAllPage points it at the ListView of whichever
     * page a reply is for.
     */
    private ListView listViewSkin, listViewShop; // 护肤，商城
    /**
     * This one list is shared by the nav, home and category requests. Each of them clears it
     * before adding its own "sign" pair.
     */
    private List<NameValuePair> listShop = new ArrayList<NameValuePair>();
    /**
     * Kept separate from listShop so the weather request's pair list is never cleared by the other
     * requests.
     */
    private List<NameValuePair> weatherData = new ArrayList<NameValuePair>();
    /**
     * Message codes for mHandler: 1 builds the banner carousel, 2 shows the weather, and 3 fills
     * the popup grid.
     */
    private final int WEATHER_SEND = 2;
    private final int BANNER_SEND = 1;
    private final int HOME_GRIDVIEW = 3;
    /**
     * Index of the carousel page on screen. It is updated by the carousel's page listener and read
     * when a banner is tapped.
     */
    private int pagerBanner = 0;
    /**
     * Holds the most recent list reply, whichever page it was for.
     */
    private MallListBean mallListBean;
    /**
     * Stays null until a home reply succeeds. mHomeOnClickListener ignores taps until then.
     */
    private MallHomeBean mallHomeBean;
    private ProductWeatherBena weatherBena; // 获取天气成功后的实体
    /**
     * While this is null, page changes send no list request.
     */
    private MallTopTiltleBean mallTopTitleBean;// 商城导航实体

    /**
     * The twelve list pages come from the same layout, so each page has its own ListView under the
     * same id. They are inflated with a null parent because MyViewPagerAdapter places them in the
     * pager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_mall, container, false);
        viewHome = inflater.inflate(R.layout.fragment_mall_home, null);// 首页
        viewSkinCare = inflater.inflate(R.layout.fragment_mall_shop, null);// 护肤
        viewShop = inflater.inflate(R.layout.fragment_mall_shop, null);// 商城
        viewMachine = inflater.inflate(R.layout.fragment_mall_shop, null);// 机
        viewTwenty = inflater.inflate(R.layout.fragment_mall_shop, null);// 20
        viewThirty = inflater.inflate(R.layout.fragment_mall_shop, null);// 30
        viewFourth = inflater.inflate(R.layout.fragment_mall_shop, null);// 40
        viewOne = inflater.inflate(R.layout.fragment_mall_shop, null);// 美白
        viewTwo = inflater.inflate(R.layout.fragment_mall_shop, null);// 清洁
        viewThree = inflater.inflate(R.layout.fragment_mall_shop, null);// 舒敏
        viewFour = inflater.inflate(R.layout.fragment_mall_shop, null);// 防晒
        viewFive = inflater.inflate(R.layout.fragment_mall_shop, null);// 紧致
        viewSix = inflater.inflate(R.layout.fragment_mall_shop, null);// 明眸
        // Must come after all page views exist, since initView wires viewHome and adds every page
        // to the pager.
        initView(view);// 初始化
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from another screen: replies that arrive from now on are shown again (onStop
        // cleared the flag).
        Constant.isCancel = true;
    }

    /**
     * 初始化
     *
     * @param view
     */
    private void initView(View view) {
        // Loads both rotation animations and attaches their end listeners before any toggle click
        // can start them.
        roatAnim();
        // Set before the first requests go out so their replies are applied.
        Constant.isCancel = true;
        getTopTiltleData(); // 导航数据
        sendWeatherData();// 天气数据
        // Twelve popup images and twelve labels, paired by index. The loop below copies exactly
        // twelve entries, so both arrays must keep at least that length.
        Integer[] imageId = new Integer[]{R.drawable.ic_launcher,
                R.drawable.ic_launcher, R.drawable.ic_launcher,
                R.drawable.fenlei_20, R.drawable.fenlei_30,
                R.drawable.fenlei_40, R.drawable.fenlei_meibai,
                R.drawable.fenlei_qingjie, R.drawable.fenlei_shumin,
                R.drawable.fenlei_fangshai, R.drawable.fenlei_jinzhi,
                R.drawable.fenlei_mingmen};
        String[] textId = new String[]{"护肤仪器", "活性肽", "仪器配件", "20岁适用",
                "30岁适用", "40岁适用", "美白", "清洁", "舒敏", "防晒", "紧致", "\u7700\u7738"};
        listPopView = new ArrayList<Integer>(); // 放气泡上得图片
        listPopViewString = new ArrayList<String>();
        popView = LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_activity_mall, null);
        // The popup is as wide as the screen and as tall as its grid. It is shown below relatPop
        // by mOnClickListener.
        mPopupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lisViews = new ArrayList<View>();
        view.findViewById(R.id.textview_mallfragment_back).setOnClickListener(
                mOnClickListener);
        viewpagerMall = (ViewPager) view.findViewById(R.id.viewpager_mall);
        relatPop = (RelativeLayout) view.findViewById(R.id.relat_mall_pop);
        linearTop = (LinearLayout) view
                .findViewById(R.id.linear_mall_top);
        imageViewRoatAnim = (ImageView) view
                .findViewById(R.id.iamge_mall_roat);
        imageViewRoatReset = (ImageView) view
                .findViewById(R.id.iamge_mall_roat_reset);
        // Also assigns textViewTop1, which the styling loop below uses. This call must stay ahead
        // of that loop.
        onMyTextClickListener(linearTop);
        horizontalMall = (HorizontalScrollView) view
                .findViewById(R.id.horizontal_mall_select);
        linearTopGone = (RelativeLayout) view
                .findViewById(R.id.linear_mall_topgone);
        gridViewPop = (GridView) popView
                .findViewById(R.id.gridview_mall_pop);
        gridViewPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Page 0 is the home page, so grid item i opens page i + 1. The grid shows nav
                // entry i, and page i + 1 requests nav entry i, so the two agree. For example,
                // tapping item 3 opens page 4 (viewTwenty).
                viewpagerMall.setCurrentItem(position + 1);// 跳转页面
                mPopupWindow.dismiss();// 关闭气泡
                // Closing the popup from the grid has to undo what the toggle click did: show the
                // top bar again, clear openPop and play the reset rotation.
                linearTopGone.setVisibility(View.GONE);
                openPop = false;
                linearTop.setVisibility(View.VISIBLE);
                if (operatingAnimReset != null) {
                    imageViewRoatReset.clearAnimation();
                    imageViewRoatReset.startAnimation(operatingAnimReset);
                }
            }
        });
        for (int i = 0; i < 12; i++) {
            listPopView.add(imageId[i]);
            listPopViewString.add(textId[i]);
        }
        // Wires the home page's views and sends the home request before viewHome is added as page
        // 0.
        initViewHome(viewHome);
        relatPop.setOnClickListener(mOnClickListener);
        // The order of these adds sets each page's index: 0 is home, and 1 to 12 match the mode
        // cases in getListData's reply switch (1 to viewSkinCare, and so on up to 12 to viewSix).
        lisViews.add(viewHome);
        lisViews.add(viewSkinCare);
        lisViews.add(viewShop);
        lisViews.add(viewMachine);
        lisViews.add(viewTwenty);
        lisViews.add(viewThirty);
        lisViews.add(viewFourth);
        lisViews.add(viewOne);
        lisViews.add(viewTwo);
        lisViews.add(viewThree);
        lisViews.add(viewFour);
        lisViews.add(viewFive);
        lisViews.add(viewSix);
        // Starting style: label 0 white at size 18 to match page 0, the other twelve labels pink
        // at size 16. linearTop must hold at least thirteen TextView children.
        for (int i = 0; i < lisViews.size(); i++) {
            if (i == 0) {
                textViewTop1.setTextSize(18);
                textViewTop1.setTextColor(0xffffffff);
            } else {
                TextView childAtOther = (TextView) linearTop
                        .getChildAt(i);
                childAtOther.setTextColor(Color.rgb(252, 207, 208));
                childAtOther.setTextSize(16);
            }
        }
        viewpagerMall.setAdapter(new MyViewPagerAdapter(lisViews));
        viewpagerMall.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the label row in step with swipes as well as label taps.
                setTextSizeColor(position);
                // Before the nav reply arrives, no list is requested for the page.
                if (mallTopTitleBean != null) {

                    // Page p uses nav entry p - 1 and mode p. For example, page 7 sends entry 6's
                    // NavigationID as AttributeID, and the reply fills viewOne.
                    if (position != 0) {
                        getListData("1", mallTopTitleBean.getData().get(position - 1)
                                .getNavigationID(), "", "", "", position);
                    } else {
                        // The home page sends nav entry 0 with mode 0. Mode 0 matches no case in
                        // getListData's reply switch, so no list page is filled.
                        getListData("1", mallTopTitleBean.getData().get(0)
                                        .getNavigationID(), "", "", "",
                                position);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 摇杆动画初始化
     */
    private void roatAnim() {
        // The two animations take turns: the open rotation plays on imageViewRoatAnim, and the
        // reset rotation plays on imageViewRoatReset.
        operatingAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.pop_mall_rotate);
        operatingAnimReset = AnimationUtils.loadAnimation(getActivity(),
                R.anim.pop_mall_rotate_reset);
        operatingAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the open rotation, the reset image is left on screen so that closing the
                // popup can play the reset rotation on it.
                imageViewRoatAnim.setVisibility(View.GONE);
                imageViewRoatReset.setVisibility(View.VISIBLE);
            }
        });
        operatingAnimReset
                .setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After the reset rotation, the original image comes back, ready for the
                        // next open.
                        imageViewRoatAnim.setVisibility(View.VISIBLE);
                        imageViewRoatReset.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 文字变色
     *
     * @param position 位置
     */
    private void setTextSizeColor(int position) {
        // Highlights one label and dims the rest. The child at position must be a TextView, so
        // position must be in the range 0 to 12.
        TextView textSelect = (TextView) linearTop.getChildAt(position);
        textSelect.setTextColor(0xffffffff);
        textSelect.setTextSize(18);
        // Scrolls the label row so the selected label sits 20 pixels from the left edge. For
        // example, a label whose left edge is at 400 gives scrollTo(380, 0).
        int index = textSelect.getLeft();
        horizontalMall.scrollTo(index - 20, 0);

        for (int i = 0; i < lisViews.size(); i++) {

            if (i != position) {

                TextView childAtOther = (TextView) linearTop.getChildAt(i);
                childAtOther.setTextColor(Color.rgb(252, 207, 208));
                childAtOther.setTextSize(16);
            }
        }
    }

    /**
     * 导航点击事件
     *
     * @param linearLayout
     */
    private void onMyTextClickListener(LinearLayout linearLayout) {
        // textViewTop1 is kept in a field because initView styles it directly. The other twelve
        // labels are reached only through linearTop.
        textViewTop1 = (TextView) linearLayout.findViewById(R.id.text_mall_top1);
        textViewTop1.setOnClickListener(mTopOnClickListener);
        linearLayout.findViewById(R.id.text_mall_top2).setOnClickListener(
                mTopOnClickListener);
        linearLayout.findViewById(R.id.text_mall_top3).setOnClickListener(
                mTopOnClickListener);
        linearLayout.findViewById(R.id.text_mall_top4).setOnClickListener(
                mTopOnClickListener);
        linearLayout.findViewById(R.id.text_mall_top5).setOnClickListener(
                mTopOnClickListener);
        linearLayout.findViewById(R.id.text_mall_top6).setOnClickListener(
                mTopOnClickListener);
        linearLayout.findViewById(R.id.text_mall_top7).setOnClickListener(
                mTopOnClickListener);
        linearLayout.findViewById(R.id.text_mall_top8).setOnClickListener(
                mTopOnClickListener);
        linearLayout.findViewById(R.id.text_mall_top9).setOnClickListener(
                mTopOnClickListener);
        linearLayout.findViewById(R.id.text_mall_top10).setOnClickListener(
                mTopOnClickListener);
        linearLayout.findViewById(R.id.text_mall_top11).setOnClickListener(
                mTopOnClickListener);
        linearLayout.findViewById(R.id.text_mall_top12).setOnClickListener(
                mTopOnClickListener);
        linearLayout.findViewById(R.id.text_mall_top13).setOnClickListener(
                mTopOnClickListener);

    }

    /**
     * 导航栏点击监听
     */
    private View.OnClickListener mTopOnClickListener = new View.OnClickListener() {
        // Maps the thirteen labels to pages 0 to 12. Changing the page triggers the pager
        // listener, which restyles the labels and asks for that page's list.
        @Override
        public void onClick(View v) {
            Log.e("gn", "导航点击" + v.getId());
            switch (v.getId()) {
                case R.id.text_mall_top1:
                    viewpagerMall.setCurrentItem(0);
                    break;
                case R.id.text_mall_top2:
                    viewpagerMall.setCurrentItem(1);
                    break;
                case R.id.text_mall_top3:
                    viewpagerMall.setCurrentItem(2);
                    break;
                case R.id.text_mall_top4:
                    viewpagerMall.setCurrentItem(3);
                    break;
                case R.id.text_mall_top5:
                    viewpagerMall.setCurrentItem(4);
                    break;
                case R.id.text_mall_top6:
                    viewpagerMall.setCurrentItem(5);
                    break;
                case R.id.text_mall_top7:
                    viewpagerMall.setCurrentItem(6);
                    break;
                case R.id.text_mall_top8:
                    viewpagerMall.setCurrentItem(7);
                    break;
                case R.id.text_mall_top9:
                    viewpagerMall.setCurrentItem(8);
                    break;
                case R.id.text_mall_top10:
                    viewpagerMall.setCurrentItem(9);
                    break;
                case R.id.text_mall_top11:
                    viewpagerMall.setCurrentItem(10);
                    break;
                case R.id.text_mall_top12:
                    viewpagerMall.setCurrentItem(11);
                    break;
                case R.id.text_mall_top13:
                    viewpagerMall.setCurrentItem(12);
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textview_mallfragment_back:
                    getActivity().finish();
                    break;
                // Each click flips the popup, the swap between the two top bars, openPop and the
                // rotation, so the two branches must stay opposites.
                case R.id.relat_mall_pop: // 气泡显示关闭

                    if (openPop) {
                        mPopupWindow.dismiss();
                        linearTop.setVisibility(View.VISIBLE);
                        linearTopGone
                                .setVisibility(View.GONE);
                        openPop = false;
                        if (operatingAnimReset != null) {
                            imageViewRoatReset.clearAnimation();
                            imageViewRoatReset.startAnimation(operatingAnimReset);
                        }
                    } else {
                        // Anchors the popup under the clicked view, which is relatPop.
                        mPopupWindow.showAsDropDown(v);
                        linearTop.setVisibility(View.GONE);
                        linearTopGone.setVisibility(View.VISIBLE);
                        openPop = true;
                        if (operatingAnim != null) {
                            imageViewRoatAnim.clearAnimation();
                            imageViewRoatAnim.startAnimation(operatingAnim);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Opens a product page or a chat screen from the home images. All eight views that use this
     * listener have a case below.
     */
    private View.OnClickListener mHomeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Taps do nothing until the home reply has been parsed.
            if (mallHomeBean != null) {
                switch (v.getId()) {
                    case R.id.imageview_home_pic:
                        // No weather reply yet, or one without a product: nothing to open.
                        if (weatherBena == null || weatherBena.getData() == null
                                || weatherBena.getData().size() == 0) {
                            return;
                        }
                        intent.setClass(getActivity(), ShopDetail.class);
                        // Opens the first product in the weather reply.
                        intent.putExtra("productId", weatherBena.getData().get(0).getProductID());
                        break;
                    case R.id.imageview_home_hotdown:
                        intent.setClass(getActivity(), ChatViewActivity.class);
                        // The lower hot image opens ChatViewActivity instead of a product page. It
                        // passes hot item 2's target URL as the "Mode" extra.
                        intent.putExtra("Mode", mallHomeBean.getData().getHotList().get(2).getTargetUrl());
                        break;
                    case R.id.imageview_home_hotup:
                        intent.setClass(getActivity(), ShopDetail.class);
                        // Hot list indices match the images loaded in getDataFromServerHome: 0 is
                        // the big picture, 1 is hot-up and 2 is hot-down.
                        intent.putExtra("productId", mallHomeBean.getData().getHotList().get(1).getProductID());
                        break;
                    case R.id.imageview_mall_big:
                        intent.setClass(getActivity(), ShopDetail.class);
                        intent.putExtra("productId", mallHomeBean.getData().getHotList().get(0).getProductID());
                        break;
                    case R.id.imageview_home_highest1:
                        intent.setClass(getActivity(), ShopDetail.class);
                        // Sell list entries 0 to 3 go to the four best-seller images, in order.
                        intent.putExtra("productId", mallHomeBean.getData().getSellList().get(0).getProductID());
                        break;
                    case R.id.imageview_home_highest2:
                        intent.setClass(getActivity(), ShopDetail.class);
                        intent.putExtra("productId", mallHomeBean.getData().getSellList().get(1).getProductID());
                        break;
                    case R.id.imageview_home_highest3:
                        intent.setClass(getActivity(), ShopDetail.class);
                        intent.putExtra("productId", mallHomeBean.getData().getSellList().get(2).getProductID());
                        break;
                    case R.id.imageview_home_highest4:
                        intent.setClass(getActivity(), ShopDetail.class);
                        intent.putExtra("productId", mallHomeBean.getData().getSellList().get(3).getProductID());
                        break;
                    default:
                        break;
                }
                startActivity(intent);
                // Cancels the request held by MyXutils.httpHandler after starting the next screen.
                MyXutils.httpHandler.cancel();
            }
        }
    };

    /**
     * 获取顶部导航数据
     */
    private void getTopTiltleData() {
        // The nav request has no parameters, so an empty map is encrypted into the sign.
        Map<String, Object> map = new HashMap<String, Object>();
        String jiamihou = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
        listShop.clear();
        listShop.add(new BasicNameValuePair("sign", jiamihou));
        // Unlike the other requests, this one goes through xUtils, which also takes the activity
        // and a loading text.
        MyXutils.xUtils(getActivity(), "加载中...",
                InterfaceString.MALL_TOP_TITLELIST, listShop,
                new XutilsResquest() {
                    @Override
                    public void onSuccess(String string) {
                        Gson gson = new Gson();
                        OriginalBean originalBean = gson.fromJson(string,
                                OriginalBean.class);
                        // The payload sits encrypted in the reply's "sign" field and is parsed
                        // only after it is decrypted.
                        String jiemihou = EncodeUtils.decrypt(originalBean.getSign(), null);
                        Log.e("gn", "商城导航" + jiemihou);
                        mallTopTitleBean = gson.fromJson(
                                jiemihou, MallTopTiltleBean.class);
                        // The grid is filled by mHandler, not here, so a reply that arrives after
                        // onStop is dropped.
                        Message msg = mHandler.obtainMessage();
                        msg.what = HOME_GRIDVIEW;
                        msg.obj = mallTopTitleBean;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * 初始化首页
     *
     * @param view
     */
    private void initViewHome(View view) {
        // Creates a fresh banner list. getPicToViewPager adds to it when the banner message
        // arrives.
        listViews = new ArrayList<View>();
        viewPagerCarousel = (ViewPager) view
                .findViewById(R.id.viewpager_mall_carousel);
        linearDot = (LinearLayout) view.findViewById(R.id.linear_mall_dot);
        textViewSlip = (TextView) view.findViewById(R.id.textview_mall_sliptitle);
        textViewSecond = (TextView) view
                .findViewById(R.id.textview_mall_titlesecond);
        textViewThird = (TextView) view.findViewById(R.id.textview_mall_titlethird);

        imageViewWeather = (ImageView) view
                .findViewById(R.id.imageview_home_weather);
        imageViewWeatherPic = (ImageView) view.findViewById(R.id.imageview_home_pic);
        textViewTemperature = (TextView) view
                .findViewById(R.id.textview_home_Temperature);
        imageViewBigPic = (ImageView) view.findViewById(R.id.imageview_mall_big);
        imageViewHotUp = (ImageView) view.findViewById(R.id.imageview_home_hotup);
        imageViewHotDown = (ImageView) view
                .findViewById(R.id.imageview_home_hotdown);
        imageViewHighest1 = (ImageView) view
                .findViewById(R.id.imageview_home_highest1);
        imageViewHighest2 = (ImageView) view
                .findViewById(R.id.imageview_home_highest2);
        imageViewHighest3 = (ImageView) view
                .findViewById(R.id.imageview_home_highest3);
        imageViewHighest4 = (ImageView) view
                .findViewById(R.id.imageview_home_highest4);
        // All eight home images share one listener, which tells them apart by view id.
        imageViewWeatherPic.setOnClickListener(mHomeOnClickListener);
        imageViewBigPic.setOnClickListener(mHomeOnClickListener);
        imageViewHotUp.setOnClickListener(mHomeOnClickListener);
        imageViewHotDown.setOnClickListener(mHomeOnClickListener);
        imageViewHighest1.setOnClickListener(mHomeOnClickListener);
        imageViewHighest2.setOnClickListener(mHomeOnClickListener);
        imageViewHighest3.setOnClickListener(mHomeOnClickListener);
        imageViewHighest4.setOnClickListener(mHomeOnClickListener);
        // Only starts the home request. The images, banners and dots are filled when the reply
        // arrives.
        getDataFromServerHome();
        setText();
    }

    /**
     * 首页数据
     */
    private void getDataFromServerHome() {
        Map<String, Object> map = new HashMap<String, Object>();
        String jiamihou = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
        listShop.clear();
        listShop.add(new BasicNameValuePair("sign", jiamihou));
        MyXutils.tUtils(InterfaceString.MALL_INDEX, listShop,
                new XutilsResquest() {
                    @Override
                    public void onSuccess(String string) {

                        Gson gson = new Gson();
                        Log.e("gn", "首页" + string);
                        OriginalBean originalBean = gson.fromJson(string,
                                OriginalBean.class);
                        String jiemihou = EncodeUtils.decrypt(originalBean.getSign(), null);
                        // The decrypted text is checked before it is parsed into MallHomeBean.
                        String tryCatch = MyJsonObject.successOrReason(jiemihou);
                        // successOrReason returns "success" for a usable reply. Anything else is shown
                        // to the user as a toast, as is.
                        if (tryCatch.equals("success")) {
                            Log.e("gn", "首页" + jiemihou);
                            mallHomeBean = gson.fromJson(jiemihou,
                                    MallHomeBean.class);
                            // The code that follows expects at least one banner, three hot items
                            // and four sell items. A shorter list throws on get.
                            Log.e("gn", mallHomeBean.getData().getBannerList()
                                    .get(0).getBannerName());
                            // The hot and best-seller images load in this callback. Only the
                            // carousel is deferred to mHandler.
                            ImageLoadUtil.loadImage(mallHomeBean.getData()
                                            .getHotList().get(0).getImagePath(),
                                    imageViewBigPic);
                            ImageLoadUtil.loadImage(mallHomeBean.getData()
                                            .getHotList().get(1).getImagePath(),
                                    imageViewHotUp);
                            ImageLoadUtil.loadImage(mallHomeBean.getData()
                                            .getHotList().get(2).getImagePath(),
                                    imageViewHotDown);
                            ImageLoadUtil.loadImage(mallHomeBean.getData()
                                            .getSellList().get(0).getImagePath(),
                                    imageViewHighest1);
                            ImageLoadUtil.loadImage(mallHomeBean.getData()
                                            .getSellList().get(1).getImagePath(),
                                    imageViewHighest2);
                            ImageLoadUtil.loadImage(mallHomeBean.getData()
                                            .getSellList().get(2).getImagePath(),
                                    imageViewHighest3);
                            ImageLoadUtil.loadImage(mallHomeBean.getData()
                                            .getSellList().get(3).getImagePath(),
                                    imageViewHighest4);
                            // The banner carousel is built in mHandler, so it is skipped if the
                            // fragment has stopped.
                            Message msg = mHandler.obtainMessage();
                            msg.what = BANNER_SEND;
                            msg.obj = mallHomeBean;
                            mHandler.sendMessage(msg);
                        } else {
                            ToastUtil.showToast(getActivity(), tryCatch, Toast.LENGTH_SHORT);
                        }

                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * 首页文字设置
     */
    private void setText() {
        textViewSlip.setText("今日气候推荐");
        textViewSecond.setText("热门推荐");
        textViewThird.setText("销量最高");
    }

    /**
     * 获得实体集合里面所有的图片添加到viewPager
     */
    private void getPicToViewPager() {
        // Creates one ImageView per banner, showing the loading drawable until the banner image
        // loads.
        for (int i = 0; i < mallHomeBean.getData().getBannerList().size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.loading_small);
            ImageLoadUtil.loadImage(mallHomeBean.getData().getBannerList()
                    .get(i).getBannerPath(), imageView);
            // Ids run from 0 to n - 1 by banner index. The click handler uses pagerBanner, not the
            // view id.
            imageView.setId(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShopDetail.class);
                    // Uses the page the carousel is on. For the image on screen this is the same
                    // as its own index.
                    intent.putExtra("productId", mallHomeBean.getData().getBannerList().get(pagerBanner).getProductID());
                    Log.e("gn", mallHomeBean.getData().getBannerList().get(pagerBanner).getProductID());
                    startActivity(intent);
                }
            });
            listViews.add(imageView);
        }
        adapter = new MyViewPagerAdapter(listViews);
        viewPagerCarousel.setAdapter(adapter);
        viewPagerCarousel
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        addDotToLinear(position);
                        // Records the selected banner for clicks, after the dots are redrawn.
                        pagerBanner = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }

    /**
     * 加点
     */
    private void addDotToLinear(int position) {
        // Rebuilds every dot on each call. For example, with three banners and position 1 the row
        // is normal, selected, normal.
        linearDot.removeAllViews();
        for (int i = 0; i < mallHomeBean.getData().getBannerList().size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            if (position == i) {
                imageView.setImageResource(R.drawable.mall_dot_pass);
            } else {
                imageView.setImageResource(R.drawable.mall_dot);
            }
            // Sets a 10-pixel left padding, which puts space between the dots.
            imageView.setPadding(10, 0, 0, 0);
            linearDot.addView(imageView, i);
        }

    }

    /**
     * 处理网络返回的数据，fragment停止后不再处理
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // When the flag is false, the message is logged and dropped, and it is never
            // re-queued.
            if (Constant.isCancel) {
                switch (msg.what) {
                    case BANNER_SEND:
                        getPicToViewPager();// 首页的轮播图
                        // Draws the dots with the first banner selected, matching the carousel's
                        // starting page.
                        addDotToLinear(0);// 首页圆点
                        break;
                    case WEATHER_SEND:
                        // On a non-success status, a built-in weather icon and fixed text are
                        // shown instead. The source picture below is read from data[0] in both
                        // branches, when the reply has one.
                        if (weatherBena.getStatus().equals("success")) {
                            imageViewWeather
                                    .setScaleType(ImageView.ScaleType.FIT_XY);
                            // The success path reads data[0], so a success reply with an empty
                            // data list throws here.
                            ImageLoadUtil.loadImage(weatherBena.getData().get(0)
                                    .getWeatherPic(), imageViewWeather);
                            textViewTemperature.setText(weatherBena.getData()
                                    .get(0).getWeather()
                                    + "/"
                                    + weatherBena.getData().get(0).getTemperature()
                                    + "℃");
                        } else {
                            imageViewWeather.setImageResource(R.drawable.duoyun);
                            imageViewWeather.setScaleType(ImageView.ScaleType.FIT_XY);
                            textViewTemperature.setText("多云/11°C");
                        }

                        // When data[0] exists, the home weather picture shows its source picture,
                        // whichever branch ran above.
                        if (weatherBena.getData() != null && weatherBena.getData().size() > 0) {
                            ImageLoadUtil.loadImage(weatherBena.getData().get(0)
                                    .getSourcePath(), imageViewWeatherPic);
                        }
                        break;
                    case HOME_GRIDVIEW:
                        // Uses the bean carried by the message rather than the mallTopTitleBean
                        // field.
                        MallTopTiltleBean mallTopTitle = (MallTopTiltleBean) msg.obj;
                        MyGridAdapter myGridAdapter = new MyGridAdapter(mallTopTitle.getData()
                                , getActivity());
                        gridViewPop.setAdapter(myGridAdapter);
                        break;
                }
            } else {
                Log.e("gn", "你死了我也不活了。。。。啊");
            }
        }
    };

    /**
     * 设置商品列表，点击进入产品详情
     */
    private void getDataFromServerShop() {
        // This page's own list: mallListBean is replaced by the next page's reply.
        final MallListBean pageBean = mallListBean;
        // Builds a new adapter each time, so a page reloaded by a later reply shows only the
        // latest product list.
        MySkinmAdapter mySkinmAdapter = new MySkinmAdapter(mallListBean
                .getData().getProductList(), getActivity());
        listViewShop.setAdapter(mySkinmAdapter);
        listViewShop
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Log.e("gn", "点击");
                        Intent intent = new Intent(getActivity(), ShopDetail.class);
                        // Reads from pageBean, so a later reply for another page does not change
                        // which product this page's rows open.
                        intent.putExtra("productId", pageBean.getData()
                                .getProductList().get(position).getProductID());
                        startActivity(intent);
                    }
                });
    }

    /**
     * 初始化加载数据
     */
    private void initAllPage(View view) {
        listViewShop = (ListView) view.findViewById(R.id.listview_shop_shop);
        getDataFromServerShop();
    }

    /**
     * 获取分类页列表数据
     */
    private void getListData(String pageID, String attributeID, String categoryID, String productName
            , String isGift, final int mode) {
        // A request is sent only if pageID or attributeID is non-empty. Every call shown passes
        // "1" as pageID, so it always sends.
        if (!pageID.equals("") || !attributeID.equals("")) {
            // The pair list is cleared here, inside the check, so the list is left as it was when
            // nothing is sent.
            listShop.clear();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("PageID", pageID);
            map.put("ProductName", "");
            map.put("IsGift", "");
            // For example, mode 2 sends CategoryID, and mode 5 sends AttributeID for the
            // thirty-plus page.
            if (mode == 3 || mode == 1 || mode == 2) { // 前三页按分类
                map.put("CategoryID", attributeID);
                Log.e("gn", "传分类的参数");
            } else { // 其余按属性
                Log.e("gn", "传属性");
                map.put("AttributeID", attributeID);
            }
            String jiamihou = EncodeUtils.encrypt(Constant.gson.toJson(map), null);
            listShop.add(new BasicNameValuePair("sign", jiamihou));
            MyXutils.tUtils(InterfaceString.SHOP_KINDS, listShop, new XutilsResquest() {
                @Override
                public void onSuccess(String string) {
                    Log.e("gn", "列表数据原始" + string);
                    Gson gson = new Gson();
                    OriginalBean originalBean = gson.fromJson(string, OriginalBean.class);
                    String jiemihou = EncodeUtils.decrypt(originalBean.getSign(), null);
                    // The reply is parsed and its page is filled in this callback directly,
                    // without going through mHandler, so it is not gated by Constant.isCancel.
                    mallListBean = gson.fromJson(jiemihou, MallListBean
                            .class);
                    // mallListBean is a single shared field; each reply fills its own page, and
                    // the page keeps its own bean for its item clicks.
                    switch (mode) {
                        case 1:
                            initAllPage(viewSkinCare);
                            break;
                        case 2:
                            initAllPage(viewShop);
                            break;
                        case 3:
                            initAllPage(viewMachine);
                            break;
                        case 4:
                            initAllPage(viewTwenty);
                            break;
                        case 5:
                            initAllPage(viewThirty);
                            break;
                        case 6:
                            initAllPage(viewFourth);
                            break;
                        case 7:
                            initAllPage(viewOne);
                            break;
                        case 8:
                            initAllPage(viewTwo);
                            break;
                        case 9:
                            initAllPage(viewThree);
                            break;
                        case 10:
                            initAllPage(viewFour);
                            break;
                        case 11:
                            initAllPage(viewFive);
                            break;
                        case 12:
                            initAllPage(viewSix);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }


    /**
     * 发送经纬度获取天气
     */
    private void sendWeatherData() {

        // Sends the coordinates stored in Constant. The server's reply carries both the weather
        // and a suggested product.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Lng", Constant.lng);
        map.put("Lat", Constant.lat);
        String jiamihou = EncodeUtils.encrypt(Constant.gson.toJson(map), null);

        // weatherData is used only for this request; it is cleared so a recreated view sends one
        // "sign" pair again.
        weatherData.clear();
        weatherData.add(new BasicNameValuePair("sign", jiamihou));
        MyXutils.tUtils(InterfaceString.PRODUCTWEATHER, weatherData,
                new XutilsResquest() {
                    @Override
                    public void onSuccess(String string) {


                        Gson gson = new Gson();
                        Log.d("zz", string);
                        // Only JsonSyntaxException is caught. A malformed reply is logged and no
                        // message is posted, so the weather views keep what they showed.
                        try {
                            OriginalBean originalBean = gson.fromJson(string, OriginalBean.class);
                            weatherBena = gson
                                    .fromJson(EncodeUtils.decrypt(originalBean.getSign(), null).toString(), ProductWeatherBena.class);
                            Log.e("gn", "天气" + EncodeUtils.decrypt(originalBean.getSign(), null).toString());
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
     * fragment停止，关闭气泡并不再处理返回的数据
     */
    @Override
    public void onStop() {
        Log.e("gn", "执行替换");
        // Closes the popup when the fragment stops, since it is not part of the fragment's view.
        mPopupWindow.dismiss();
        // From here on, mHandler drops every reply until onResume sets the flag again.
        Constant.isCancel = false;
        super.onStop();
    }


}
