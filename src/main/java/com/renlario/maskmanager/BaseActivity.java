/*
 * Empty FragmentActivity subclass; it adds no behaviour of its own.
 */
package com.renlario.maskmanager;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
