/*
 * Stand-in for the com.lidroid.xutils 2.x SDK annotation com.lidroid.xutils.db.annotation.Column.
 * Not the SDK's code: written for this app from its callers.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the table column of a bean field saved by DbUtils. */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /** The column name; empty means the field's name. */
    String column() default "";
}
