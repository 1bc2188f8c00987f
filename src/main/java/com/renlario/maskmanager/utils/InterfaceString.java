/*
 * Gathers the server endpoint addresses the app requests, one public static String per operation:
 * text-message verification codes, device data, weather, skin tests, mask recommendations, the
 * mall's products, cart, addresses and orders, update checks and feedback. Most addresses share a
 * handful of server scripts and differ only in the action query parameter, which picks the
 * operation. The fields are not final, so any code can reassign one at runtime and every later
 * reader sees the new value.
 */
package com.renlario.maskmanager.utils;

/**
 * Several fields hold the same address under two names: sms_yzm matches SMS_VERIFICATION_CODE,
 * sms_jy matches SMS_CHECK_CODE, DATASEND matches DATA_RECEIVING, and SHOP_KINDS matches
 * PRODUCTSEARCH, so changing one of a pair leaves the other untouched.
 */
public class InterfaceString {
	/**
	 * 短信验证码发送
	 * */
	public static String SMS_VERIFICATION_CODE = "http://api.facemask.example/api/login/auth.php?action=get";
	/**
	 * 验证码校验
	 * */
	public static String SMS_CHECK_CODE = "http://api.facemask.example/api/login/auth.php?action=check";
	/**
	 * APP获取数据
	 *
	 * */
	public static String DATA_RECEIVING = "http://api.facemask.example/api/equipment/equipment.php?action=get";

	/**
	 * 天气
	 *
	 * */
	public static String weather_url = "http://mm.facemask.example/mobile.php?act=tianqi";
	/**
	 * 短信验证码获取
	 *
	 */
	public static String sms_yzm ="http://api.facemask.example/api/login/auth.php?action=get";
	/**
	 * Verification code check, the counterpart of sms_yzm.
	 */
	public static String sms_jy ="http://api.facemask.example/api/login/auth.php?action=check";

	/**
	 * 商城
	 *
	 */
	public static String mall_url = "http://m.facemask.example/index.php";

	/**
	 * 我的详情数据
	 */
	public static String PersonalCenterData_url = "http://api.facemask.example/api/personalcenter.php?action=show";

	/**
	 * M+ 自选面膜
	 *
	 */
	public static String zixuanmianmo_url = "http://mm.facemask.example/mobile.php?act=effect_lists";
	/**
	 * m+自选面膜主界面选中日期
	 */
	public static String xuanzhong_url = "http://mm.facemask.example/mobile.php?act=xzmm";

	/**
	 * 中草药面膜的详情
	 *
	 */
	public static String shuiguoinfo_url = "http://api.facemask.example/api/recommendmask.php?action=detail";
	/**
	 * 肌肤测试 测试皮肤问题
	 *
	 */
	public static String pifuceshi_url = "http://api.facemask.example/api/skintest.php?action=skinanalyzelist";
	/**
	 * 肌肤测试 肌肤综合分析
	 *
	 */
	public static String zonghefenxi_url = "http://api.facemask.example/api/skintest.php?action=synthesislist";
	/**
	 * M+ 自选面膜
	 *
	 */
	public static String zixuanmianmo_xin_url = "http://api.facemask.example/api/recommendmask.php?action=effectList";
	/**
	 * M+ 推荐面膜
	 *
	 */
	public static String mianmo_tuijian_url = "http://api.facemask.example/api/recommendmask.php?action=recommend";
	/**
	 * 测试结果
	 */
	public static String ceshijieguo_url = "http://api.facemask.example/api/skintest.php?action=test";

	/**
	 * 请求判断是下载还是显示
	 */
	public static String DOWNIMG = "http://api.facemask.example/api/startpage.php?action=Image";


	/*
	 * 获取商品信息（猜你喜欢）
	 */
	public static String GUESSLIKE = "http://api.facemask.example/api/mall/product/getproduct.php?action=need";

	/*
	 * 个人中心页 获取商品信息（创本地购物车界面）
	 */
	public static String PRODUCTSEARCH = "http://api.facemask.example/api/mall/product/getproduct.php?action=list";

	/*
	 * 商品页 获取商品信息（猜你喜欢）
	 */
	public static String PRODUCTWEATHER = "http://api.facemask.example/api/mall/product/getproduct.php?action=rand";

	/**
	 * 修改购物车面膜份数
	 */
	public static String SHOPPINGCARITEMNUM = "http://api.facemask.example/api/mall/cart/mallcart.php?action=modifynumber";

	/**
	 * 删除购物车内某个商品
	 */
	public static String SHOPPINGCARITEMDEL = "http://api.facemask.example/api/mall/cart/mallcart.php?action=drop";

