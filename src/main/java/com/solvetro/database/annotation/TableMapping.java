/*
 * Annotation allowed only on types, kept at runtime, giving the table name a class maps to; value
 * has no default and must always be written.
 */
package com.solvetro.database.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description 类名映射表名注解
 * 主要作用：
 * - 用于标识类作为数据表和当前类的映射标识
 */
@Documented
@Target(value = {ElementType.TYPE})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface TableMapping {
    String value();
}
