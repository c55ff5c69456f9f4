/*
 * Holds one block of notification-view content: a context, a content type, the posts and a news
 * id, all in final fields that the constructor requires to be non-null. The nested type decides
 * how the block's title is drawn, through an icon resource and a read-more flag, and it carries a
 * string id.
 */
package com.draratro.nfx.app.sfrc.ui.notification.data;

import android.content.Context;

import com.draratro.nfx.app.sfrc.R;

import intrinsics.NullChecks;

import java.util.List;

import post.Post;

public final class NotificationViewContentsItem {

    public final Context context;
    public final NotificationViewContentsType type;
    public final List<Post> postList;
    public final String newsId;

    public NotificationViewContentsItem(
            final Context context,
            final NotificationViewContentsType type,
            final List<Post> postList,
            final String newsId
    ) {
        // Every argument goes through NullChecks before any field is assigned, so each one must be
        // non-null.
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(type, "type");
        NullChecks.checkNotNullParameter(postList, "postList");
        NullChecks.checkNotNullParameter(newsId, "newsId");
        this.context = context;
        this.type = type;
        // The list reference is stored as given, so later changes the caller makes to that list
        // show through this item.
        this.postList = postList;
        this.newsId = newsId;
    }

    /**
     * Only ALL_NEWS enables read-more. DAILY has icon 0, which is not a valid Android resource id,
     * so it carries no real drawable.
     */
    public enum NotificationViewContentsType {
        /**
         * Daily Reconのニュース
         */
        DAILY("0", 0, false),
        /**
         * ランキングのニュース
         */
        MANY_READ("1", R.drawable.menu_ranking_icon, false),
        /**
         * 最新のニュース
         */
        ALL_NEWS("2", R.drawable.menu_mymagazine_icon, true);

        /**
         * String ids run "0" to "2" in declaration order.
         */
        private final String id;
        /**
         * タイトルに指定のアイコンを表示する場合に指定
         */
        private final int icon;
        /**
         * タイトルにReadMoreボタンを表示する場合に指定
         */
        private final boolean isEnableReadMore;

        NotificationViewContentsType(final String id, final int icon, final boolean isEnableReadMore) {
            this.id = id;
            this.icon = icon;
            this.isEnableReadMore = isEnableReadMore;
        }

        public final int getIcon() {
            return icon;
        }

        public final String getId() {
            return id;
        }

        public final boolean isEnableReadMore() {
            return isEnableReadMore;
        }
    }
}
