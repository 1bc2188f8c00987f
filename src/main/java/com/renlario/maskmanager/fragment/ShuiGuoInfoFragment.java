/*
 * Shows details of one material, namely its name, property, taboo and a picture, fetched from the
 * server for Constant.gid. initView binds the views and listeners, and then initData sends an
 * encrypted request. Its asynchronous callback decrypts the reply and fills those views. Both
 * huanyi_zhong and shangyibu remove this fragment from the activity's manager, while shouye
 * finishes the activity.
 */
package com.renlario.maskmanager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.bean.MianMoInfoBean;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.ImageLoadUtil;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.XutilsResquest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ShuiGuoInfoFragment extends Fragment {
	private View view;
	private ImageView shui_pic;
	private TextView jinji, gongxiao, fruit_title;
	private List<NameValuePair> params;
	private MianMoInfoBean moInfoBean;
	private ImageButton button, shangyibu, shouye;
	private String error, status, reason;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_shuiguoinfo, container,
				false);
		// The views must be bound before the request goes out, because the callback writes
		// straight into them.
		initView();
		initData();
		return view;
	}

	private void initData() {
		params = new ArrayList<>();
		Map<String, Object> map = new HashMap<>();
		// The request body is the JSON of {MaterialID: Constant.gid}, encrypted and sent as the
		// single sign parameter.
		map.put("MaterialID", Constant.gid);
		params.add(new BasicNameValuePair("sign", EncodeUtils.encrypt(
				Constant.gson.toJson(map), null)));
		MyXutils.xUtils(getActivity(), "", InterfaceString.shuiguoinfo_url,
				params, new XutilsResquest() {

					@Override
					public void onSuccess(String string) {
						OriginalBean result = Constant.gson.fromJson(string,
								OriginalBean.class);
						// The reply's sign field carries the real payload, encrypted the same way,
						// and is decrypted back into a JSON string.
						String ss = EncodeUtils.decrypt(result.getSign(), null);
						Log.e("meng", "" + ss);
						try {
							JSONObject jsonObject = new JSONObject(ss);
							// getString throws JSONException if status or reason is absent; that
							// lands in the catch below and leaves the views unchanged.
							status = jsonObject.getString("status");
							reason = jsonObject.getString("reason");

							if (status.equals("success")) {
								// The same decrypted string is parsed a second time into the bean,
								// whose data block supplies the three texts and the image path.
								moInfoBean = Constant.gson.fromJson(ss,
										MianMoInfoBean.class);
								fruit_title.setText(moInfoBean.getData()
										.getMaterialName());
								gongxiao.setText(moInfoBean.getData()
										.getProperty());
								jinji.setText(moInfoBean.getData().getTaboo());
								ImageLoadUtil.loadImage(moInfoBean.getData()
										.getImagePath_742X400(), shui_pic);
							} else {
								Log.e("zz", "" + reason);
							}

						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}

					// A failure does nothing, so the views keep their layout defaults.
					@Override
					public void onFailure() {
					}
				});
	}

	private void initView() {
		// A placeholder bean that a successful reply replaces with the parsed one.
		moInfoBean = new MianMoInfoBean();
		shui_pic = (ImageView) view.findViewById(R.id.shuiguoinfo_pic);
		jinji = (TextView) view.findViewById(R.id.jinji_tx);
		gongxiao = (TextView) view.findViewById(R.id.shuiguo_gongxiao_tx);
		fruit_title = (TextView) view.findViewById(R.id.fruit_title);
		button = (ImageButton) view.findViewById(R.id.huanyi_zhong);
		shangyibu = (ImageButton) view.findViewById(R.id.shangyibu);
		shouye = (ImageButton) view.findViewById(R.id.shouye_btn);
		button.setOnClickListener(huaListener);
		shangyibu.setOnClickListener(huaListener);
		shouye.setOnClickListener(shouListener);
	}

	private View.OnClickListener huaListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			FragmentTransaction ft = getActivity()
					.getSupportFragmentManager().beginTransaction();
			// Removes itself with no animation and without addToBackStack, so back does not bring
			// it back.
			ft.remove(ShuiGuoInfoFragment.this);
			ft.commit();
		}
	};
	private View.OnClickListener shouListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
		}
	};

}
