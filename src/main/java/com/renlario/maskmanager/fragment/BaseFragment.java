/*
 * Shared base for static-image step screens. It inflates the subclass layout, fills in the top
 * text and picture, and wires the home and mall buttons. Each time the view is created, it reports
 * the step to the server and then lets the subclass set up its own views. Subclasses supply the
 * layout, text, picture, step id and initView. The step id is posted with a batch id kept in
 * shared preferences, and a successful reply replaces the stored batch id, so consecutive steps
 * send the same batch.
 */
package com.renlario.maskmanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.gson.Gson;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {

	public ImageButton imageButton;// 确定按钮
	private ImageButton imageButtonIndex;// 主页
	private ImageButton imageButtonMall;// 商城
	private ImageView img;// 图片
	private TextView tv;// 蓝色的字体
	private SweetAlertDialog backDialog;// 返回主页弹窗
	public LinearLayout linearLayoutBack;
	public ImageView imageViewPrompt;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// view is assigned first because every lookup below and the subclass initView read from
		// it. The layout must contain every id looked up here, or the calls on the missing views
		// throw NullPointerException.
		view = inflater.inflate(setContextView(), container, false);
		imageButtonIndex = (ImageButton) view
				.findViewById(R.id.imagebutton_basefragment_index);
		imageButtonMall = (ImageButton) view
				.findViewById(R.id.imagebutton_basefragment_mall);
		img = (ImageView) view.findViewById(R.id.fragment_img);
		tv = (TextView) view.findViewById(R.id.top_text);
		linearLayoutBack = (LinearLayout) view
				.findViewById(R.id.linear_fragment_back);
		linearLayoutBack.setBackgroundResource(R.drawable.content_bg);
		tv.setText(setTopText());
		// 0 means no picture, which keeps the layout's default. setDrawableImg is called twice, so
		// it must return the same id each time.
		if (setDrawableImg() != 0) {
			img.setImageDrawable(getResources().getDrawable(setDrawableImg()));
		}
		imageButton = (ImageButton) view.findViewById(R.id.queding);
		imageViewPrompt=(ImageView) view.findViewById(R.id.imageview_fargment_prompt);
		imageButtonIndex.setOnClickListener(mOnClickListener);
		imageButtonMall.setOnClickListener(mOnClickListener);
		// Confirming finishes the host activity, which leaves the whole step flow; cancel only
		// dismisses the dialog.
		backDialog = new SweetAlertDialog(getActivity(),
				SweetAlertDialog.WARNING_TYPE).setTitleText("是否退出制作？")
				.setContentText(" ").setCancelText("       取消       ")
				.setConfirmText("      确定       ").showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sDialog) {
						backDialog.dismiss();
					}
				}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sDialog) {
						backDialog.dismiss();
						getActivity().finish();

					}
				});
		// Upload runs first, and initView runs last so that subclasses can rely on imageButton,
		// imageViewPrompt and linearLayoutBack already being bound.
		sendData();
		initView();
		return view;
	}

	/**
	 * Returns the stored batch id, or "1" when none is stored. For example, the first upload sends
	 * 1, and after a reply carrying BatchID 42 every later step sends 42.
	 */
	private String getBatchID() {
		String data;
		if (SharedPreferencesUtils.getParam(getActivity(), "BatchID", "").equals("")) {
			data = "1";
		} else {
			data = (String) SharedPreferencesUtils.getParam(getActivity(),
					"BatchID", "");
		}
		Log.e("gnnn", data);

		return data;

	}

	private void sendData() {
		// An empty step id turns the upload off for that screen.
		if (initPresenter().equals("")) {
			Log.e("gn", "不上传");
		} else {
			SendDataUtil sendDataUtil = new SendDataUtil();
			// The step id is passed twice, as the second and fourth argument to SendDataUtil, with
			// the batch id between them.
			MyXutils.tUtils(InterfaceString.DATASEND, sendDataUtil.SendDataUtil(
					getActivity(),initPresenter(),getBatchID(), initPresenter()), new XutilsResquest() {

				@Override
				public void onSuccess(String string) {
					Gson gson = new Gson();
					try {
						OriginalBean originalBean = gson.fromJson(string,
								OriginalBean.class);
						// The reply's payload sits in the sign field of OriginalBean and decrypts
						// to a JSON string holding status, reason and data.
						String decrypt = EncodeUtils.decrypt(
								originalBean.getSign(), null);
						Log.e("gnn", "步骤上传" + decrypt+"++++"+initPresenter());
						JSONObject jsonObject = new JSONObject(decrypt);
						String status = jsonObject.getString("status");
						jsonObject.getString("reason");
						// Only a success status updates the batch id. Any other status, or any
						// parse or decrypt error caught below, leaves the stored id as it was.
						if (status.equals("success")) {
							String dataString = jsonObject.getString("data");
							JSONObject jsonObjectData = new JSONObject(
									dataString);
							String BatchID = jsonObjectData.getString("BatchID");
							SharedPreferencesUtils.setParam(getActivity(),
									"BatchID", BatchID);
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
	}

	public View view;

	/**
	 * 设置布局
	 * 
	 * @return
	 */
	public abstract int setContextView();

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
	public abstract int setDrawableImg();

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
	 * Shared by the home and mall buttons. Mall opens MallActivity on top of the flow, while home
	 * asks for confirmation through backDialog before leaving.
	 */
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.imagebutton_basefragment_mall:
				Intent intent = new Intent(getActivity(), MallActivity.class);
				startActivity(intent);
				break;
			case R.id.imagebutton_basefragment_index:
				backDialog.show();
				break;
			default:
				break;
			}
		}
	};

}
