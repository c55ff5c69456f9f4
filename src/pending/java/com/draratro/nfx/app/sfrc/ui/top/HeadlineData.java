/*
 * Supplies feed and post data to the headline views and decides which feeds are fetched and shown.
 * It registers itself with the shared item manager as an update listener. Feed change and reload
 * callbacks then request post updates, recompute which network services can still be added, and
 * notify the headline listener. Fetching goes through updateFeed, which acts only on feeds marked
 * in updateRequested and uses loadedFeeds to tell a first load from later refreshes. Hidden
 * services are kept both in memory and in app settings, while removed feeds are tracked only in
 * memory.
 */
package com.draratro.nfx.app.sfrc.ui.top;

import android.content.Context;
import android.os.Handler;

import com.draratro.nfx.app.sfrc.AppSettings;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.account.AccountData;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.data.Feed;
import com.draratro.nfx.app.sfrc.data.FeedItem;
import com.draratro.nfx.app.sfrc.data.FeedTypes;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.data.ItemUpdateListener;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.util.ColorUtils;
import com.draratro.nfx.app.sfrc.util.ConnectionUtils;
import com.draratro.nfx.app.sfrc.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * HeadlineView 用のデータソースを担う
 */
final class HeadlineData implements ItemUpdateListener {

    final ActivityLogger actLog;

    // AccountManager
    final AccountManager account;

    /**
     * 初期化されたか
     */
    boolean initialized;

    boolean loading;

    /**
     * 現在利用可能なサービス
     * 新規追加を可能とする時に使う
     */
    ArrayList<ServiceType> availableServices = new ArrayList<ServiceType>();
    /**
     * Services the user hid. The set is seeded from app settings in the constructor, extended by
     * hideFeed, and excluded from availableServices.
     */
    private HashSet<ServiceType> hiddenServices = new HashSet<ServiceType>();

    final ItemManager itemManager;

    private final AppSettings settings;

    HeadlineListener listener;

    HeadlineData(final Context context, final HeadlineListener listener) {
        SocialifeApplication app = SocialifeApplication.from(context.getApplicationContext());

        itemManager = app.getItemManager();
        // From here on, changes on the item manager call back into onFeedChanged and
        // onFeedReloaded.
        itemManager.addUpdateListener(this);

        account = app.getAccountManager();

        settings = app.getAppSettings();

        actLog = SocialifeApplication.getActivityLogger(context);

        this.listener = listener;

        // load service settings
        for (String s : AppSettings.getHiddenServices()) {
            hiddenServices.add(ServiceType.Companion.fromId(s));
        }

    }

    final int indexOfFeed(final String feedId) {
        return itemManager.getFeedIds().indexOf(feedId);
    }

    final String feedIdAt(final int index) {
        return itemManager.getFeedId(index);
    }

    final Feed getFeed(String feedId) {
        return Feed.from(itemManager.getFeed(feedId));
    }

    final ServiceType getServiceType(final String feedId) {
        Feed feed = getFeed(feedId);
        // A missing feed reports UNKNOWN rather than null.
        return feed == null ? ServiceType.UNKNOWN : feed.getServiceType();
    }

    final int getFeedCount() {
        return itemManager.feedStore.getCount();
    }

    final String getValueText(final String feedId, final Context context) {
        return ItemValueSelector.getDisplayName(Feed.from(itemManager.getFeed(feedId)), context);
    }

    final FeedItem getItem(final String feedId, final int index) {
        // index must be below getPostCount(feedId) for the same feed.
        final String postId = itemManager.getPostIds(feedId).get(index);
        return FeedItem.from(itemManager.getPost(postId));
    }

    final int getPostCount(final String feedId) {
        return itemManager.getPostIds(feedId).size();
    }

    final List getPromotionItems() {
        AccountData data = account.getData("promotion");
        // Returns null, not an empty list, when no promotion data exists.
        return data == null ? null : data.items;
    }

