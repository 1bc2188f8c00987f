package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart's pie data set: the slice values and their colours.
 */
public class PieDataSet {

	private ArrayList<Entry> yVals;
	private ArrayList<Integer> colors = new ArrayList<Integer>();

	/**
	 * The label is dropped here, while MPAndroidChart keeps it for the legend.
	 */
	public PieDataSet(ArrayList<Entry> yVals, String label) {
		this.yVals = yVals;
	}

	public ArrayList<Entry> getYVals() {
		return yVals;
	}

	public ArrayList<Integer> getColors() {
		return colors;
	}

	public void setColors(ArrayList<Integer> colors) {
		this.colors = colors;
	}

	// slices are drawn without gaps and are not selectable
	public void setSliceSpace(float degrees) {
	}

	public void setSelectionShift(float shift) {
	}
}
