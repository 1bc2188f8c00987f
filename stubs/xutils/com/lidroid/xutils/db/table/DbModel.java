package com.lidroid.xutils.db.table;

import android.database.Cursor;

import java.util.Date;
import java.util.HashMap;

/**
 * Stand-in for xUtils 2's row of chosen columns (dates are stored as milliseconds).
 */
public class DbModel {

	private HashMap<String, String> dataMap = new HashMap<String, String>();

	public DbModel(Cursor cursor) {
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			dataMap.put(cursor.getColumnName(i), cursor.getString(i));
		}
	}

	public Date getDate(String columnName) {
		return new Date(Long.parseLong(dataMap.get(columnName)));
	}
}
