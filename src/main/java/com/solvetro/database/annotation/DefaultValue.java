/*
 * Field annotation kept at runtime so reflection can read it; its required value is always a
 * string, whatever the field's own type.
 */
package com.solvetro.database.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description 默认值注解
 */

@Documented
@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface DefaultValue {
    String value();
}
