/*
 * Records, for each post, why it was placed at the top of a news list, together with the account
 * parameters, keywords and categories behind that choice, in final fields for the activity log.
 */
package com.draratro.nfx.app.sfrc.item.entity;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.account.entity.AccountSettings;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;

import java.util.ArrayList;
import java.util.List;

/** Information kept with a post list. */
public class ItemInfo {
    /** Why a post stands at the top of a news list, for the activity log. */
    public static class TopNewsInfo {
        @NonNull public final String postId;
        @NonNull public final LogParam.TopNewsReason reason;
        @NonNull public final AccountSettings.Params params;
        @NonNull public final List<String> keywords;
        @NonNull public final List<String> categories;

        public TopNewsInfo(@NonNull String postId, @NonNull LogParam.TopNewsReason reason, @NonNull AccountSettings.Params params,
                           @NonNull List<String> keywords, @NonNull List<String> categories) {
            this.postId = postId;
            this.reason = reason;
            this.params = params;
            // Both lists are copied into new ArrayLists, so later changes to the caller's lists do
            // not alter what is logged for this post.
            this.keywords = new ArrayList<>(keywords);
            this.categories = new ArrayList<>(categories);
        }
    }
}
