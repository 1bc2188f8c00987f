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
 * starting at the rotation angle.
 */
public class PieChart extends View {

	private PieData data;
	private float rotationAngle;
	private Legend legend = new Legend();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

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
		for (int i = 0; i < entries.size(); i++) {
			float sweep = 360f * entries.get(i).getVal() / total;
			paint.setColor(dataSet.getColors().get(i % dataSet.getColors().size()));
			canvas.drawArc(oval, angle, sweep, true, paint);
			angle += sweep;
		}
	}
}
