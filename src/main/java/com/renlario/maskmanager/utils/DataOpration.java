/*
 * Wraps the xUtils DbUtils object-relational layer so callers can save, delete, update and query
 * entity objects without handling DbException themselves. The constructor opens the default
 * database with transactions allowed, and every CRUD and finder method runs against that one db
 * instance. createDataBase instead builds a separate DbUtils from its own name and version and
 * creates the tables there. Each caught exception is printed and swallowed, so callers see null,
 * an empty or partial list, or an empty string instead.
 */
package com.renlario.maskmanager.utils;

import android.content.Context;
import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 封装数据操作类，工具类
 *
 *
 */
public class DataOpration implements IDataBaseOpration {

	private Context context;
	private DbUtils db;

	public DataOpration(Context context) {
		super();
		this.context = context;
		db = DbUtils.create(context);
		// Lets the xUtils calls open transactions, as saveAll does for a list.
		db.configAllowTransaction(true);
	}

	/**
	 * 创建数据库,根据版本信息自动更新
	 *
	 * @param version 编号
	 * @param db_name 数据库名称
	 */
	@Override
	public void createDataBase(String db_name, int version, List<Class> list) {
		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(context);
		daoConfig.setDbName(db_name);
		daoConfig.setDbVersion(version);
		DbUtils dbUtils = DbUtils.create(daoConfig);
		for (Class cla : list) {
			try {
				// A failure on one class is printed and the loop moves on, so later classes still
				// get their tables.
				dbUtils.createTableIfNotExist(cla);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public <T> void saveData(T t) {
		try {
			db.save(t);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public <T> void saveAllData(List<T> list) {
		try {
			db.saveAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public <T> void delete(T t) {
		try {
			db.delete(t);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public <T> void update(T t) {
		try {
			db.update(t);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public <T> List<T> findByClass(Class cla) {
		List<T> list = null;
		try {
			list = db.findAll(cla);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public <T> List<T> findByParams(Class cla, String[] params) {// condition{条件列，条件名,条件值}
		List<T> list = null;
		try {
			// params must hold at least a column, an operator and a value, e.g. {"mac", "=", mac};
			// a shorter array throws ArrayIndexOutOfBoundsException, which is not caught here.
			list = db.findAll(Selector.from(cla).where(params[0], params[1], params[2]));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public <T> T findByClass(Class cla, String[] params) {
		T t = null;
		try {
			t = db.findFirst(Selector.from(cla).where(params[0], params[1], params[2]));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return t;
	}

	@Override
	public <T> List<T> findBySql(String sql, Class<T> cla) {
		Cursor cursor = null;
		List<T> list = new ArrayList<T>();
		try {
			cursor = db.execQuery(sql);
			if (cursor != null) {
				// Each row becomes a new instance from cla's no-argument constructor, and each
				// result column is written into the field declared on cla with the same name; a
				// column without such a field throws NoSuchFieldException, which ends the loop
				// with only the rows built so far.
				while (cursor.moveToNext()) {
					T obj = cla.newInstance();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						Field field;
						Object data;
						// 获取列名
						String columnName = cursor.getColumnName(i);
						field = cla.getDeclaredField(columnName);
						// 根据返回类型获取相应的数据
						switch (cursor.getType(cursor.getColumnIndexOrThrow(columnName))) {
							case Cursor.FIELD_TYPE_BLOB:
								// null cannot go into a primitive field, so a BLOB column must map
								// to a reference-typed field.
								data = null;
								break;
							case Cursor.FIELD_TYPE_FLOAT:
								data = cursor.getFloat(cursor.getColumnIndexOrThrow(columnName));
								break;
							case Cursor.FIELD_TYPE_INTEGER:
								// getInt keeps only 32 bits, so a larger stored integer is cut
								// down.
								data = cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
								break;
							case Cursor.FIELD_TYPE_NULL:
								// "" only suits a text field; any other keeps its default
								if (field.getType() != String.class) {
									continue;
								}
								data = "";
								break;
							case Cursor.FIELD_TYPE_STRING:
								data = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
								break;
							default:
								data = null;
								break;
						}
						field.setAccessible(true);
						field.set(obj, data);
					}
					list.add(obj);
				}
				return list;
			}
		} catch (DbException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached when the cursor is null, giving an empty list, or after a caught exception,
		// giving the rows read before it.
		return list;
	}

	@Override
	public String findByOrder(Class cla) {
		DbModel find = null;
		try {
			find = db.findDbModelFirst(Selector.from(cla).select("time").orderBy("time", true));// 倒序对于时间倒序后取第一个就是时间最大的
		} catch (DbException e) {
			e.printStackTrace();
		}
		String time = "";
		if (find != null) {
			Date date = find.getDate("time");
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Formatted in the device's default time zone; with no row or a failed query the
			// method returns the empty string.
			time = formatter.format(date);
		}
		return time;
	}

}
