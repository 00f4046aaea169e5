/*
 * Builds bean objects from JDBC result rows, using the column mapping that TableManager derives
 * for the bean class. getBean reads only the current row and copies each mapped column into the
 * field with the matching display name. getBeanList advances the cursor over every remaining row,
 * and getBeanArray copies that list into a typed array. A column that getObject fails to read is
 * skipped, so its field keeps its initial value.
 */
package com.solvetro.database.tools;

import com.solvetro.database.entity.DatabaseField;
import com.solvetro.database.entity.DatabaseTable;
import com.solvetro.reflect.Reflect;
import com.solvetro.reflect.ReflectObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DataBaseBeanFactory<T> {

    public static <T> T getBean(ResultSet resultSet, Class<T> beanClass) throws SQLException {
        DatabaseTable table = TableManager.convert(beanClass);
        ReflectObject obj;
        try {
            // Reflection failures are rethrown unchecked, so SQLException is the only checked
            // exception callers see.
            obj = new ReflectObject(beanClass);
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException(e);
        }
        try {
            for (DatabaseField field : table.OTHER_FIELD) {
                try {
                    obj.field(field.displayName, resultSet.getObject(field.mappingName));
                } catch (SQLException e) {
                }
            }
            // TableManager keeps the primary key apart from OTHER_FIELD, so it needs its own read.
            // Tables whose PRIMARY_KEY is null skip it.
            if (table.PRIMARY_KEY != null) {
                try {
                    obj.field(table.PRIMARY_KEY.displayName, resultSet.getObject(table.PRIMARY_KEY.mappingName));
                } catch (SQLException e) {
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return (T) obj.getObject();
    }

    public static <T> T[] getBeanArray(ResultSet resultSet, Class<T> tClass) throws SQLException {
        List<T> list = getBeanList(resultSet, tClass);
        T[] array = Reflect.newArray(tClass, list.size());
        return list.toArray(array);
    }

    public static <T> List<T> getBeanList(ResultSet resultSet, Class<T> tClass) throws SQLException {
        ArrayList<T> list = new ArrayList<>();
        // Reading starts from the cursor's current position, so rows already passed are left out,
        // and the ResultSet is exhausted afterwards.
        while (resultSet.next()) {
            list.add(getBean(resultSet, tClass));
        }
        return list;
    }
}
