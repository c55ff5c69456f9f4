/*
 * Wraps one of two deferred actions as a no-argument function, chosen by kind. The constructor
 * stores six untyped values whose types depend on kind, and invoke casts them back before use.
 * Kind 0 starts a coroutine and returns without waiting. Any other kind looks up the post's feed
 * and, when that feed has a URL, opens the post's link. Both paths return Unit, and nothing is
 * opened when the lookup yields no feed.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import android.content.Context;

import app.activitylog.tasks.ActivityLogManager;
import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import com.draratro.nfx.app.sfrc.common.WebReferrer;
import com.draratro.nfx.app.sfrc.database.item.entity.Feed;
import com.draratro.nfx.app.sfrc.database.item.entity.Post;
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository;
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsViewModel;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PostActionFunction implements Function0 {
    public final int kind;
    /**
     * For kind 0 this is a state handle handed to the launched block; otherwise it is the
     * ReadViewModel passed to openLink.
     */
    public final Object callback;
    public final Object context;
    public final Object extraFirst;
    public final Object extraSecond;
    /**
     * For kind 0 this is the coroutine scope to launch in; otherwise it is the item repository,
     * which may be null.
     */
    public final Object owner;
    /**
     * For kind 0 this is the account repository; otherwise it is the Post whose feed id and URL
     * are read, which may be null.
     */
    public final Object target;

    public PostActionFunction(Object owner, Object target, Object context, Object extraFirst, Object extraSecond, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.context = context;
        this.extraFirst = extraFirst;
        this.extraSecond = extraSecond;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Feed feed;
        int i = this.kind;
        Object callbackValue = this.callback;
        Object secondValue = this.extraSecond;
        Object firstValue = this.extraFirst;
        Object contextValue = this.context;
        Object targetValue = this.target;
        Unit unit = Unit.INSTANCE;
        Object ownerValue = this.owner;
        switch (i) {
            case 0:
                // Builds the settings preference-item block from the four captured collaborators
                // plus callback, and hands it to launch together with owner.
                BuildersKt.launch((kotlinx.coroutines.CoroutineScope) ownerValue, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, cont) -> SettingsComposeKt.showPromotionOnDrawer((AccountRepository) targetValue, (ActivityLogManager) contextValue, (SettingsViewModel) firstValue, (NewsSuitePreferences) secondValue, (androidx.compose.runtime.d0_2) callbackValue, cont));
                // The Job from launch is not kept, so invoke returns Unit without waiting for the
                // block to finish.
                return unit;
            default:
                ItemRepository itemRepository = (ItemRepository) ownerValue;
                Post post = (Post) targetValue;
                if (itemRepository != null) {
                    String feedId;
                    // A null post or a null feed id becomes an empty id, so getFeedById is still
                    // called, with the empty string.
                    if (post == null || (feedId = post.getFeedId()) == null) {
                        feedId = "";
                    }
                    feed = itemRepository.getFeedById(feedId);
                } else {
                    feed = null;
                }
                // A null repository, a lookup that returns no feed, or a feed without a URL ends
                // the action with nothing opened.
                if (feed != null) {
                    String feedUrl = feed.getUrl();
                    if (feedUrl != null) {
                        String postUrl;
                        // The post URL falls back to empty, while the feed URL must be present;
                        // openLink gets both plus the two captured strings, the view model and the
                        // header-logo referrer.
                        if (post == null || (postUrl = post.getUrl()) == null) {
                            postUrl = "";
                        }
                        ScreenRenderers.openLink((Context) contextValue, postUrl, feedUrl, (String) firstValue, (String) secondValue, (ReadViewModel) callbackValue, WebReferrer.READ_HEADER_MEDIA_LOGO);
                    }
                }
                return unit;
        }
    }
}
