/*
 * Maps feeds onto BaseTable rows. A feed is filed under its first category and typed by its
 * service's child type id. Its fields go into one JSON object, which fromRow reads back key by key
 * into the Feed constructor. loadFeedsByType narrows a parent's feeds to one child type through
 * the type column.
 */
package com.draratro.nfx.app.sfrc.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.common.ChildType;
import com.draratro.nfx.app.sfrc.item.entity.Feed;
import com.draratro.nfx.app.sfrc.item.entity.FeedInfo;
import com.draratro.nfx.app.sfrc.util.JsonUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Feeds, by the news item they belong to. */
public class FeedTable extends BaseTable<Feed> {
    public FeedTable(Context context, String name) {
        super(context, name);
    }

    @Override
    protected String idOf(Feed feed) {
        return feed.getId();
    }

    @Override
    protected String parentOf(Feed feed) {
        // An empty category list or a null first entry gives the empty parent id. For example, []
        // gives "" and ["c1","c2"] gives "c1".
        return feed.categories.isEmpty() || feed.categories.get(0) == null ? "" : feed.categories.get(0);
    }

    @Override
    protected String typeOf(Feed feed) {
        // loadFeedsByType compares the type column with ChildType.getId, so this must keep writing
        // that same id.
        return feed.getServiceType().getChildType().getId();
    }

    @Override
    protected String toJson(Feed feed) {
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "id", feed.getId());
        JsonUtil.put(object, "service", feed.getServiceType().getId());
        JsonUtil.put(object, "code", feed.code);
        JsonUtil.put(object, "description", feed.description);
        JsonUtil.put(object, "url", feed.url);
        // The info is kept as a nested JSON string, empty when absent. fromRow hands it to
        // FeedInfo.fromJsonString.
        JsonUtil.put(object, "info", feed.info == null ? "" : feed.info.toJsonString());
        JsonUtil.put(object, "timestamp", (Object) feed.timestamp);
        JsonUtil.put(object, "position", feed.position);
        JsonUtil.put(object, "attribution", feed.attribution);
        // A null official state is stored as 2, otherwise as its ordinal. Reordering the enum's
        // constants would therefore change what stored rows mean.
        JsonUtil.put(object, "official", feed.officialState == null ? 2 : feed.officialState.ordinal());
        // Written through parentOf, so the stored category always equals the row's parent_id.
        JsonUtil.put(object, "category", parentOf(feed));
        JsonUtil.put(object, "kw_service", feed.kwService);
        return object.toString();
    }

    @Override
    protected Feed fromRow(Cursor cursor) {
        JSONObject object = JsonUtil.parseObject(json(cursor));
        // The parsed object may be null for unreadable JSON. In that case timestamp is guarded to
        // 0L, and the JsonUtil getters receive the null object.
        return new Feed(JsonUtil.getString(object, "id"), JsonUtil.getString(object, "service"), JsonUtil.getString(object, "code"),
                JsonUtil.getString(object, "description"), JsonUtil.getString(object, "url"),
                FeedInfo.fromJsonString(JsonUtil.getString(object, "info")), object == null ? 0L : object.optLong("timestamp"),
                JsonUtil.getInt(object, "position"), JsonUtil.getString(object, "attribution"), JsonUtil.getInt(object, "official"),
                JsonUtil.getString(object, "category"), JsonUtil.getStringOrNull(object, "kw_service"));
    }

    @NonNull
    public List<Feed> loadFeeds(SQLiteDatabase db, String parentId) {
        return load(db, parentId);
    }

    @NonNull
    public List<Feed> loadFeedsByType(SQLiteDatabase db, String parentId, ChildType type) {
        // Same ordering as load, so the filtered feeds keep the parent's child order.
        return query(db, "parent_id = ? AND type = ?", new String[]{parentId, type.getId()}, "child_order, row_id", null);
    }
}
