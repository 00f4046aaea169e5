/*
 * Declares the data-access contract for records of type T: callers obtain a JDBC Connection, run
 * SQL with parameters given as varargs or as an Object[], map query rows into bean classes or use
 * a bean's values as parameters, and perform insert, update, delete, count and paged or LIKE-based
 * selects on T objects. getDataBaseType names the backing database. The one default method,
 * closeAll, releases whatever Connection, Statement and ResultSet objects a call leaves behind.
 */
package com.solvetro.database;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public interface Database<T> extends Serializable {
	
	/** 获取一个Connection连接 */
	Connection getConnection() throws SQLException;

	/** 关闭连接或增删改查的资源*/
	default void closeAll(Object ...close) {
		// Nulls are skipped, and any argument that is not a Connection, Statement or ResultSet is
		// ignored without error, so callers may pass every resource they might have opened.
		for(Object obj : close) {
			if(obj != null) {
				// The checks run in the order Connection, Statement, ResultSet and stop at the
				// first match, so each argument is closed at most once.
				if(Connection.class.isAssignableFrom(obj.getClass())) {
					try {
						((Connection)obj).close();
					} catch (SQLException e) {
						// A failed close is only printed, not rethrown, so the remaining arguments
						// are still closed.
						e.printStackTrace();
					}
				}else if(Statement.class.isAssignableFrom(obj.getClass())) {
					try {
						((Statement)obj).close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}else if(ResultSet.class.isAssignableFrom(obj.getClass())) {
					try {
						((ResultSet)obj).close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	int executeUpdate(String sql, Object ...params) throws SQLException;
	
	ResultSet executeQuery(String sql, Object ...params) throws SQLException;
	
	int executeUpdateByArrayParameter(String sql, Object[] params) throws SQLException;
	
	ResultSet executeQueryByArrayParameter(String sql, Object[] params) throws SQLException;

	<Bean> List<Bean> executeQueryToBeanList(String sql, Class<Bean> clazz, Object ...params) throws SQLException;
	
	<Bean> List<Bean> executeQueryToBeanListByArrayParameter(String sql, Class<Bean> clazz, Object[] params) throws SQLException;
	
	<Bean> Bean executeQueryToBeanByArrayParameter(String sql, Class<Bean> clazz, Object ...params) throws SQLException;
	
	<Bean> Bean executeQueryToBean(String sql, Class<Bean> clazz, Object ...params) throws SQLException;
	
	ResultSet executeQueryByBean(String sql, Object bean) throws SQLException;
	
	public <Bean> Bean executeQueryToBeanByBean(String sql, Bean bean) throws SQLException;
	
	<Bean> List<Bean> executeQueryToBeanListByBean(String sql, Bean bean) throws SQLException;

	int insert(@SuppressWarnings("unchecked") T ...obj) throws SQLException;
	
	int insert(List<T> objects) throws SQLException;
	
	int update(@SuppressWarnings("unchecked") T ...obj) throws SQLException;

	int update(List<T> objects) throws SQLException;
	
	int delete(@SuppressWarnings("unchecked") T ...obj) throws SQLException;

	int delete(List<T> objects) throws SQLException;
	
	/**
	 * The paging bounds are boxed Integers, so callers can pass null for either one.
	 */
	List<T> select(Class<T> clazz, Integer startIndex, Integer length) throws SQLException;
	
	List<T> select(Class<T> clazz, T obj, Integer startIndex, Integer length) throws SQLException;
	
	List<T> select(Class<T> clazz);

	List<T> select(Class<T> clazz, T obj) throws SQLException;
	
	List<T> selectLike(Class<T> clazz, T obj) throws SQLException;
	
	List<T> selectLikeAndSame(Class<T> clazz,T likeObj, T sameObj) throws SQLException;
	
	List<T> selectLikeAndSame(Class<T> clazz,T likeObj, T sameObj, Integer startIndex, Integer length) throws SQLException;
	
	List<T> selectLike(Class<T> clazz, T obj, Integer startIndex, Integer length) throws SQLException;
	
	int selectCount(Class<T> clazz);

	int selectCount(Class<T> clazz, T obj) throws SQLException;
	
	int selectLikeCount(Class<T> clazz) throws SQLException;
	
	int selectLikeCount(Class<T> clazz, T obj) throws SQLException;
	
	T selectAt(Class<T> clazz, Integer index) throws SQLException;
	
	T selectAt(Class<T> clazz, T obj, Integer index) throws SQLException;
	
	/**
	 * BaseMySQL, for one, returns a fixed name here.
	 */
	String getDataBaseType();
}
