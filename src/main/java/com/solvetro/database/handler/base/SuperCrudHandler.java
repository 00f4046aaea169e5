/*
 * Builds SQL text from entity objects by reflection and runs it through the wrapped DatabaseCrud,
 * turning result rows back into beans with DataBaseBeanFactory. TableManager.convert maps an
 * entity class to a DatabaseTable, which gives the quoted table name, the primary key field and
 * the other fields. Each generated statement has one '?' per non-null field value, and the values
 * go into a parameter list in the same order as their placeholders. Condition builders leave a
 * trailing " AND " and a dangling " where ", which delStringAndLimit trims afterwards.
 * Multi-object insert, update and delete pass each object singly to the one-object form and add up
 * the affected row counts.
 */
package com.solvetro.database.handler.base;

import com.solvetro.database.entity.DatabaseField;
import com.solvetro.database.entity.DatabaseTable;
import com.solvetro.database.entity.FieldAttribute;
import com.solvetro.database.handler.interfaces.DatabaseCrud;
import com.solvetro.database.handler.interfaces.SuperCrud;
import com.solvetro.database.tools.DataBaseBeanFactory;
import com.solvetro.database.tools.TableManager;
import com.solvetro.reflect.ReflectObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 此类实现{@link SuperCrud}，对其进行扩充。
 */
public class SuperCrudHandler<T> implements SuperCrud<T> {

    /**
     * Every statement this class builds is run through this delegate; it is set once in the
     * constructor and shared with nothing else here.
     */
    protected final DatabaseCrud crud;

    /**
     * 唯一构造函数，构造函数内传入被此类代理的CRUD处理类。
     *
     * @param crud CRUD处理类
     */
    public SuperCrudHandler(DatabaseCrud crud) {
        this.crud = crud;
    }


    @Override
    public <Bean> Bean executeQueryToBean(String preparedSql, Class<Bean> tClass, Object... para) throws SQLException {
        // The varargs array is handed on unchanged, so both overloads take the same path.
        return executeQueryToBeanByArrayParameter(preparedSql, tClass, para);
    }

    @Override
    public <Bean> Bean executeQueryToBeanByArrayParameter(String preparedSql, Class<Bean> tClass, Object[] para) throws SQLException {
        // Only the first row is mapped; any further rows are ignored. The ResultSet is closed on
        // both the empty path and the mapped path.
        ResultSet rs = crud.executeQueryByArrayParameter(preparedSql, para);
        if (!rs.next()) {
            rs.close();
            return null;
        }
        Bean t = DataBaseBeanFactory.getBean(rs, tClass);
        rs.close();
        return t;
    }

    @Override
    public <Bean> List<Bean> executeQueryToBeanList(String preparedSql, Class<Bean> tClass, Object... para) throws SQLException {
        return executeQueryToBeanListByArrayParameter(preparedSql, tClass, para);
    }

    @Override
    public <Bean> List<Bean> executeQueryToBeanListByArrayParameter(String preparedSql, Class<Bean> tClass, Object[] para) throws SQLException {
        ResultSet rs = crud.executeQueryByArrayParameter(preparedSql, para);
        // The factory reads the whole ResultSet into a list; this method closes it afterwards.
        List<Bean> list = DataBaseBeanFactory.getBeanList(rs, tClass);
        rs.close();
        return list;
    }

