/*
 * Stand-in for the com.lidroid.xutils 2.x SDK annotation com.lidroid.xutils.db.annotation.Id.
 * Not the SDK's code: written for this app from its callers.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the primary-key field of a bean saved by DbUtils. An int or long id is assigned by the
 * database when it is 0 at save time.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    /** The column name; empty means the field's name. */
    String column() default "";
}
