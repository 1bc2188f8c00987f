package com.lidroid.xutils.db.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for xUtils 2's query on a bean class's table (table name = the class's simple name).
 */
public class Selector {

	protected Class<?> entityType;
	protected WhereBuilder whereBuilder;
	protected String[] columns;
	protected String orderBy;

	protected Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(WhereBuilder whereBuilder) {
		this.whereBuilder = whereBuilder;
		return this;
	}

	public Selector where(String columnName, String op, Object value) {
		return where(WhereBuilder.b(columnName, op, value));
	}

	public DbModelSelector select(String... columnExpressions) {
		return new DbModelSelector(this, columnExpressions);
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/**
	 * Builds the query on the simple class name, unlike xUtils, which by default uses the full
	 * name with dots as underscores.
	 */
	public Cursor query(SQLiteDatabase database, String limit) {
		return database.query(entityType.getSimpleName(), columns, whereBuilder == null ? null : whereBuilder.sql,
				whereBuilder == null ? null : whereBuilder.args, null, null, orderBy, limit);
	}
}
