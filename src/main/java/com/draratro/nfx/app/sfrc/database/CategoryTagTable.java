/*
 * Maps category tags onto BaseTable rows. Each tag is filed under its parentId, keyed by its id,
 * typed by its type, and stored as the JSON its own toJson builds. fromRow parses that JSON back.
 */
package com.draratro.nfx.app.sfrc.database;

import android.content.Context;
import android.database.Cursor;

import com.draratro.nfx.app.sfrc.item.entity.CategoryTag;
import com.draratro.nfx.app.sfrc.util.JsonUtil;

import org.json.JSONObject;

/** Category tags, by parent (tag list). */
public class CategoryTagTable extends BaseTable<CategoryTag> {
    public CategoryTagTable(Context context, String name) {
        super(context, name);
    }

    @Override
    protected String idOf(CategoryTag tag) {
        return tag.id;
    }

    @Override
    protected String parentOf(CategoryTag tag) {
        return tag.parentId;
    }

    @Override
    protected String typeOf(CategoryTag tag) {
        return tag.type;
    }

    @Override
    protected String toJson(CategoryTag tag) {
        return tag.toJson().toString();
    }

    @Override
    protected CategoryTag fromRow(Cursor cursor) {
        JSONObject object = JsonUtil.parseObject(json(cursor));
        // JSON that does not parse yields an empty CategoryTag rather than null, so loaded lists
        // hold no null entries.
        return object == null ? new CategoryTag() : CategoryTag.fromJson(object);
    }
}
