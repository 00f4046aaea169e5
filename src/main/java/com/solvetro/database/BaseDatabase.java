/*
 * Runs parameterised SQL through a connection from getConnection() and maps rows to beans with
 * DataBaseBeanFactory. It also builds insert, update, delete, select and count statements from one
 * bean's field values, using the table metadata from TableManager and the values read through
 * ReflectObject. Every generated statement leaves out fields whose value is null. Where clauses
 * are built by appending "column=? AND " fragments, and the tail is trimmed afterwards, mostly by
 * delString. Update calls open and close their own connection. Query calls hand the open
 * connection to the returned ResultSetPlus, which the bean helpers close once they have read it.
 */
package com.solvetro.database;

import com.solvetro.database.entity.DatabaseField;
import com.solvetro.database.entity.DatabaseTable;
import com.solvetro.database.entity.FieldAttribute;
import com.solvetro.database.tools.DataBaseBeanFactory;
import com.solvetro.database.tools.ResultSetPlus;
import com.solvetro.database.tools.TableManager;
import com.solvetro.reflect.ReflectObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * T is the bean type taken by insert, update, delete and the select/count family; the Bean-typed
 * query methods accept any class and get the table layout only from the SQL they are given.
 */
public abstract class BaseDatabase<T> implements Database<T> {
    /**
     * JDBC URL query options that set the server time zone to UTC and the character encoding to
     * UTF-8; the field is protected and static, so subclasses can reach it.
     */
    protected final static String URL_PARAMETER = "?serverTimezone=UTC&characterEncoding=utf-8";

    /**
     * Varargs entry point that forwards the array; a call with no extra arguments passes an empty
     * array, so no parameter is bound.
     */
    @Override
    public int executeUpdate(String preparedSql, Object... para) throws SQLException {
        return executeUpdateByArrayParameter(preparedSql, para);
    }

    @Override
    public ResultSet executeQuery(String preparedSql, Object... para) throws SQLException {
        return executeQueryByArrayParameter(preparedSql, para);
    }

    /**
     * Each call opens one connection, binds the parameters in order, runs the statement and closes
     * the statement and connection in the finally block even when execution throws; the
     * SQLException still reaches the caller, and the row count comes from executeUpdate.
     */
    @Override
    public int executeUpdateByArrayParameter(String preparedSql, Object[] para) throws SQLException {
        int returnResult = 0;
        Connection connection = getConnection();//获取连接。
        PreparedStatement preparedStatement = null;
        try {
            preparedStatement = connection.prepareStatement(preparedSql);//使用传来的sql创建sql预处理。
            if (para != null)//如果有额外的参数。
                for (int i = 0; i < para.length; i++) {
                    // JDBC parameter indexes start at 1, so para[0] fills the first ? and para[2]
                    // fills the third.
                    preparedStatement.setObject(i + 1, para[i]);//循环添加参数。
                }
            returnResult = preparedStatement.executeUpdate();//尝试执行预处理sql语句。
        } finally {
            // The statement may still be null if prepareStatement threw, so only a created
            // statement is closed; the connection is closed in either case.
            if (preparedStatement != null) preparedStatement.close();//尝试关闭sql准备。
            connection.close();//尝试关闭连接
        }
        return returnResult;
    }

    /**
     * Binds the parameters the same way as the update path, but on success it does not close the
     * connection, because under JDBC, closing it would also close the result set the caller still
     * has to read.
     */
    @Override
    public ResultSet executeQueryByArrayParameter(String preparedSql, Object[] para) throws SQLException {
        ResultSet returnResult = null;
        Connection connection = getConnection();//获取连接。

        try {
            PreparedStatement preparedStatement = connection.prepareStatement(preparedSql);//使用传来的sql创建sql预处理。

            if (para != null)//如果有额外的参数。
                for (int i = 0; i < para.length; i++) {
                    preparedStatement.setObject(i + 1, para[i]);//循环添加参数。
                }
            returnResult = preparedStatement.executeQuery();//尝试执行预处理sql语句。

        } catch (SQLException ex) {//捕获sql错误。
            // On failure the connection, and with it the statement, is closed and the error goes
            // to the caller.
            connection.close();
            throw ex;
        }
        // The connection travels inside the ResultSetPlus, so the caller must close the returned
        // set; executeQueryToBean* and selectCount do this as soon as they have read it.
        return new ResultSetPlus(returnResult, connection, true);//获得ResultSet。
    }

