/*
 * Turns an annotated bean class into a DatabaseTable description and caches it per class.
 * processingClass takes the table name from TableMapping, or else the simple class name. It
 * gathers the declared fields of the class and of each consecutive superclass carrying JavaBean.
 * It turns every kept field into a DatabaseField with its column mapping, length, default, and
 * non-null or auto-increment attributes, holding the primary key apart.
 */
package com.solvetro.database.tools;

import com.solvetro.data.annotation.JavaBean;
import com.solvetro.database.annotation.AutoIncrement;
import com.solvetro.database.annotation.DefaultValue;
import com.solvetro.database.annotation.FieldLength;
import com.solvetro.database.annotation.FieldMapping;
import com.solvetro.database.annotation.NonNull;
import com.solvetro.database.annotation.Preclude;
import com.solvetro.database.annotation.PrimaryKey;
import com.solvetro.database.annotation.TableMapping;
import com.solvetro.database.entity.DatabaseField;
import com.solvetro.database.entity.DatabaseTable;
import com.solvetro.database.entity.FieldAttribute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

public class TableManager {
    /**
     * convert adds entries and nothing removes them. Two first calls for one class may each build
     * a table, and the later put replaces the earlier one.
     */
    private static final Hashtable<Class<?>, DatabaseTable> tableMap = new Hashtable<>();

    public static DatabaseTable convert(Class<?> beanClass) {
        if (tableMap.containsKey(beanClass)) {
            return tableMap.get(beanClass);
        }
        DatabaseTable table = processingClass(beanClass);
        tableMap.put(beanClass, table);
        return table;
    }

    private static DatabaseTable processingClass(Class<?> beanClass) {
        // 提取类注解，得到表名映射
        TableMapping annotation = beanClass.getDeclaredAnnotation(TableMapping.class);
        String tableName = null;
        if (annotation == null) {
            tableName = beanClass.getSimpleName();
        } else {
            tableName = annotation.value();
        }
        boolean virtualEntity = false; // 虚实体类判定（父类是JavaBean注解修饰）
        // 提取所有字段
        ArrayList<java.lang.reflect.Field> fieldList = new ArrayList<>(Arrays.asList(beanClass.getDeclaredFields()));
        Class<?> superClass = beanClass.getSuperclass();
        // Inherited fields are collected only when the direct superclass carries JavaBean. The
        // loop then climbs while each next superclass also has it. Example: if C extends B extends
        // A and B and A are annotated, the list holds the fields of C, then B, then A.
        if (superClass.getAnnotation(JavaBean.class) != null) {
            virtualEntity = true;
            fieldList.addAll(Arrays.asList(superClass.getDeclaredFields()));

            while ((superClass = superClass.getSuperclass()).getAnnotation(JavaBean.class) != null) {
                fieldList.addAll(Arrays.asList(superClass.getDeclaredFields()));
            }
        }
        // 逐个处理字段
        boolean havePrimaryKey = false;
        DatabaseField tablePrimaryKey = null;
        ArrayList<DatabaseField> databaseFields = new ArrayList<>();
        for (java.lang.reflect.Field oneField : fieldList) {
            oneField.setAccessible(true);
            // 排除serialVersionUID字段和Preclude类修饰的字段
            if (!oneField.getName().equals("serialVersionUID") && oneField.getDeclaredAnnotation(Preclude.class) == null) {
                // 提取名称信息和映射字段名称
                FieldMapping fieldMapping = oneField.getDeclaredAnnotation(FieldMapping.class);
                // displayName is the Java field name that DataBaseBeanFactory writes through.
                // mapping is the column name it reads, which equals the field name when
                // FieldMapping is absent.
                String displayName = oneField.getName();
                String mapping;
                if (fieldMapping == null) {
                    mapping = oneField.getName();
                } else {
                    mapping = fieldMapping.value();
                }
                ArrayList<FieldAttribute> fieldAttributes = new ArrayList<>();
                // 提取属性部分
                PrimaryKey primaryKey = oneField.getDeclaredAnnotation(PrimaryKey.class);
                NonNull nonNull = oneField.getDeclaredAnnotation(NonNull.class);
                AutoIncrement autoIncrement = oneField.getDeclaredAnnotation(AutoIncrement.class);
                DefaultValue defaultValue = oneField.getDeclaredAnnotation(DefaultValue.class);
                FieldLength fieldLength = oneField.getDeclaredAnnotation(FieldLength.class);
                // A missing DefaultValue or FieldLength leaves these null, and DatabaseField
                // receives the null.
                String defaultValueString = null;
                Integer fieldLengthInt = null;
                if (defaultValue != null) defaultValueString = defaultValue.value();
                if (fieldLength != null) fieldLengthInt = fieldLength.value();
                if (nonNull != null) {
                    fieldAttributes.add(FieldAttribute.non_null);
                }
                if (autoIncrement != null) {
                    fieldAttributes.add(FieldAttribute.auto_increment);
                }
                // In a virtual entity PrimaryKey is ignored and the field is stored as an ordinary
                // column, so such tables end with a null primary key.
                if (primaryKey != null && !virtualEntity) {
                    // A second PrimaryKey aborts with a RuntimeException. Nothing is cached,
                    // because convert stores a table only after processingClass returns.
                    if (havePrimaryKey) throw new RuntimeException(beanClass + "实体类拥有两个主键！");
                    else {
                        havePrimaryKey = true;
                        tablePrimaryKey = new DatabaseField(fieldAttributes,
                                displayName, mapping, fieldLengthInt, defaultValueString);
                    }
                } else {
                    databaseFields.add(new DatabaseField(fieldAttributes,
                            displayName, mapping, fieldLengthInt, defaultValueString));
                }
            }
        }
        // Own fields come before inherited ones. Within a class, the order is whatever
        // getDeclaredFields returns, which the JDK does not specify.
        return new DatabaseTable(tablePrimaryKey, databaseFields, tableName);
    }


}
