package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for the Umeng social SDK's WeChat callback screen: a plain Activity (WeChat sign-in and sharing are not rebuilt).
 */
public class WXCallbackActivity extends Activity {

}
