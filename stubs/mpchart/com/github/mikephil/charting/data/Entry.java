package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's chart entry: a slice value (its x index is its place in the list).
 */
public class Entry {

	private float val;

	public Entry(float val, int xIndex) {
		this.val = val;
	}

	public float getVal() {
		return val;
	}
}
