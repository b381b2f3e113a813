// Stand-in for xUtils 2 (com.lidroid.xutils): a WHERE clause of "column op ?" terms joined by AND;
// values go to SQL parameters, a null value becomes IS NULL / IS NOT NULL.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhereBuilder {
    private static final List<String> OPERATORS =
            Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "LIKE", "NOT LIKE");

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().append(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        return append(column, op, value);
    }

    private WhereBuilder append(String column, String op, Object value) {
        String operator = op.trim().toUpperCase();
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append('"').append(column).append('"');
        if (value == null) {
            sql.append(operator.equals("=") ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append(' ').append(operator).append(" ?");
            args.add(toArg(value));
        }
        return this;
    }

    /** Booleans are stored as 1 and 0, so they are compared that way too. */
    static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }

    public String getSql() {
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
