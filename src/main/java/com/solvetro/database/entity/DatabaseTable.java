/*
 * Groups a table's primary-key field, its other fields and its name; all three references are
 * final, but the list is kept as passed in, not copied, so its contents can still change.
 */
package com.solvetro.database.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 储存一个数据库表，只能用来保存，不能改变！！！
 */
public class DatabaseTable implements Serializable {
    public final DatabaseField PRIMARY_KEY;
    public final List<DatabaseField> OTHER_FIELD;
    public final String TABLE_NAME;

    public DatabaseTable(DatabaseField primary_key, List<DatabaseField> other_field, String TABLE_NAME) {
        this.PRIMARY_KEY = primary_key;
        this.OTHER_FIELD = other_field;
        this.TABLE_NAME = TABLE_NAME;
    }

    @Override
    public String toString() {
        // TABLE_NAME is labelled MAPPING_TABLE in this text.
        return "DatabaseTable{" +
                "PRIMARY_KEY=" + PRIMARY_KEY +
                ", OTHER_FIELD=" + OTHER_FIELD +
                ", MAPPING_TABLE='" + TABLE_NAME + '\'' +
                '}';
    }
}