    @Override
    public <Bean> Bean executeQueryToBean(String preparedSql, Class<Bean> tClass, Object... para) throws SQLException {
        return executeQueryToBeanByArrayParameter(preparedSql, tClass, para);
    }

    /**
     * Builds one bean from the first row only; it returns null when the query yields no row and
     * ignores any further rows.
     */
    @Override
    public <Bean> Bean executeQueryToBeanByArrayParameter(String preparedSql, Class<Bean> tClass, Object[] para) throws SQLException {
        ResultSet rs = executeQueryByArrayParameter(preparedSql, para);//获得ResultSet数据集。
        // next() must run before getBean so that the cursor sits on the first row; a false result
        // means the set was empty.
        if (!rs.next()) {//判断能否读入数据，并将指针移动。
            rs.close();
            return null;
        }
        Bean t = DataBaseBeanFactory.getBean(rs, tClass);//使用ResultSet数据创建目标Bean。
        rs.close();//关闭ResultSet数据集。
        return t;
    }

    @Override
    public <Bean> List<Bean> executeQueryToBeanList(String preparedSql, Class<Bean> tClass, Object... para) throws SQLException {
        return executeQueryToBeanListByArrayParameter(preparedSql, tClass, para);
    }

    /**
     * Maps every row of the result into a list through DataBaseBeanFactory, then closes the set,
     * which also carries the connection.
     */
    @Override
    public <Bean> List<Bean> executeQueryToBeanListByArrayParameter(String preparedSql, Class<Bean> tClass, Object[] para) throws SQLException {
        ResultSet rs = executeQueryByArrayParameter(preparedSql, para);//获得ResultSet数据集。
        List<Bean> list = DataBaseBeanFactory.getBeanList(rs, tClass);//使用ResultSet数据集创建bean的list。
        rs.close();//关闭ResultSet数据集。
        return list;
    }

