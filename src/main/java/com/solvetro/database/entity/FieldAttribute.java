/*
 * Column attributes a DatabaseField can carry: auto-increment and non-null.
 */
package com.solvetro.database.entity;

public enum FieldAttribute {
    /**
     * 自增长
     */
    auto_increment,

    /**
     * 禁止为空
     */
    non_null,
}
