/*
 * Function0 that logs which read-screen link was tapped and then opens the captured post's URL
 * through ScreenRenderers.openLink. The three actions differ only in the ActionLog value; each
 * passes the same context, title, author, view model and WebReferrer.READ, with an empty string as
 * the second text argument.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import android.content.Context;

import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.common.WebReferrer;
import com.draratro.nfx.app.sfrc.database.item.entity.Post;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;

import app.activitylog.tasks.ActivityLogManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens the post's URL from the read screen after logging which link was tapped.
 */
public final class ReadPostLinkLambda implements Function0 {
    public final int action;
    public final ActivityLogManager actionLogger;
    public final String author;
    public final Context context;
    public final Post post;
    public final ReadViewModel readViewModel;
    public final String title;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ReadViewModel readViewModel = this.readViewModel;
        String author = this.author;
        String title = this.title;
        Context context = this.context;
        ActivityLogManager activityLogManager = this.actionLogger;
        // Action 0 logs the post-title tap, 1 the read-more tap, and any other value the
        // open-original-site tap.
        switch (this.action) {
            case 0:
                // A null logger skips only the log; the link is opened regardless.
                if (activityLogManager != null) {
                    activityLogManager.logAction(ActionLog.TAP_READ_POSTTITLE);
                }
                Post post = this.post;
                String postUrl;
                // A null post and a null URL both fall back to the empty string, so openLink is
                // still called: with post null, the call becomes openLink(context, "", "", title,
                // author, readViewModel, WebReferrer.READ).
                if (post == null || (postUrl = post.getUrl()) == null) {
                    postUrl = "";
                }
                ScreenRenderers.openLink(context, postUrl, "", title, author, readViewModel, WebReferrer.READ);
                return unit;
            case 1:
                if (activityLogManager != null) {
                    activityLogManager.logAction(ActionLog.TAP_READ_READMORE);
                }
                Post readMorePost = this.post;
                String readMoreUrl;
                if (readMorePost == null || (readMoreUrl = readMorePost.getUrl()) == null) {
                    readMoreUrl = "";
                }
                ScreenRenderers.openLink(context, readMoreUrl, "", title, author, readViewModel, WebReferrer.READ);
                return unit;
            default:
                if (activityLogManager != null) {
                    activityLogManager.logAction(ActionLog.TAP_READ_OPEN_ORIGINAL_SITE);
                }
                Post originalSitePost = this.post;
                String originalSiteUrl;
                if (originalSitePost == null || (originalSiteUrl = originalSitePost.getUrl()) == null) {
                    originalSiteUrl = "";
                }
                ScreenRenderers.openLink(context, originalSiteUrl, "", title, author, readViewModel, WebReferrer.READ);
                return unit;
        }
    }

    /**
     * Every argument is stored as given with no checks; only the logger and the post are
     * null-checked later, when invoke runs.
     */
    public ReadPostLinkLambda(ActivityLogManager activityLogManager, Context context, Post post, String title, String author, ReadViewModel readViewModel, int action) {
        this.action = action;
        this.actionLogger = activityLogManager;
        this.context = context;
        this.post = post;
        this.title = title;
        this.author = author;
        this.readViewModel = readViewModel;
    }
}
