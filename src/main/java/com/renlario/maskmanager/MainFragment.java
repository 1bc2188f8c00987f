/*
 * Runs the main screen: it registers itself as the Bluetooth scan listener of the shared `App`
 * manager, and the search button starts a scan plus a looping frame animation driven by `mHandler`
 * and `mRunnable`. Scan callbacks rebuild `Constant.devices` with devices whose names match one of
 * the two mask-machine model names. When a scan ends while this fragment is resumed,
 * `DeviceListActivity` is opened. `onStop` halts both the scan and the animation, and `onResume`
 * restores the idle layout. The eye button forwards to an `InterfaceOpen` supplied through
 * `open()`, and the change-account text asks for confirmation before going to `LoginActivity`.
 */
package com.renlario.maskmanager;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fly2think.blelib.AppManager;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renlario.maskmanager.utils.Constant;
import com.renlario.maskmanager.utils.InterfaceOpen;

/**
 * 主页Fragment
 */
public class MainFragment extends Fragment implements AppManager.RFStarManageListener {

	// 开始扫描状态
	private boolean flag = false;
	// image按钮
	private ImageButton imageButtonMainSearch; // 开始扫描

	/**
	 * Bound to the view with id `imagebutton_main_qrcode`, so the `searchListener` case for that
	 * id handles its clicks.
	 */
	private TextView textViewChangeAccount; // 更换账号

	public ImageButton imageButtonOpen; // 眼睛

	private RelativeLayout relayoutSearch; // 开始扫描的背景图片

	private ImageView imageViewMachine; // 面膜机图片

	private ImageView imageViewAnim; // 扫描时的动画图片

	private View view;

	/**
	 * Created with the fragment on the main thread; it schedules each animation frame, so
	 * `removeCallbacks` on it is what stops the loop.
	 */
	private Handler mHandler = new Handler();

	private App app;

	/**
	 * Null until `open()` is called; until then, eye clicks do nothing.
	 */
	private InterfaceOpen interfaceOpen;

	// 面膜机分型号
	private static final String DAMIANMOJI = "mianmoji";
	/**
	 * Compared with `equals`, so a device name must match one of these exactly, case included.
	 */
	private static final String XIAOMIANMOJI = "superQ";

	/**
	 * Index of the next frame in `idArray`; `mRunnable` wraps it back to 0 after the last entry.
	 */
	private int id = 0;

	/**
	 * Has 27 entries: `search_main_big_1` is at index 0 and index 1, so it stays on screen for two
	 * 100 ms ticks of each cycle.
	 */
	private int[] idArray = { R.drawable.search_main_big_1,
			R.drawable.search_main_big_1, R.drawable.search_main_big_2,
			R.drawable.search_main_big_3, R.drawable.search_main_big_4,
			R.drawable.search_main_big_5, R.drawable.search_main_big_6,
			R.drawable.search_main_big_7, R.drawable.search_main_big_8,
			R.drawable.search_main_big_9, R.drawable.search_main_big_10,
			R.drawable.search_main_big_11, R.drawable.search_main_big_12,
			R.drawable.search_main_big_13, R.drawable.search_main_big_14,
			R.drawable.search_main_big_15, R.drawable.search_main_big_16,
			R.drawable.search_main_big_17, R.drawable.search_main_big_18,
			R.drawable.search_main_big_19, R.drawable.search_main_big_20,
			R.drawable.search_main_big_21, R.drawable.search_main_big_22,
			R.drawable.search_main_big_23, R.drawable.search_main_big_24,
			R.drawable.search_main_big_25, R.drawable.search_main_big_26 };

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
		// The listener is set here and again in `onResume`, so scan callbacks come back to this
		// fragment each time it returns to the foreground.
		app = App.getInstance();
		// 设置蓝牙的监听
		app.manager.setRFstarBLEManagerListener(this);

