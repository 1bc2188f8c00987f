package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart's pie data: the slice names and one data set, with the size and colour
 * of the texts drawn on the slices.
 */
public class PieData {

	private ArrayList<String> xVals;
	private PieDataSet dataSet;
	private float valueTextSize = 13f;
	private int valueTextColor = 0xFF000000;

	public PieData(ArrayList<String> xVals, PieDataSet dataSet) {
		this.xVals = xVals;
		this.dataSet = dataSet;
	}

	public ArrayList<String> getXVals() {
		return xVals;
	}

	public PieDataSet getDataSet() {
		return dataSet;
	}

	public float getValueTextSize() {
		return valueTextSize;
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	public int getValueTextColor() {
		return valueTextColor;
	}

	public void setValueTextColor(int color) {
		valueTextColor = color;
	}
}
