/*
 * Edits either the user's personal profile or the delivery receiver, chosen by the "MODE" extra
 * ("2" means receiver), and posts the result to the server. Saved values are first read from
 * SharedPreferences into the form. Cascading province, city and area lists are then fetched, and a
 * pick at one level stores its ID, clears the levels below and fetches the next level. Each
 * request sends one "sign" parameter holding the encrypted JSON of its parameters, and each reply
 * is an OriginalBean whose decrypted sign is parsed. Two ID sets are kept: the plain IDs for
 * personal mode and the re* IDs for receiver mode; item clicks set both, while validation and
 * upload read only the set of the current mode.
 */
package com.renlario.maskmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renlario.maskmanager.adapter.SelectAddressAdapter;
import com.renlario.maskmanager.bean.AraeList;
import com.renlario.maskmanager.bean.CityList;
import com.renlario.maskmanager.bean.OriginalBean;
import com.renlario.maskmanager.bean.PersonalBean;
import com.renlario.maskmanager.bean.ProvinceList;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.ToastUtil;
import com.renlario.maskmanager.utils.XutilsResquest;
import com.google.gson.Gson;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network callbacks fill the name lists and beans below, and the item-click handlers later
 * index them by tapped position.
 */
public class PersonalEditActivity extends Activity {

	private ListView listViewProvince;// 省份列表
	private ListView listViewCity;// 城市列表
	private ListView listViewArea;// 地区列表
	private ImageView imageViewProvince;// 选择省份
	private ImageView imageViewCity;// 选择城市
	private ImageView imageViewAddress;// 选择地区
	private TextView textViewProvince;//选择省份
	private TextView textViewCity;//选择城市
	private TextView textViewArea;//选择地区
	private ImageButton imageButtonSave;// 保存
	private ImageButton imageButtonCancel;// 取消
	private EditText editTextName;// 名称
	private EditText editTextPhone;// 电话
	private EditText editTextAddress;// 地址
	private TextView textViewPersonalMenu;// 个人信息菜单
	private TextView textViewExchange;// 更换绑定的账号
	private TextView textViewTopTitle;//顶部标题
	private SelectAddressAdapter provinceAdapter, cityAdapter, areaAdapter;

	private OriginalBean originalBean;// 原数据模型
	private ProvinceList provinceList;// 省份请求
	private CityList cityList;// 城市请求
	private AraeList areaList;// 地区请求

	/**
	 * Display names in server order; position i here matches element i of the bean's data list,
	 * which lets a click handler turn a tapped name into its ID.
	 */
	private List<String> provinceLists= new ArrayList<String>();// 省份集合
	private List<String> cityLists= new ArrayList<String>();// 城市集合
	private List<String> areaLists= new ArrayList<String>();// 地区集合

	/**
	 * Names of the chosen province, city and area; they are set only by list item clicks and are
	 * used to build the PersonalBean on save.
	 */
	private String province="";
	private String city="";
	private String area="";
	private String name = "";//人员姓名
	private String phone = "";//人员电话
	private String address = "";//收货地址
	/**
	 * Never filled; it is passed as the parameter list of the province request.
	 */
	private List<NameValuePair> nameValuePairsNull = new ArrayList<NameValuePair>();
	/**
	 * Shared by the city, area and personal-upload requests; each of them clears it and adds one
	 * "sign" pair before sending.
	 */
	private List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

	/**
	 * IDs for personal mode, loaded from the provinceId, cityId and countyId preferences and
	 * overwritten by item clicks; an empty string means nothing is chosen.
	 */
	private String provinceID = "";// 用于市的加载
	private String cityID = "";// 用于区的加载
	private String areaID = "";// 用于区的得到
	
	/**
	 * Value of the "MODE" extra: "2" selects receiver editing, and any other value selects
	 * personal editing.
	 */
	private String MODE = "";//收货地址修改模式
	
	/**
	 * Receiver-mode IDs, loaded from the reciver*ID preferences; item clicks set them together
	 * with the plain IDs, so either mode sees the pick.
	 */
	private String reProvinceID = "";//用于在修改收货人时进行传输
	private String reCityID = "";
	private String reAreaID = "";
	
