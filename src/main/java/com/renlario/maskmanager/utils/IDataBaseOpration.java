package com.renlario.maskmanager.utils;

import java.util.List;

/**
 * Table classes are mapped by DbUtils. params arrays are {column, operator, value} triples.
 * findByOrder returns the latest "time" as formatted text, or "" when there is none.
 */
public interface IDataBaseOpration {
	/**
	 * 创建数据库 版本号 数据库名字 数据库的表集合
	 */

	void createDataBase(String db_name, int version, List<Class> list);

	/**
	 * 对某个表数据库的增删改查
	 */
	<T> void saveData(T t);

	<T> void saveAllData(List<T> list);

	<T> void delete(T t);

	<T> void update(T t);

	/**
	 * 根据表的类返回表中所有值集合
	 *
	 * @param cla
	 */
	<T> List<T> findByClass(Class cla);

	/**
	 * 根据参数返回表中所有值集合
	 *
	 * @param cla
	 * @param params
	 *            {条件列，条件名,条件值} 例如： { "mac","=",mac地址}
	 */
	<T> List<T> findByParams(Class cla, String[] params);

	/**
	 * 根据参数返回表中一条值对象
	 *
	 * @param cla
	 * @param params
	 *            {条件列，条件名,条件值} 例如： { "mac","=",mac地址}
	 */
	<T> T findByClass(Class cla, String[] params);

	/**
	 * 根据sql语句查询
	 *
	 * @param sql
	 *            sql语句
	 * @param cla
	 *            表的类
	 * @return
	 */
	<T> List<T> findBySql(String sql, Class<T> cla);

	/**
	 * 根据时间进行排序并取最大的那一个
	 * @param cla
	 * @return
	 */
	String findByOrder(Class cla);
}
