/*
 * Field annotation kept at runtime that names the table column a field maps to; the string value
 * has no default, so every use must supply it.
 */
package com.solvetro.database.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description 类字段映射表字段注解
 * 用处：用于将类内对应的字段映射到数据表的字段
 */

@Documented
@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface FieldMapping {
    String value();
}