	/**
	 * Parameter list for the receiver upload, cleared and refilled with one "sign" pair on each
	 * save.
	 */
	private List<NameValuePair> listOverMessage = new ArrayList<NameValuePair>();//上传数据
	
	private boolean isFilled = false;//用于判空情况返回
	/**
	 * Shown when a save starts and cancelled by the upload's reply or failure.
	 */
	private SweetAlertDialog upDataDialog;//数据提交
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before the loaders because they write into the views it binds. The
		// city and area lists are fetched for the stored IDs, so the drop-downs are ready when
		// opened; with no stored city ID, getAreaData only shows a toast. The province list needs
		// no ID and is fetched last.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_edit);
		MODE = this.getIntent().getStringExtra("MODE");
		initView();
		if(MODE.equals("2")){//收货人信息修改模式，其他为个人信息修改
			getReceiverData();
			getCityData(reProvinceID);
			getAreaData(reCityID);
		}else{
			getPersonalData();
			getCityData(provinceID);
			getAreaData(cityID);
		}
		getProvinceData();// 得到省份信息
	}
	
	/**
	 * Fills the form from the reciver* preferences. Each ID is copied only when its stored value
	 * is non-empty, so an empty preference leaves the ID at "", the value it has at start-up.
	 */
	private void getReceiverData() {
		editTextName.setText((String)SharedPreferencesUtils.getParam(PersonalEditActivity.this, "reciverName", ""));
		editTextPhone.setText((String)SharedPreferencesUtils.getParam(PersonalEditActivity.this, "reciverNumber", ""));
		setObjectText("reciverProvince", textViewProvince, province,1);
		setObjectText("reciverCity", textViewCity, city,2);
		setObjectText("reciverCounty", textViewArea, area,3);
		
		if(!SharedPreferencesUtils.getParam(PersonalEditActivity.this, "reciverProvinceID", "").equals("")){
			reProvinceID = (String)SharedPreferencesUtils.getParam(PersonalEditActivity.this, "reciverProvinceID", "");
		};
		if(!SharedPreferencesUtils.getParam(PersonalEditActivity.this, "reciverCityID", "").equals("")){
			reCityID = (String)SharedPreferencesUtils.getParam(PersonalEditActivity.this, "reciverCityID", "");
		};
		if(!SharedPreferencesUtils.getParam(PersonalEditActivity.this, "reciverCountyID", "").equals("")){
			reAreaID = (String)SharedPreferencesUtils.getParam(PersonalEditActivity.this, "reciverCountyID", "");
		};
		editTextAddress.setText((String)SharedPreferencesUtils.getParam(PersonalEditActivity.this, "reciverAddress", ""));
	}

	/**
	 * Same as getReceiverData but for the personal* text keys; the ID keys here are provinceId,
	 * cityId and countyId.
	 */
	private void getPersonalData() {
		editTextName.setText((String)SharedPreferencesUtils.getParam(PersonalEditActivity.this, "personalName", ""));
		editTextPhone.setText((String)SharedPreferencesUtils.getParam(PersonalEditActivity.this, "personalPhone", ""));
		setObjectText("personalProvince", textViewProvince, province,1);
		setObjectText("personalCity", textViewCity, city,2);
		setObjectText("personalArea", textViewArea, area,3);
		
		if(!SharedPreferencesUtils.getParam(PersonalEditActivity.this, "provinceId", "").equals("")){
			provinceID  = (String)SharedPreferencesUtils.getParam(PersonalEditActivity.this, "provinceId", "");
		};
		if(!SharedPreferencesUtils.getParam(PersonalEditActivity.this, "cityId", "").equals("")){
			cityID  = (String)SharedPreferencesUtils.getParam(PersonalEditActivity.this, "cityId", "");
		};
		if(!SharedPreferencesUtils.getParam(PersonalEditActivity.this, "countyId", "").equals("")){
			areaID  = (String)SharedPreferencesUtils.getParam(PersonalEditActivity.this, "countyId", "");
		};
		editTextAddress.setText((String)SharedPreferencesUtils.getParam(PersonalEditActivity.this, "personalAddress", ""));
	}
	
	/**
	 * Shows the stored text for keyString, or a prompt for the level given by Mode (1 province, 2
	 * city, 3 area) when the stored value is empty; on empty, any other Mode leaves the view
	 * unchanged.
	 */
	private void setObjectText(String keyString,TextView textView,String value,int Mode){
		if(SharedPreferencesUtils.getParam(PersonalEditActivity.this, keyString, "").equals("")){
			switch(Mode){
			case 1:
				textView.setText("请选择省");
				break;
			case 2:
				textView.setText("请选择市");
				break;
			case 3:
				textView.setText("请选择区");
				break;
			default:
			}
		}else {
			textView.setText((String)SharedPreferencesUtils.getParam(PersonalEditActivity.this, keyString, ""));
			value = (String)SharedPreferencesUtils.getParam(PersonalEditActivity.this, keyString, "");
		}
	}

	// 得到城市信息
	private void getCityData(String provinceID) {
		// Sends {"ProvinceID": id} as encrypted JSON; an empty ID is still sent, whereas
		// getAreaData sends nothing for an empty city ID.
		Map<String, Object> paramMap =  new HashMap<String, Object>();
		paramMap.put("ProvinceID", provinceID);
		String jiamihou= EncodeUtils.encrypt(Constant.gson.toJson(paramMap), null);
		nameValuePairs.clear();
		nameValuePairs.add(new BasicNameValuePair("sign",jiamihou));
		
		MyXutils.tUtils(InterfaceString.cityUrl,nameValuePairs, new XutilsResquest() {
			@Override
			public void onSuccess(String string) {
				Gson gson = new Gson();
				OriginalBean originalBean = gson.fromJson(string,OriginalBean.class);
				// Any exception while decoding the reply is caught here, and nothing is shown to
				// the user.
				try {
					cityList = gson.fromJson(EncodeUtils.decrypt(
							originalBean.getSign(), null), CityList.class);
					cityLists.clear();
					for (int i = 0; i < cityList.getData()
							.size(); i++) {
						cityLists
								.add(cityList.getData()
										.get(i).getCityName());
					}
					// A new adapter over the shared name list is set on each reply, so the list
					// view shows the fresh names.
					cityAdapter = new SelectAddressAdapter(
							cityLists, PersonalEditActivity.this);
					listViewCity.setAdapter(cityAdapter);
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure() {

			}
		});
	}

	// 获取地区信息
	private void getAreaData(String cityID) {
		// An empty city ID sends no request and asks the user to choose a city; this branch also
		// runs from onCreate when no city was stored.
		if(cityID.equals("")){
			ToastUtil.showToast(PersonalEditActivity.this, "请选择市", Toast.LENGTH_SHORT);
		}else {
			/*
			 * "CityID": 市ID
			 */
			Map<String, Object> paramMap =  new HashMap<String, Object>();
			paramMap.put("CityID", cityID);
			String jiamihou= EncodeUtils.encrypt(Constant.gson.toJson(paramMap), null);
			nameValuePairs.clear();
			nameValuePairs.add(new BasicNameValuePair("sign",jiamihou));
			MyXutils.tUtils(InterfaceString.areaUrl,nameValuePairs,new XutilsResquest() {

						@Override
						public void onSuccess(String string) {
							Gson gson = new Gson();
							OriginalBean originalBean = gson.fromJson(
									string, OriginalBean.class);
							EncodeUtils.decrypt(
									originalBean.getSign(), null);

							areaList = gson.fromJson(EncodeUtils.decrypt(
									originalBean.getSign(), null),
									AraeList.class);
							areaLists.clear();
							// County names are added in the order of areaList's data, so a tapped
							// position maps to its county ID.
							for (int i = 0; i < areaList.getData().size(); i++) {
								areaLists.add(areaList.getData().get(i)
										.getCountyName());
							}
							areaAdapter = new SelectAddressAdapter(
									areaLists, PersonalEditActivity.this);
							listViewArea.setAdapter(areaAdapter);
						}

						@Override
						public void onFailure() {

						}
					});
		}
	}

	// 获取省份信息
	private void getProvinceData() {
		// The province request takes no parameters, so the empty nameValuePairsNull list is sent.
		MyXutils.tUtils(InterfaceString.provinceUrl, nameValuePairsNull,
				new XutilsResquest() {
					@Override
					public void onSuccess(String string) {
						Gson gson = new Gson();
						OriginalBean originalBean = gson.fromJson(string,
								OriginalBean.class);

						EncodeUtils.decrypt(
								originalBean.getSign(), null);

						// Province names come from getList rather than getData as in the city and
						// area replies.
						provinceList = gson.fromJson(
								EncodeUtils.decrypt(originalBean.getSign(),
										null), ProvinceList.class);
						provinceLists.clear();
						for (int i = 0; i < provinceList.getList()
								.size(); i++) {
							provinceLists
									.add(provinceList.getList().get(i)
											.getProvinceName());
						}
						provinceAdapter = new SelectAddressAdapter(
								provinceLists, PersonalEditActivity.this);
						listViewProvince.setAdapter(provinceAdapter);
					}

					@Override
					public void onFailure() {

						Log.e("gn", "失败");
					}
				});
	}

	// 初始化
	private void initView() {
		
		// The progress dialog is built once and reused by every save.
		upDataDialog = new SweetAlertDialog(PersonalEditActivity.this, SweetAlertDialog.PROGRESS_TYPE);
		upDataDialog.setTitleText("数据提交中。。。");

		listViewProvince = (ListView) findViewById(R.id.listview_personal_province);
		listViewCity = (ListView) findViewById(R.id.listview_personal_city);
		listViewArea = (ListView) findViewById(R.id.listview_personal_area);
		imageViewProvince = (ImageView) findViewById(R.id.imageview_personal_province);
		imageViewCity = (ImageView) findViewById(R.id.imageview_personal_city);
		imageViewAddress = (ImageView) findViewById(R.id.imageview_personal_selectaddress);
		textViewProvince = (TextView) findViewById(R.id.textview_personal_province);
		textViewCity = (TextView) findViewById(R.id.textview_personal_city);
		textViewArea = (TextView) findViewById(R.id.textview_personal_area);
		imageButtonSave = (ImageButton) findViewById(R.id.imagebutton_personal_save);
		imageButtonCancel = (ImageButton) findViewById(R.id.imagebutton_personal_cancel);
		editTextName = (EditText) findViewById(R.id.edittext_personal_name);
		editTextPhone = (EditText) findViewById(R.id.edittext_personal_phone);
		editTextAddress = (EditText) findViewById(R.id.edittext_personal_address);
		textViewPersonalMenu = (TextView) findViewById(R.id.textview_personal_menu);
		textViewExchange = (TextView) findViewById(R.id.textview_personal_exchange);
		textViewTopTitle = (TextView) findViewById(R.id.textview_personal_toptitle);
		
		textViewPersonalMenu.setOnClickListener(mOnClickListener);
		imageViewProvince.setOnClickListener(mOnClickListener);
		imageViewCity.setOnClickListener(mOnClickListener);
		imageViewAddress.setOnClickListener(mOnClickListener);
		imageButtonSave.setOnClickListener(mOnClickListener);
		imageButtonCancel.setOnClickListener(mOnClickListener);
		
		// In receiver mode the account-switch link is hidden and not wired, and the title changes;
		// otherwise the link gets the shared click listener.
		if(MODE.equals("2")){
			textViewExchange.setVisibility(View.INVISIBLE);
			textViewTopTitle.setText("修改收货人信息");
		}else {
			textViewExchange.setOnClickListener(mOnClickListener);
		}
		
		listViewProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes both provinceLists and the bean list, which were built in
				// the same order, so the shown name and the stored ID match.
				textViewProvince.setText(provinceLists.get(position));
				provinceID = provinceList.getList().get(position).getProvinceID();
				reProvinceID = provinceList.getList().get(position).getProvinceID();
				province = provinceLists.get(position);
				// Choosing a province clears the city and area text and IDs in both modes, so
				// ToastTest asks for a city and area of the new province.
				textViewCity.setText("");
				textViewArea.setText("");
				cityID="";
				areaID="";
				reCityID="";
				reAreaID="";
				listViewArea.setVisibility(View.INVISIBLE);
				listViewCity.setVisibility(View.INVISIBLE);
				// All three lists are hidden; the refetched city list stays hidden until the city
				// arrow is tapped.
				listViewProvince.setVisibility(View.INVISIBLE);
				getCityData(provinceID);
			}
		});

		listViewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position maps the city name to its ID the same way as the province click
				// does.
				textViewCity.setText(cityLists.get(position));
				cityID = cityList.getData().get(position).getCityID();
				reCityID = cityList.getData().get(position).getCityID();
				city= cityLists.get(position);
				// The area of the earlier city goes too.
				textViewArea.setText("");
				areaID="";
				reAreaID="";
				listViewArea.setVisibility(View.INVISIBLE);
				listViewCity.setVisibility(View.INVISIBLE);
				listViewProvince.setVisibility(View.INVISIBLE);
				// Loads the areas of the picked city into the area list, which stays hidden until
				// the area arrow is tapped.
				getAreaData(cityID);
			}
		});

		listViewArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Last level: the county ID is stored in both ID sets, and nothing more is
				// fetched.
				areaID = areaList.getData().get(position).getCountyID();
				reAreaID = areaList.getData().get(position).getCountyID();
				textViewArea.setText(areaLists.get(position));
				area= areaLists.get(position);
				listViewArea.setVisibility(View.INVISIBLE);
				listViewCity.setVisibility(View.INVISIBLE);
				listViewProvince.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	/**
	 * A single listener for every clickable view, dispatched on the view ID.
	 */
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.textview_personal_menu:
				onBackPressed();
				break;
			case R.id.textview_personal_exchange:
				// The dialog's cancel slot, labelled as confirm, switches account by opening
				// LoginActivity and finishing this screen; the confirm slot, labelled as cancel,
				// only dismisses.
				new SweetAlertDialog(PersonalEditActivity.this,SweetAlertDialog.WARNING_TYPE)
			      .setTitleText("是否更换账号？").setContentText(" ")
			      .setCancelText("       确定       ").setConfirmText("      取消       ").showCancelButton(true)
			      .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
			    	@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
						Intent intent = new Intent(PersonalEditActivity.this,LoginActivity.class);
						startActivity(intent);
						finish();
					}
			    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){

					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
			    }).show();
				break;
			case R.id.imageview_personal_province:
				// Opening one list hides the other two, so at most one drop-down is visible.
				listViewProvince.setVisibility(View.VISIBLE);
				listViewCity.setVisibility(View.INVISIBLE);
				listViewArea.setVisibility(View.INVISIBLE);
				break;
			case R.id.imageview_personal_city:
				// The city list opens if either ID set holds a province, so a stored ID in the
				// current mode is enough without tapping the province list.
				if(!provinceID.equals("")||!reProvinceID.equals("")){
					listViewProvince.setVisibility(View.INVISIBLE);
					listViewCity.setVisibility(View.VISIBLE);
					listViewArea.setVisibility(View.INVISIBLE);
				}else {
					ToastUtil.showToast(PersonalEditActivity.this, "请选择省", Toast.LENGTH_SHORT);
				}
				break;
			case R.id.imageview_personal_selectaddress:
				// Likewise, a city ID in either set is enough to open the area list.
				if(!cityID.equals("")||!reCityID.equals("")){
					listViewArea.setVisibility(View.VISIBLE);
					listViewCity.setVisibility(View.INVISIBLE);
					listViewProvince.setVisibility(View.INVISIBLE);
				}else {
					ToastUtil.showToast(PersonalEditActivity.this, "请选择市", Toast.LENGTH_SHORT);
				}

				break;
			case R.id.imagebutton_personal_save:
				// Trimmed values are kept in fields because ToastTest reads them there; input of
				// only spaces counts as empty.
				name = editTextName.getText().toString().trim();
				phone = editTextPhone.getText().toString().trim();
				address = editTextAddress.getText().toString().trim();
				// Receiver mode uploads the re* IDs, with the passport ID read from the "user_id"
				// preference.
				if(MODE.equals("2")){
					if(ToastTest(2)){
						
						upDataDialog.show();
						Map<String, Object> paramMap =  new HashMap<String, Object>();
						paramMap.put("PassportID", SharedPreferencesUtils.getParam(PersonalEditActivity.this, "user_id", ""));
						paramMap.put("Consignee", name);
						paramMap.put("TelePhone", phone);
						paramMap.put("ProvinceID", reProvinceID);
						paramMap.put("CityID", reCityID);
						paramMap.put("CountyID", reAreaID);
						paramMap.put("Address", address);
						
						Log.e("gn","修改收货地址"+areaID);
						String canShu = EncodeUtils.encrypt(Constant.gson.toJson(paramMap),null);
						
						listOverMessage.clear();
						listOverMessage.add(new BasicNameValuePair("sign",canShu));
						// The progress dialog stays shown until this callback runs.
						MyXutils.tUtils(InterfaceString.OVER_ADDRESS_MESSAGE, listOverMessage, new XutilsResquest() {
						
							@Override
							public void onSuccess(String string) {
								Gson gson = new Gson();
								OriginalBean originalBean = gson.fromJson(string,OriginalBean.class);
									String decrypt = EncodeUtils.decrypt(originalBean.getSign(),null);
									try {
										JSONObject jsonObject = new JSONObject(decrypt);
											// The dialog is dismissed on every reply; the screen
											// is closed only on a decrypted status of "success",
											// and any other status shows the server's reason.
											upDataDialog.cancel();
											if(jsonObject.getString("status").equals("success")){
												
												finish();
											}else {
												Constant.showMsg(PersonalEditActivity.this, jsonObject.optString("reason"));
											}
									} catch (JSONException e) {
										e.printStackTrace();
										upDataDialog.cancel();
										Constant.showMsg(PersonalEditActivity.this, "提交失败");
									}
							}

							@Override
							public void onFailure() {
								upDataDialog.cancel();
								Constant.showMsg(PersonalEditActivity.this, "网络连接超时");
							}

						});
					}
				}else {
					//保存并上传数据到服务器
					if(ToastTest(1)){
					    //定义一个提示框弹窗  
						upDataDialog.show();
						PersonalBean personalBean = new PersonalBean(name, phone, province, city, address, area);
						// The mobile number sent is the stored "user_tel", not the phone field.
						// The typed phone only has to be non-empty to pass ToastTest.
						// sendData is asynchronous; its reply cancels the dialog and, on success,
						// finishes the activity.
						sendData((String)SharedPreferencesUtils.getParam(PersonalEditActivity.this, "user_id", ""),name,(String)SharedPreferencesUtils.getParam(PersonalEditActivity.this, "user_tel", ""),provinceID,cityID,areaID,address);
					}
				}
				break;
			// Closes the screen without sending anything.
			case R.id.imagebutton_personal_cancel:
				finish();
				break;
			default:
				break;
			}
		}
	};
	

	
	@Override
	protected void onResume() {
		// The wake lock is acquired here and released in onPause, so each acquire is matched while
		// the screen moves between foreground and background.
		super.onResume();
		App.wakeLock.acquire();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives only touches that no view consumed, so tapping empty
		// space closes any open drop-down.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			listViewArea.setVisibility(View.INVISIBLE);
			listViewCity.setVisibility(View.INVISIBLE);
			listViewProvince.setVisibility(View.INVISIBLE);
		} 
		return super.onTouchEvent(event);
	}
	
	/**
	 * Mode 1 checks the personal IDs and Mode 2 checks the re* IDs. Name and phone are checked
	 * first in both modes, and the result is also stored in isFilled.
	 */
	private boolean ToastTest(int Mode){
		// Checks stop at the first empty value and show one toast for it. For example, Mode 1 with
		// name and phone filled but provinceID empty shows "省份为空1", because Mode is appended, and
		// returns false. Any Mode other than 1 or 2 returns false without a toast once name and
		// phone pass.
		isFilled = false;
		if(name.equals("")){
			ToastUtil.showToast(PersonalEditActivity.this, "姓名为空", Toast.LENGTH_SHORT);
		}else if(phone.equals("")){
			ToastUtil.showToast(PersonalEditActivity.this, "电话为空", Toast.LENGTH_SHORT);
		}else if(Mode==1){
			if(provinceID.equals("")){
				ToastUtil.showToast(PersonalEditActivity.this, "省份为空"+Mode, Toast.LENGTH_SHORT);
			}else if(cityID.equals("")){
				ToastUtil.showToast(PersonalEditActivity.this, "城市为空", Toast.LENGTH_SHORT);
			}else if(areaID.equals("")){
				ToastUtil.showToast(PersonalEditActivity.this, "区县为空", Toast.LENGTH_SHORT);
			}else if(address.equals("")){
				ToastUtil.showToast(PersonalEditActivity.this, "详细地址为空", Toast.LENGTH_SHORT);
			}else{
				isFilled = true;
			}
		}else if(Mode == 2){
			if(reProvinceID.equals("")){
				ToastUtil.showToast(PersonalEditActivity.this, "省份为空"+Mode, Toast.LENGTH_SHORT);
			}else if(reCityID.equals("")){
				ToastUtil.showToast(PersonalEditActivity.this, "城市为空", Toast.LENGTH_SHORT);
			}else if(reAreaID.equals("")){
				ToastUtil.showToast(PersonalEditActivity.this, "区县为空", Toast.LENGTH_SHORT);
			}else if(address.equals("")){
				ToastUtil.showToast(PersonalEditActivity.this, "详细地址为空", Toast.LENGTH_SHORT);
			}else{
				isFilled = true;
			}
		}
		return isFilled;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly; super is never called, and false is returned for every
		// key.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}	
		return false;
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// Releases the lock taken in onResume.
		App.wakeLock.release();
	}

	
	//上传个人信息到服务器
	private void sendData(String PassportID,String RealName,String MobileNumber ,String ProvinceID,String CityID,String CountyID,String Address) {
		/**
		 * PassportID：用户编号
		 * RealName：姓名
		 * MobileNumber：手机号
		 * ProvinceID：省
		 * CityID：市
		 * CountyID：县
		 * Address: 地址
		 */
		Map<String, Object> paramMap =  new HashMap<String, Object>();
		// The values go into the JSON body exactly as passed; the save path calls this only after
		// ToastTest(1) has passed.
		paramMap.put("PassportID", PassportID);
		paramMap.put("RealName", RealName);
		paramMap.put("MobileNumber", MobileNumber);
		paramMap.put("ProvinceID", ProvinceID);
		paramMap.put("CityID", CityID);
		paramMap.put("CountyID", CountyID);
		paramMap.put("Address", Address);
		
		// The encrypted JSON becomes the only "sign" parameter in the shared nameValuePairs list.
		String jiamihou= EncodeUtils.encrypt(Constant.gson.toJson(paramMap), null);
		
		nameValuePairs.clear();
		nameValuePairs.add(new BasicNameValuePair("sign",jiamihou));

		MyXutils.tUtils(InterfaceString.PERSONALCENTERALTER,nameValuePairs,new XutilsResquest() {
					@Override
					public void onSuccess(String string) {
					
						Gson gson = new Gson();
						OriginalBean originalBean = gson.fromJson(
								string, OriginalBean.class);
						String decrypt = EncodeUtils.decrypt(originalBean.getSign(),null);
						Log.e("gn","上传"+decrypt);
						// The dialog is cancelled before parsing, so it closes on every reply,
						// even one that fails to parse.
						upDataDialog.cancel();
						try {
							JSONObject jsonObject = new JSONObject(decrypt);
							// Only a status of "success" closes the screen; otherwise the server's
							// reason is shown, which optString gives as "" when the reply has
							// none.
							if(jsonObject.getString("status").equals("success")){
								finish();
							}else {
								Constant.showMsg(PersonalEditActivity.this, jsonObject.optString("reason"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Constant.showMsg(PersonalEditActivity.this, "提交失败");
						}
					}
					@Override
					public void onFailure() {
						// On a transport failure, the dialog closes and a timeout message is shown
						// while the form stays open for another try.
						upDataDialog.cancel();
						Constant.showMsg(PersonalEditActivity.this, "网络连接超时");
					}
				});
	}

}
