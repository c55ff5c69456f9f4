/*
 * Maps posts onto BaseTable rows in the fixed table post. Every row is typed "post" and filed
 * under the post's parentId, or under its feedId when parentId is empty. loadOrdered pages through
 * one parent's posts in a chosen order.
 */
package com.draratro.nfx.app.sfrc.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;

import java.util.List;

/** Posts, by the feed they came from. */
public class PostTable extends BaseTable<ItemEntity> {
    public PostTable(Context context) {
        super(context, "post");
    }

    @Override
    protected String idOf(ItemEntity post) {
        return post.getId();
    }

    @Override
    protected String parentOf(ItemEntity post) {
        // For example, parentId "" with feedId "f1" files the post under "f1", while parentId "p1"
        // files it under "p1".
        return post.parentId.isEmpty() ? post.feedId : post.parentId;
    }

    @Override
    protected String typeOf(ItemEntity post) {
        return "post";
    }

    @Override
    protected String toJson(ItemEntity post) {
        return post.toJson();
    }

    @Override
    protected ItemEntity fromRow(Cursor cursor) {
        return ItemEntity.fromJson(json(cursor));
    }

    @NonNull
    public List<ItemEntity> loadOrdered(SQLiteDatabase db, String parentId, int limit, int offset, ItemCacheDao.SortOrder order) {
        String orderBy;
        switch (order) {
            case UPDATED:
                // updated is the time BaseTable.insert last wrote the row, so this lists the most
                // recently written posts first.
                orderBy = "updated DESC";
                break;
            case CHILD_ORDER:
                orderBy = "child_order";
                break;
            default:
                orderBy = "row_id";
                break;
        }
        // SQLite reads "a,b" in LIMIT as an offset of a and a count of b. Offset 20 with limit 10
        // gives "20,10", which is rows 21 to 30 in the chosen order.
        return query(db, "parent_id = ?", new String[]{parentId}, orderBy, offset + "," + limit);
    }
}
