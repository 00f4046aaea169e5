/*
 * Generic contract, typed by an entity class T, for turning query results into bean objects and
 * for entity-driven insert, update, delete, select and count calls. Query methods take prepared
 * SQL whose parameters come as varargs, an array or a bean. The automated methods take entities,
 * lists of entities, or example objects passed as where and like, with optional page and limit
 * arguments.
 */
package com.solvetro.database.handler.interfaces;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public interface SuperCrud<T> {

    // query

    <Bean> List<Bean> executeQueryToBeanList(String preparedSql, Class<Bean> beanClass, Object... para) throws SQLException;

    <Bean> List<Bean> executeQueryToBeanListByArrayParameter(String preparedSql, Class<Bean> beanClass, Object[] para) throws SQLException;

    <Bean> Bean executeQueryToBeanByArrayParameter(String preparedSql, Class<Bean> beanClass, Object... para) throws SQLException;

    <Bean> Bean executeQueryToBean(String preparedSql, Class<Bean> beanClass, Object... para) throws SQLException;

    /**
     * Unlike the other query methods here, this one returns the raw ResultSet, and it takes a bean
     * in place of a parameter list.
     */
    ResultSet executeQueryByBean(String preparedSql, Object bean) throws SQLException;

    <Bean> Bean executeQueryToBeanByBean(String preparedSql, Bean bean) throws SQLException;

    <Bean> List<Bean> executeQueryToBeanListByBean(String preparedSql, Bean bean) throws SQLException;

    // Automated Crud operations

    int insert(T ... obj) throws SQLException;

    /**
     * Each insert, update and delete offers a varargs overload and a List overload over the same
     * entity type, and returns an int.
     */
    int insert(List<T> objList) throws SQLException;

    int update(T ... obj) throws SQLException;

    int update(List<T> objList) throws SQLException;

    int delete(T ... obj) throws SQLException;

    int delete(List<T> objList) throws SQLException;

    List<T> select(Class<T> tClass, Integer page, Integer limit) throws SQLException;

    List<T> select(Class<T> tClass, T where, Integer page, Integer limit) throws SQLException;

    /**
     * This overload and selectCount(Class) are the only select or count methods without a throws
     * SQLException clause, so implementations must deal with any checked SQLException inside them.
     */
    List<T> select(Class<T> tClass);

    List<T> select(Class<T> tClass, T where) throws SQLException;

    List<T> selectLike(Class<T> tClass, T like) throws SQLException;

    List<T> selectLikeAndSame(Class<T> tClass, T like, T where) throws SQLException;

    List<T> selectLikeAndSame(Class<T> tClass, T like, T where, Integer page, Integer limit) throws SQLException;

    List<T> selectLike(Class<T> tClass, T like, Integer page, Integer limit) throws SQLException;

    int selectCount(Class<T> tClass);

    int selectCount(Class<T> tClass, T where) throws SQLException;

    int selectLikeCount(Class<T> tClass) throws SQLException;

    int selectLikeCount(Class<T> tClass, T like) throws SQLException;

    /**
     * Picks a single entity by an Integer index instead of returning a page.
     */
    T selectAt(Class<T> tClass, Integer index) throws SQLException;

    T selectAt(Class<T> tClass, T like, Integer index) throws SQLException;

    /**
     * 创建事务Crud
     *
     * @return Transaction SuperCrud
     */
    SuperCrud<T> getTransactionCrud();

    /**
     * 关闭连接管理器
     */
    void closeConnection();
}
