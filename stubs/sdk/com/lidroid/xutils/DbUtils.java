/*
 * Stand-in for the com.lidroid.xutils 2.x SDK class com.lidroid.xutils.DbUtils.
 * Not the SDK's code: written for this app from its callers. Beans are stored through
 * android.database.sqlite; tables and columns come from the bean's fields by reflection.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A bean's table is named after its class (dots replaced by "_"). Every non-static, non-transient
 * field of a simple type (numbers, boolean, char, String, Date, byte[]), including inherited ones,
 * is a column, named by @Column / @Id or else by the field. The id is the @Id field, else a field
 * named "id" or "_id"; a bean with neither is stored with the database's hidden rowid only. An int
 * or long id that is 0 is assigned by the database on save and written back into the bean. Values
 * in WHERE conditions are always bound as arguments.
 */
public class DbUtils {

    /** Called when an existing database file has another version than the one asked for. */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase database;
    private boolean allowTransaction = false;

    /**
     * Every create call builds a new instance with its own open database handle, whereas xUtils
     * keeps one DbUtils per database name and returns that same instance on later create calls.
     */
    private DbUtils(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        database = context.getApplicationContext() != null
                ? context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null)
                : context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        int oldVersion = database.getVersion();
        if (oldVersion != dbVersion) {
            // With no listener, an existing database of another version keeps all its tables, and
            // only its version number changes. xUtils instead drops every table before setting the
            // new version when no upgrade listener is given.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(this, oldVersion, dbVersion);
            }
            database.setVersion(dbVersion);
        }
    }

    /** Opens (or creates) the database "xUtils.db", version 1. */
    public static DbUtils create(Context context) {
        return new DbUtils(context, "xUtils.db", 1, null);
    }

    /** Opens (or creates) the named database; listener may be null. */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        return new DbUtils(context, dbName, dbVersion, listener);
    }

    /** Whether saveAll runs in one transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public void close() {
        database.close();
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        Table table = Table.of(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(table.name)).append(" (");
        boolean first = true;
        if (table.id != null) {
            sql.append(quote(table.id.name)).append(' ').append(table.id.sqlType())
                    .append(table.id.isAutoIncrement() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            first = false;
        }
        for (ColumnField column : table.columns) {
            if (!first) {
                sql.append(", ");
            }
            sql.append(quote(column.name)).append(' ').append(column.sqlType());
            first = false;
        }
        if (first) {
            throw new DbException("no column to store in " + entityType.getName());
        }
        sql.append(')');
        exec(sql.toString());
    }

    public void dropTable(Class<?> entityType) throws DbException {
        exec("DROP TABLE IF EXISTS " + quote(Table.of(entityType).name));
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        Table table = Table.of(entityType);
        if (tableExists(table)) {
            exec("DELETE FROM " + quote(table.name));
        }
    }

    /** Inserts the bean as a new row, creating its table first if needed. */
    public void save(Object entity) throws DbException {
        Table table = Table.of(entity.getClass());
        createTableIfNotExist(entity.getClass());
        insert(table, entity, false);
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        if (!allowTransaction) {
            for (Object entity : entities) {
                save(entity);
            }
            return;
        }
        try {
            database.beginTransaction();
        } catch (SQLException e) {
            throw new DbException(e);
        }
        try {
            for (Object entity : entities) {
                save(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Replaces the row with the bean's id when the id is set (the row is inserted if there is
     * none); a bean without an id value is inserted as a new row.
     */
    public void saveOrUpdate(Object entity) throws DbException {
        Table table = Table.of(entity.getClass());
        createTableIfNotExist(entity.getClass());
        boolean hasId = table.id != null && table.id.hasValue(entity);
        insert(table, entity, hasId);
    }

    /**
     * Writes the named columns (all non-id columns when none are named) of the bean into the rows
     * matching where. A null where means the row with the bean's id, or every row when the bean
     * has no id value.
     */
    public void update(Object entity, WhereBuilder where, String... updateColumnNames) throws DbException {
        Table table = Table.of(entity.getClass());
        if (!tableExists(table)) {
            return;
        }
        List<String> names = updateColumnNames == null ? new ArrayList<String>()
                : Arrays.asList(updateColumnNames);
        ContentValues values = new ContentValues();
        for (ColumnField column : table.columns) {
            if (names.isEmpty() || names.contains(column.name)) {
                column.putInto(values, entity);
            }
        }
        if (values.size() == 0) {
            return;
        }
        String whereSql = null;
        String[] whereArgs = null;
        if (where != null) {
            whereSql = where.getWhereSql();
            whereArgs = where.getWhereArgs();
        } else if (table.id != null && table.id.hasValue(entity)) {
            whereSql = quote(table.id.name) + " = ?";
            whereArgs = new String[]{String.valueOf(table.id.get(entity))};
        }
        try {
            database.update(quote(table.name), values, whereSql, whereArgs);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** The first row of the bean's table, or null when the table is empty or missing. */
    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(entityType, null);
    }

    /** The first row matching the selector, or null. */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        // Only the selector's entity type and where condition are used here, so any ordering set
        // on the selector is ignored and the row returned is whichever SQLite yields first. xUtils
        // builds its query from the whole selector, its order included.
        return (T) findFirst(selector.getEntityType(), selector.getWhereBuilder());
    }

    private <T> T findFirst(Class<T> entityType, WhereBuilder where) throws DbException {
        Table table = Table.of(entityType);
        if (!tableExists(table)) {
            return null;
        }
        String sql = "SELECT * FROM " + quote(table.name)
                + (where == null ? "" : " WHERE " + where.getWhereSql()) + " LIMIT 1";
        try (Cursor cursor = database.rawQuery(sql, where == null ? null : where.getWhereArgs())) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T entity = newInstance(entityType);
            if (table.id != null) {
                table.id.readFrom(cursor, entity);
            }
            for (ColumnField column : table.columns) {
                column.readFrom(cursor, entity);
            }
            return entity;
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private void insert(Table table, Object entity, boolean replace) throws DbException {
        ContentValues values = new ContentValues();
        boolean assignId = table.id != null && table.id.isAutoIncrement() && !table.id.hasValue(entity);
        if (table.id != null && !assignId) {
            table.id.putInto(values, entity);
        }
        for (ColumnField column : table.columns) {
            column.putInto(values, entity);
        }
        long rowId;
        try {
            rowId = database.insertWithOnConflict(quote(table.name), null, values,
                    replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_ABORT);
        } catch (SQLException e) {
            throw new DbException(e);
        }
        if (rowId == -1) {
            throw new DbException("insert into " + table.name + " failed");
        }
        if (assignId) {
            table.id.setRowId(entity, rowId);
        }
    }

    private boolean tableExists(Table table) throws DbException {
        try (Cursor cursor = database.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table.name})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private void exec(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static <T> T newInstance(Class<T> type) throws DbException {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /** The table of one bean class. */
    private static final class Table {
        final String name;
        final ColumnField id;
        final List<ColumnField> columns = new ArrayList<>();

        private Table(Class<?> type) {
            // No @Table annotation is read, so the table name always comes from the class name,
            // whereas xUtils takes the name from @Table when the class carries one.
            name = type.getName().replace('.', '_').replace('$', '_');
            ColumnField annotatedId = null;
            ColumnField namedId = null;
            List<ColumnField> all = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isSynthetic() || !ColumnField.isStorable(field.getType())) {
                        continue;
                    }
                    ColumnField column = new ColumnField(field);
                    if (field.isAnnotationPresent(Id.class)) {
                        if (annotatedId == null) {
                            annotatedId = column;
                        }
                    } else {
                        all.add(column);
                        if (namedId == null && (field.getName().equals("id") || field.getName().equals("_id"))) {
                            namedId = column;
                        }
                    }
                }
            }
            id = annotatedId != null ? annotatedId : namedId;
            for (ColumnField column : all) {
                if (column != id) {
                    columns.add(column);
                }
            }
        }

        static Table of(Class<?> type) throws DbException {
            if (type == null) {
                throw new DbException("entity type is null");
            }
            return new Table(type);
        }
    }

    /** One stored field. */
    private static final class ColumnField {
        final Field field;
        final String name;

        ColumnField(Field field) {
            this.field = field;
            field.setAccessible(true);
            String given = "";
            Id id = field.getAnnotation(Id.class);
            Column column = field.getAnnotation(Column.class);
            if (id != null) {
                given = id.column();
            } else if (column != null) {
                given = column.column();
            }
            name = given == null || given.isEmpty() ? field.getName() : given;
        }

        static boolean isStorable(Class<?> t) {
            return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class
                    || t == Short.class || t == Byte.class || t == Boolean.class || t == Float.class
                    || t == Double.class || t == Character.class || t == byte[].class
                    || Date.class.isAssignableFrom(t);
        }

        Class<?> type() {
            return field.getType();
        }

        boolean isIntegral() {
            Class<?> t = type();
            return t == int.class || t == Integer.class || t == long.class || t == Long.class
                    || t == short.class || t == Short.class || t == byte.class || t == Byte.class;
        }

        boolean isAutoIncrement() {
            Class<?> t = type();
            return t == int.class || t == Integer.class || t == long.class || t == Long.class;
        }

        String sqlType() {
            Class<?> t = type();
            if (isIntegral() || t == boolean.class || t == Boolean.class || Date.class.isAssignableFrom(t)) {
                return "INTEGER";
            }
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "REAL";
            }
            if (t == byte[].class) {
                return "BLOB";
            }
            return "TEXT";
        }

        Object get(Object entity) throws DbException {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        boolean hasValue(Object entity) throws DbException {
            Object value = get(entity);
            if (value == null) {
                return false;
            }
            return !(isIntegral() && ((Number) value).longValue() == 0);
        }

        void setRowId(Object entity, long rowId) throws DbException {
            Class<?> t = type();
            try {
                if (t == int.class || t == Integer.class) {
                    field.set(entity, (int) rowId);
                } else {
                    field.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        void putInto(ContentValues values, Object entity) throws DbException {
            Object value = get(entity);
            String key = name;
            if (value == null) {
                values.putNull(key);
            } else if (value instanceof Boolean) {
                values.put(key, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(key, ((Date) value).getTime());
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                values.put(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                values.put(key, (Long) value);
            } else if (value instanceof Float) {
                values.put(key, (Float) value);
            } else if (value instanceof Double) {
                values.put(key, (Double) value);
            } else if (value instanceof byte[]) {
                values.put(key, (byte[]) value);
            } else {
                values.put(key, String.valueOf(value));
            }
        }

        void readFrom(Cursor cursor, Object entity) throws DbException {
            int index = cursor.getColumnIndex(name);
            if (index < 0) {
                return;
            }
            Class<?> t = type();
            Object value;
            if (cursor.isNull(index)) {
                if (t.isPrimitive()) {
                    return;
                }
                value = null;
            } else if (t == int.class || t == Integer.class) {
                value = cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                value = cursor.getLong(index);
            } else if (t == short.class || t == Short.class) {
                value = cursor.getShort(index);
            } else if (t == byte.class || t == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (t == boolean.class || t == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (t == float.class || t == Float.class) {
                value = cursor.getFloat(index);
            } else if (t == double.class || t == Double.class) {
                value = cursor.getDouble(index);
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(index);
                if (s == null || s.isEmpty()) {
                    return;
                }
                value = s.charAt(0);
            } else if (t == byte[].class) {
                value = cursor.getBlob(index);
            } else if (t == java.sql.Date.class) {
                value = new java.sql.Date(cursor.getLong(index));
            } else if (Date.class.isAssignableFrom(t)) {
                value = new Date(cursor.getLong(index));
            } else {
                value = cursor.getString(index);
            }
            try {
                field.set(entity, value);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                throw new DbException(e);
            }
        }
    }
}
