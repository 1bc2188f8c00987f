/*
 * Exercises the mask-making flow end to end against machines switched on from the test. connect()
 * powers a machine on, searches from the main screen, taps the first listed row and keeps the run
 * screen's controller in operate. selfCheckAndStart() then waits out the self-check and taps
 * start. make() performs a string of acts and returns the fragment shown before and after each
 * one; reported() checks the server's step records for the run. Every screen opened through
 * screen() is destroyed after each test, so none carries into the next.
 */
package com.renlario.maskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import com.google.gson.JsonObject;
import com.renlario.maskmanager.share.PhotoActivity;
import com.renlario.maskmanager.utils.Constant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import machine.MaskMachine;

/** J7 scan and connect, J8 unlock, choose, self-check and start, J9-J11 the three runs, J12 the warnings. */
public class MakeMaskTest extends JobTest {

	/**
	 * The frame that starting a run must have written to the machine; both big-machine runs look
	 * for it among the written frames.
	 */
	private static final String START = "A5 5A 01 01 01 B5 5B";

	/**
	 * Controllers of every screen this test opened; closeScreens destroys those still alive.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * The machine powered on by connect(); the START check and reported() read its frames and
	 * number.
	 */
	private MaskMachine machine;
	/**
	 * The run screen's controller, set by connect(); current(), step(), make() and toPhoto() all
	 * need it, so connect() must come first.
	 */
	private ActivityController<OperateActivity> operate;

	@After
	public void closeScreens() {
		for (ActivityController<? extends Activity> screen : screens) {
			// Screens that already ended, such as a finished run screen, are skipped.
			if (!screen.get().isDestroyed()) {
				screen.destroy();
			}
		}
	}

	@Test
	public void scanListsOnlyMaskMachinesAndConnects() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// A registered accelerometer lets the shake below reach the device list's listener.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// 附近另一个蓝牙设备
		new MaskMachine("MI Band", "00:11:22:33:44:50", "CUK20150801000000000070", false).powerOn();
		ActivityController<MainActivity> mainScreen = screen(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		MainActivity main = mainScreen.get();
		// 搜索中离开主页: 扫描停下, 不打开设备列表
		tap(main, R.id.imagebutton_main_search);
		// The search is interrupted by leaving the main screen; after the 3 s search time no
		// device list may be started.
		mainScreen.pause().stop();
		waitFor(3000);
		assertNull(nextIntent());
		mainScreen.restart().start().resume();
		tap(main, R.id.imagebutton_main_search);
		assertEquals(View.VISIBLE, main.findViewById(R.id.imageview_main_searchanim).getVisibility());
		waitFor(3000);
		// Nothing but the non-mask device is on, so the list opens showing its no-result panel.
		ActivityController<DeviceListActivity> list = screen(DeviceListActivity.class, null);
		assertEquals(View.VISIBLE, list.get().findViewById(R.id.linear_device_nosearch).getVisibility());

		// 面膜机开机; 人离开这个画面又回来, 摇一摇重新搜索
		new MaskMachine(MaskMachine.BIG, "00:11:22:33:44:51", "CUK20150801000000000071", false).powerOn();
		MaskMachine mini = new MaskMachine(MaskMachine.MINI, "00:11:22:33:44:52", "CUK20150801000000000072", true);
		mini.powerOn();
		list.pause().stop().restart().start().resume();
		// A single reading with a large sideways value stands for the shake that starts a new
		// search.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 3, 25, 9.8f }).build());
		assertEquals("搜索中", dialogTitle());
		waitFor(3500);
		assertNull(dialogTitle());
		ListView rows = (ListView) list.get().findViewById(R.id.device_listview);
		assertEquals(View.VISIBLE, rows.getVisibility());
		// Exactly the two mask machines are listed, big first and mini second, each under its
		// display name.
		assertEquals(steps("mianmoji superQ"), names(rows));

		// 先点大面膜机又取消, 它的回复来了; 再点迷你机, 打开的是迷你机自己的回复
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		// Back cancels the big machine's connect dialog; its later reply must not open a run
		// screen.
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		assertNull(nextIntent());
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		assertEquals("连接蓝牙中", dialogTitle());
		settle();
		OperateActivity run = screen(OperateActivity.class, null).get();
		// The mini machine was created locked. Its run screen carries "31" in isClock, sets mode
		// "01" and stores the mini's own number as the mask code.
		assertEquals("31", run.getIntent().getStringExtra("isClock"));
		assertEquals("产品介绍 :  SUPER Q迷你型面膜机", text(run, R.id.textview_jiesuo_detail));
		assertEquals("01", Constant.DEVICE_MODE);
		assertEquals(mini.getNumberHex(), Constant.MASK_CODE);
	}

