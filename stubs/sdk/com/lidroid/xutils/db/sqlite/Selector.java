/*
 * Stand-in for the com.lidroid.xutils 2.x SDK class com.lidroid.xutils.db.sqlite.Selector.
 * Not the SDK's code: written for this app from its callers.
 */
package com.lidroid.xutils.db.sqlite;

/** A query over the table of one bean class, optionally with one WHERE condition. */
public class Selector {

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The condition set by where, or null. */
    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }
}
