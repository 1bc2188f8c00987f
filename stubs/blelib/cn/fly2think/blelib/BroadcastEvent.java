// Stand-in for the BLE library (cn.fly2think.blelib): the event CubicBLEDevice posts on EventBus.
package cn.fly2think.blelib;

import android.content.Intent;

public class BroadcastEvent {

	private Intent intent;

	public BroadcastEvent(Intent intent) {
		this.intent = intent;
	}

	public Intent getIntent() {
		return intent;
	}
}
