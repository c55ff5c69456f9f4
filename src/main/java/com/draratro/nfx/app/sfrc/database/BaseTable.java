/*
 * Stores entities of one kind in a single SQLite table whose name the subclass passes in.
 * Subclasses supply the entity's parent id, own id, type and JSON, and rebuild the entity from a
 * row. The shared methods create and migrate the table, write, query, count and delete rows. Every
 * method takes the open database from the caller, so opening it and any transaction are the
 * caller's concern. A row is identified by its parent id and id together. The flag columns
 * (child_order, enable, is_new, saved, agreed) are left at their defaults here and read or set by
 * subclasses such as ReferenceTable.
 */
package com.draratro.nfx.app.sfrc.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of the item cache: each row keeps one entity as JSON under its parent id and its own
 * id, with the flags the references need.
 */
public abstract class BaseTable<T> {
    @NonNull protected final Context context;
    @NonNull protected final String name;

    protected BaseTable(@NonNull Context context, @NonNull String name) {
        this.context = context;
        this.name = name;
    }

    protected abstract String idOf(T entity);

    protected abstract String parentOf(T entity);

    protected abstract String typeOf(T entity);

    protected abstract String toJson(T entity);

    protected abstract T fromRow(Cursor cursor);

    public void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes this a no-op on an existing table, so it never adds columns to an
        // older one. The addColumn methods do that.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (row_id INTEGER PRIMARY KEY AUTOINCREMENT, parent_id TEXT, id TEXT,"
                + " type TEXT, json TEXT, updated INTEGER DEFAULT 0, child_order INTEGER DEFAULT 0, enable INTEGER DEFAULT 1,"
                + " is_new INTEGER DEFAULT 0, saved INTEGER DEFAULT 0, agreed INTEGER DEFAULT 1)");
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + name);
    }

    /** Adds the column unless the table has it. */
    public void addColumn(SQLiteDatabase db, String column, String type, String defaultValue) {
        // ALTER TABLE fails on a duplicate column, so this check lets a migration step run again
        // without error.
        if (hasColumn(db, column)) {
            return;
        }
        // The default is escaped as an SQL string literal, and a null default becomes the empty
        // string.
        db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + column + " " + type + " DEFAULT "
                + DatabaseUtils.sqlEscapeString(defaultValue == null ? "" : defaultValue));
    }

    /**
     * true becomes DEFAULT 1 and false DEFAULT 0, matching the table's own flag columns.
     */
    public void addColumnWithFlag(SQLiteDatabase db, String column, String type, boolean defaultValue) {
        addColumnWithIntDefault(db, column, type, defaultValue ? 1 : 0);
    }

    public void addColumnWithIntDefault(SQLiteDatabase db, String column, String type, int defaultValue) {
        if (hasColumn(db, column)) {
            return;
        }
        db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + column + " " + type + " DEFAULT " + defaultValue);
    }

    private boolean hasColumn(SQLiteDatabase db, String column) {
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + name + ")", null)) {
            while (cursor.moveToNext()) {
                if (column.equals(cursor.getString(cursor.getColumnIndexOrThrow("name")))) {
                    return true;
                }
            }
        }
        return false;
    }

    public long insert(SQLiteDatabase db, T entity) {
        ContentValues values = new ContentValues();
        values.put("parent_id", parentOf(entity));
        values.put("id", idOf(entity));
        values.put("type", typeOf(entity));
        values.put("json", toJson(entity));
        // Wall-clock milliseconds of this write. PostTable's UPDATED order sorts on it.
        values.put("updated", System.currentTimeMillis());
        // Deleting the same parent-and-id row first makes insert a replace. The new row gets a
        // fresh row_id and the default child_order, enable, is_new, saved and agreed, so flags set
        // on the old row are not carried over.
        db.delete(name, "parent_id = ? AND id = ?", new String[]{parentOf(entity), idOf(entity)});
        return db.insert(name, null, values);
    }

    public void insertAll(SQLiteDatabase db, List<T> entities) {
        for (T entity : entities) {
            insert(db, entity);
        }
    }

    @NonNull
    protected List<T> query(SQLiteDatabase db, String selection, String[] args, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(name, null, selection, args, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                list.add(fromRow(cursor));
            }
        }
        return list;
    }

    @NonNull
    public List<T> loadAll(SQLiteDatabase db) {
        // row_id grows with each insert, so this is insertion order.
        return query(db, null, null, "row_id", null);
    }

    @NonNull
    public List<T> load(SQLiteDatabase db, String parentId) {
        // child_order first, with row_id breaking ties. Rows all left at the default 0 come back
        // in insertion order.
        return query(db, "parent_id = ?", new String[]{parentId}, "child_order, row_id", null);
    }

    public long count(SQLiteDatabase db, String parentId) {
        return DatabaseUtils.queryNumEntries(db, name, "parent_id = ?", new String[]{parentId});
    }

    /**
     * Matches on id alone, so the id's rows under every parent are removed.
     */
    public void delete(SQLiteDatabase db, List<String> ids) {
        for (String id : ids) {
            db.delete(name, "id = ?", new String[]{id});
        }
    }

    protected static String json(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow("json"));
    }
}