	@Test
	public void bigMachineSolidRun() {
		String passport = loggedIn("13900000901");
		// A locked big machine opens on the unlock step, while the unlocked one in the liquid run
		// goes straight to selection.
		connect(MaskMachine.BIG, true);
		assertEquals("JieSuoFragment", step());
		tap(operate.get(), R.id.jiesuo_shebei);
		assertEquals("SelectFragment", step());
		tap(operate.get(), R.id.imageview_select_soild);
		tap(operate.get(), R.id.imageview_select_next);
		selfCheckAndStart();
		// mall: 人在一个机器阶段里去了商城又回来; screen: 取面膜时关屏又开
		assertEquals(steps("FirstStepFragment SecondStepFragment ThirdStepFragments FourthStepFragments FifthStepFragments "
				+ "SixthStepFragments LingQiFragment LingBaFragment LingJiuFragment YiLingFragment YiLingFragment YiYIFragment "
				+ "YiErFragment ThreteenthFragment FourteenthFragment FifteenthFragment SixteenthFragment PromptFragment"),
				make("tap tap tap water tap tap mall phase phase screen phase phase tap tap tap tap tap"));
		assertTrue(machine.getWritten().contains(START));
		toPhoto();
		// Big solid run: steps 1 to 18 reported, StartMake on step 6; 0 is outside 1 to 18, so no
		// step is excluded.
		reported(passport, 18, "6", 0);
	}

	@Test
	public void bigMachineLiquidRun() {
		String passport = loggedIn("13900000902");
		connect(MaskMachine.BIG, false);
		assertEquals("SelectFragment", step());
		tap(operate.get(), R.id.imageview_select_liquid);
		tap(operate.get(), R.id.imageview_select_next);
		selfCheckAndStart();
		assertEquals("ThirdStepFragments", step());
		// 刚到下一步就切出去又回来: 这一步的动画照样换上
		current().getView().findViewById(R.id.queding).performClick();
		// Only the looper is idled, not settle(), so the next step shows while its 500 ms
		// animation swap is still pending when the screen pauses and resumes.
		shadowOf(Looper.getMainLooper()).idle();
		operate.pause().resume();
		settle();
		// The base image hidden after settling shows the swap happened in spite of the pause.
		assertEquals(View.GONE, current().getView().findViewById(R.id.imageview_base_image).getVisibility());
		assertEquals(steps("Added_LiquidFragment FourthStepFragments FifthStepFragments SixthStepFragments "
				+ "LingBaFragment LingJiuFragment YiLingFragment YiYIFragment YiErFragment ThreteenthFragment FourteenthFragment "
				+ "FifteenthFragment SixteenthFragment PromptFragment"),
				make("liquid water tap tap phase phase phase phase tap tap tap tap tap"));
		assertTrue(machine.getWritten().contains(START));
		toPhoto();
		// Big liquid run: steps 1 to 16 reported, StartMake on step 5.
		reported(passport, 16, "5", 0);
	}