    /**
     * 参数查询语句根据对象内容自动设置。
     *
     * @param preparedSql 查询语句，WHERE子句由此方法追加
     * @param object      从此类对象内进行提取
     *                    注意，此方法无法兼容at和like语句
     * @return 数据集合
     */
    @Override
    public ResultSet executeQueryByBean(String preparedSql, Object object) throws SQLException {
        // Each field of the object that is non-null becomes an equality condition. The object's
        // own field names are used as column names as they stand, with no table mapping.
        ReflectObject obj = new ReflectObject(object);
        String[] fields = obj.getFields().getNames();
        StringBuilder stringBuilder = new StringBuilder(preparedSql);
        boolean firstItem = true;
        List<Object> para = new ArrayList<>();
        try {
            for (String item : fields) {
                Object field;
                // A null value means the field adds no condition. The first non-null value opens
                // the " where " clause, so an object whose fields are all null runs preparedSql
                // with no added clause and no parameters.
                if ((field = obj.field(item)) != null) {
                    if (firstItem) {
                        firstItem = false;
                        stringBuilder.append(" where ");
                    }
                    para.add(field);
                    stringBuilder.append(item);
                    stringBuilder.append("=? AND ");
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Reflection failures are wrapped unchecked, so callers only declare SQLException.
            throw new RuntimeException(e);
        }
        if (!firstItem) {
            // Removes the trailing " AND " (five characters). For example, name="a" and age=3 give
            // "... where name=? AND age=?" with parameters ["a", 3].
            stringBuilder.delete(stringBuilder.length() - 5, stringBuilder.length());
        }
        return crud.executeQuery(stringBuilder.toString(), para.toArray());
    }


    @Override
    public <Bean> Bean executeQueryToBeanByBean(String preparedSql, Bean obj) throws SQLException {
        ResultSet rs = executeQueryByBean(preparedSql, obj);
        if (!rs.next()) {
            rs.close();
            return null;
        }
        // The runtime class of obj decides the bean type, so obj must be non-null here. A subclass
        // instance maps rows into that subclass.
        Bean t = DataBaseBeanFactory.getBean(rs, (Class<Bean>) obj.getClass());
        rs.close();
        return t;
    }

    @Override
    public <Bean> List<Bean> executeQueryToBeanListByBean(String preparedSql, Bean obj) throws SQLException {
        ResultSet rs = executeQueryByBean(preparedSql, obj);
        List<Bean> t = DataBaseBeanFactory.getBeanList(rs, (Class<Bean>) obj.getClass());
        rs.close();
        return t;
    }

    @Override
    public int insert(T... obj) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("insert into ");
        // Exactly one object builds a statement; more than one recurse through this branch one at
        // a time, and an empty array returns 0 without touching the database.
        if (obj.length == 1) {
            DatabaseTable table = TableManager.convert(obj[0].getClass());
            ReflectObject object = new ReflectObject(obj[0]);
            sqlBuilder.append("`").append(table.TABLE_NAME).append("`");
            sqlBuilder.append("(");
            try {
                ArrayList<Object> objects = new ArrayList<>();
                // The primary key is handled first so that its column comes first. A null key is
                // only allowed when the key is auto_increment, in which case the column is left
                // out and the database supplies the value.
                if (table.PRIMARY_KEY != null) {
                    Object primaryKey = object.field(table.PRIMARY_KEY.displayName);
                    if (primaryKey == null) {
                        if (!table.PRIMARY_KEY.attributes.contains(FieldAttribute.auto_increment)) {
                            throw new RuntimeException("执行插入时时主键为空！");
                        }
                    } else {
                        sqlBuilder.append("`").append(table.PRIMARY_KEY.mappingName).append("`");
                        sqlBuilder.append(",");
                        objects.add(primaryKey);
                    }
                }
                for (DatabaseField field : table.OTHER_FIELD) {
                    Object value = object.field(field.displayName);
                    // A null value is skipped when the field is nullable or auto_increment. Only a
                    // null in a non_null field that is not auto_increment throws, before any SQL
                    // runs.
                    if (value == null) {
                        if (!field.attributes.contains(FieldAttribute.non_null) ||
                                field.attributes.contains(FieldAttribute.auto_increment)) {
                            continue;
                        }
                        throw new RuntimeException("执行插入时非空字段" + field.displayName + "时为空！");
                    }
                    objects.add(value);
                    sqlBuilder.append("`").append(field.mappingName).append("`");
                    sqlBuilder.append(",");
                }
                // Strips the comma after the last column. When no value was collected there is no
                // comma to strip, and the column list stays empty.
                if (objects.size() > 0) {
                    sqlBuilder.delete(sqlBuilder.length() - 1, sqlBuilder.length());
                }
                sqlBuilder.append(") values(");
                // One placeholder per collected value, in the order the columns were appended. For
                // example, id=7 and name="a" give "insert into `t`(`id`,`name`) values(?,?)" with
                // parameters [7, "a"].
                for (int i = 0; i < objects.size(); i++) {
                    sqlBuilder.append("?,");
                }
                if (objects.size() > 0) {
                    sqlBuilder.delete(sqlBuilder.length() - 1, sqlBuilder.length());
                }
                sqlBuilder.append(")");
                return crud.executeUpdate(sqlBuilder.toString(), objects.toArray());
            } catch (NoSuchFieldException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        } else if (obj.length > 1) {
            // Each element goes through the one-object branch, so the result is the sum of the row
            // counts it returns.
            int updateLine = 0;
            for (T object : obj) {
                updateLine += insert(object);
            }
            return updateLine;
        } else {
            return 0;
        }
    }

    @Override
    public int insert(List<T> obj) throws SQLException {
        int updateLine = 0;
        // Each element is passed on its own into the varargs insert, which takes its one-object
        // path.
        for (T object : obj) {
            updateLine += insert(object);
        }
        return updateLine;
    }


    @Override
    public int update(T... obj) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("update ");
        // Same dispatch as insert: one object builds SQL, several recurse, and none returns 0.
        if (obj.length == 1) {
            DatabaseTable table = TableManager.convert(obj[0].getClass());
            ReflectObject object = new ReflectObject(obj[0]);
            sqlBuilder.append("`").append(table.TABLE_NAME).append("`");
            sqlBuilder.append(" set ");
            try {
                ArrayList<Object> objects = new ArrayList<>();
                // Only non-primary-key fields with non-null values enter the SET list. Null fields
                // are left out, so their columns keep the values already stored.
                for (DatabaseField field : table.OTHER_FIELD) {
                    Object value = object.field(field.displayName);
                    if (value == null) {
                        continue;
                    }
                    objects.add(value);
                    sqlBuilder.append("`").append(field.mappingName).append("`");
                    sqlBuilder.append("=?,");
                }
                // With nothing to set there is no statement to run.
                if (objects.size() > 0) {
                    sqlBuilder.delete(sqlBuilder.length() - 1, sqlBuilder.length());
                } else {
                    return 0;
                }
                // The primary key only feeds the WHERE clause, never the SET list. If the table
                // has no key, no where clause is appended; a null key value is refused, since the
                // update would reach every row.
                if (table.PRIMARY_KEY != null) {
                    Object primaryKey = object.field(table.PRIMARY_KEY.displayName);
                    if (primaryKey != null) {
                        sqlBuilder.append(" where ");
                        sqlBuilder.append("`").append(table.PRIMARY_KEY.mappingName).append("`");
                        sqlBuilder.append("=?");
                        objects.add(primaryKey);
                    } else {
                        throw new RuntimeException("执行更新时主键为空！");
                    }
                }
                // Parameters are the SET values followed by the key, which matches placeholder
                // order. For example, name="b", age=null and id=5 give "update `t` set `name`=?
                // where `id`=?" with parameters ["b", 5].
                return crud.executeUpdate(sqlBuilder.toString(), objects.toArray());

            } catch (NoSuchFieldException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        } else if (obj.length > 1) {
            // Objects are updated one at a time, and the counts are summed.
            int updateLine = 0;
            for (T object : obj) {
                updateLine += update(object);
            }
            return updateLine;
        } else {
            return 0;
        }
    }

    @Override
    public int update(List<T> obj) throws SQLException {
        int updateLine = 0;
        for (T object : obj) {
            // Each list element goes through the one-object update path.
            updateLine += update(object);
        }
        return updateLine;
    }

    @Override
    public int delete(T... obj) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("DELETE FROM ");
        if (obj.length == 1) {
            DatabaseTable table = TableManager.convert(obj[0].getClass());
            ReflectObject object = new ReflectObject(obj[0]);
            sqlBuilder.append("`").append(table.TABLE_NAME).append("`");
            // The where keyword is written before any condition is known. The empty case is
            // refused further down, so it never reaches the database.
            sqlBuilder.append(" where ");
            try {
                ArrayList<Object> objects = new ArrayList<>();
                // Every non-null field, key or not, becomes an equality condition joined with
                // "and", so a row is deleted only if it matches all of them.
                for (DatabaseField field : table.OTHER_FIELD) {
                    Object value = object.field(field.displayName);
                    if (value == null) {
                        continue;
                    }
                    objects.add(value);
                    sqlBuilder.append("`").append(field.mappingName).append("`");
                    sqlBuilder.append("=? and ");
                }
                // Unlike update, a null key is not an error here. The key condition is only added
                // when it has a value, after the other fields.
                if (table.PRIMARY_KEY != null) {
                    Object primaryKey = object.field(table.PRIMARY_KEY.displayName);
                    if (primaryKey != null) {
                        sqlBuilder.append("`").append(table.PRIMARY_KEY.mappingName).append("`");
                        sqlBuilder.append("=? and ");
                        objects.add(primaryKey);
                    }
                }

                if (objects.size() > 0) {
                    // Drops the trailing " and " (five characters). For example, name="a" and id=3
                    // give "DELETE FROM `t` where `name`=? and `id`=?".
                    sqlBuilder.delete(sqlBuilder.length() - 5, sqlBuilder.length());
                }
                if (objects.size() == 0) {
                    // No non-null value was found, so the statement would carry no condition and
                    // reach every row of the table. It is refused instead.
                    throw new RuntimeException("执行删除时条件为空！");
                }
                return crud.executeUpdate(sqlBuilder.toString(), objects.toArray());

            } catch (NoSuchFieldException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        } else if (obj.length > 1) {
            // Objects are deleted one at a time, and the counts are summed.
            int updateLine = 0;
            for (T object : obj) {
                updateLine += delete(object);
            }
            return updateLine;
        } else {
            return 0;
        }
    }

    @Override
    public int delete(List<T> obj) throws SQLException {
        int updateLine = 0;
        for (T object : obj) {
            // Each list element goes through the one-object delete path.
            updateLine += delete(object);
        }
        return updateLine;
    }

    @Override
    public List<T> select(Class<T> tClass, T obj) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("select * from ");
        // With no class the result is null. With a class but no example object, the whole table is
        // selected.
        if (obj == null || tClass == null) {
            if (tClass == null) {
                return null;
            } else {
                return select(tClass);
            }
        }
        DatabaseTable table = TableManager.convert(tClass);
        sqlBuilder.append("`").append(table.TABLE_NAME).append("`");
        sqlBuilder.append(" where ");
        ReflectObject object = new ReflectObject(obj);
        try {
            // Collects equality conditions for every non-null field, key last. The loop body can
            // throw the reflection exceptions caught below.
            ArrayList<Object> objects = processingParam(sqlBuilder, table, object);
            // With at least one condition this trims the final " AND ". With none it trims " where
            // ", leaving a plain "select * from `t`".
            delStringAndLimit(objects, sqlBuilder, null, null, true);
            return executeQueryToBeanListByArrayParameter(sqlBuilder.toString(), tClass, objects.toArray());
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<T> selectLike(Class<T> tClass, T obj) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("select * from ");
        if (obj == null || tClass == null) {
            if (tClass == null) {
                return null;
            } else {
                // A missing example object falls back to the unfiltered table select.
                return select(tClass);
            }
        }
        DatabaseTable table = TableManager.convert(tClass);
        // The where keyword goes in straight away. The trim call below removes it again when the
        // object supplied no value.
        sqlBuilder.append("`").append(table.TABLE_NAME).append("` where ");
        ReflectObject object = new ReflectObject(obj);
        // Each non-null field becomes a substring match, and addLikeField handles reflection
        // errors itself, so no try block is needed here.
        ArrayList<Object> objects = addLikeField(sqlBuilder, object, table);
        delStringAndLimit(objects, sqlBuilder, null, null, true);
        return executeQueryToBeanListByArrayParameter(sqlBuilder.toString(), tClass, objects.toArray());
    }

    @Override
    public List<T> selectLikeAndSame(Class<T> tClass, T likeObj, T sameObj) throws SQLException {
        return selectLikeAndSame(tClass, likeObj, sameObj, null, null);
    }

    @Override
    public List<T> selectLikeAndSame(Class<T> tClass, T likeObj, T sameObj, Integer startIndex, Integer length) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("select * from ");
        if (likeObj == null || tClass == null) {
            if (tClass == null) {
                return null;
            } else {
                return select(tClass);
            }
        }
        DatabaseTable table = TableManager.convert(tClass);
        sqlBuilder.append("`").append(table.TABLE_NAME).append("` where ");
        ReflectObject object = new ReflectObject(likeObj);
        // Like conditions are appended first, so their values lead the parameter list.
        ArrayList<Object> likeObjs = addLikeField(sqlBuilder, object, table);
        if (sameObj != null) {
            object = new ReflectObject(sameObj);
            ArrayList<Object> sameObjs;
            try {
                // Equality conditions from sameObj follow the like conditions in the same where
                // clause, and their values are added after the like values, which keeps parameters
                // in placeholder order.
                sameObjs = processingParam(sqlBuilder, table, object);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            if (sameObjs != null && sameObjs.size() > 0) {
                likeObjs.addAll(sameObjs);
            }
        }
        // Like and equality conditions both end in " AND ", so one trim serves both. If neither
        // object had a value, the " where " is removed instead.
        delStringAndLimit(likeObjs, sqlBuilder, startIndex, length, true);
        return executeQueryToBeanListByArrayParameter(sqlBuilder.toString(), tClass, likeObjs.toArray());
    }

    @Override
    public List<T> selectLike(Class<T> tClass, T obj, Integer startIndex, Integer length) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("select * from ");
        if (obj == null || tClass == null) {
            if (tClass == null) {
                return null;
            } else {
                // No example object means the unfiltered whole-table select.
                return select(tClass);
            }
        }
        DatabaseTable table = TableManager.convert(tClass);
        sqlBuilder.append("`").append(table.TABLE_NAME).append("` where ");
        ReflectObject object = new ReflectObject(obj);
        // Builds the same substring conditions as the two-argument selectLike, then passes
        // startIndex and length on to the trim step.
        ArrayList<Object> objects = addLikeField(sqlBuilder, object, table);
        delStringAndLimit(objects, sqlBuilder, startIndex, length, true);
        return executeQueryToBeanListByArrayParameter(sqlBuilder.toString(), tClass, objects.toArray());
    }

    @Override
    public int selectCount(Class<T> tClass) {
        // The count column is aliased 'count' so it can be read by that name below.
        StringBuilder sqlBuilder = new StringBuilder("SELECT COUNT(1) as 'count' FROM ");
        if (tClass == null) {
            return 0;
        }
        DatabaseTable table = TableManager.convert(tClass);
        sqlBuilder.append("`").append(table.TABLE_NAME).append("`");
        try {
            // SQLException is wrapped unchecked here, so this overload declares no checked
            // exception.
            ResultSet rs = crud.executeQuery(sqlBuilder.toString());
            if (!rs.next()) {
                rs.close();
                return 0;
            }
            // COUNT returns one row; the branch above only guards against an empty result.
            int count = rs.getInt("count");
            rs.close();
            return count;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int selectCount(Class<T> tClass, T obj) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("SELECT COUNT(1) as 'count' FROM ");
        // A missing example object counts the whole table instead.
        if (tClass == null || obj == null) {
            if (tClass == null) {
                return 0;
            } else {
                return selectCount(tClass);
            }
        }
        DatabaseTable table = TableManager.convert(tClass);
        sqlBuilder.append("`").append(table.TABLE_NAME).append("` where ");
        ReflectObject object = new ReflectObject(obj);
        try {
            ArrayList<Object> objects = new ArrayList<>();
            // Equality conditions are built inline here in the same order as processingParam:
            // other fields first, then the key.
            for (DatabaseField dataField : table.OTHER_FIELD) {
                Object value = object.field(dataField.displayName);
                if (value == null) {
                    continue;
                }
                objects.add(value);
                sqlBuilder.append("`").append(dataField.mappingName).append("`=? and ");
            }
            if (table.PRIMARY_KEY != null) {
                Object primaryKey = object.field(table.PRIMARY_KEY.displayName);
                if (primaryKey != null) {
                    sqlBuilder.append("`").append(table.PRIMARY_KEY.mappingName).append("`=? and ");
                    objects.add(primaryKey);
                }
            }
            // Trims the final " and " (five characters), or the " where " when no field had a
            // value, so an all-null object counts every row.
            delStringAndLimit(objects, sqlBuilder, null, null, true);
            ResultSet rs = crud.executeQueryByArrayParameter(sqlBuilder.toString(), objects.toArray());
            if (!rs.next()) {
                rs.close();
                return 0;
            }
            int count = rs.getInt("count");
            rs.close();
            return count;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int selectLikeCount(Class<T> tClass) throws SQLException {
        // Without an example object there is nothing to match, so this is a plain table count.
        return selectCount(tClass);
    }

    @Override
    public int selectLikeCount(Class<T> tClass, T obj) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("select COUNT(1) as 'count' from ");
        if (obj == null || tClass == null) {
            if (tClass == null) {
                return 0;
            } else {
                return selectLikeCount(tClass);
            }
        }
        DatabaseTable table = TableManager.convert(tClass);
        sqlBuilder.append("`").append(table.TABLE_NAME).append("`");
        sqlBuilder.append(" where ");
        ReflectObject object = new ReflectObject(obj);
        // Uses the same substring conditions as selectLike, so the count lines up with that
        // method's result for the same object.
        ArrayList<Object> objects = addLikeField(sqlBuilder, object, table);
        delStringAndLimit(objects, sqlBuilder, null, null, true);
        ResultSet rs = crud.executeQueryByArrayParameter(sqlBuilder.toString(), objects.toArray());
        // The ResultSet is closed on both the found path and the empty path.
        if (rs.next()) {
            int count = rs.getInt("count");
            rs.close();
            return count;
        }
        rs.close();
        return 0;
    }

    @Override
    public T selectAt(Class<T> tClass, Integer index) throws SQLException {
        // Passes index as the start and 1 as the length. The sole element is returned only when
        // exactly one row comes back; zero or several rows give null.
        List<T> list = select(tClass, index, 1);
        if (list.size() == 1) {
            return list.get(0);
        } else {
            return null;
        }
    }

    @Override
    public T selectAt(Class<T> tClass, T obj, Integer index) throws SQLException {
        // Same rule as the class-only form, but filtered by the non-null fields of obj through the
        // paged select.
        List<T> list = select(tClass, obj, index, 1);
        if (list.size() == 1) {
            return list.get(0);
        } else {
            return null;
        }
    }

    @Override
    public SuperCrud<T> getTransactionCrud() {
        // The new handler wraps the delegate's transaction CRUD, so its statements go through that
        // object rather than this one's.
        return new SuperCrudHandler<>(crud.getTransactionCrud());
    }

    @Override
    public void closeConnection() {
        // Closes the connection held by the delegate's connection manager.
        crud.getConnectionManager().closeConnection();
    }

    /**
     * 查询整个表并全部封装给Bean
     */
    @Override
    public List<T> select(Class<T> tClass) {
        try {
            // Null start and length select the whole table, and the checked exception is wrapped
            // so this overload throws none.
            return select(tClass, null, null);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<T> select(Class<T> tClass, Integer startIndex, Integer length) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("select * from ");
        if (tClass == null) {
            return null;
        }
        DatabaseTable table = TableManager.convert(tClass);
        sqlBuilder.append("`").append(table.TABLE_NAME).append("`");
        ArrayList<Object> objects = new ArrayList<>();
        // With haveParam false the trim step does nothing, so nothing needs removing after the
        // bare table name.
        delStringAndLimit(objects,sqlBuilder,startIndex,length,false);
        // No parameter was collected, so the query runs through the varargs form with no
        // arguments.
        if(objects.size()==0){
            return executeQueryToBeanList(sqlBuilder.toString(), tClass);
        }else {
            return executeQueryToBeanListByArrayParameter(sqlBuilder.toString(),tClass,objects.toArray());
        }
    }

    @Override
    public List<T> select(Class<T> tClass, T obj, Integer startIndex, Integer length) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder("select * from ");
        if (obj == null || tClass == null) {
            if (tClass == null) {
                return null;
            } else {
                // A missing example object falls back to the class-only paged select with the same
                // start and length.
                return select(tClass, startIndex, length);
            }
        }
        DatabaseTable table = TableManager.convert(tClass);
        sqlBuilder.append("`").append(table.TABLE_NAME).append("`");
        sqlBuilder.append(" where ");
        ReflectObject object = new ReflectObject(obj);
        try {
            // Same equality conditions as the two-argument select. The only difference is that
            // startIndex and length reach the trim step.
            ArrayList<Object> objects = processingParam(sqlBuilder, table, object);
            delStringAndLimit(objects, sqlBuilder, startIndex, length, true);
            return executeQueryToBeanListByArrayParameter(sqlBuilder.toString(), tClass, objects.toArray());
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Appends one substring condition per non-null field and returns their values in placeholder
     * order. It relies on the caller having already written " where " and on the caller trimming
     * the trailing " AND ".
     */
    protected ArrayList<Object> addLikeField(StringBuilder sqlBuilder, ReflectObject object, DatabaseTable table) {
        ArrayList<Object> objects = new ArrayList<>();
        try {
            for (DatabaseField dataField : table.OTHER_FIELD) {
                Object value = object.field(dataField.displayName);
                if (value == null) {
                    continue;
                }
                objects.add(value);
                // Each condition is wrapped in parentheses and ends with ") AND ", so trimming
                // five characters leaves the closing parenthesis in place.
                sqlBuilder.append("(");
                sqlBuilder.append("`").append(dataField.mappingName).append("`");
                // The value is bound as a parameter and wrapped in '%' by the database, so a value
                // "ab" matches a stored "xaby".
                sqlBuilder.append(" like concat('%',?,'%')) AND ");
            }
            // The key is matched by substring too, and its value is appended last to stay in step
            // with its placeholder.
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
            // Reflection errors are wrapped unchecked, which spares every caller a try block.
            throw new RuntimeException(e);
        }
    }

    /**
     * 去掉末尾多余的 " AND "，无参数时去掉 " where "。
     */
    protected void delStringAndLimit(ArrayList<Object> objects, StringBuilder sqlBuilder, Integer startIndex, Integer length,boolean haveParam) {
        // Callers that appended " where " pass true; the class-only select appends none and passes
        // false so nothing is removed.
        if(haveParam){
            if (objects.size() > 0) {
                // Five characters is the length of " AND " and of " and ", so either joiner is
                // removed.
                sqlBuilder.delete(sqlBuilder.length() - 5, sqlBuilder.length());
            }
            if (objects.size() == 0) {
                // Seven characters is the length of " where ", which is the builder's last text
                // when no condition was added. For example, "select * from `t` where " becomes
                // "select * from `t`".
                sqlBuilder.delete(sqlBuilder.length() - 7, sqlBuilder.length());
            }
        }
    }

    /**
     * Shared equality-condition builder for the select methods. It reads each non-null value from
     * the object and appends "`column`=? AND " for it, mapping display names to column names
     * through the table.
     */
    protected ArrayList<Object> processingParam(StringBuilder sqlBuilder, DatabaseTable table, ReflectObject object)
            throws NoSuchFieldException, IllegalAccessException {
        ArrayList<Object> objects = new ArrayList<>();
        for (DatabaseField dataField : table.OTHER_FIELD) {
            Object value = object.field(dataField.displayName);
            if (value == null) {
                continue;
            }
            objects.add(value);
            sqlBuilder.append("`").append(dataField.mappingName).append("`");
            sqlBuilder.append("=? AND ");
        }
        // The key condition comes after the other fields. With a null key it is left out, so the
        // match uses the other fields alone.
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