    /**
     * Appends an equality condition for each non-null property of the bean to the given SQL, then
     * runs it with those values as parameters in the same order. A bean with only null properties
     * runs the SQL unchanged with no parameters.
     */
    @Override
    public ResultSet executeQueryByBean(String preparedSql, Object object) throws SQLException {
        ReflectObject obj = new ReflectObject(object);//创建反射对象。
        String[] fields = obj.getFields().getNames();//获得bean中所有字段的名字（变量名）。
        StringBuilder stringBuilder = new StringBuilder(preparedSql);//创建StringBuilder用于拼接sql语句。
        boolean firstItem = true;//检查是否是第一个条目？
        List<Object> para = new ArrayList<>();//创建对象集合，用于存储bean属性的值（记得对应）。
        try {
            for (String item : fields) {
                Object field;
                if ((field = obj.field(item)) != null) {//如果属性非空。
                    if (firstItem) {//如果是第一个条目。
                        firstItem = false;
                        // " where " is added only before the first condition, so the SQL given in
                        // is expected to end before any where clause.
                        stringBuilder.append(" where ");//拼接 单边关系符。
                    }
                    para.add(field);//添加对象。
                    //拼接 条件。
                    stringBuilder.append(item);//拼接字段名。
                    stringBuilder.append("=? AND ");//拼接 等于和分隔。
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (!firstItem)//如果有内容。
            stringBuilder.delete(stringBuilder.length() - 5, stringBuilder.length());
        return executeQuery(stringBuilder.toString(), para.toArray());//返回查询结果。
    }

    @Override
    public <Bean> Bean executeQueryToBeanByBean(String preparedSql, Bean obj) throws SQLException {
        ResultSet rs = executeQueryByBean(preparedSql, obj);//获得ResultSet数据集。
        if (!rs.next()) {//判断能否读入数据，并将指针移动。
            rs.close();
            return null;
        }
        // The bean class is the runtime class of the example object, cast without a check, so a
        // subclass instance maps rows to that subclass.
        Bean t = DataBaseBeanFactory.getBean(rs, (Class<Bean>) obj.getClass());//使用ResultSet数据创建目标Bean。
        rs.close();//关闭ResultSet数据集。
        return t;
    }

    @Override
    public <Bean> List<Bean> executeQueryToBeanListByBean(String preparedSql, Bean obj) throws SQLException {
        ResultSet rs = executeQueryByBean(preparedSql, obj);//获得ResultSet数据集。
        List<Bean> t = DataBaseBeanFactory.getBeanList(rs, (Class<Bean>) obj.getClass());//使用ResultSet数据创建目标Bean的list。
        rs.close();//关闭ResultSet数据集。
        return t;
    }

    /**
     * Builds and runs a single-row insert from one bean; several beans are inserted one by one,
     * each through its own call and its own connection, and the row counts are added up; an empty
     * call returns 0 without touching the database.
     */
    @Override
    public int insert(T... obj) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("insert into ");//创建StringBuilder用于拼接sql语句。
        if (obj.length == 1) {//只有一个元素时才进行操作，多个元素调用此方法，使用递归调用。
            DatabaseTable table = TableManager.convert(obj[0].getClass());//获取放射解析管理器中的表信息。
            ReflectObject object = new ReflectObject(obj[0]);//创建该bean的反射对象。
            sqlBuilder.append("`").append(table.TABLE_NAME).append("`");//添加表名。
            sqlBuilder.append("(");//添加括号。
            try {
                ArrayList<Object> objects = new ArrayList<>();//创建数据的存储容器(ArrayList)，主要用于处理数据的输入，确保数据缺失也不会错位。

                //解析主键。
                if (table.PRIMARY_KEY != null) {//如果有主键。
                    Object primaryKey = object.field(table.PRIMARY_KEY.displayName);//获得bean实例中主键的值。
                    // A null key is allowed only when the column is auto_increment; the column is
                    // then left out of the list so the database assigns the value, while any other
                    // null key throws.
                    if (primaryKey == null) {//如果主键的值为空。
                        if (!table.PRIMARY_KEY.attributes.contains(FieldAttribute.auto_increment))//检查主键是否设置了自增属性，如果没有，抛出运行异常。
                            throw new RuntimeException("执行插入时时主键为空！");
                    } else {
                        sqlBuilder.append("`").append(table.PRIMARY_KEY.mappingName).append("`");//主键的字段名添加到sql语句中。
                        sqlBuilder.append(",");//与另一个字段间，添加分隔符。
                        objects.add(primaryKey);//添加主键的值。
                    }
                }
                // Column names and values are appended in the same loop, so the n-th column always
                // lines up with the n-th ? in the values part.
                for (DatabaseField field : table.OTHER_FIELD) {//循环解析其余字段。
                    Object value = object.field(field.displayName);//获得当前循环字段在bean实例中的值。
                    if (value == null) {//如果值为空。
                        // A null value may be left out unless the column is non_null without
                        // auto_increment; in that case the insert throws before any SQL runs.
                        if (field.attributes.contains(FieldAttribute.non_null) && !field.attributes.contains(FieldAttribute.auto_increment))
                            //还检查该字段的属性是否具有非空属性，与自增属性二选一或都不选，如果有，抛出异常。
                            throw new RuntimeException("执行插入时非空字段" + field.displayName + "时为空！");
                    } else {//添加数据。
                        objects.add(value);//将该字段值添加到容器中。
                        sqlBuilder.append("`").append(field.mappingName).append("`");//将该值的对应字段名添加到sql语句中。
                        sqlBuilder.append(",");//与另一个字段间，添加分隔符。
                    }
                }
                // The size check keeps the "(" when no column was added; the statement then reads
                // "insert into `t`() values()".
                if (objects.size() > 0)sqlBuilder.delete(sqlBuilder.length() - 1, sqlBuilder.length());//去除上面多余的分割符。
                sqlBuilder.append(") values(");//拼接 括号间的字段部分
                for (int i = 0; i < objects.size(); i++) {
                    sqlBuilder.append("?,");//拼接 一个待替换参数 和 分隔符。
                }
                if (objects.size() > 0)sqlBuilder.delete(sqlBuilder.length() - 1, sqlBuilder.length());//删除多余的 待替换参数 和 分隔符。
                sqlBuilder.append(")");//结束sql语句拼接。
                // Example: key id=7 and name="a" give "insert into `t`(`id`,`name`) values(?,?)"
                // with parameters [7, "a"].
                return executeUpdate(sqlBuilder.toString(), objects.toArray());//执行sql语句，返回执行结果。
            } catch (NoSuchFieldException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        } else if (obj.length > 1) {//如果数据的数量超过1，批量插入。
            int updateLine = 0;//num=所有插入行数。
            for (T object : obj) {
                updateLine += insert(object);//call insert  &  num++
            }
            return updateLine;
        } else return 0;
    }

    /**
     * Each element goes through the single-bean insert as a one-element varargs call, and the
     * returned row counts are summed.
     */
    @Override
    public int insert(List<T> obj) throws SQLException {
        int updateLine = 0;//num=所有插入行数。
        for (T object : obj) {
            updateLine += insert(object);//call insert  &  num++
        }
        return updateLine;
    }

    /**
     * Sets every non-null non-key column and matches the row by its key; null properties are
     * skipped, so this method cannot set a column to null.
     */
    @Override
    public int update(T... obj) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("update ");//创建StringBuilder用于拼接sql语句。
        if (obj.length == 1) {//只有一个元素时才进行操作，多个元素调用此方法，使用递归调用。
            DatabaseTable table = TableManager.convert(obj[0].getClass());//获取放射解析管理器中的表信息。
            ReflectObject object = new ReflectObject(obj[0]);//创建该bean的反射对象。
            sqlBuilder.append("`").append(table.TABLE_NAME).append("`");
            sqlBuilder.append(" set ");

            try {
                ArrayList<Object> objects = new ArrayList<>();

                for (DatabaseField field : table.OTHER_FIELD) {
                    Object value = object.field(field.displayName);
                    // A skipped field adds neither a column nor a parameter, so the order of set
                    // values stays aligned with the placeholders.
                    if (value == null) continue;
                    objects.add(value);
                    sqlBuilder.append("`").append(field.mappingName).append("`");
                    sqlBuilder.append("=?,");
                }
                //去除分隔符。 With nothing to set there is no statement to run.
                if (objects.size() > 0)sqlBuilder.delete(sqlBuilder.length() - 1, sqlBuilder.length());
                else return 0;
                //拼接where 和 主键。 A null key is refused, since the update would reach every row.
                if (table.PRIMARY_KEY != null) {
                    Object primaryKey = object.field(table.PRIMARY_KEY.displayName);
                    if (primaryKey != null) {
                        sqlBuilder.append(" where ");
                        sqlBuilder.append("`").append(table.PRIMARY_KEY.mappingName).append("`");
                        sqlBuilder.append("=?");
                        objects.add(primaryKey);
                    } else throw new RuntimeException("执行更新时主键为空！");
                }
                // The key value is added last because its ? comes after all the set placeholders:
                // name="b" and id=7 give "update `t` set `name`=? where `id`=?" with parameters
                // ["b", 7].
                return executeUpdate(sqlBuilder.toString(), objects.toArray());
            } catch (NoSuchFieldException | IllegalAccessException e) { throw new RuntimeException(e);}
        } else if (obj.length > 1) {//如果数据的数量超过1，批量更改。
            int updateLine = 0;
            for (T object : obj) {
                updateLine += update(object);
            }
            return updateLine;
        } else return 0;
    }

    @Override
    public int update(List<T> obj) throws SQLException {
        int updateLine = 0;
        for (T object : obj) {
            updateLine += update(object);
        }
        return updateLine;
    }

    /**
     * Builds a delete whose where clause ANDs an equality test for every non-null field, key
     * included, so a bean with only some fields filled removes all rows that match those values.
     */
    @Override
    public int delete(T... obj) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("DELETE FROM ");
        if (obj.length == 1) {//只有一个元素时才进行操作，多个元素调用此方法，使用递归调用。
            DatabaseTable table = TableManager.convert(obj[0].getClass());//获取放射解析管理器中的表信息。
            ReflectObject object = new ReflectObject(obj[0]);//创建该bean的反射对象。
            sqlBuilder.append("`").append(table.TABLE_NAME).append("`");
            sqlBuilder.append(" where ");
            try {
                ArrayList<Object> objects = new ArrayList<>();
                // Non-key columns come first and the key comes last, and parameters are added in
                // the same order as the conditions.
                for (DatabaseField field : table.OTHER_FIELD) {
                    Object value = object.field(field.displayName);
                    if (value == null) continue;
                    objects.add(value);
                    sqlBuilder.append("`").append(field.mappingName).append("`");
                    sqlBuilder.append("=? and ");
                }
                if (table.PRIMARY_KEY != null) {
                    Object primaryKey = object.field(table.PRIMARY_KEY.displayName);
                    if (primaryKey != null) {
                        sqlBuilder.append("`").append(table.PRIMARY_KEY.mappingName).append("`");
                        sqlBuilder.append("=? and ");
                        objects.add(primaryKey);
                    }
                }
                // Each condition ends in "=? and ", and the last five characters remove the
                // trailing " and ".
                if (objects.size() > 0) sqlBuilder.delete(sqlBuilder.length() - 5, sqlBuilder.length());
                // With no value there is no condition, and a delete of every row is refused.
                if (objects.size() == 0) throw new RuntimeException("执行删除时条件为空！");
                return executeUpdate(sqlBuilder.toString(), objects.toArray());
            } catch (NoSuchFieldException | IllegalAccessException e) { throw new RuntimeException(e);}
        } else if (obj.length > 1) {//如果数据的数量超过1，批量删除。
            int updateLine = 0;
            for (T object : obj) {
                updateLine += delete(object);
            }
            return updateLine;
        } else return 0;
    }

    @Override
    public int delete(List<T> obj) throws SQLException {
        int updateLine = 0;
        for (T object : obj) {
            updateLine += delete(object);
        }
        return updateLine;
    }

    /**
     * Selects rows whose columns equal the non-null fields of obj; a null obj returns all rows,
     * and a null tClass returns null.
     */
    @Override
    public List<T> select(Class<T> tClass, T obj) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("select * from ");
        if (obj == null || tClass == null) return tClass == null ? null : select(tClass);//判断是否是将tClass传null进来的。
        DatabaseTable table = TableManager.convert(tClass);
        sqlBuilder.append("`").append(table.TABLE_NAME).append("`");
        sqlBuilder.append(" where ");
        ReflectObject object = new ReflectObject(obj);
        try {
            ArrayList<Object> objects = processingParam(sqlBuilder, table, object);

            // When obj has no non-null field, delString removes the dangling " where ", so every
            // row is returned.
            delString(objects, sqlBuilder, null, null, true);
            return executeQueryToBeanListByArrayParameter(sqlBuilder.toString(), tClass, objects.toArray());
        } catch (NoSuchFieldException | IllegalAccessException e) { throw new RuntimeException(e);}
    }

