package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for xUtils 2's database helper over SQLiteDatabase: a table per bean class (named by its simple name),
 * a column per declared non-static field, `id` the integer key (given by the database when 0). Values always go
 * as SQL parameters; dates as milliseconds, booleans as 1/0.
 */
public class DbUtils {

	/** one DbUtils per database file */
	private static HashMap<String, DbUtils> daoMap = new HashMap<String, DbUtils>();

	private SQLiteDatabase database;
	private boolean allowTransaction;

	/**
	 * Only the version number is stored: unlike xUtils, a changed version runs no upgrade step and
	 * the old tables stay as they are.
	 */
	private DbUtils(DaoConfig config) {
		database = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
		database.setVersion(config.dbVersion);
	}

	public static DbUtils create(Context context) {
		return create(new DaoConfig(context));
	}

	public static synchronized DbUtils create(DaoConfig daoConfig) {
		String path = daoConfig.context.getDatabasePath(daoConfig.dbName).getPath();
		DbUtils dbUtils = daoMap.get(path);
		if (dbUtils == null) {
			dbUtils = new DbUtils(daoConfig);
			daoMap.put(path, dbUtils);
		}
		return dbUtils;
	}

	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		try {
			createTable(entityType);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void save(Object entity) throws DbException {
		try {
			insert(entity);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void saveBindingId(Object entity) throws DbException {
		try {
			long id = insert(entity);
			Field idField = entity.getClass().getDeclaredField("id");
			idField.setAccessible(true);
			idField.set(entity, valueOf(idField.getType(), String.valueOf(id)));
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void saveAll(List<?> entities) throws DbException {
		if (allowTransaction) {
			database.beginTransaction();
		}
		try {
			for (Object entity : entities) {
				insert(entity);
			}
			if (allowTransaction) {
				database.setTransactionSuccessful();
			}
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (allowTransaction) {
				database.endTransaction();
			}
		}
	}

	public void delete(Object entity) throws DbException {
		try {
			database.delete(entity.getClass().getSimpleName(), "id = ?", idArgs(entity));
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void update(Object entity, String... updateColumnNames) throws DbException {
		try {
			ContentValues values = values(entity, updateColumnNames.length == 0 ? null : Arrays.asList(updateColumnNames));
			values.remove("id");
			database.update(entity.getClass().getSimpleName(), values, "id = ?", idArgs(entity));
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	public <T> List<T> findAll(Selector selector) throws DbException {
		return find(selector, null);
	}

	public <T> T findFirst(Selector selector) throws DbException {
		List<T> list = find(selector, "1");
		return list.isEmpty() ? null : list.get(0);
	}

	public DbModel findDbModelFirst(DbModelSelector selector) throws DbException {
		try {
			createTable(selector.getEntityType());
			Cursor cursor = selector.query(database, "1");
			DbModel dbModel = cursor.moveToFirst() ? new DbModel(cursor) : null;
			cursor.close();
			return dbModel;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public Cursor execQuery(String sql) throws DbException {
		try {
			return database.rawQuery(sql, null);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private <T> List<T> find(Selector selector, String limit) throws DbException {
		List<T> list = new ArrayList<T>();
		try {
			// The table is created when missing, so a class never saved gives an empty list here,
			// where xUtils returns null.
			createTable(selector.getEntityType());
			Cursor cursor = selector.query(database, limit);
			while (cursor.moveToNext()) {
				T entity = (T) selector.getEntityType().newInstance();
				for (Field field : columns(selector.getEntityType())) {
					int index = cursor.getColumnIndex(field.getName());
					if (index != -1 && !cursor.isNull(index)) {
						field.set(entity, valueOf(field.getType(), cursor.getString(index)));
					}
				}
				list.add(entity);
			}
			cursor.close();
		} catch (Exception e) {
			throw new DbException(e);
		}
		return list;
	}

	private void createTable(Class<?> entityType) {
		// The simple class name is the table name here, while xUtils, without a @Table annotation,
		// uses the full class name with dots turned into underscores.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + entityType.getSimpleName() + " (");
		List<Field> fields = columns(entityType);
		for (int i = 0; i < fields.size(); i++) {
			Field field = fields.get(i);
			sql.append(i == 0 ? "" : ", ").append(field.getName()).append(' ')
					.append("id".equals(field.getName()) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : columnType(field.getType()));
		}
		database.execSQL(sql.append(')').toString());
	}

	private long insert(Object entity) throws Exception {
		createTable(entity.getClass());
		ContentValues values = values(entity, null);
		if ("0".equals(values.getAsString("id"))) {
			values.remove("id");
		}
		return database.insertOrThrow(entity.getClass().getSimpleName(), null, values);
	}

	private static ContentValues values(Object entity, List<String> columnNames) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : columns(entity.getClass())) {
			String name = field.getName();
			Object value = field.get(entity);
			if (columnNames != null && !columnNames.contains(name)) {
				continue;
			}
			if (value == null) {
				values.putNull(name);
			} else if (value instanceof Date) {
				values.put(name, ((Date) value).getTime());
			} else if (value instanceof Boolean) {
				values.put(name, (Boolean) value ? 1 : 0);
			} else {
				values.put(name, value.toString());
			}
		}
		return values;
	}

	private static String[] idArgs(Object entity) throws Exception {
		Field idField = entity.getClass().getDeclaredField("id");
		idField.setAccessible(true);
		return new String[] { String.valueOf(idField.get(entity)) };
	}

	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : entityType.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String columnType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class || type == boolean.class
				|| type == Boolean.class || type == Date.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		return "TEXT";
	}

	private static Object valueOf(Class<?> type, String value) {
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(value);
		}
		if (type == long.class || type == Long.class) {
			return Long.valueOf(value);
		}
		if (type == float.class || type == Float.class) {
			return Float.valueOf(value);
		}
		if (type == double.class || type == Double.class) {
			return Double.valueOf(value);
		}
		if (type == boolean.class || type == Boolean.class) {
			return "1".equals(value);
		}
		if (type == Date.class) {
			return new Date(Long.parseLong(value));
		}
		return value;
	}

	/**
	 * Where the database lives: its file name and version.
	 */
	public static class DaoConfig {
		private Context context;
		private String dbName = "xUtils.db";
		private int dbVersion = 1;

		public DaoConfig(Context context) {
			this.context = context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}
	}
}
