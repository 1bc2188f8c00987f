/*
 * Base for animated step screens. It inflates one fixed layout, shows a static picture first, and
 * about half a second after each resume swaps in the subclass GIF. Like the static-image base, it
 * wires the home and mall buttons and uploads the step id with the stored batch id when the view
 * is created, saving any new BatchID from a successful reply. onResume and onPause share isTime
 * and gifView with a short-lived delay thread and a main-thread handler, so the GIF is started
 * only while the fragment stays resumed.
 */
package com.renlario.maskmanager.fragment;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renlario.maskmanager.MallActivity;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SendDataUtil;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.XutilsResquest;
import com.renlario.maskmanager.view.GifView;
import com.google.gson.Gson;

import org.json.JSONObject;

public abstract class BaseGifFragment extends Fragment {
	public GifView gifView;
	private ImageButton imageButtonIndex;// 主页
	private ImageButton imageButtonMall;// 商城
	public ImageButton imageButton;// 确定按钮
	private TextView tv;// 蓝色的字体
	private SweetAlertDialog backGifDialog;// 返回主页弹窗
	private ImageView imageViewBase; 

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every GIF step uses this same layout, which must contain all the ids looked up below.
        view = inflater.inflate(R.layout.activity_dishiyibu, container, false);
        imageButtonIndex = (ImageButton) view
                .findViewById(R.id.imagebutton_basefragment_index);
        imageButtonMall = (ImageButton) view
                .findViewById(R.id.imagebutton_basefragment_mall);
        gifView = (GifView) view.findViewById(R.id.gifview_base_gif);//gif动画
        imageViewBase=(ImageView) view.findViewById(R.id.imageview_base_image);//静态图片
        // 0 means no static picture. The image view stays visible until the handler hides it once
        // the GIF is set.
        if(initStaticPic()!=0){
        	imageViewBase.setImageResource(initStaticPic());
        }
        tv = (TextView) view.findViewById(R.id.top_text_gif);
        tv.setText(setTopText());
        imageButton = (ImageButton) view.findViewById(R.id.queding);
        imageButtonIndex.setOnClickListener(mOnClickListener);
        imageButtonMall.setOnClickListener(mOnClickListener);
        // Same exit confirmation as the static-image base: confirm finishes the host activity, and
        // cancel just dismisses the dialog.
        backGifDialog = new SweetAlertDialog(getActivity(),
                SweetAlertDialog.WARNING_TYPE)
                .setTitleText("是否退出制作？")
                .setContentText(" ")
                .setCancelText("       取消       ")
                .setConfirmText("      确定       ").showCancelButton(true).
                        setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                backGifDialog.dismiss();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        backGifDialog.dismiss();
                        getActivity().finish();
                    }
                });
        // Upload runs first, then initView, so subclasses find imageButton already bound when they
        // attach their listener.
        sendData();
        initView();
        return view;
	}
    /**
     * Batch id from shared preferences, defaulting to "1" when empty. For example, after a reply
     * carrying BatchID 7, this returns "7".
     */
    private String getBatchID(){
    	String data;
		if (SharedPreferencesUtils.getParam(getActivity(), "BatchID", "")
				.equals("")) {
			data = "1";
		} else {
			data = (String) SharedPreferencesUtils.getParam(getActivity(),
					"BatchID", "");
		}
		Log.e("gnnn", data);

		return data;

    }
    private void sendData(){
    	if(initPresenter().equals("")){
    		Log.e("gn", "不上传");
    	}else{
    	    SendDataUtil sendDataUtil=new SendDataUtil();
    		
    	    // The step id is passed as both the second and fourth argument; the reply is handled
    	    // in onSuccess below.
    	    MyXutils.tUtils(InterfaceString.DATASEND, sendDataUtil.SendDataUtil(getActivity(),initPresenter(), getBatchID(), initPresenter()), new XutilsResquest(){

				@Override
				public void onSuccess(String string) {
					try {
						Gson gson =new Gson();
						Log.i("zz",string);
						try {
						  OriginalBean originalBean=gson.fromJson(string, OriginalBean.class);
						  // The payload sits encrypted in the sign field and decrypts to JSON
						  // holding status, reason and data.
						  String decrypt = EncodeUtils.decrypt(originalBean.getSign(), null);
						  Log.e("gnn","步骤上传"+decrypt+"++++"+initPresenter());
						  JSONObject jsonObject = new JSONObject(decrypt);
						  String status=jsonObject.getString("status");
						  jsonObject.getString("reason");
						  // Only a success status stores the new BatchID, so the next step's
						  // upload sends it. Other statuses, and any error caught below, keep the
						  // old id.
						  if(status.equals("success")){
							  String dataString=jsonObject.getString("data");
							  JSONObject jsonObjectData = new JSONObject(dataString);
							  String BatchID=jsonObjectData.getString("BatchID");
							  SharedPreferencesUtils.setParam(getActivity(),"BatchID",BatchID);
						  } 
						}catch (Exception e) {
						  e.printStackTrace();
						}
					} catch (Exception e) {
						Log.e("zz","解析错误");
					}
					
					
				}

				@Override
				public void onFailure() {
					
				}
    		    
    	    });
    	
    	}
    }
    /**
     * Runs on the thread that created the fragment, so the view change happens on the UI thread
     * and not on GifDelayThread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // gifView is null after onPause; a message that still arrives then is dropped, and the
            // next resume loads the GIF again.
            if (gifView != null) {
                gifView.setMovieResource(setDrawableGif());
                imageViewBase.setVisibility(View.GONE);
            }
        };
    };
    /**
     * Cleared in onPause and set again in onResume, so a resumed fragment loads the GIF again.
     */
    public volatile Boolean isTime=true;
    /**
     * Waits 500 ms off the UI thread, then asks the handler to show the GIF if the fragment is
     * still resumed. Example: a pause 300 ms after resume sets isTime to false, so nothing is
     * posted when the wait ends at 500 ms.
     */
    class GifDelayThread extends Thread{

        @Override
        public void run() {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if(isTime){//暂停后不再加载gif
            	 Message m = new Message();
                 // The handler does not read what, so any message triggers the GIF load.
                 m.what = 1;
                 handler.sendMessage(m);
            }
           
            super.run();
        }
    	
    }

    /**
     * gifView is looked up again because onPause cleared it. isTime is set before the thread
     * starts so that its check after 500 ms sees true. Each resume starts its own delay thread.
     */
    @Override
    public void onResume() {
    	super.onResume();
    	isTime=true;
    	gifView = (GifView) view.findViewById(R.id.gifview_base_gif);
    	new GifDelayThread().start();
    }
    @Override
    public void onPause() {
    	isTime=false;
    	if(gifView!=null){
    		gifView=null;
    	}
    	super.onPause();
    }
    @Override
    public void onStop() {
    	super.onStop();
    }
    public View view;

    /**
     * 设置布局
     *
     * @return
     */
    public abstract int setContextView();
    /**
     * 加载gif前显示的静态图片
     * @return
     */
    public abstract int initStaticPic();

    /**
     * 设置上面蓝色的文字
     *
     * @return
     */
    public abstract String setTopText();

    /**
     * 设置图片
     *
     * @return
     */
    public abstract int setDrawableGif();

    /**
     * 设置数据的presenter
     *
     * @return
     */
    public abstract String initPresenter();

    /**
     * 初始化View与数据
     */
    public abstract void initView();

    /**
     * The mall button opens MallActivity over the flow; the home button shows the exit
     * confirmation.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imagebutton_basefragment_mall:
                    Intent intent = new Intent(getActivity(),
                            MallActivity.class);
                    startActivity(intent);
                    break;
                case R.id.imagebutton_basefragment_index:
                    backGifDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

}