	/*
	 * 获取购物车内的商品数据
	 */
	public static String SHOPPINGCARLISTDATA = "http://api.facemask.example/api/mall/cart/mallcart.php?action=show";
	/* 获取省 */
	public static String provinceUrl = "http://api.facemask.example/api/config.php?action=getprovince";
	/*
	 * 标识性提交
	 */
	public static String PERSONALCENTERALTER = "http://api.facemask.example/api/personalcenter.php?action=add";
	/*
	 * 获取市
	 */
	public static String cityUrl = "http://api.facemask.example/api/config.php?action=getcity";

	/*
	 * 获取区
	 *
	 */
	public static String areaUrl = "http://api.facemask.example/api/config.php?action=getcounty";

	/**
	 * 肌肤皮肤的参数校正
	 */
	public static String fuzhijiaozheng_url = "http://api.facemask.example/api/skintest.php?action=personalpropertylist";

	/**
	 * 肌肤带皮肤的参数体调
	 */
	public static String fuzhimubiao_url = "http://api.facemask.example/api/skintest.php?action=personalgoallist";
	/* 提交皮肤的参数校正数据 */
	public static String fuzhijiaozhengtijiao_url = "http://api.facemask.example/api/skintest.php?action=personalpropertyadd";
	/*
	 * 提交修复需求
	 */
	public static String fuzhimubiaotijiao_url = "http://api.facemask.example/api/skintest.php?action=personalgoaladd";
	/* 发送数据 */
	public static String DATASEND = "http://api.facemask.example/api/equipment/equipment.php?action=get";
	/* 注册 */
	public static String LOGIN_USER = "http://api.facemask.example/api/sso.php?action=register";
	/* 登陆 */
	public static String ENTER_USER = "http://api.facemask.example/api/sso.php?action=login";
	/* 收货地址的提交 */
	public static String OVER_ADDRESS_MESSAGE = "http://api.facemask.example/api/mall/passport/shippingaddress.php?action=add";
	/* 获取收货地址的内容 */
	public static String GET_ADDRESS_MESSAGE = "http://api.facemask.example/api/mall/passport/shippingaddress.php?action=show";
	/* 添加购物车数据 */
	public static String ADD_SHOPPING_CAR = "http://api.facemask.example/api/mall/cart/mallcart.php?action=add";
	/* 获取商品规格属性 */
	public static String SHOP_LIST = "http://api.facemask.example/api/mall/product/getattribute.php?action=list";
	/* 推荐商品 */
	public static String SHOP_KINDS = "http://api.facemask.example/api/mall/product/getproduct.php?action=list";
	/* 商城主界面请求 */
	public static String MALL_INDEX = "http://api.facemask.example/api/mall/product/getindex.php?action=list";
	/* 商品导航数据ID */
	public static String MALL_TOP_TITLELIST = "http://api.facemask.example/api/mall/product/getnavigation.php?action=list";
	/* 商品详细内容 */
	public static String goods_info_url = "http://api.facemask.example/api/mall/product/getproduct.php?action=detail";
	/* 去支付 */
	public static String quzhifu_url = "http://api.facemask.example/api/mall/order/addorder.php?action=addorder";
	/* 未支付 */
	public static String weizhifu_order_url = "http://api.facemask.example/api/mall/order/getorderlist.php?action=getunpayorderlist";
	/* 未发货 */
	public static String wei_fahuo_url = "http://api.facemask.example/api/mall/order/getorderlist.php?action=getunsendorderlist";
	/* 已发货 */
	public static String yi_fa_huo_url = "http://api.facemask.example/api/mall/order/getorderlist.php?action=gethadsendorderlist";
	/* 已收货 */
	public static String yi_shouhuo_url = "http://api.facemask.example/api/mall/order/getorderlist.php?action=gethadreceiveorderlist";
	/* 确认收货 */
	public static String que_renshouhuo_url = "http://api.facemask.example/api/mall/order/confirmorder.php?action=confirmorder";
	/* 订单详情 */
	public static String dingdan_xiangqing_url = "http://api.facemask.example/api/mall/order/getorderdetail.php?action=getorderdetail";
	/* 支付宝通知 */
	public static String alipay_notice_url = "http://api.facemask.example/api/mall/order/payorder.php?action=getalipayclientnotice";

	/* 收货人地址 */
	public static String shouhuoren_address_url = "http://api.facemask.example/api/mall/cart/mallcartandaddress.php?action=show";
	/* 检查更新 */
	public static String check_update_url = "http://api.facemask.example/api/login/version.php?action=check";
	/* 用户反馈 */
	public static String USER_FEEDBACK = "http://api.facemask.example/api/pc/personalcenterforpc.php?action=advise";

	/* 面膜使用次数 */
	public static String USE_FREQUENCY = "http://api.facemask.example/api/pc/personalcenterforpc.php?action=makemaskstatistics";


	/**商城在线客服*/
	public static String CHATVIEW_URL="http://p.qiao.baidu.com//im/index?siteid=YOUR_SITE_ID&ucid=YOUR_UCID";


}
