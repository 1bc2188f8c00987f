package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart's pie data: one data set (slice names and value texts are not drawn).
 */
public class PieData {

	private PieDataSet dataSet;

	public PieData(ArrayList<String> xVals, PieDataSet dataSet) {
		this.dataSet = dataSet;
	}

	public PieDataSet getDataSet() {
		return dataSet;
	}

	public void setValueTextSize(float size) {
	}

	public void setValueTextColor(int color) {
	}
}