	@Test
	public void miniMachineRunWithTrayWarning() {
		String passport = loggedIn("13900000903");
		connect(MaskMachine.MINI, false);
		assertEquals("StartFragment", step());
		selfCheckAndStart();
		// Taking the tray out shows the tray warning on the third step, and putting it back closes
		// the warning on the same step. The tap after the liquid leaves the sixth step showing
		// until the start key moves the run on.
		assertEquals(steps("FangTuoPanFragment SecondStepFragment ThirdStepFragment ThirdStepFragment/请将托盘放回原位 "
				+ "ThirdStepFragment FourthStepFragment FifthStepFragment SixthStepFragment SixthStepFragment SeventhStepFragment "
				+ "EighthStepFragment NinthStepFragment TenthStepFragment EleventhStepFragment TwelfthStepFragment "
				+ "ThirteenthStepFragment FourteenthStepFragment FifteenthStepFragment PromptFragment"),
				make("tray tap out tray tap water liquid tap key phase phase phase tap tap tap tap tap tap"));
		toPhoto();
		// 迷你机的第 7 步不上报
		reported(passport, 15, "6", 7);
	}

	@Test
	public void leavingTheRunAsksAndTheMachineGoingAwayWarns() throws Exception {
		loggedIn("13900000904");
		connect(MaskMachine.MINI, false);
		selfCheckAndStart();
		tap(current().getView(), R.id.imagebutton_basefragment_index);
		assertEquals("是否退出制作？", dialogTitle());
		answer(cn.pedant.SweetAlert.R.id.cancel_button);

		machine.powerOff();
		settle();
		// Switching the machine off mid-run shows the disconnect dialog.
		assertEquals("蓝牙断开连接", dialogTitle());
		// 警报声载入后响起
		Field pool = OperateActivity.class.getDeclaredField("pool");
		pool.setAccessible(true);
		shadowOf((SoundPool) pool.get(operate.get())).notifyResourceLoaded(R.raw.warning, true);
		assertTrue(shadowOf((SoundPool) pool.get(operate.get())).wasResourcePlayed(R.raw.warning));
		answer(cn.pedant.SweetAlert.R.id.cancel_button);

		operate.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		assertEquals("是否退出面膜制作？", dialogTitle());
		assertFalse(operate.get().isFinishing());
		// Back asks before leaving, and only confirming finishes the run screen.
		answer(cn.pedant.SweetAlert.R.id.confirm_button);
		assertTrue(operate.get().isFinishing());
	}