    /**
     * フィードが表示可能かどうかの判別
     */
    final boolean shouldShowFeed(final String feedId, final Context context) {
        boolean shouldShow;
        // The aggregate feed ids all, news and sns are never shown by this check.
        final boolean isAll = "all".equals(feedId) || "news".equals(feedId) || "sns".equals(feedId);
        if (isAll) {
            shouldShow = false;
        } else {
            final ServiceType currentService = account.getCurrentService();
            final Feed feed = getFeed(feedId);
            // A feed of the currently selected service is shown only for Facebook, or for
            // VKontakte while a network connection exists. Feeds of other services, and feed ids
            // with no feed, are always shown.
            if (feed != null && currentService == feed.getServiceType()) {
                shouldShow = false;
                if (currentService == ServiceType.FACEBOOK) {
                    shouldShow = true;
                } else if (currentService == ServiceType.VKONTAKTE && ConnectionUtils.isConnected(context)) {
                    shouldShow = true;
                }
            } else {
                shouldShow = true;
            }
        }
        return shouldShow;
    }

    /**
     * toTop で見せるべきフィードか
     */
    final boolean isRemoved(final String feedId) {
        return removedFeeds.contains(feedId);
    }

    /**
     * 利用可能なサービスをトピックリストにないものから検索
     */
    final void updateAvailableServices() {
        // Until the item manager has loaded, the previous list is left unchanged.
        if (!itemManager.loaded) {
            return;
        }

        ArrayList<ServiceType> usedServices = new ArrayList<ServiceType>();
        for (String s : itemManager.getFeedIds(ItemManager.FeedFilter.NETWORK_SERVICE, false)) {
            Feed f = Feed.from(itemManager.getFeed(s));
            if (f != null) {
                usedServices.add(f.getServiceType());
            }
        }

        ArrayList<ServiceType> available = new ArrayList<ServiceType>();

        // Candidates in order are Twitter, then VKontakte only when the account has that service,
        // then YouTube. Example: with a Twitter feed present, nothing hidden and no VKontakte
        // service, the result is just YouTube.
        ArrayList<ServiceType> testAccounts = new ArrayList<ServiceType>();
        testAccounts.add(ServiceType.TWITTER);
        if (account.getServices().contains(ServiceType.VKONTAKTE)) {
            testAccounts.add(ServiceType.VKONTAKTE);
        }
        testAccounts.add(ServiceType.YOUTUBE);

        for (ServiceType service : testAccounts) {
            if (!usedServices.contains(service) && !hiddenServices.contains(service)) {
                available.add(service);
            }
        }

        // The list is replaced with a new object rather than edited in place.
        availableServices = available;
    }

    /**
     * 新着ポストを要求する
     */
    final void requestNewPosts(String feedId) {
        updateFeed(feedId, ItemManager.PostUpdateType.NEW, false, false);
    }

    /**
     * Created on the constructing thread, so delayed updates run on that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Post Update リクエストの送信
     */
    final void updateFeed(String feedId, ItemManager.PostUpdateType type, boolean addFeed, boolean force) {
        if (addFeed) {
            updateRequested.add(feedId);
        }

        // Feeds never marked as requested, either earlier or through addFeed, are ignored.
        if (updateRequested.contains(feedId)) {
            // フィードが空なら少なめに取得する
            int count = itemManager.getPostIds(feedId).size() == 0 ? 5 : 30;
            // The count is 5 for an empty feed and 30 otherwise. A feed loaded before takes the
            // refresh overload, and force also records the type in pendingUpdateTypes.
            if (loadedFeeds.contains(feedId)) {
                itemManager.updatePosts(feedId, type, count, 1000, true, null);

                if (force) {
                    pendingUpdateTypes.put(feedId, type);
                }
            } else {
                // Marked as loaded before the request, so any later call takes the refresh branch.
                loadedFeeds.add(feedId);
                if (actLog != null) {
                    // 読込速度計測の開始時刻を記録
                    if (feedId != null && feedId.length() != 0) {
                        // Records the start time keyed by feed id for load speed measurement; this
                        // is skipped for a null or empty id.
                        long startTime = System.currentTimeMillis();
                        actLog.speedTestStartTimes.put(feedId, startTime);
                        Logger.log(actLog, feedId + ": [PLOG][FEED_UPDATE] - feed loading speedTest start");
                    } else {
                        Logger.log(actLog, feedId + ": [PLOG][FEED_UPDATE] feedId is invalid");
                    }
                }
                // The first load reports back through FeedLoadCallback.
                itemManager.updatePosts(feedId, type, count, new FeedLoadCallback(this));
            }
        }
    }

    /**
     * 読込中のフィードの更新を取り消す
     */
    final void cancelUpdate(final int position) {
        String feedId = itemManager.getFeedId(position);
        // The position is resolved to a feed id first, and only feeds that have started loading
        // are cancelled.
        if (loadedFeeds.contains(feedId)) {
            Logger.log(itemManager, "cancel updatePostList: feedId = " + feedId);
            itemManager.postUpdater.cancel(feedId);
        }
    }

