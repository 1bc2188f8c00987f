/*
 * Draws a vertical wheel of strings centred on mCurrentSelected, with rows mItemHeight apart and
 * all shifted by the drag offset mMoveLen. Dragging adds to mMoveLen and moves the selection by
 * one row each time the offset passes half a row, which keeps the offset within about half a row
 * except at the ends of the list. Lifting the finger snaps the offset to 0 and reports the
 * selected string to the listener.
 */
package com.renlario.maskmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：中间一项最大最清楚，上下各两项渐小渐淡；拖动滚动，松手选中中间那项
 */
public class PickerView extends View {
	/** 可见的行数 */
	private static final int SHOW_COUNT = 5;

	private List<String> mDataList = new ArrayList<String>();
	private int mCurrentSelected;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mItemHeight;
	private float mLastDownY;
	/** 手指拖动的距离 */
	private float mMoveLen = 0;
	private onSelectListener mSelectListener;

	public interface onSelectListener {
		void onSelect(String text);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setColor(0xFF333333);
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	/** 换数据，默认选中中间一项 */
	public void setData(List<String> datas) {
		mDataList = datas;
		// Five items select index 2 and four select index 2; an empty list selects 0.
		mCurrentSelected = datas.size() / 2;
		invalidate();
	}

	public void setSelected(int selected) {
		mCurrentSelected = selected;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Five visible rows share the height: a 500 px view gives rows 100 px tall.
		mItemHeight = (float) h / SHOW_COUNT;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		// Runs from −3 to 3, one row beyond each visible edge, so rows sliding in during a drag
		// are drawn too.
		for (int i = -SHOW_COUNT / 2 - 1; i <= SHOW_COUNT / 2 + 1; i++) {
			int index = mCurrentSelected + i;
			if (index < 0 || index >= mDataList.size()) {
				continue;
			}
			float y = centerY + i * mItemHeight + mMoveLen;
			// 离中间越远字越小越淡
			float scale = 1 - Math.min(1, Math.abs(y - centerY) / (mItemHeight * (SHOW_COUNT / 2 + 1)));
			mPaint.setTextSize(mItemHeight * (0.4f + 0.3f * scale));
			mPaint.setAlpha((int) (60 + 195 * scale));
			// Moves the baseline by half the text's ascent-plus-descent so the glyphs are centred
			// vertically on y.
			float baseline = y - (mPaint.descent() + mPaint.ascent()) / 2;
			canvas.drawText(mDataList.get(index), getWidth() / 2f, baseline, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastDownY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Adds only the movement since the previous event, because mLastDownY is updated on
			// every move.
			mMoveLen += event.getY() - mLastDownY;
			mLastDownY = event.getY();
			// 拖过半行就换到上一项或下一项
			while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
				mCurrentSelected--;
				mMoveLen -= mItemHeight;
			}
			while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
				mCurrentSelected++;
				mMoveLen += mItemHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Snaps straight back to the centred row without animation.
			mMoveLen = 0;
			invalidate();
			if (mSelectListener != null) {
				mSelectListener.onSelect(mDataList.get(mCurrentSelected));
			}
			break;
		}
		// Returning true for ACTION_DOWN is what makes the view receive the following move and up
		// events.
		return true;
	}
}
