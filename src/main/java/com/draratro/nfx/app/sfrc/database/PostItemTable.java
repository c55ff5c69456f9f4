/*
 * Maps cached news items onto BaseTable rows in the fixed table post_item. Each item is filed
 * under its parent id, typed by its service type id, and stored as the JSON its own toJson gives.
 * The extra count and delete methods work within one parent, whereas the inherited delete matches
 * ids across all parents.
 */
package com.draratro.nfx.app.sfrc.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.draratro.nfx.app.sfrc.item.entity.CacheItem;

import java.util.List;

/** News items (CacheItem) by their parent: BlendNews, MyMagazine... */
public class PostItemTable extends BaseTable<CacheItem> {
    public PostItemTable(Context context) {
        super(context, "post_item");
    }

    @Override
    protected String idOf(CacheItem item) {
        return item.getId();
    }

    @Override
    protected String parentOf(CacheItem item) {
        return item.getParentId();
    }

    @Override
    protected String typeOf(CacheItem item) {
        return item.getServiceType().getId();
    }

    @Override
    protected String toJson(CacheItem item) {
        return item.toJson();
    }

    @Override
    protected CacheItem fromRow(Cursor cursor) {
        return CacheItem.fromJson(json(cursor));
    }

    public long count(SQLiteDatabase db, String parentId, String type) {
        // Counts only rows matching both values. For example, parent "p" with type "t" skips p's
        // items of any other service.
        return DatabaseUtils.queryNumEntries(db, name, "parent_id = ? AND type = ?", new String[]{parentId, type});
    }

    /**
     * Scoped to the parent, so an id cached under another parent is kept.
     */
    public void deleteItems(SQLiteDatabase db, String parentId, List<String> ids) {
        for (String id : ids) {
            db.delete(name, "parent_id = ? AND id = ?", new String[]{parentId, id});
        }
    }
}