		// `attachToRoot` is false because the fragment manager adds the returned view to
		// `container` itself.
		view = inflater.inflate(R.layout.fragment_main, container, false);
		// 添加布局
		initView(view);
		return view;
	}

	/**
	 * Puts the screen back to its idle look: machine image and search button visible, animation
	 * hidden, `flag` cleared.
	 */
	@Override
	public void onResume() {
		// 恢复到初始界面
		imageViewMachine.setVisibility(View.VISIBLE);
		relayoutSearch.setVisibility(View.VISIBLE);
		imageViewAnim.setVisibility(View.INVISIBLE);
		flag = false;
		// 设置蓝牙的监听
		app.manager.setRFstarBLEManagerListener(this);
		super.onResume();
	}

	@Override
	public void onStop() {
		// Stopping the scan here triggers `RFstarBLEManageStopScan` while the fragment is no
		// longer resumed. Removing `mRunnable` ends the 100 ms repost loop, which would otherwise
		// keep running after the screen is gone.
		super.onStop();
		Log.e("gn", "fragment结束蓝牙搜索");
		app.manager.stopScanBluetoothDevice();
		imageViewAnim.setVisibility(View.INVISIBLE);
		mHandler.removeCallbacks(mRunnable);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * All three clickable views share `searchListener`, which picks the action from the clicked
	 * view's id.
	 */
	private void initView(View view) {

		imageButtonMainSearch = (ImageButton) view
				.findViewById(R.id.imagebutton_main_search);
		textViewChangeAccount = (TextView) view
				.findViewById(R.id.imagebutton_main_qrcode);
		imageButtonOpen = (ImageButton) view
				.findViewById(R.id.imagebutton_main_open);
		relayoutSearch = (RelativeLayout) view
				.findViewById(R.id.relayout_button_search);
		imageViewMachine = (ImageView) view
				.findViewById(R.id.imageview_main_machine);
		imageViewAnim = (ImageView) view
				.findViewById(R.id.imageview_main_searchanim);

		imageButtonMainSearch.setOnClickListener(searchListener);
		textViewChangeAccount.setOnClickListener(searchListener);
		imageButtonOpen.setOnClickListener(searchListener);
	}

	/**
	 * 点击按钮的监听器对象
	 */
	private final View.OnClickListener searchListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 判断按钮
			switch (v.getId()) {
			// 点击眼睛
			case R.id.imagebutton_main_open:
				if (interfaceOpen != null) {
					interfaceOpen.open();
				}
				break;
			// 点击个人中心
			case R.id.textview_menu_personalcenter: {

				getActivity().finish();
				Intent intent = new Intent(getActivity(),
						PersonalCenterActivity.class);
				startActivity(intent);
				break;
			}
			// 点击更改用户
			case R.id.imagebutton_main_qrcode:
				// Cancel only closes the dialog. Confirm closes it, opens `LoginActivity` and
				// finishes the host activity, so pressing back from login does not return here.
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
				sweetAlertDialog.setTitleText("是否更换账号？")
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
								Intent intent4 = new Intent(getActivity(), LoginActivity.class);
								startActivity(intent4);
								getActivity().finish();
							}
						})
						.show();

				break;
			// 点击搜索
			case R.id.imagebutton_main_search:
				// The scan is requested first. The animation then starts while `flag` is false,
				// and `onResume` resets `flag` to false.
				doDiscovery();
				if (flag) {
				} else {
					startAnim();
				}
				break;
			// 点击商城
			case R.id.textview_menu_mall: {

				Intent intent2 = new Intent(getActivity(),
						MallActivity.class);
				startActivity(intent2);
				getActivity().finish();

				break;
			}

			}

		}
	};

	/**
	 * 搜索动画
	 */
	private void startAnim() {
		// Swaps the idle layout for the animation view before the first frame is posted.
		imageViewAnim.setVisibility(View.VISIBLE);
		relayoutSearch.setVisibility(View.GONE);
		imageViewMachine.setVisibility(View.GONE);
		// A zero delay makes the first frame appear on the next pass of the main looper; mRunnable
		// then reposts itself every 100 ms, one frame each.
		mHandler.postDelayed(mRunnable, 0);
	}

	private void stopAnim() {
		mHandler.removeCallbacks(mRunnable);
		imageViewAnim = null;
	}

	/**
	 * Each run shows `idArray[id]`, advances `id`, reposts itself for 100 ms later, and wraps
	 * `id`. For example, after index 26 is shown `id` becomes 27, which equals the array length,
	 * so it is reset to 0 and the next run shows index 0 again. The loop only ends through
	 * `removeCallbacks`.
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			// 开始播放动画
			imageViewAnim.setBackgroundResource(idArray[id++]);
			mHandler.postDelayed(this, 100);
			// 播放完成
			if (id == idArray.length) {
				id = 0;
			}
		}
	};

	/**
	 * 开始搜索蓝牙
	 */
	protected void doDiscovery() {

		// The scan starts only when Bluetooth is on; otherwise the user is asked to turn it on.
		if (app.manager.isEdnabled(getActivity())) {// 判断蓝牙是否打开
			app.manager.startScanBluetoothDevice();// 开始搜索
		}
	}

	/**
	 * 点击睁眼的监听
	 */
	public void open(InterfaceOpen interfaceOpen) {
		// Stores the callback for eye clicks, replacing any earlier one.
		this.interfaceOpen = interfaceOpen;
	}

	// 蓝牙的回调方法
	@Override
	public void RFstarBLEManageListener(BluetoothDevice device, int rssi,
                                        byte[] scanRecord) {
		// Devices that report no name are skipped, so only named ones reach the model comparison.
		if (device != null && device.getName() != null) {
			Log.d("zz", "设备名" + device.getName());
			if (device.getName().equals(DAMIANMOJI)
					|| device.getName().equals(XIAOMIANMOJI)) {
				// Appended on every matching report; the list is emptied when the next scan
				// starts.
				Constant.devices.add(device);// 把搜索到的蓝牙设备加入数组
			} else {
				Log.i("zz", "其他设备名" + device.getName());
			}
		}

	}

	// 开始搜索蓝牙设备
	@Override
	public void RFstarBLEManageStartScan() {
		Log.e("gn", "开始搜索蓝牙");
		// Clearing at scan start makes the list hold only matches from the scan now running.
		Constant.devices.clear();
	}

	// 结束搜索蓝牙设备
	@Override
	public void RFstarBLEManageStopScan() {
		Log.e("gn", "结束搜索蓝牙");
		// A scan stopped by onStop (the user left this screen) opens nothing; one that ends while
		// this screen is shown opens the device list.
		if (!isResumed()) {
			return;
		}
		// `getActivity()` is available here because the `isResumed()` check above has passed.
		Intent intent = new Intent(getActivity(), DeviceListActivity.class);
		startActivity(intent);
	}
}
