/*
 * Draws a full ring, a progress arc that starts at the top, and the percentage in the centre, with
 * progress counted in degrees from 0 to 360. incrementProgress adds one degree and calls
 * checkOk(true) on the listener at the step that reaches 360; later calls leave progress at 360
 * until resetCount sets it to 0. Both update methods redraw through postInvalidate, so a
 * background thread can drive the wheel.
 */
package com.renlario.maskmanager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.utils.InterfaceCheckOk;

/**
 * 自检进度圈：画一圈底色、一段进度弧和百分比，转满 360 度时回调 checkOk(true)
 */
public class ProgressWheel extends View {
	/**
	 * The text shows progress * 100 / 360 with integer division, so 180 shows 50% and 359 shows
	 * 99%.
	 */
	private int progress = 0;// 0 到 360
	private int barWidth;
	private int rimWidth;
	private Paint barPaint = new Paint();
	private Paint rimPaint = new Paint();
	private Paint textPaint = new Paint();
	private RectF circleBounds = new RectF();
	/**
	 * Optional; when none is set, reaching 360 only redraws.
	 */
	private InterfaceCheckOk interfaceCheckOk;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
		barWidth = (int) a.getDimension(R.styleable.ProgressWheel_barWidth, 20);
		rimWidth = (int) a.getDimension(R.styleable.ProgressWheel_rimWidth, 20);
		barPaint.setColor(a.getColor(R.styleable.ProgressWheel_barColor, 0xFFFF6F8E));
		rimPaint.setColor(a.getColor(R.styleable.ProgressWheel_rimColor, 0xFFDDDDDD));
		textPaint.setColor(a.getColor(R.styleable.ProgressWheel_textColor, 0xFF333333));
		textPaint.setTextSize(a.getDimension(R.styleable.ProgressWheel_textSize, 40));
		a.recycle();
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);
		rimPaint.setAntiAlias(true);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(rimWidth);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setInterfaceCheckOkListener(InterfaceCheckOk interfaceCheckOk) {
		this.interfaceCheckOk = interfaceCheckOk;
	}

	/** 进度归零 */
	public void resetCount() {
		progress = 0;
		postInvalidate();
	}

	/** 进度加一度，可在子线程调用；转满时回调一次 */
	public void incrementProgress() {
		if (progress < 360) {
			progress++;
			// Runs on whichever thread called incrementProgress, and only on the step from 359 to
			// 360.
			if (progress == 360 && interfaceCheckOk != null) {
				interfaceCheckOk.checkOk(true);
			}
		}
		postInvalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int size = Math.min(w, h);
		// Insets the square by half the wider stroke so the strokes stay inside the view: with
		// w=300, h=200 and 20 px strokes, the size is 200, half is 10, and the bounds are 60,10 to
		// 240,190.
		int half = Math.max(barWidth, rimWidth) / 2;
		float left = (w - size) / 2f + half;
		float top = (h - size) / 2f + half;
		circleBounds.set(left, top, left + size - 2 * half, top + size - 2 * half);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
		// −90 degrees is twelve o'clock, and a positive sweep runs clockwise.
		canvas.drawArc(circleBounds, -90, progress, false, barPaint);
		String text = progress * 100 / 360 + "%";
		float y = circleBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(text, circleBounds.centerX(), y, textPaint);
	}
}