    /**
     * 更新を要求されたフィード
     */
    HashSet<String> updateRequested = new HashSet<String>();

    /**
     * 読み込んだフィード
     */
    HashSet<String> loadedFeeds = new HashSet<String>();

    /**
     * 表示しないようにするフィード
     */
    HashSet<String> removedFeeds = new HashSet<String>();

    /**
     * 保留中の更新種別
     */
    HashMap<String, ItemManager.PostUpdateType> pendingUpdateTypes = new HashMap<String, ItemManager.PostUpdateType>();

    /**
     * フィードを非表示にする
     */
    final void hideFeed(final String serviceKey) {
        // A key that resolves to a known ServiceType hides that service; any other key is treated
        // as a feed id and removed.
        boolean isSns = ServiceType.Companion.fromId(serviceKey) != ServiceType.UNKNOWN;
        if (isSns) {
            ServiceType service = ServiceType.Companion.fromId(serviceKey);
            availableServices.remove(service);
            hiddenServices.add(service);
            // Local copy of the persisted set, shadowing the field. It is saved, and the listener
            // notified, only when the key was not already stored.
            Set<String> hiddenServices = new HashSet<String>(AppSettings.getHiddenServices());
            if (hiddenServices.add(serviceKey)) {
                AppSettings.saveStringSet("hide_headlines_add_list", hiddenServices);

                if(listener != null){
                    listener.notifyChanged();
                }
            }
        } else {
            final Feed feed = Feed.from(itemManager.getFeed(serviceKey));
            // Recorded before removal starts, so isRemoved reports the feed right away.
            removedFeeds.add(serviceKey);
            itemManager.removeFeed(serviceKey, new FeedRemoveCallback(this, serviceKey, feed));
        }
    }

    // ItemUpdateListener 実装
    @Override
    public final void onFeedChanged(final String feedId) {
        final boolean isNews = FeedTypes.isNewsFeed(getFeed(feedId));
        if (!isNews) {
            updateAvailableServices();
        }

        // When logged out, the feed is only marked for later and the listener is not notified.
        if (!account.isLoggedIn()) {
            updateRequested.add(feedId);
        } else {
            if (itemManager.loaded) {
                loadFeed(feedId, isNews);
            } else {
                updateRequested.add(feedId);
                if (isNews) {
                    updateRequested.add("news");
                }
                // Until the item manager has loaded, the feed, plus news for news feeds, is marked
                // and retried after 2000 ms by DelayedUpdateRunnable.
                handler.postDelayed(new DelayedUpdateRunnable(this, feedId, isNews), 2000);
            }

            if(listener != null){
                listener.notifyChanged();
            }
        }
    }

    /**
     * フィードを読み込み、ニュースのときは news フィードも更新する
     */
    final void loadFeed(final String feedId, final boolean isNews) {
        updateFeed(feedId, ItemManager.PostUpdateType.NEW, true, false);
        if (isNews) {
            // A news feed also refreshes the aggregate news feed with force set, so that refresh
            // type is kept as pending.
            updateFeed("news", ItemManager.PostUpdateType.REFRESH, true, true);
        }
    }

    @Override
    public final void onFeedReloaded(final String feedId) {
        final boolean isNews = FeedTypes.isNewsFeed(getFeed(feedId));
        if (isNews) {
            // A reloaded news feed refreshes the aggregate news feed; any other feed may change
            // which services can be added.
            itemManager.refreshFeed("news");
        } else {
            updateAvailableServices();
        }
        if(listener != null){
            listener.notifyChanged();
        }

    }

    /**
     * フィードアイコンに利用されるリソースと色の取得
     */
    final int getSelectedValue(final int position, final int color) {
        Feed f = getFeed(feedIdAt(position));
        // Returns 0 when no feed exists at that position. Otherwise it returns
        // ColorUtils.withAlpha applied to the feed's placeholder icon resource and the given
        // color.
        return f == null ? 0 : ColorUtils.withAlpha(ItemValueSelector.getPlaceholderIconRes(f, position), color);
    }

    /**
     * データアップデートの種類
     */
    enum UpdateType {
        FEED_LIST, POST_LIST, REMOVE_ITEM
    }
}
