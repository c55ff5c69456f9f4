/*
 * Keeps parent-to-child links as BaseTable rows that carry no JSON. A row's parent_id and id name
 * the two ends, and its child_order, enable, is_new and saved columns hold the link's state, which
 * fromRow reads straight from the columns. insertReferences appends links after the parent's
 * highest order and marks them new. The update methods later change is_new or enable, and the
 * delete methods drop links by parent or by parent and id.
 */
package com.draratro.nfx.app.sfrc.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.item.entity.ReferenceEntry;

import java.util.ArrayList;
import java.util.List;

/** References from a parent to its children (feeds of a news item, posts of a feed). */
public class ReferenceTable extends BaseTable<ReferenceEntry> {
    public ReferenceTable(Context context, String name) {
        super(context, name);
    }

    @Override
    protected String idOf(ReferenceEntry entry) {
        return entry.getId();
    }

    @Override
    protected String parentOf(ReferenceEntry entry) {
        return entry.getParentId();
    }

    @Override
    protected String typeOf(ReferenceEntry entry) {
        return "reference";
    }

    @Override
    protected String toJson(ReferenceEntry entry) {
        // Empty because fromRow never reads the json column; everything a reference needs is in
        // the other columns.
        return "";
    }

    @Override
    protected ReferenceEntry fromRow(Cursor cursor) {
        ReferenceEntry entry = new ReferenceEntry(cursor.getString(cursor.getColumnIndexOrThrow("parent_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("id")));
        // The flag columns are stored as integers, and any nonzero value reads as true.
        entry.childOrder = cursor.getInt(cursor.getColumnIndexOrThrow("child_order"));
        entry.enabled = cursor.getInt(cursor.getColumnIndexOrThrow("enable")) != 0;
        entry.isNew = cursor.getInt(cursor.getColumnIndexOrThrow("is_new")) != 0;
        entry.saved = cursor.getInt(cursor.getColumnIndexOrThrow("saved")) != 0;
        return entry;
    }

    /** Each id after the parent's last one, in order; ids already referenced are skipped. */
    public void insertReferences(SQLiteDatabase db, String parentId, List<String> ids) {
        // Next order is one past the parent's highest, or 0 if it has no links. Orders 0, 1 and 2
        // give 3; no rows give MAX = NULL, so COALESCE returns 0.
        long order = DatabaseUtils.longForQuery(db, "SELECT COALESCE(MAX(child_order) + 1, 0) FROM " + name + " WHERE parent_id = ?", new String[]{parentId});
        for (String id : ids) {
            // Checked per id against the table, so an id already linked, or repeated later in the
            // same list, is skipped and uses up no order number.
            if (DatabaseUtils.queryNumEntries(db, name, "parent_id = ? AND id = ?", new String[]{parentId, id}) > 0) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("parent_id", parentId);
            values.put("id", id);
            values.put("type", "reference");
            // Only inserted ids take a number. After a max of 2, ids a, b, a get 3 and 4, and the
            // second a is skipped.
            values.put("child_order", order++);
            // New links start with is_new set. enable, saved and agreed keep their column defaults
            // of 1, 0 and 1.
            values.put("is_new", 1);
            db.insert(name, null, values);
        }
    }

    @NonNull
    public List<ReferenceEntry> loadReferences(SQLiteDatabase db, String table, String parentId, List<String> ids) {
        List<ReferenceEntry> list = new ArrayList<>();
        for (ReferenceEntry entry : load(db, parentId)) {
            // A null id list keeps every link of the parent. Otherwise only links whose id is in
            // the list are kept, still in child_order.
            if (ids == null || ids.contains(entry.getId())) {
                list.add(entry);
            }
        }
        return list;
    }

    @NonNull
    public List<ReferenceEntry> loadIds(SQLiteDatabase db, String parentId) {
        return load(db, parentId);
    }

    public void updateFlag(SQLiteDatabase db, String id, boolean isNew) {
        ContentValues values = new ContentValues();
        values.put("is_new", isNew ? 1 : 0);
        // Matches by id alone, so is_new changes on this id's links under every parent.
        // updateReferenceFlag limits it to one parent.
        db.update(name, values, "id = ?", new String[]{id});
    }

    public void updateReferenceFlag(SQLiteDatabase db, String parentId, String id, boolean isNew) {
        ContentValues values = new ContentValues();
        values.put("is_new", isNew ? 1 : 0);
        db.update(name, values, "parent_id = ? AND id = ?", new String[]{parentId, id});
    }

    /** showOnly: the reference stays but is not enabled. */
    public void updateStatus(SQLiteDatabase db, String parentId, String id, boolean showOnly) {
        ContentValues values = new ContentValues();
        values.put("enable", showOnly ? 0 : 1);
        db.update(name, values, "parent_id = ? AND id = ?", new String[]{parentId, id});
    }

    public void clear(SQLiteDatabase db, String parentId) {
        db.delete(name, "parent_id = ?", new String[]{parentId});
    }

    public void deleteReferences(SQLiteDatabase db, String parentId, List<String> ids) {
        for (String id : ids) {
            db.delete(name, "parent_id = ? AND id = ?", new String[]{parentId, id});
        }
    }

    public void delete(SQLiteDatabase db, String parentId) {
        // Same as clear: removes every link of the parent.
        clear(db, parentId);
    }

    public long countSaved(SQLiteDatabase db, String parentId) {
        // Counts only rows whose saved column is exactly 1.
        return DatabaseUtils.queryNumEntries(db, name, "parent_id = ? AND saved = 1", new String[]{parentId});
    }
}
