// Stand-in for xUtils 2 (com.lidroid.xutils): stores annotated entity classes in an Android SQLite
// database. Each class gets a table (@Table name, one column per @Column/@Id field) created on first
// use; values always go to SQL as parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.error.AppSubException;

/**
 * Maps entity classes to SQLite tables by reflection. table() builds one TableInfo per class and
 * runs CREATE TABLE IF NOT EXISTS on that class's first use, remembering created names until
 * dropDb clears them. TableInfo.values turns an entity into ContentValues for insert, replace and
 * update, and TableInfo.read builds entities from query rows through a no-argument constructor.
 * Failures come as AppSubException, where xUtils throws DbException. Batch methods run each item
 * on its own unless configAllowTransaction(true) wraps them in one transaction.
 */
public class DbUtils {
    private static final String TAG = "DbUtils";

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase db;
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();
    private final Set<String> createdTables = new HashSet<>();
    private boolean allowTransaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens (or creates) the database; a stored version other than dbVersion calls the listener. */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        // Each call opens a new DbUtils here, while xUtils returns one cached instance per
        // database name.
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        DbUtils dbUtils = new DbUtils(db);
        int oldVersion = db.getVersion();
        if (oldVersion != dbVersion) {
            // With no listener the old tables are kept here; xUtils calls dropDb instead when the
            // stored version differs and no listener is set.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(dbUtils, oldVersion, dbVersion);
            }
            db.setVersion(dbVersion);
        }
        return dbUtils;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Drops every table; they are created again on next use. */
    public void dropDb() throws AppSubException {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name <> 'sqlite_sequence' AND name <> 'android_metadata'", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        } catch (RuntimeException e) {
            throw new AppSubException(e);
        }
        for (String name : names) {
            exec("DROP TABLE \"" + name + "\"");
        }
        createdTables.clear();
    }

    /** Inserts or replaces the row with the same primary key. */
    public void replace(Object entity) throws AppSubException {
        TableInfo t = table(entity.getClass());
        try {
            db.replaceOrThrow(t.name, null, t.values(entity, true));
        } catch (RuntimeException e) {
            throw new AppSubException(e);
        }
    }

    public void replaceAll(List<?> entities) throws AppSubException {
        inTransaction(entities, this::replace);
    }

    /** Inserts a new row; an auto-increment id is left to SQLite and not written back. */
    public void save(Object entity) throws AppSubException {
        insert(entity);
    }

    public void saveAll(List<?> entities) throws AppSubException {
        inTransaction(entities, this::save);
    }

    /** Inserts a new row and writes the auto-increment id it got back into the entity. */
    public boolean saveBindingId(Object entity) throws AppSubException {
        TableInfo t = table(entity.getClass());
        long rowId = insert(entity);
        if (rowId == -1) {
            return false;
        }
        if (t.id != null && t.id.autoIncrement) {
            t.id.set(entity, rowId);
        }
        return true;
    }

    public void saveBindingIdAll(List<?> entities) throws AppSubException {
        inTransaction(entities, this::saveBindingId);
    }

    /** An auto-increment id still unset (0 or null) inserts; any other id replaces its row. */
    public void saveOrUpdate(Object entity) throws AppSubException {
        TableInfo t = table(entity.getClass());
        if (t.id != null && t.id.autoIncrement && t.id.isUnset(entity)) {
            saveBindingId(entity);
        } else {
            replace(entity);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws AppSubException {
        inTransaction(entities, this::saveOrUpdate);
    }

    /** Updates the row with the entity's id; no column names means every column. */
    public void update(Object entity, String... columnNames) throws AppSubException {
        TableInfo t = table(entity.getClass());
        if (t.id == null) {
            throw new AppSubException("no id column in " + t.name);
        }
        WhereBuilder where = WhereBuilder.b(t.id.name, "=", t.id.get(entity));
        update(entity, where, columnNames);
    }

    public void updateAll(List<?> entities, String... columnNames) throws AppSubException {
        inTransaction(entities, e -> update(e, columnNames));
    }

    /** Updates the rows matching where; no column names means every column but an auto id. */
    public void update(Object entity, WhereBuilder where, String... columnNames) throws AppSubException {
        TableInfo t = table(entity.getClass());
        ContentValues values = t.values(entity, false);
        if (columnNames != null && columnNames.length > 0) {
            List<String> chosen = Arrays.asList(columnNames);
            for (String name : chosen) {
                if (!values.containsKey(name)) {
                    throw new AppSubException("no column " + name + " in " + t.name);
                }
            }
            for (String key : new ArrayList<>(values.keySet())) {
                if (!chosen.contains(key)) values.remove(key);
            }
        }
        try {
            log("UPDATE " + t.name + " WHERE " + (where == null ? "" : where.getSql()));
            db.update(t.name, values, where == null ? null : where.getSql(),
                    where == null ? null : where.getArgs());
        } catch (RuntimeException e) {
            throw new AppSubException(e);
        }
    }

    public void updateAll(List<?> entities, WhereBuilder where, String... columnNames) throws AppSubException {
        inTransaction(entities, e -> update(e, where, columnNames));
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws AppSubException {
        TableInfo t = table(entityType);
        try {
            log("DELETE FROM " + t.name + " WHERE " + (where == null ? "" : where.getSql()));
            db.delete(t.name, where == null ? null : where.getSql(), where == null ? null : where.getArgs());
        } catch (RuntimeException e) {
            throw new AppSubException(e);
        }
    }

    /** The first matching entity, or null. */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws AppSubException {
        List<Object> list = query(selector, 1);
        return list.isEmpty() ? null : (T) list.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws AppSubException {
        // A table not yet present is created here and gives an empty list, where xUtils returns
        // null without creating it.
        return (List<T>) query(selector, -1);
    }

    private List<Object> query(Selector selector, int limit) throws AppSubException {
        TableInfo t = table(selector.getEntityType());
        WhereBuilder where = selector.getWhere();
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(t.name).append('"');
        if (where != null) {
            sql.append(" WHERE ").append(where.getSql());
        }
        if (selector.getOrderBy() != null) {
            sql.append(" ORDER BY ").append(selector.getOrderBy());
        }
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        log(sql.toString());
        List<Object> result = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql.toString(), where == null ? null : where.getArgs())) {
            while (c.moveToNext()) {
                result.add(t.read(c));
            }
        } catch (RuntimeException e) {
            throw new AppSubException(e);
        }
        return result;
    }

    private long insert(Object entity) throws AppSubException {
        TableInfo t = table(entity.getClass());
        try {
            log("INSERT INTO " + t.name);
            return db.insertOrThrow(t.name, null, t.values(entity, false));
        } catch (RuntimeException e) {
            throw new AppSubException(e);
        }
    }

    private interface EntityOp {
        void run(Object entity) throws AppSubException;
    }

    private void inTransaction(List<?> entities, EntityOp op) throws AppSubException {
        if (entities == null) {
            return;
        }
        if (!allowTransaction) {
            for (Object e : entities) {
                op.run(e);
            }
            return;
        }
        db.beginTransaction();
        try {
            for (Object e : entities) {
                op.run(e);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private TableInfo table(Class<?> type) throws AppSubException {
        TableInfo t = tables.get(type);
        if (t == null) {
            t = new TableInfo(type);
            tables.put(type, t);
        }
        if (!createdTables.contains(t.name)) {
            exec(t.createSql());
            createdTables.add(t.name);
        }
        return t;
    }

    private void exec(String sql) throws AppSubException {
        log(sql);
        try {
            db.execSQL(sql);
        } catch (RuntimeException e) {
            throw new AppSubException(e);
        }
    }

    private void log(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }

    private static final class ColumnInfo {
        final String name;
        final Field field;
        final boolean autoIncrement;

        ColumnInfo(String name, Field field, boolean autoIncrement) {
            this.name = name;
            this.field = field;
            this.autoIncrement = autoIncrement;
            field.setAccessible(true);
        }

        boolean isInteger() {
            Class<?> c = field.getType();
            return c == int.class || c == Integer.class || c == long.class || c == Long.class
                    || c == short.class || c == Short.class || c == byte.class || c == Byte.class
                    || c == boolean.class || c == Boolean.class;
        }

        boolean isReal() {
            Class<?> c = field.getType();
            return c == float.class || c == Float.class || c == double.class || c == Double.class;
        }

        Object get(Object entity) throws AppSubException {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new AppSubException(e);
            }
        }

        boolean isUnset(Object entity) throws AppSubException {
            Object v = get(entity);
            return v == null || (v instanceof Number && ((Number) v).longValue() == 0);
        }

        void set(Object entity, long rowId) throws AppSubException {
            Class<?> c = field.getType();
            try {
                if (c == int.class || c == Integer.class) field.set(entity, (int) rowId);
                else if (c == long.class || c == Long.class) field.set(entity, rowId);
            } catch (IllegalAccessException e) {
                throw new AppSubException(e);
            }
        }

        void put(ContentValues values, Object entity) throws AppSubException {
            Object v = get(entity);
            if (v == null) values.putNull(name);
            else if (v instanceof Boolean) values.put(name, ((Boolean) v) ? 1L : 0L);
            else if (v instanceof Number && isInteger()) values.put(name, ((Number) v).longValue());
            else if (v instanceof Number) values.put(name, ((Number) v).doubleValue());
            else if (v instanceof byte[]) values.put(name, (byte[]) v);
            else values.put(name, v.toString());
        }

        void read(Cursor c, int index, Object entity) throws IllegalAccessException {
            Class<?> t = field.getType();
            if (c.isNull(index)) {
                if (!t.isPrimitive()) field.set(entity, null);
                return;
            }
            if (t == String.class) field.set(entity, c.getString(index));
            else if (t == int.class || t == Integer.class) field.set(entity, c.getInt(index));
            else if (t == long.class || t == Long.class) field.set(entity, c.getLong(index));
            else if (t == short.class || t == Short.class) field.set(entity, c.getShort(index));
            else if (t == byte.class || t == Byte.class) field.set(entity, (byte) c.getInt(index));
            else if (t == boolean.class || t == Boolean.class) field.set(entity, c.getInt(index) != 0);
            else if (t == float.class || t == Float.class) field.set(entity, c.getFloat(index));
            else if (t == double.class || t == Double.class) field.set(entity, c.getDouble(index));
            else if (t == byte[].class) field.set(entity, c.getBlob(index));
        }
    }

    private static final class TableInfo {
        final Class<?> type;
        final String name;
        final List<ColumnInfo> columns = new ArrayList<>();
        ColumnInfo id;

        /** Columns are the @Column and @Id fields of the class and its superclasses. */
        TableInfo(Class<?> type) throws AppSubException {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            this.name = table != null && !table.name().isEmpty() ? table.name() : type.getName().replace('.', '_');
            // Only fields marked @Column or @Id become columns here; xUtils also stores every
            // other field of a supported type unless it is marked @Transient, and without @Id
            // takes a field named id or _id as the key.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    Column column = f.getAnnotation(Column.class);
                    boolean isId = f.isAnnotationPresent(Id.class);
                    if (column == null && !isId) continue;
                    String colName = column != null && !column.column().isEmpty() ? column.column() : f.getName();
                    ColumnInfo info = new ColumnInfo(colName, f, false);
                    if (isId) {
                        Class<?> t = f.getType();
                        boolean numeric = t == int.class || t == Integer.class || t == long.class || t == Long.class;
                        info = new ColumnInfo(colName, f, numeric && !f.isAnnotationPresent(NoAutoIncrement.class));
                        id = info;
                    }
                    columns.add(info);
                }
            }
            if (columns.isEmpty()) {
                throw new AppSubException("no columns in " + type.getName());
            }
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
            for (int i = 0; i < columns.size(); i++) {
                ColumnInfo c = columns.get(i);
                if (i > 0) sql.append(", ");
                sql.append('"').append(c.name).append("\" ")
                        .append(c.isInteger() ? "INTEGER" : c.isReal() ? "REAL" : "TEXT");
                if (c == id) {
                    sql.append(c.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            return sql.append(')').toString();
        }

        /** An unset auto-increment id is left out so SQLite assigns one. */
        ContentValues values(Object entity, boolean keepSetId) throws AppSubException {
            ContentValues values = new ContentValues();
            for (ColumnInfo c : columns) {
                if (c == id && c.autoIncrement && (!keepSetId || c.isUnset(entity))) continue;
                c.put(values, entity);
            }
            return values;
        }

        Object read(Cursor cursor) throws AppSubException {
            try {
                Constructor<?> ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
                Object entity = ctor.newInstance();
                for (ColumnInfo c : columns) {
                    int index = cursor.getColumnIndex(c.name);
                    if (index >= 0) c.read(cursor, index, entity);
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new AppSubException(e);
            }
        }
    }
}
