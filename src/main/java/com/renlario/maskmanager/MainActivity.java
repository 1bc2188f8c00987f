/*
 * Runs the app's main screen: a MainFragment fills the content area, and a side drawer holds an
 * expandable menu that opens other screens, checks for updates or offers a support call.
 * MainFragment gets this activity through open(this), so it can call open() to slide the drawer
 * out. An update check sends a signed version request, decrypts the reply into versionBean and may
 * show an update dialog. Confirming that dialog starts DownloadService with a DownloadReceiver,
 * which drives progressDialog and, at 100, checks the package name and signatures of the
 * downloaded file before launching the installer. onResume runs the check only while
 * Constant.isFirst is "1", and onPause sets it to "0".
 */
package com.renlario.maskmanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.renlario.maskmanager.bean.VersionBean;
import com.renlario.maskmanager.personalcenter.SexActivity;
import com.renlario.maskmanager.service.DownloadService;
import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.renlario.maskmanager.utils.InterfaceOpen;
import com.renlario.maskmanager.utils.InterfaceString;
import com.renlario.maskmanager.utils.MyXutils;
import com.renlario.maskmanager.utils.SharedPreferencesUtils;
import com.renlario.maskmanager.utils.XutilsResquest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements InterfaceOpen {
	private DrawerLayout mDrawerLayout; // 侧滑菜单的根结构
	private MainFragment mainFragment;
	private RelativeLayout relativeDrawer;// 侧滑菜单具体设置的结构
	private ImageView mUserPortrait; // 用户头像
	private TextView mUserName; // 用户名
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	/**
	 * Filled from the decrypted update reply in checkVersion; later replies overwrite them.
	 */
	private String status, reason;
	/**
	 * Holds the last successful update reply; showUpdateDialog and updata read it, so they rely on
	 * checkVersion having stored it first.
	 */
	private VersionBean versionBean;
	private String version;
	/**
	 * Built once in onCreate, shown by updata and advanced by DownloadReceiver as progress
	 * arrives.
	 */
	private ProgressDialog progressDialog = null;
	private ExpandableListView expandableListView; // 拓展列表
	/**
	 * group_list and tmp_list are parallel: group i is drawn with icon i, so both need six entries
	 * in the same order, or getGroupView reads past the end of tmp_list.
	 */
	private List<String> group_list;
	private List<String> item_lt;// "关于我们"的子项列表
	private List<Integer> tmp_list;
	private MyExpandableListViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// A horizontal bar from 0 to 100 matches the progress values the receiver passes in;
		// setCancelable(false) keeps the user from closing it while the download runs.
		progressDialog = new ProgressDialog(MainActivity.this);
		progressDialog.setIndeterminate(false);
		progressDialog.setMax(100);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setTitle("正在下载");
		initView();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Clears the start-click flag each time the activity comes back from the stopped state.
		Constant.isStartClicked = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Releases the wake lock that onResume acquires, which keeps acquire and release paired
		// across each resume and pause.
		App.wakeLock.release();
		// With isFirst at "0", later calls to onResume skip the automatic update check.
		Constant.isFirst = "0";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		mainFragment = new MainFragment();
		// The fragment receives this activity as its InterfaceOpen before the transaction commits,
		// so its menu action can reach open().
		mainFragment.open(this);
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.relative_fragment_replace, mainFragment).commit();

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		relativeDrawer = (RelativeLayout) findViewById(R.id.navigation_drawer);

		// 顶层容器布局
		View view = LayoutInflater.from(getApplication()).inflate(
				R.layout.fragment_menu, null);
		
		// MATCH_PARENT in both directions makes the inflated menu fill the drawer container it is
		// added to.
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		
		relativeDrawer.addView(view);
		//初始化侧滑布局
		initDrawer(view);
	}

	private void initDrawer(View view) {
		mUserName = (TextView) view.findViewById(R.id.relative_tv);
		mUserPortrait = (ImageView) view.findViewById(R.id.imageview_menu_icon);
		expandableListView = (ExpandableListView) view.findViewById(R.id.main_expendlist);
		
		// Removes the default group arrow; getGroupView draws its own arrow that reflects the
		// expanded state.
		expandableListView.setGroupIndicator(null);
		// 为列表配置数据源
		group_list = new ArrayList<String>();
		group_list.add("C-UK商城");
		group_list.add("美颜膜方");
		group_list.add("皮肤测试");
		group_list.add("检查更新");
		group_list.add("关于我们");
		group_list.add("客服帮助");

		item_lt = new ArrayList<String>();

		item_lt.add("三包政策");
		item_lt.add("公司介绍");
		item_lt.add("法律条款");
		item_lt.add("帮助反馈");

		// 添加左边的图片
		tmp_list = new ArrayList<Integer>();
		tmp_list.add(R.drawable.shangcheng);
		tmp_list.add(R.drawable.mofang);
		tmp_list.add(R.drawable.ceshi);
		tmp_list.add(R.drawable.updata);
		tmp_list.add(R.drawable.about);
		tmp_list.add(R.drawable.tell);

		// Group 4 returns false, so the list's own handling expands or collapses it to show its
		// four children. Every other group is handled here, returns true to consume the click, and
		// closes the drawer afterwards.
		expandableListView.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				Log.i("zz", groupPosition + "点击id");
				if (groupPosition == 4) {
					return false;
				} else {
					Intent intent = new Intent();
					switch (groupPosition) {
					case 0:
						intent.setClass(MainActivity.this, MallActivity.class);
						startActivity(intent);
						break;
					case 1:
						intent.setClass(MainActivity.this,
								MeiYanMoFangActivity.class);
						startActivity(intent);
						break;
					case 2:
						// Stores "where" = "main" in preferences before SexActivity opens.
						intent.setClass(MainActivity.this, SexActivity.class);
						SharedPreferencesUtils.setParam(MainActivity.this,
								"where", "main");
						startActivity(intent);
						break;
					case 3:
						// The check runs asynchronously, so the drawer closes before any update
						// dialog can appear.
						checkVersion();
						break;
					case 5:
						new SweetAlertDialog(MainActivity.this,
								SweetAlertDialog.WARNING_TYPE)
								.setTitleText("是否拨打客服电话")
								.setContentText("400-555-0100")
								.setCancelText("       取消       ")
								.setConfirmText("      确定       ")
								.showCancelButton(true)
								.setCancelClickListener(
										new OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismiss();
											}
										})
								.setConfirmClickListener(
										new OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismiss();
												// ACTION_CALL places the call directly instead of
												// opening the dialer with the number filled in.
												Intent intent = new Intent(
														Intent.ACTION_CALL,
														Uri.parse("tel:400-555-0100"));
												startActivity(intent);
											}

										}).show();
						break;
					default:
						break;
					}
					mDrawerLayout.closeDrawer(relativeDrawer);
				}
				return true;
			}
		});
		// Only group 4 reports children, so child clicks come from that group alone. Positions 0
		// to 2 open AgreementActivity with the position passed as a string; position 3 opens
		// AfterServiceActivity.
		expandableListView.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Log.i("zz", "group=" + groupPosition + "---child="
						+ childPosition);
				Intent intent = new Intent();
				switch (childPosition) {
				case 0:
				case 1:
				case 2:
					intent.setClass(MainActivity.this,
							AgreementActivity.class);
					// For example, tapping the second child (position 1) sends Mode "1".
					intent.putExtra("Mode", childPosition + "");
					break;
				case 3:
					intent.setClass(MainActivity.this,
							AfterServiceActivity.class);
					break;
				default:
					break;
				}
				startActivity(intent);
				return false;

			}
		});
		adapter = new MyExpandableListViewAdapter(this);
		expandableListView.setAdapter(adapter);

		// The personal-info area shares mOnClickListener, which switches on the view id.
		view.findViewById(R.id.relative_menu_personal).setOnClickListener(
				mOnClickListener);
	}

	// 侧滑菜单的各项点击事件
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			// 个人中心
			case R.id.relative_menu_personal:
				intent.setClass(MainActivity.this, PersonalCenterActivity.class);
				break;
			default:
				break;
			}
			// Closes the drawer first, so the menu is already shut when the user returns.
			mDrawerLayout.closeDrawer(relativeDrawer);
			startActivity(intent);
		}
	};

	/**
	 * Reads the activity's group_list, item_lt and tmp_list directly instead of keeping copies, so
	 * it shows those lists as they are.
	 */
	class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
		private Context context;

		public MyExpandableListViewAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getGroupCount() {
			return group_list.size();
		}

		/**
		 * Only group 4 has children, four of them from item_lt; every other group reports none, so
		 * it cannot expand.
		 */
		public int getChildrenCount(int groupPosition) {
			if (groupPosition == 4) {
				return item_lt.size();
			} else {
				return 0;
			}
		}

		public Object getGroup(int groupPosition) {
			return group_list.get(groupPosition);
		}

		public Object getChild(int groupPosition, int childPosition) {
			if (groupPosition == 4) {
				return item_lt.get(childPosition);
			} else {
				return null;
			}

		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		/**
		 * Ids are plain positions, a group's id being its group position and a child's its child
		 * position.
		 */
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public boolean hasStableIds() {
			return true;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Reuses a recycled row through the holder stored in its tag, so findViewById runs
			// only when a row is first inflated.
			GroupHolder groupHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.expendlist_group, null);
				groupHolder = new GroupHolder();
				groupHolder.txt = (TextView) convertView
						.findViewById(R.id.txt_group);
				groupHolder.r_img = (ImageView) convertView
						.findViewById(R.id.right_img_group);
				groupHolder.l_img = (ImageView) convertView
						.findViewById(R.id.left_img_group);
				convertView.setTag(groupHolder);
			} else {
				groupHolder = (GroupHolder) convertView.getTag();
			}
			// Swaps the right-hand arrow to match the expanded state each time the row is bound.
			if (!isExpanded) {
				groupHolder.r_img
						.setBackgroundResource(R.drawable.expendarrows1);
			} else {
				groupHolder.r_img
						.setBackgroundResource(R.drawable.expendarrows2);
			}
			groupHolder.txt.setText(group_list.get(groupPosition));
			// Takes the left icon from tmp_list at the same index as the title.
			groupHolder.l_img.setBackgroundResource(tmp_list.get(groupPosition));
			return convertView;
		}

		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ItemHolder itemHolder = null;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.expendlist_item, null);
				itemHolder = new ItemHolder();

				itemHolder.txt = (TextView) convertView
						.findViewById(R.id.txt_item);

				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ItemHolder) convertView.getTag();
			}
			itemHolder.txt.setText(item_lt.get(childPosition));
			return convertView;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	class GroupHolder {
		public TextView txt;
		public ImageView r_img;
		public ImageView l_img;
	}

	class ItemHolder {
		public TextView txt;
	}

	/**
	 * Builds {Version: versionCode, DeviceType: "1"}, converts it to JSON with Gson and encrypts
	 * it into the single "sign" parameter. The reply is JSON with its own "sign", which is
	 * decrypted and parsed again for status and reason. A failed request does nothing, and a
	 * JSONException is only printed.
	 */
	protected void checkVersion() {
		Map<String, Object> mapSign = new HashMap<>();
		mapSign.put("Version", getVersionCode(this));
		mapSign.put("DeviceType", "1");
		Log.e("meng", "versionCode===" + getVersionCode(this));
		String sign = EncodeUtils.encrypt(Constant.gson.toJson(mapSign), null);
		// params is a field reused by every check, so it is cleared first and carries one "sign" pair.
		params.clear();
		params.add(new BasicNameValuePair("sign", sign));
		MyXutils.tUtils(InterfaceString.check_update_url, params,
				new XutilsResquest() {

					@Override
					public void onSuccess(String object) {
						JSONObject jsonObject;
						String decode = "";
						try {
							jsonObject = new JSONObject(object);
							object = jsonObject.getString("sign");
							decode = EncodeUtils.decrypt(object, null);
							Log.e("meng", "检查更新==" + decode);
							jsonObject = new JSONObject(decode);
							status = jsonObject.getString("status");
							reason = jsonObject.getString("reason");
							if (status.equals("success")) {
								versionBean = Constant.gson.fromJson(decode,
										VersionBean.class);
								version = versionBean.getData()
										.getIsLatestVersion();
								// isLatestVersion "1" does nothing; only "2" opens the dialog, and
								// any other value is ignored as well.
								if (!version.equals("1")) {
									if (version.equals("2")) {
										showUpdateDialog();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure() {

					}
				});
	}

	/**
	 * isForceUpdate "1" makes cancel end the whole process through System.exit(0), so the app
	 * cannot run without updating; "2" lets cancel just dismiss. Any other value shows no dialog.
	 */
	protected void showUpdateDialog() {
		// 强制更新
		if (versionBean.getData().getIsForceUpdate().equals("1")) {
			new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("发现新版本立即更新？")
					.setContentText("新版本功能必须更新后才可以使用")
					.setCancelText("       取消       ")
					.setConfirmText("      确定       ")
					.showCancelButton(true)
					.setCancelClickListener(new OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							System.exit(0);
						}
					})
					.setConfirmClickListener(new OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							updata();
						}

					}).show();
		} else if (versionBean.getData().getIsForceUpdate().equals("2")) {
			new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("发现新版本立即更新？")
					.setCancelText("       取消       ")
					.setConfirmText("      确定       ")
					.showCancelButton(true)
					.setCancelClickListener(new OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					})
					.setConfirmClickListener(new OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							updata();
						}

					}).show();
		}
	}

	protected void updata() {
		String url = versionBean.getData().getDownloadUrl();
		progressDialog.show();
		// The receiver's Handler is created on the thread that calls updata (the dialog click, on
		// the main thread), so onReceiveResult runs there and can update progressDialog.
		Intent i = new Intent(this, DownloadService.class);
		i.putExtra("url", url);
		i.putExtra("receiver", new DownloadReceiver(new Handler()));
		startService(i);
	}

	private class DownloadReceiver extends ResultReceiver {

		public DownloadReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			// Only UPDATE_PROGRESS results are handled; other result codes fall through with no
			// effect.
			super.onReceiveResult(resultCode, resultData);
			// 8344: 下载进度更新
			if (resultCode == DownloadService.UPDATE_PROGRESS) {
				int progress = resultData.getInt("progress"); // get the progress
				progressDialog.setProgress(progress);
				// At 100 the dialog closes and the activity finishes before the install screen is
				// launched.
				if (progress == 100) {
					progressDialog.dismiss();
					finish();
					// Expects the downloaded package at this fixed path.
					File apk = new File("/sdcard/cukzhinenghufu.apk");
					// Opens the package installer only when the file's package name and signatures
					// match this app; otherwise it logs and does nothing.
					if (isSignedAsThisApp(apk)) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(
								Uri.fromFile(apk),
								"application/vnd.android.package-archive");
						startActivity(intent);
					} else {
						Log.e("meng", "安装包签名不一致");
					}
				}
			}
		}
	}

	// 校验安装包的包名与签名是否与当前应用一致
	private boolean isSignedAsThisApp(File apk) {
		// Returns false when the archive cannot be parsed, has no signatures, or declares another
		// package name. Otherwise it compares the installed app's signature array with the
		// archive's through Arrays.equals, which needs the same length and the same order. A
		// failed lookup of the installed package also gives false.
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(own.signatures, archive.signatures);
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	// 获取VersionCode
	private int getVersionCode(Context mContext) {
		int versionCode = 0;
		PackageManager manager = mContext.getPackageManager();
		try {
			// Only versionCode is read here, and it stays 0 if the
			// package lookup fails.
			PackageInfo info = manager.getPackageInfo("com.renlario.maskmanager", PackageManager.GET_ACTIVITIES);
			versionCode = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs the update check automatically only while isFirst is "1"; onPause sets it to "0".
		if (Constant.isFirst.equals("1")) {
			checkVersion();
		}
		App.wakeLock.acquire();
		// Concatenating with "" turns the stored preference object into text, and the default ""
		// leaves the name empty when none is saved.
		mUserName.setText(""+SharedPreferencesUtils.getParam(this, "personalName", ""));
	}

	@Override
	public void open() {
		// Called by MainFragment through InterfaceOpen to slide the drawer out.
		mDrawerLayout.openDrawer(relativeDrawer);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation, and confirming ends the process with System.exit(0). The
		// method returns false for every key, so each event is reported as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("是否退出智能护肤？")
					.setContentText(" ")
					.setCancelText("       取消       ")
					.setConfirmText("      确定       ")
					.showCancelButton(true)
					.setCancelClickListener(new OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					})
					.setConfirmClickListener(new OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							System.exit(0);
						}

					}).show();
		}
		return false;
	}
}
