/*
 * Stand-in for the com.lidroid.xutils 2.x SDK class com.lidroid.xutils.db.sqlite.WhereBuilder.
 * Not the SDK's code: written for this app from its callers.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * One WHERE condition "column op ?". The value is kept as a bound argument and never written into
 * the SQL text; the operator must be one of the usual SQL comparison operators.
 */
public class WhereBuilder {

    private static final Set<String> OPERATORS = new HashSet<>(Arrays.asList(
            "=", "==", "!=", "<>", "<", "<=", ">", ">=", "LIKE", "NOT LIKE", "IS", "IS NOT"));

    private final String sql;
    private final List<String> args = new ArrayList<>();

    private WhereBuilder(String columnName, String op, Object value) {
        String operator = op == null ? "" : op.trim().toUpperCase(Locale.ROOT);
        // IN and BETWEEN are refused here, while xUtils accepts them with a collection or array
        // value.
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        String column = quote(columnName);
        if (value == null) {
            boolean negated = operator.equals("!=") || operator.equals("<>") || operator.equals("IS NOT");
            sql = column + (negated ? " IS NOT NULL" : " IS NULL");
        } else {
            // The value is bound here; xUtils writes it into the SQL text itself.
            sql = column + " " + operator + " ?";
            args.add(toArgument(value));
        }
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder(columnName, op, value);
    }

    /** The condition, with "?" in place of the value. */
    public String getWhereSql() {
        return sql;
    }

    /** The values bound to the "?" of getWhereSql, in order. */
    public String[] getWhereArgs() {
        return args.toArray(new String[0]);
    }

    static String quote(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("column name is empty");
        }
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    static String toArgument(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return String.valueOf(value);
    }
}
