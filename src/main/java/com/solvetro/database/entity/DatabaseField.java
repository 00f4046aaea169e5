/*
 * Describes one database column: its attributes such as auto-increment or non-null, a display
 * name, a mapping name, a length and a default value. Only the attribute list can be reassigned
 * after construction; the other fields are final.
 */
package com.solvetro.database.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用于存储数据库中的一个字段信息
 */
public class DatabaseField implements Serializable {

    public List<FieldAttribute> attributes;

    public final String displayName;

    public final String mappingName;

    public final Integer length;

    public final String defaultValue;

    public DatabaseField(List<FieldAttribute> attributes, String displayName, String mappingName, Integer length, String defaultValue) {
        this.attributes = attributes;
        this.displayName = displayName;
        this.mappingName = mappingName;
        this.length = length;
        this.defaultValue = defaultValue;
    }

    @Override
    public String toString() {
        // Length and defaultValue are left out of this text.
        return "DatabaseField{" +
                "attributes=" + attributes +
                ", displayName='" + displayName + '\'' +
                ", mappingName='" + mappingName + '\'' +
                '}';
    }
}
