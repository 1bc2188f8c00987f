package com.renlario.maskmanager;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import machine.MaskMachine;
import server.ApiServer;

/**
 * The start: runs the app the way its host does, under Robolectric, with the server and machine stand-ins running.
 * It launches the manifest's launcher activity, lets the main looper run, follows each activity the app starts and
 * prints each screen (the activity and the texts it shows), the toasts and dialogs, and the SMS outbox.
 * A person's acts are given in -Dsteps, separated by ';':
 *   tap:ID  press:TEXT  type:ID=TEXT  row:LISTID=N  page:PAGERID=N  wait:MS  back  (in TEXT, $SMS is the last code sent)
 *   machine:water|liquid|tray|out|key|off  (the person at the machine)  camera  (the camera app takes the photo asked for)
 *   ship  (the shop sends every paid order)
 * Run: mvn test -Dtest=StartApp [-Dsteps=...]  (surefire's default includes don't pick this class up).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private ApiServer server;
	private MaskMachine machine;
	/** The last photo a screen asked the camera app for, and that screen. */
	private Intent camera;
	private Activity cameraCaller;
	private String lastToast;
	private int smsShown;
	/** The screen on top was stopped when the one above it finished, and is not resumed yet. */
	private boolean topStopped;

	@Test
	public void start() throws Exception {
		server = new ApiServer();
		server.start();
		// The app's plain http requests go through the local ApiServer as a proxy, whatever host
		// they name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// the phone's clock reads the present day
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
		String kind = "mini".equals(System.getProperty("machine")) ? MaskMachine.MINI : MaskMachine.BIG;
		machine = new MaskMachine(kind, "00:11:22:AA:BB:CC", "CUK20150801000000000001", false);
		machine.powerOn();
		// Media store calls from the app land in MediaScanner.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Throws if the manifest declares no launcher activity.
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		open(new Intent(main).setClassName(app, launcher.activityInfo.name));
		print();
		// Longer than the splash's three seconds, so its route is followed before the first step.
		settle(4000);

		String steps = System.getProperty("steps", "");
		// No -Dsteps gives one empty step, skipped below.
		for (String step : steps.split(";")) {
			step = step.trim();
			if (step.length() == 0) {
				continue;
			}
			// Once the last screen finishes, the remaining steps are only reported, not run.
			if (stack.isEmpty()) {
				System.out.println("-- the app has closed; left: " + step);
				break;
			}
			System.out.println(">> " + step);
			act(step);
			settle(1500);
		}
		server.stop();
	}

	private void act(String step) throws Exception {
		// A step without ':' is a bare verb with an empty argument.
		String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
		String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
		if (verb.equals("tap")) {
			find(arg).performClick();
		} else if (verb.equals("press")) {
			press(arg);
		} else if (verb.equals("type")) {
			// Split at the first '=', so the text may itself hold '='; $SMS becomes "" when no
			// six-digit code has been sent.
			String text = arg.substring(arg.indexOf('=') + 1).replace("$SMS", lastCode());
			((TextView) find(arg.substring(0, arg.indexOf('=')))).setText(text);
		} else if (verb.equals("row")) {
			AdapterView<?> list = (AdapterView<?>) find(arg.substring(0, arg.indexOf('=')));
			int position = Integer.parseInt(arg.substring(arg.indexOf('=') + 1));
			// The row view is built fresh by the adapter, so rows off screen can be clicked too.
			list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		} else if (verb.equals("page")) {
			((ViewPager) find(arg.substring(0, arg.indexOf('=')))).setCurrentItem(Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
		} else if (verb.equals("wait")) {
			pass(Long.parseLong(arg));
		} else if (verb.equals("machine")) {
			machine.act(arg);
		} else if (verb.equals("ship")) {
			server.shop.shipAll();
		} else if (verb.equals("camera")) {
			// the camera app writes its picture where it was asked to, and answers the screen that asked
			FileOutputStream picture = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			Bitmap photo = Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888);
			photo.eraseColor(Color.rgb(240, 200, 180));
			// PNG ignores the quality argument.
			photo.compress(Bitmap.CompressFormat.PNG, 100, picture);
			picture.close();
			// The result carries no data intent; the screen has to read the picture from its
			// EXTRA_OUTPUT file.
			shadowOf(cameraCaller).receiveResult(camera, Activity.RESULT_OK, null);
		} else if (verb.equals("back")) {
			// Both key events are sent: an activity acts on back at key up, after it saw the key
			// go down.
			current().get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			current().get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
	}

	/** Taps the shown view with the given text, in the topmost window that has one (a popup, a dialog or the screen). */
	private void press(String text) {
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		String[] names = windows.getViewRootNames();
		// Later roots lie on top, so the search runs from the last one back.
		for (int i = names.length - 1; i >= 0; i--) {
			View view = withText(windows.getRootView(names[i]), text);
			if (view == null) {
				continue;
			}
			// Stops at a list's row, which the list itself clicks below.
			while (view.getParent() instanceof ViewGroup && !view.isClickable() && !(view.getParent() instanceof AdapterView)) {
				// a word laid over a button: the button beside it takes the tap
				ViewGroup parent = (ViewGroup) view.getParent();
				// The first clickable child takes the tap, not necessarily the one nearest the
				// text.
				for (int c = 0; c < parent.getChildCount(); c++) {
					if (parent.getChildAt(c).isClickable()) {
						parent.getChildAt(c).performClick();
						return;
					}
				}
				view = parent;
			}
			if (view.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
			} else {
				view.performClick();
			}
			return;
		}
		throw new IllegalArgumentException("no view shows " + text);
	}

	private View withText(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		// The text must match exactly after trimming.
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			// Last child first, as it is drawn on top.
			for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Looks a view up by its id name, in the showing dialog first, then in the current screen. */
	private View find(String name) {
		Application app = RuntimeEnvironment.getApplication();
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog counts only while showing.
		View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
		if (view == null) {
			view = shown(current().get().getWindow().getDecorView(), id);
		}
		if (view == null) {
			// Falls back to a hidden or off-screen view with that id.
			view = current().get().findViewById(id);
		}
		if (view == null) {
			throw new IllegalArgumentException("no view " + name + " on " + current().get().getClass().getSimpleName());
		}
		return view;
	}

	/** The shown view with that id (pages of a pager may share ids). */
	private View shown(View view, int id) {
		if (!view.isShown()) {
			return null;
		}
		// Off-screen views, such as pager pages not in front, have no visible rect and are passed
		// over.
		if (view.getId() == id && view.getGlobalVisibleRect(new Rect())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shown(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private ActivityController<? extends Activity> current() {
		// Callers check the stack is not empty; on an empty one this throws.
		return stack.get(stack.size() - 1);
	}

	private void open(Intent intent) throws Exception {
		// A screen already stopped by settle() is not stopped twice.
		if (!stack.isEmpty() && !topStopped) {
			current().pause().stop();
		}
		topStopped = false;
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		stack.add(Robolectric.buildActivity(type, intent).setup());
	}

	/** Time passes: the main looper's clock keeps step with the background threads', and frames are drawn. */
	private void pass(long millis) throws Exception {
		// Works in 100 ms steps, so a time not a multiple of 100 rounds up: wait:250 runs 300 ms.
		// The real sleep lets background threads work while the looper's clock moves the same
		// amount.
		for (long spent = 0; spent < millis; spent += 100) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			draw();
		}
	}

	/** Lets the main looper and the background requests run, then follows what the app did. */
	private void settle(long millis) throws Exception {
		pass(millis);
		Intent service;
		// Each started service is created and started once here, and never destroyed.
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			System.out.println("-- service " + service.getComponent().getShortClassName());
			Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
					.create().startCommand(0, 1);
		}
		// One started activity is taken per round; any others wait for the recursive settle.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (!stack.isEmpty() && current().get().isFinishing()) {
			current().pause().stop().destroy();
			stack.remove(stack.size() - 1);
			// The screen now on top is stopped, and open() must not stop it again.
			topStopped = true;
			// Nothing new started, so the screen below comes back and gets its own settle.
			if (next == null && !stack.isEmpty()) {
				current().restart().start().resume();
				topStopped = false;
				settle(millis);
				return;
			}
		}
		// Only activities of the app's own package are opened; others, like the camera, are just
		// printed.
		if (next != null && next.getComponent() != null
				&& next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
			open(next);
			settle(millis);
		} else {
			if (next != null) {
				System.out.println("-- started outside the app: " + next);
				if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
					camera = next;
					// The caller is the screen on top when the request is seen.
					cameraCaller = current().get();
				}
			}
			print();
		}
	}

	/** Draws a frame of the screen, as a display would (scrolling pagers move on in their draw). */
	private void draw() {
		if (stack.isEmpty()) {
			return;
		}
		View decor = current().get().getWindow().getDecorView();
		// A decor not yet laid out has zero size, and createBitmap rejects a zero width or height.
		if (decor.getWidth() > 0 && decor.getHeight() > 0) {
			decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
		}
	}

	private void print() {
		if (stack.isEmpty()) {
			System.out.println("== (no screen)");
			return;
		}
		Activity activity = current().get();
		System.out.println("== " + activity.getClass().getSimpleName());
		texts(activity.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  [dialog]");
			texts(dialog.getWindow().getDecorView(), "    ");
		}
		String toast = ShadowToast.getTextOfLatestToast();
		// A toast is printed only when its text differs from the last printed one, so a repeated
		// text shows once.
		if (toast != null && !toast.equals(lastToast)) {
			System.out.println("  [toast] " + toast);
			lastToast = toast;
		}
		List<String[]> outbox = server.outbox();
		// smsShown keeps each message from being printed twice.
		for (; smsShown < outbox.size(); smsShown++) {
			System.out.println("  [sms to " + outbox.get(smsShown)[0] + "] " + outbox.get(smsShown)[1]);
		}
	}

	private void texts(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
			// Views without an id print with an empty name.
			String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
			System.out.println(indent + id + " \"" + ((TextView) view).getText() + "\"");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}

	private String lastCode() {
		String code = "";
		for (String[] sms : server.outbox()) {
			// Keeps the last SMS that holds six digits in a row; a longer number gives its first
			// six.
			Matcher m = Pattern.compile("\\d{6}").matcher(sms[1]);
			if (m.find()) {
				code = m.group();
			}
		}
		return code;
	}
}
