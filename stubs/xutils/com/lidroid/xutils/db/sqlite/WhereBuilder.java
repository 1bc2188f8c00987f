package com.lidroid.xutils.db.sqlite;

/**
 * Stand-in for xUtils 2's where clause: "column op ?" with the value as an SQL parameter.
 */
public class WhereBuilder {

	String sql;
	String[] args;

	private WhereBuilder(String sql, String[] args) {
		this.sql = sql;
		this.args = args;
	}

	public static WhereBuilder b(String columnName, String op, Object value) {
		// A null value is bound as the text "null" here, while xUtils writes IS NULL for "=".
		return new WhereBuilder(columnName + " " + op + " ?", new String[] { String.valueOf(value) });
	}
}