	/** Opens the screen the app started (or the given intent) as the host would, to be closed after the test. */
	private <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
		// A null intent means opening the screen the app last started, after checking that its
		// class matches.
		if (intent == null) {
			intent = nextIntent();
			assertNotNull("no screen was started", intent);
			assertEquals(type.getName(), intent.getComponent().getClassName());
		}
		// setup() runs the whole create-to-resume sequence; the controller is kept so the screen
		// can be destroyed after the test.
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		settle();
		return screen;
	}

	/** A machine is switched on; the user searches from the main screen and taps it; its first frame opens the run. */
	private void connect(String kind, boolean locked) {
		machine = new MaskMachine(kind, "00:11:22:33:44:55", "CUK20150801000000000009", locked);
		machine.powerOn();
		tap(screen(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get(),
				R.id.imagebutton_main_search);
		// Three seconds of looper time let the search end and the device list start.
		waitFor(3000);
		ListView rows = (ListView) screen(DeviceListActivity.class, null).get().findViewById(R.id.device_listview);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		settle();
		operate = screen(OperateActivity.class, null);
	}

	/** The self-check wheel turns in real time; when it is done the start button shows and is tapped. */
	private void selfCheckAndStart() {
		// Each settle sleeps at least 20 × 25 ms = 500 ms of real time, so 40 tries allow the
		// real-time self-check up to about 20 s.
		for (int i = 0; i < 40 && !text(operate.get(), R.id.textview_start_check).equals("自检完成，面膜机状态正常"); i++) {
			settle();
		}
		assertEquals("自检完成，面膜机状态正常", text(operate.get(), R.id.textview_start_check));
		// The start button appears one second of looper time after the check completes.
		waitFor(1000);
		assertEquals(View.VISIBLE, operate.get().findViewById(R.id.imagebutton_startactivity_start).getVisibility());
		tap(operate.get(), R.id.imagebutton_startactivity_start);
		settle();
	}

	/**
	 * Does the acts and lists the step shown before and after each (with a dialog's text): tap is the step's button;
	 * water, liquid, tray, out (tray taken away) and key (start key) are the person at the machine; phase is one of the
	 * machine's own phases passing; mall is the person going to the shop for a phase and coming back; screen is the
	 * screen turned off and on.
	 */
	private List<String> make(String acts) {
		List<String> shown = new ArrayList<String>();
		// The list starts with the step before the first act, so it is always one longer than the
		// acts.
		shown.add(step());
		for (String act : acts.split(" ")) {
			if (act.equals("tap")) {
				current().getView().findViewById(R.id.queding).performClick();
			} else if (act.equals("phase")) {
				waitFor(MaskMachine.PHASE_TIME);
			} else if (act.equals("mall")) {
				tap(current().getView(), R.id.imagebutton_basefragment_mall);
				// The shop screen is started but not opened; the run screen is stopped for one
				// machine phase, then brought back.
				assertEquals(MallActivity.class.getName(), nextIntent().getComponent().getClassName());
				operate.pause().stop();
				waitFor(MaskMachine.PHASE_TIME);
				operate.restart().start().resume();
			} else if (act.equals("screen")) {
				operate.pause().stop();
				operate.restart().start().resume();
				// After the screen comes back on, one machine tick passes so the run can catch up.
				waitFor(MaskMachine.TICK);
			} else {
				machine.act(act);
			}
			// 步骤画面 500 毫秒后换上动画, 等它换好; 对话框关上
			settle();
			settle();
			waitFor(300);
			// A showing dialog adds "/" and its content text to the step name; a closed dialog
			// adds nothing.
			Dialog dialog = ShadowDialog.getLatestDialog();
			shown.add(step() + (dialog != null && dialog.isShowing()
					? "/" + ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText() : ""));
		}
		return shown;
	}

	/** The cleaning prompt's button leads to the photo screen and ends the run screen. */
	private void toPhoto() {
		// The run must end on the cleaning prompt; its button finishes the run screen and starts
		// the photo screen.
		assertTrue(text(operate.get(), R.id.textview_fragment_prompt).startsWith("对面膜机部件进行清洗"));
		current().getView().findViewById(R.id.queding).performClick();
		settle();
		assertTrue(operate.get().isFinishing());
		screen(PhotoActivity.class, null);
	}

	/** Steps 1 to last (but one not reported) were each reported once, under one BatchID; the start step says so. */
	private void reported(String passport, int last, String startStep, int missing) {
		Set<Integer> steps = new TreeSet<Integer>();
		Set<String> batches = new TreeSet<String>();
		for (JsonObject record : server.records(passport)) {
			// A set's add returns false on a repeat, so a step reported twice fails at once.
			assertTrue("reported twice", steps.add(Integer.valueOf(record.get("WorkFlowID").getAsString())));
			batches.add(record.get("BatchID").getAsString());
			assertEquals(machine.getNumberHex(), record.get("EquipmentNumber").getAsString());
			// StartMake must be present exactly on the start step's record and absent from every
			// other.
			assertEquals(record.get("WorkFlowID").getAsString().equals(startStep), record.has("StartMake"));
		}
		Set<Integer> expected = new TreeSet<Integer>();
		for (int i = 1; i <= last; i++) {
			expected.add(i);
		}
		// Removing 0 changes nothing, since the expected steps start at 1.
		expected.remove(missing);
		assertEquals(expected, steps);
		// Every record shares one BatchID, and that id is not empty.
		assertEquals(1, batches.size());
		assertFalse(batches.contains(""));
	}

	private Fragment current() {
		// The current step is whatever fragment fills the run screen's container, and step()
		// reports its simple class name.
		return operate.get().getSupportFragmentManager().findFragmentById(R.id.operate);
	}

	private String step() {
		return current().getClass().getSimpleName();
	}

	private static List<String> steps(String names) {
		return Arrays.asList(names.split(" "));
	}

	private static List<String> names(ListView rows) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Each row's view is built by the adapter, and the device name is read from its name
			// field.
			names.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.item_tv_name)).getText().toString());
		}
		return names;
	}
}
