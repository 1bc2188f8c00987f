package com.lidroid.xutils.db.sqlite;

/**
 * Stand-in for xUtils 2's query of chosen columns, read as DbModel.
 */
public class DbModelSelector extends Selector {

	DbModelSelector(Selector selector, String[] columnExpressions) {
		super(selector.entityType);
		whereBuilder = selector.whereBuilder;
		columns = columnExpressions;
	}

	public DbModelSelector orderBy(String columnName, boolean desc) {
		orderBy = columnName + (desc ? " DESC" : " ASC");
		return this;
	}
}
