package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's pie chart: a View that draws the slices of its data in their colours,
 * starting at the rotation angle, each with its name and its value (as a percentage of the whole when
 * asked for) in the data's text size and colour.
 */
public class PieChart extends View {

	private PieData data;
	private float rotationAngle;
	private boolean usePercentValues;
	private Legend legend = new Legend();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(PieData data) {
		this.data = data;
		invalidate();
	}

	public void setRotationAngle(float angle) {
		rotationAngle = angle;
		invalidate();
	}

	public Legend getLegend() {
		return legend;
	}

	// hole, description, touch and animation are not rebuilt
	public void setHoleColorTransparent(boolean enable) {
	}

	public void setHoleRadius(float percent) {
	}

	public void setTransparentCircleRadius(float percent) {
	}

	public void setDescription(String desc) {
	}

	public void setRotationEnabled(boolean enabled) {
	}

	public void setUsePercentValues(boolean enabled) {
		usePercentValues = enabled;
		invalidate();
	}

	public void setDrawMarkerViews(boolean enabled) {
	}

	public void setDrawHoleEnabled(boolean enabled) {
	}

	public void setHoleColor(int color) {
	}

	public void setTouchEnabled(boolean enabled) {
	}

	public void animateXY(int durationMillisX, int durationMillisY) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Without data this stub draws nothing, while MPAndroidChart writes its no-data text
		// instead.
		if (data == null) {
			return;
		}
		PieDataSet dataSet = data.getDataSet();
		List<Entry> entries = dataSet.getYVals();
		float total = 0;
		for (Entry entry : entries) {
			total += entry.getVal();
		}
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2;
		float top = (getHeight() - size) / 2;
		RectF oval = new RectF(left, top, left + size, top + size);
		float angle = rotationAngle;
		// This stub scales the size by scaledDensity, while MPAndroidChart takes it as dp and
		// scales by density.
		textPaint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setColor(data.getValueTextColor());
		textPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < entries.size(); i++) {
			float sweep = 360f * entries.get(i).getVal() / total;
			paint.setColor(dataSet.getColors().get(i % dataSet.getColors().size()));
			canvas.drawArc(oval, angle, sweep, true, paint);
			// the name and the value at the middle of the slice, two thirds out from the centre
			double middle = Math.toRadians(angle + sweep / 2);
			float x = oval.centerX() + (float) Math.cos(middle) * size / 3;
			float y = oval.centerY() + (float) Math.sin(middle) * size / 3;
			float value = usePercentValues ? 100f * entries.get(i).getVal() / total : entries.get(i).getVal();
			canvas.drawText(data.getXVals().get(i), x, y, textPaint);
			canvas.drawText(String.format("%.1f", value) + (usePercentValues ? " %" : ""), x, y + textPaint.getTextSize(), textPaint);
			angle += sweep;
		}
	}
}
