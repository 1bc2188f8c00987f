/*
 * Shows a full-screen splash for three seconds, then opens the guide, main or login screen based
 * on stored preferences. Meanwhile it asks the server for the images the guide screen uses.
 * onCreate reads the stored "date", posts one delayed message to mMainHandler, and sends an
 * encrypted "sign" parameter to the image endpoint. The reply callback may start DownImgService
 * with four image URLs and set "state" to "new", and it always stores the server's date. When the
 * delay ends, the handler reads "first", "dwon", "state" and "user_tel" to pick the next activity.
 * The preferences are the only link between the two paths, so the route depends on whether the
 * reply came in before the delay ran out.
 */
package com.renlario.maskmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.renlario.maskmanager.bean.DoenImgBean;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.service.DownImgService;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.XutilsResquest;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SplashyActivity extends Activity {

    /**
     * Stored date, read once in onCreate. The callback later overwrites the preference but not
     * this field, so both the callback and the handler compare against the value saved by the
     * previous launch.
     */
    private String mdate;
    private List<NameValuePair> params = new ArrayList<NameValuePair>();
    /**
     * Created while the activity is constructed, so it runs on the main thread. It handles the
     * single delayed message, and the message's contents are ignored.
     */
    private final Handler mMainHandler = new Handler(){
        @SuppressLint("SimpleDateFormat")
		@Override
        public void handleMessage(Message msg) {
        	 // Today's date as yyyy-MM-dd, compared as plain text with mdate. It only matches if
        	 // the stored date uses the same form.
        	 SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			 String date = sDateFormat.format(new Date());
        	 Log.d("zz", date);
             Intent intent = new Intent(Intent.ACTION_MAIN);
             // With no "first" value stored, the route is GuidanceActivity with data=false,
             // whatever the other preferences say.
             if("".equals(SharedPreferencesUtils.getParam(SplashyActivity.this, "first",""))){
             	intent.setClass(getApplication(), GuidanceActivity.class);
             	intent.putExtra("data", false);
             }else{
             // The guide opens with data=true only when all three hold: "dwon" is "true", the
             // stored date equals today, and "state" is "new". Setting "state" to "old" right
             // after means a later launch with the same images falls through to main or login.
             if("true".equals(SharedPreferencesUtils.getParam(getApplication(), "dwon",""))&&date.equals(mdate)&&"new".equals(""+SharedPreferencesUtils.getParam(SplashyActivity.this, "state",""))){
            	 intent.setClass(getApplication(), GuidanceActivity.class);
            	 intent.putExtra("data", true);
            	 SharedPreferencesUtils.setParam(SplashyActivity.this, "state", "old");
             }else{
            	 // Any stored "user_tel" leads to MainActivity; an empty one leads to
            	 // LoginActivity.
            	 if(!"".equals(SharedPreferencesUtils.getParam(SplashyActivity.this, "user_tel",""))){
            		 intent.setClass(getApplication(), MainActivity.class);
            	 }else{
            		 intent.setClass(getApplication(), LoginActivity.class);
            	 }
             }
             }
             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             SplashyActivity.this.startActivity(intent);
             // Finishing removes the splash from the back stack, so Back from the next screen does
             // not return here.
             SplashyActivity.this.finish();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        setContentView(R.layout.activity_splashy);
        // The ""+ turns whatever getParam returns into a String, so mdate is never null.
        mdate = ""+SharedPreferencesUtils.getParam(this, "date", "");
        Log.e("zz",mdate);
        // The route is chosen after 3000 ms whether or not the request below has answered, unless
        // the splash was left before then (onDestroy).
        mMainHandler.sendEmptyMessageDelayed(0, 3000);
        // The request carries an empty JSON map, encrypted into the single "sign" pair.
        Map<String , Object> map = new HashMap<String, Object>();
        String canSu = Constant.gson.toJson(map);
		String jiamihou = EncodeUtils.encrypt(canSu, null);
        params.add(new BasicNameValuePair("sign", jiamihou));
        // onFailure does nothing, so the route then depends only on the timer and the existing
        // preferences.
        MyXutils.tUtils(InterfaceString.DOWNIMG, params, new XutilsResquest() {
			@Override
			public void onSuccess(String responseInfo) {
				Gson gson = new Gson();
				OriginalBean ob = gson.fromJson(responseInfo, OriginalBean.class);
				 Log.d("zz", EncodeUtils.decrypt(ob.getSign(), null));
				DoenImgBean ib = gson.fromJson(EncodeUtils.decrypt(ob.getSign(), null), DoenImgBean.class);
				// A download starts when "dwon" is exactly "false" or the server date differs from
				// mdate. Example: on the first launch mdate is "", so any non-empty server date
				// starts it. An empty "dwon" with a matching date starts nothing.
				if("false".equals(SharedPreferencesUtils.getParam(getApplication(), "dwon",""))||!mdate.equals(ib.getData().getDate())){
            		 Intent intent = new Intent(SplashyActivity.this,DownImgService.class);
            		 intent.putExtra("img_url0", ib.getData().getImage0());
            		 intent.putExtra("img_url1", ib.getData().getImage1());
            		 intent.putExtra("img_url2", ib.getData().getImage2());
            		 intent.putExtra("img_url3", ib.getData().getImage3());
            		 // "state" is set to "new" before the service starts, so the handler, on this
            		 // launch or a later one, can show the guide with the new images.
            		 SharedPreferencesUtils.setParam(SplashyActivity.this, "state", "new");
            		 startService(intent);
            	 }
				// Stored whether or not a download started, so the next launch compares against
				// this date.
				SharedPreferencesUtils.setParam(SplashyActivity.this, "date", ib.getData().getDate());
				Log.e("zz", ib.getData().toString());
			}
			
			@Override
			public void onFailure() {	
			}
		});
    }
    
	
    @Override
    protected void onDestroy() {
        // Left before the three seconds: the route is not taken.
        mMainHandler.removeMessages(0);
        super.onDestroy();
    }
}
