/*
 * One tab's content in a pager: its type, title and key, plus the screen fragment built for it.
 * createFragment picks the fragment class by type. attachFragment loads the page: a URL for RSS
 * and web tabs, or saved page data plus title or region for news and ranking. saveState keeps the
 * fragment's page data and drops the fragment, so a later create-then-attach can restore it. Web
 * URLs that contain placeholder braces are resolved through a callback before they load.
 */
package com.draratro.nfx.app.sfrc.ui.tab;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.common.WebTabPlaceholderHandler;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.ui.play.PlayFragment;
import com.draratro.nfx.app.sfrc.ui.screen.FragmentState;
import com.draratro.nfx.app.sfrc.ui.screen.ScreenFragment;
import com.draratro.nfx.app.sfrc.ui.screen.ScreenRouter;
import com.draratro.nfx.app.sfrc.ui.skim.NewsFragment;
import com.draratro.nfx.app.sfrc.ui.skim.SkimRankingFragment;
import com.draratro.nfx.app.sfrc.ui.update.EmptyFragment;
import com.draratro.nfx.app.sfrc.ui.update.LoadingFragment;

public class ContentTabItem {
    /**
     * INVALID has no branch in createFragment, which leaves the fragment field unchanged for it.
     */
    public enum ContentType {
        NEWS,
        RSS_SITE,
        RANKING,
        EMPTY, LOADING,
        INVALID, WEB_VIEW
    }

    @NonNull private final String title;
    @NonNull private final String tabKey;
    @Nullable private ScreenFragment fragment;
    /**
     * Page data captured by saveState and handed back by attachFragment for news and ranking tabs;
     * any attach with a fragment clears it.
     */
    @Nullable private FragmentState pendingState;
    @NonNull private final ContentType type;

    ContentTabItem(@NonNull ContentType type, @NonNull String title, @NonNull String tabKey) {
        this.type = type;
        this.title = title;
        this.tabKey = tabKey;
    }

    /**
     * Target for resolved placeholder URLs. It loads only if the current fragment is a
     * PlayFragment, so a result that arrives after saveState dropped the fragment is ignored.
     */
    private void setFragmentUrl(final String url) {
        if (!(fragment instanceof PlayFragment)) {
            return;
        }
        ((PlayFragment) fragment).loadUrl(url);
    }

    /**
     * The URL comes from the application's screen router, not from this item.
     */
    private void loadRssUrl(@NonNull final Context context) {
        if (fragment != null) {
            final SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());
            final ScreenRouter screenRouter = application.getScreenRouter();
            ((PlayFragment) fragment).loadUrl(screenRouter.getUrl());
        }
    }

    private void loadWebUrl(@NonNull final Context context) {
        final ItemManager itemManager = (SocialifeApplication.from(context.getApplicationContext())).getItemManager();
        if (fragment != null && itemManager != null) {
            // The URL is looked up by this item's title in the item manager's screen state on each
            // load.
            String webUrl = itemManager.getScreenState().getTab(title).getUrl();
            if (WebTabPlaceholderHandler.containsPlaceholderBraces(webUrl)) {
                showPlaceholder(context, webUrl);
            } else {
                ((PlayFragment) fragment).loadUrl(webUrl);
            }
        }
    }

    private void showPlaceholder(@NonNull final Context context, @NonNull String webUrl) {
        WebTabPlaceholderHandler.replacePlaceholders(context, webUrl, convertedUrl -> setFragmentUrl(convertedUrl));
    }

    /**
     * Replaces any fragment already held; every type uses the content pager type.
     */
    void createFragment() {
        if (type == ContentType.RSS_SITE || type == ContentType.WEB_VIEW) {
            fragment = PlayFragment.newInstance(ScreenFragment.PagerType.CONTENT_PAGER, type, title);
        } else if (type == ContentType.EMPTY) {
            fragment = EmptyFragment.newInstance(ScreenFragment.PagerType.CONTENT_PAGER, title);
        } else if (type == ContentType.LOADING) {
            fragment = LoadingFragment.newInstance(ScreenFragment.PagerType.CONTENT_PAGER);
        } else if (type == ContentType.NEWS) {
            fragment = NewsFragment.newInstance(ScreenFragment.PagerType.CONTENT_PAGER);
        } else if (type == ContentType.RANKING) {
            fragment = SkimRankingFragment.newInstance(ScreenFragment.PagerType.CONTENT_PAGER);
        }
    }

    /**
     * Does nothing without a fragment, so calling it twice keeps the first saved state.
     */
    void saveState() {
        if (fragment != null) {
            pendingState = fragment.getPageData();
            fragment = null;
        }
    }

    ScreenFragment getFragment() {
        return fragment;
    }

    @NonNull String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    String getTabKey() {
        return tabKey;
    }

    boolean titleContains(final String warn) {
        return title.contains(warn);
    }

    /**
     * RSS and web loads are posted to the main looper, so they run later on the main thread
     * instead of inside this call; news and ranking restore their data at once. Without a
     * fragment, the call returns before touching pendingState.
     */
    void attachFragment(@NonNull final Context context) {
        if (fragment == null) {
            return;
        }
        if (type == ContentType.RSS_SITE) {
            new Handler(Looper.getMainLooper()).post(() -> loadRssUrl(context));
        } else if (type == ContentType.WEB_VIEW) {
            new Handler(Looper.getMainLooper()).post(() -> loadWebUrl(context));
        } else if (type == ContentType.NEWS) {
            ((NewsFragment)fragment).setTabTitle(title);
            fragment.setPageData(pendingState);
        } else if (type == ContentType.RANKING) {
            ((SkimRankingFragment)fragment).setRegionCode(title);
            fragment.setPageData(pendingState);
        }
        // Cleared for every type, so RSS and web tabs discard any saved page data.
        pendingState = null;
    }
}
