package com.renlario.maskmanager;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renlario.maskmanager.fragment.TuiJianMianMoFragment;

/***
 * 美颜魔方Activity
 */
public class MeiYanMoFangActivity extends FragmentActivity {

	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private TuiJianMianMoFragment tuiJianMianMoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meiyanmofang);

		fragmentManager = getSupportFragmentManager();
		// Added once in onCreate, so the fragment is not added twice on resume; a recreated
		// activity (after rotation) gets its fragments back from the saved state.
		if (savedInstanceState == null) {
			transaction = fragmentManager.beginTransaction();
			tuiJianMianMoFragment = new TuiJianMianMoFragment();
			transaction.add(R.id.meiyan_mofang, tuiJianMianMoFragment);
			transaction.commit();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Released on every pause to balance the acquire in onResume.
		App.wakeLock.release();
	}

	@Override
	protected void onResume() {
		App.wakeLock.acquire();
		super.onResume();
	}

}
