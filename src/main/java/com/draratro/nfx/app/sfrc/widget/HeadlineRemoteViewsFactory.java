/*
 * onDataSetChanged rebuilds posts from the ItemManager's current stream. getCount and getViewAt
 * then read only that list, so the rows change only when the data set is reported changed.
 */
package com.draratro.nfx.app.sfrc.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The headlines of the older widget: the posts of the current stream, each row showing the
 * post's title; a tap fills the provider's launch template with the post id.
 */
class HeadlineRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Upper bound on the rows the widget lists.
     */
    static final int MAX_ITEMS = 20;

    private final Context context;
    private final int layoutId;
    private final List<ItemEntity> posts = new ArrayList<>();

    HeadlineRemoteViewsFactory(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        // Cleared first, so with no current stream the widget shows no rows.
        posts.clear();
        ItemManager manager = SocialifeApplication.from(context).getItemManager();
        String streamId = manager.getCurrentStreamId();
        if (streamId == null) {
            return;
        }
        // Ids with no stored post are skipped. The cap is checked after each add, so at most 20
        // posts are kept, however many ids the stream has.
        for (String postId : manager.getPostIds(streamId)) {
            ItemEntity post = manager.getPost(postId);
            if (post != null) {
                posts.add(post);
            }
            if (posts.size() >= MAX_ITEMS) {
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        posts.clear();
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        // A position past the list yields an empty row of the layout instead of throwing.
        if (position < posts.size()) {
            ItemEntity post = posts.get(position);
            views.setTextViewText(R.id.widget_item_title, post.title);
            Intent fillIn = new Intent();
            // Merged into the provider's click template, which receives the post id under this
            // key.
            fillIn.putExtra("notification_post_id", post.id);
            views.setOnClickFillInIntent(R.id.widget_item_title, fillIn);
        }
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null makes the system use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and hasStableIds is false, so rows are not matched across reloads.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
