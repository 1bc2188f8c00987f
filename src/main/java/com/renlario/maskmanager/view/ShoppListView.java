/*
 * A ListView that measures tall enough for all of its rows, so inside a ScrollView it shows every
 * row and leaves scrolling to the parent.
 */
package com.renlario.maskmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView，所有行全部展开
 */
public class ShoppListView extends ListView {

	public ShoppListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits the size bits of a MeasureSpec, whose top two bits hold the
		// mode; AT_MOST with that size lets ListView add up the heights of all rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