    /**
     * Same as select(tClass, obj), but each non-null field becomes a substring match (LIKE)
     * instead of an equality test.
     */
    @Override
    public List<T> selectLike(Class<T> tClass, T obj) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("select * from ");
        if (obj == null || tClass == null) return tClass != null ? select(tClass) : null;
        DatabaseTable table = TableManager.convert(tClass);
        sqlBuilder.append("`").append(table.TABLE_NAME).append("` where ");
        ReflectObject object = new ReflectObject(obj);
        ArrayList<Object> objects = addLikeField(sqlBuilder, object, table);
        delString(objects, sqlBuilder, null, null, true);
        return executeQueryToBeanListByArrayParameter(sqlBuilder.toString(), tClass, objects.toArray());
    }

    @Override
    public List<T> selectLikeAndSame(Class<T> tClass, T likeObj, T sameObj) throws SQLException { return selectLikeAndSame(tClass, likeObj, sameObj, null, null); }

    /**
     * Combines substring matches from likeObj with exact matches from sameObj in one AND-joined
     * where clause. A null likeObj falls back to select(tClass), and sameObj is then not applied.
     */
    @Override
    public List<T> selectLikeAndSame(Class<T> tClass, T likeObj, T sameObj, Integer startIndex, Integer length) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("select * from ");
        if (likeObj == null || tClass == null) return tClass != null ? select(tClass) : null;

        DatabaseTable table = TableManager.convert(tClass);
        sqlBuilder.append("`").append(table.TABLE_NAME).append("` where ");
        ReflectObject object = new ReflectObject(likeObj);
        ArrayList<Object> likeObjs = addLikeField(sqlBuilder, object, table);
        // The exact conditions are appended after the LIKE ones, and their values are added to the
        // parameter list after the LIKE values. Both kinds end in " AND ", so a single delString
        // trim fits.
        if (sameObj != null) {
            object = new ReflectObject(sameObj);
            ArrayList<Object> sameObjs;
            try { sameObjs = processingParam(sqlBuilder, table, object);
            } catch (NoSuchFieldException | IllegalAccessException e) { throw new RuntimeException(e); }
            if (sameObjs != null && sameObjs.size() > 0) likeObjs.addAll(sameObjs);
        }
        delString(likeObjs, sqlBuilder, startIndex, length, true);
        return executeQueryToBeanListByArrayParameter(sqlBuilder.toString(), tClass, likeObjs.toArray());
    }

    @Override
    public List<T> selectLike(Class<T> tClass, T obj, Integer startIndex, Integer length) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("select * from ");
        if (obj == null || tClass == null) return tClass != null ? select(tClass) : null;

        DatabaseTable table = TableManager.convert(tClass);
        sqlBuilder.append("`").append(table.TABLE_NAME).append("` where ");
        ReflectObject object = new ReflectObject(obj);
        //添加模糊查询字段。
        ArrayList<Object> objects = addLikeField(sqlBuilder, object, table);
        delString(objects, sqlBuilder, startIndex, length, true);
        return executeQueryToBeanListByArrayParameter(sqlBuilder.toString(), tClass, objects.toArray());
    }

    /**
     * Counts all rows of the mapped table. A SQLException is wrapped in a RuntimeException, so
     * this overload declares none. A null class, or a result with no row, gives 0.
     */
    @Override
    public int selectCount(Class<T> tClass) {
        StringBuilder sqlBuilder = new StringBuilder("SELECT COUNT(1) as 'count' FROM ");
        if (tClass == null) return 0;
        DatabaseTable table = TableManager.convert(tClass);
        sqlBuilder.append("`").append(table.TABLE_NAME).append("`");
        try {
            ResultSet rs = executeQuery(sqlBuilder.toString());
            // The value is read through the column alias 'count' set in the SQL text above.
            int count = rs.next() ? rs.getInt("count") : 0;
            rs.close();
            return count;
        } catch (SQLException e) { throw new RuntimeException(e); }
    }

    /**
     * Counts the rows that equal every non-null field of obj; a null obj counts the whole table.
     */
    @Override
    public int selectCount(Class<T> tClass, T obj) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("SELECT COUNT(1) as 'count' FROM ");
        if (tClass == null || obj == null) return tClass != null ? selectCount(tClass) : 0;
        DatabaseTable table = TableManager.convert(tClass);
        sqlBuilder.append("`").append(table.TABLE_NAME).append("` where ");
        ReflectObject object = new ReflectObject(obj);
        try {
            ArrayList<Object> objects = new ArrayList<>();
            for (DatabaseField dataField : table.OTHER_FIELD) {
                Object value = object.field(dataField.displayName);
                if (value == null) continue;
                objects.add(value);
                // The lowercase " and " is also five characters long, so delString's trim of five
                // characters still fits.
                sqlBuilder.append("`").append(dataField.mappingName).append("`=? and ");
            }

            if (table.PRIMARY_KEY != null) {
                Object primaryKey = object.field(table.PRIMARY_KEY.displayName);
                if (primaryKey != null) {
                    sqlBuilder.append("`").append(table.PRIMARY_KEY.mappingName).append("`=? and ");
                    objects.add(primaryKey);
                }
            }
            delString(objects, sqlBuilder, null, null, true);
            ResultSet rs = executeQueryByArrayParameter(sqlBuilder.toString(), objects.toArray());
            int count = rs.next() ? rs.getInt("count") : 0;
            rs.close();
            return count;
        } catch (NoSuchFieldException | IllegalAccessException e) { throw new RuntimeException(e);}
    }

    /**
     * With no example bean there is nothing to match, so the LIKE count equals the plain count.
     */
    @Override
    public int selectLikeCount(Class<T> tClass) throws SQLException { return selectCount(tClass); }

    /**
     * Counts the rows matching the same LIKE conditions that selectLike builds; a bean with only
     * null fields counts the whole table.
     */
    @Override
    public int selectLikeCount(Class<T> tClass, T obj) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("select COUNT(1) as 'count' from ");
        if (obj == null || tClass == null) return tClass != null ? selectLikeCount(tClass) : 0;
        DatabaseTable table = TableManager.convert(tClass);
        sqlBuilder.append("`").append(table.TABLE_NAME).append("`");
        sqlBuilder.append(" where ");
        ReflectObject object = new ReflectObject(obj);
        ArrayList<Object> objects = addLikeField(sqlBuilder, object, table);
        delString(objects, sqlBuilder, null, null, true);
        ResultSet rs = executeQueryByArrayParameter(sqlBuilder.toString(), objects.toArray());
        int count = rs.next() ? rs.getInt("count") : 0;
        rs.close();
        return count;
    }

    /**
     * Asks select for one row at index and returns it only when exactly one element comes back;
     * otherwise it returns null.
     */
    @Override
    public T selectAt(Class<T> tClass, Integer index) throws SQLException {
        List<T> list = select(tClass, index, 1);
        if (list.size() == 1) return list.get(0);
        return null;
    }

    @Override
    public T selectAt(Class<T> tClass, T obj, Integer index) throws SQLException {
        List<T> list = select(tClass, obj, index, 1);
        if (list.size() == 1) return list.get(0);
        return null;
    }

    /**
     * Unchecked wrapper: it passes null paging values and turns any SQLException into a
     * RuntimeException.
     */
    @Override
    public List<T> select(Class<T> tClass) {
        try { return select(tClass, null, null);
        } catch (SQLException e) { throw new RuntimeException(e); }
    }

    /**
     * Unfiltered select over the mapped table; a null class returns null.
     */
    @Override
    public List<T> select(Class<T> tClass, Integer startIndex, Integer length) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("select * from ");
        if (tClass == null) return null;
        DatabaseTable table = TableManager.convert(tClass);

        sqlBuilder.append("`").append(table.TABLE_NAME).append("`");
        ArrayList<Object> objects = new ArrayList<>();

        // haveParam is false because no " where " was appended, so delString leaves the builder as
        // it is.
        delString(objects, sqlBuilder, startIndex, length, false);

        // If the list is still empty after delString, the query runs through the varargs form with
        // no bound parameters.
        if (objects.size() == 0) return executeQueryToBeanList(sqlBuilder.toString(), tClass);

        return executeQueryToBeanListByArrayParameter(sqlBuilder.toString(), tClass, objects.toArray());
    }

    /**
     * Equality select with the paging arguments passed to delString; a null obj falls back to the
     * unfiltered paged select.
     */
    @Override
    public List<T> select(Class<T> tClass, T obj, Integer startIndex, Integer length) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("select * from ");
        if (obj == null || tClass == null) return tClass != null ? select(tClass, startIndex, length) : null;

        DatabaseTable table = TableManager.convert(tClass);
        sqlBuilder.append("`").append(table.TABLE_NAME).append("`");
        sqlBuilder.append(" where ");
        ReflectObject object = new ReflectObject(obj);

        try {
            ArrayList<Object> objects = processingParam(sqlBuilder, table, object);
            delString(objects, sqlBuilder, startIndex, length, true);
            return executeQueryToBeanListByArrayParameter(sqlBuilder.toString(), tClass, objects.toArray());
        } catch (NoSuchFieldException | IllegalAccessException e) { throw new RuntimeException(e);}
    }

    /**
     * Appends "(`column` like concat('%',?,'%')) AND " for each non-null non-key field, then for a
     * non-null key. It returns the values in placeholder order. Reflection failures are wrapped in
     * RuntimeException, so callers need not catch them.
     */
    protected ArrayList<Object> addLikeField(StringBuilder sqlBuilder, ReflectObject object, DatabaseTable table){
        ArrayList<Object> objects = new ArrayList<>();
        try {
            for (DatabaseField dataField : table.OTHER_FIELD) {
                Object value = object.field(dataField.displayName);
                if (value == null) continue;
                objects.add(value);
                sqlBuilder.append("(");
                sqlBuilder.append("`").append(dataField.mappingName).append("`");
                // concat wraps the bound value in %, so "ab" becomes '%ab%' and matches any value
                // containing "ab". Any % or _ inside the value still acts as an SQL LIKE wildcard.
                sqlBuilder.append(" like concat('%',?,'%')) AND ");
            }
            //处理主键。
            if (table.PRIMARY_KEY != null) {
                Object primaryKey = object.field(table.PRIMARY_KEY.displayName);
                if (primaryKey != null) {
                    sqlBuilder.append("(");
                    sqlBuilder.append("`").append(table.PRIMARY_KEY.mappingName).append("`");
                    sqlBuilder.append(" like concat('%',?,'%')) AND ");
                    objects.add(primaryKey);
                }
            }
            return objects;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Cleans up the end of a built where clause. With haveParam and at least one value, the
     * five-character " AND " (or " and ") is removed. With none, the seven-character " where " is
     * removed, leaving an unfiltered statement. When haveParam is false, the builder is not
     * touched.
     */
    protected void delString(ArrayList<Object> objects, StringBuilder sqlBuilder,Integer startIndex, Integer length, boolean haveParam) {
        if (haveParam) {
            if (objects.size() > 0)sqlBuilder.delete(sqlBuilder.length() - 5, sqlBuilder.length());
            if (objects.size() == 0) sqlBuilder.delete(sqlBuilder.length() - 7, sqlBuilder.length());
        }
    }

    /**
     * Equality counterpart of addLikeField: it appends "`column`=? AND " for each non-null field,
     * with the key last. It returns the values in the same order, and reflection exceptions are
     * left to the caller.
     */
    protected ArrayList<Object> processingParam(StringBuilder sqlBuilder, DatabaseTable table, ReflectObject object) throws NoSuchFieldException, IllegalAccessException {
        ArrayList<Object> objects = new ArrayList<>();
        for (DatabaseField dataField : table.OTHER_FIELD) {
            Object value = object.field(dataField.displayName);
            if (value == null) continue;
            objects.add(value);
            sqlBuilder.append("`").append(dataField.mappingName).append("`");
            sqlBuilder.append("=? AND ");
        }
        if (table.PRIMARY_KEY != null) {
            Object primaryKey = object.field(table.PRIMARY_KEY.displayName);
            if (primaryKey != null) {
                sqlBuilder.append("`").append(table.PRIMARY_KEY.mappingName).append("`");
                sqlBuilder.append("=? AND ");
                objects.add(primaryKey);
            }
        }
        return objects;
    }

}
