/*
 * Shows a notification screen built from three kinds of sections once two background loads have
 * finished. After the view is created, loading is started through the item manager's runOnCache.
 * It runs a "news" post-list update and a ranking update side by side, and each one registers an
 * observer that removes itself after firing once. Each observer sets its own flag and calls
 * tryShowContents. When both flags are set, that method builds the sections from
 * NotificationDataSource, passes them to the adapter and logs a show event. The info for the
 * screen must be supplied through setViewInfo, or kept by the retained instance, before the view
 * is created, because the toolbar title and the daily section read it. Appear and disappear events
 * pass visibility to the page state and prompt the list's holders to refresh.
 */
package com.draratro.nfx.app.sfrc.ui.notificationview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.account.entity.ResourceBooleanConfig;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.common.ScheduleJobInfo;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.item.AccessContext;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.item.ObserverManager;
import com.draratro.nfx.app.sfrc.item.UpdatePostListRequest;
import com.draratro.nfx.app.sfrc.item.UpdateResult;
import com.draratro.nfx.app.sfrc.notification.entity.DailyNotificationInfo;
import com.draratro.nfx.app.sfrc.ui.notificationview.adapter.NotificationAdapter;
import com.draratro.nfx.app.sfrc.ui.notificationview.data.NotificationDataSource;
import com.draratro.nfx.app.sfrc.ui.notificationview.data.NotificationItem;
import com.draratro.nfx.app.sfrc.ui.notificationview.data.NotificationViewContentsItem;
import com.draratro.nfx.app.sfrc.ui.notificationview.data.NotificationViewContentsItem.NotificationViewContentsType;
import com.draratro.nfx.app.sfrc.ui.notificationview.holder.TrendCallbacks;
import com.draratro.nfx.app.sfrc.ui.screen.MainActivity;
import com.draratro.nfx.app.sfrc.ui.screen.MainNavigator;
import com.draratro.nfx.app.sfrc.ui.screen.ScreenFragment;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class NotificationFragment extends ScreenFragment {

    /**
     * Stores the pager type both on the fragment and in its arguments under "pager_type".
     */
    public static NotificationFragment newInstance(@NonNull final PagerType type) {
        NotificationFragment f = new NotificationFragment();
        f.setPagerType(type);
        Bundle args = new Bundle();
        args.putSerializable("pager_type", type);
        f.setArguments(args);
        return f;
    }

    /**
     * Created in onCreate under "notification_view" and shared with the adapter; it is told of
     * visibility on appear and disappear, and told when the content is ready.
     */
    @Nullable private AdClient mPageState;

    @Nullable private AbTestSettings mConfig;
    @Nullable private ItemManager mItemManager;
    @Nullable private MainNavigator mNavigator;

    private final List<NotificationViewContentsItem> mContentsItems = new ArrayList<>();
    /**
     * Supplies the notification kind and date that the title, the daily section and the log event
     * use.
     */
    private NotificationViewInfo mNotificationViewInfo;

    @Nullable private NotificationAdapter mAdapter;
    private NotificationDataSource mNotificationDataSource;
    private RecyclerView mRecyclerView;
    private ContentLoadingProgressBar mLoadingBar;
    private ActivityLogger mActivityLogger;
    @Nullable private ObserverManager.PostListObserver mNewsObserver;
    @Nullable private ObserverManager.RankingObserver mRankingObserver;

    // ロードが終わったか
    private boolean mNewsLoaded = false;
    private boolean mRankingLoaded = false;
    /**
     * Makes the show event fire once per fragment instance, from whichever of tryShowContents or
     * notifyDidAppear reaches it first after both loads are done.
     */
    private boolean mLogged = false;

    @Override
    public void notifyDidAppear(boolean animated) {
        super.notifyDidAppear(animated);
        if (mPageState != null) {
            mPageState.setVisible(mAppeared);
        }

        postHolderRefresh();
        updateVisibleHolders();

        // The event is logged here only when both loads have already finished; otherwise
        // tryShowContents logs it when the second load completes.
        if (mRankingLoaded && mNewsLoaded && !mLogged) {
            mActivityLogger.logNotificationViewShow(mConfig.getBoolean(ResourceBooleanConfig.NOTIFICATION_VIEW_DAILY_LAYOUT_IS_GRID), buildContentIdList(),
                    mNotificationViewInfo.getNotifiedDate(), mNotificationViewInfo.getNotificationInfo().getNotificationType());
            mLogged = true;
        }
    }

    @Override
    public void notifyDidDisappear(boolean animated) {
        if (mPageState != null) {
            mPageState.setVisible(mAppeared);
        }

        super.notifyDidDisappear(animated);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance survives configuration changes, so fields such as mNotificationViewInfo and
        // the load flags are kept along with it.
        setRetainInstance(true);

        Activity activity = getActivity();
        // Without an activity every dependency stays null, and onViewCreated would then fail on
        // mItemManager.
        if (activity == null) {
            return;
        }
        SocialifeApplication app = SocialifeApplication.from(activity.getApplication());

        mPageState = AdClient.create(app, "notification_view");
        mPageState.setActive(true);
        mConfig = app.getNetworkFactory();
        mItemManager = app.getItemManager();
        mActivityLogger = SocialifeApplication.getActivityLogManager(getContext());

        mAdapter = new NotificationAdapter(activity, mPageState);

        mNotificationDataSource = NotificationDataSource.getInstance(activity);

        // The cast requires this fragment to be hosted by MainActivity and throws
        // ClassCastException otherwise.
        mNavigator = ((MainActivity) activity).getPageController();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        DebugLog.debugObject(this, "onCreateView bundle = " + savedInstanceState);
        return inflater.inflate(R.layout.notification_fragment, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the screen info so that onViewStateRestored can read it back from the same key.
        outState.putSerializable("key_notification_info", mNotificationViewInfo);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.notification_view_content);
        mLoadingBar = view.findViewById(R.id.loading);

        view.findViewById(R.id.toolbar_icon_back).setOnClickListener(v -> onBackClicked(v));
        TextView toolbarText = view.findViewById(R.id.toolbar_title);
        toolbarText.setText(getToolbarTitle());

        mRecyclerView.setAdapter(mAdapter);

        // Both data loads start from loadContents, which runs through the item manager's
        // runOnCache instead of being called directly.
        mItemManager.runOnCache(this::loadContents);
    }

    @Override
    public void onViewStateRestored(@Nullable final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Replaces the info only when a saved bundle exists; otherwise the value already held
            // is kept.
            mNotificationViewInfo = (NotificationViewInfo) savedInstanceState.getSerializable("key_notification_info");
        }
    }

    @Override
    public void onDestroyView() {
        // Observers are still registered only when their load has not finished. They are removed
        // so that no callback reaches views that no longer exist, and the fields are cleared
        // afterwards.
        if (mItemManager != null) {
            if (mNewsObserver != null) {
                mItemManager.removeKeyedObserver(ObserverManager.ItemObserverType.POSTLIST_UPDATE, "news", mNewsObserver);
            }
            if (mRankingObserver != null) {
                mItemManager.removeObserver(ObserverManager.ItemObserverType.RANKING_UPDATE, mRankingObserver);
            }
        }
        mNewsObserver = null;
        mRankingObserver = null;
        super.onDestroyView();
    }

    public void setViewInfo(@NonNull final NotificationViewInfo info) {
        mNotificationViewInfo = info;
    }

    /**
     * Starts both loads together; whichever finishes second triggers the display, since
     * tryShowContents returns early until both flags are true.
     */
    private void loadContents() {
        loadNewsPosts();
        loadRanking();
    }

    private void loadNewsPosts() {
        final List<String> newsIds = mItemManager.getNewsIds(ItemManager.NewsFilter.MYMAGAZINE);
        // Without a "news" id in the MYMAGAZINE list, no request is made and the news load counts
        // as done, so only the ranking load gates the display.
        if (!newsIds.contains("news")) {
            mNewsLoaded = true;
            tryShowContents();
            return;
        }

        final UpdatePostListRequest request =
                UpdatePostListRequest.forApplicationWithType("news", UpdatePostListRequest.UpdateType.NEW, mConfig);

        // The observer is registered before updatePostRequest starts, so a fast finish cannot be
        // missed, and it removes itself on the first finish.
        mItemManager.addRequestObserver(ObserverManager.ItemObserverType.POSTLIST_UPDATE, request, mNewsObserver = new ObserverManager.PostListObserver() {
            @Override
            public void onPostListUpdateFinished(@NonNull final UpdatePostListRequest request, @NonNull final UpdateResult result) {
                mItemManager.removeKeyedObserver(ObserverManager.ItemObserverType.POSTLIST_UPDATE, "news", this);
                mNewsLoaded = true;
                tryShowContents();
            }

            @Override
            public void onPostListUpdateStarted(@NonNull final UpdatePostListRequest request) {}
        });

        mItemManager.updatePostRequest(request);
    }

    private void loadRanking() {
        // A one-shot ranking observer registered before clearStreamAccess; the flag is set only
        // when a ranking update finishes after this point.
        mItemManager.addObserver(ObserverManager.ItemObserverType.RANKING_UPDATE, mRankingObserver = new ObserverManager.RankingObserver() {
            @Override
            public void onRankingUpdateFinished(final int rankingSource, final long pickedUpTime, final AccessContext accessContext) {
                mItemManager.removeObserver(ObserverManager.ItemObserverType.RANKING_UPDATE, this);
                mRankingLoaded = true;
                tryShowContents();
            }

            @Override
            public void onRankingUpdateStarted(final AccessContext accessContext) {}
        });

        mItemManager.clearStreamAccess(AccessContext.APPLICATION);
    }

    private void tryShowContents() {
        // Both loads must be done before any content is shown.
        if (!(mRankingLoaded && mNewsLoaded)) {
            return;
        }

        mPageState.setContentReady(true);
        // Cleared first so a repeated call rebuilds the list instead of appending duplicate
        // sections.
        mContentsItems.clear();

        // The DAILY section is always added first, even when empty, while the other two are added
        // only when non-empty. For example, no many-read items and three news items give DAILY
        // then ALL_NEWS.
        mContentsItems.add(new NotificationViewContentsItem(NotificationViewContentsType.DAILY,
                mNotificationDataSource.getDailyItems(mNotificationViewInfo.getNotificationInfo())));

        List<NotificationItem> manyReads = mNotificationDataSource.getManyReadItems();
        if (!manyReads.isEmpty()) {
            mContentsItems.add(new NotificationViewContentsItem(NotificationViewContentsType.MANY_READ, manyReads));
        }

        List<NotificationItem> allNews = mNotificationDataSource.getAllNewsItems();
        if (!allNews.isEmpty()) {
            mContentsItems.add(new NotificationViewContentsItem(NotificationViewContentsType.ALL_NEWS, allNews));
        }

        mLoadingBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // The adapter gets the fragment's own list, which is rebuilt in place on each call.
        mAdapter.setItems(mContentsItems);

        if (!mLogged) {
            mActivityLogger.logNotificationViewShow(mConfig.getBoolean(ResourceBooleanConfig.NOTIFICATION_VIEW_DAILY_LAYOUT_IS_GRID), buildContentIdList(),
                    mNotificationViewInfo.getNotifiedDate(), mNotificationViewInfo.getNotificationInfo().getNotificationType());
            mLogged = true;
        }
    }

    /**
     * Joins the section type ids in display order; DAILY and ALL_NEWS give "[0,2]", and an empty
     * list gives "[]".
     */
    private String buildContentIdList() {
        return "[" + mContentsItems.stream().map(item -> item.getType().getId()).collect(Collectors.joining(",")) + "]";
    }

    private String getToolbarTitle() {
        return getString(DailyNotificationInfo.getTitleRes(mNotificationViewInfo.getNotificationInfo()));
    }

    /**
     * @param position Item position
     * @return True if the position is not negative and not after the last visible item of the RecyclerView
     */
    private boolean isItemVisible(final int position) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }

        // Requires a LinearLayoutManager. When nothing is laid out, findLastVisibleItemPosition
        // returns -1 and every position counts as not visible.
        int lastVisiblePos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // With the last visible position at 1, positions 0 and 1 pass, while 2 and -1 fail.
        return position >= 0 && position <= lastVisiblePos;
    }

    private void updateVisibleHolders() {
        if (mAdapter == null || mRecyclerView == null) {
            return;
        }
        List<NotificationViewContentsItem> contentItems = mAdapter.getItems();
        for (int i = 0; i < contentItems.size(); i++) {
            if (!isItemVisible(i)) {
                continue;
            }
            // Every holder must implement TrendCallbacks for this cast; a null holder means the
            // position is not bound and is skipped.
            TrendCallbacks holder = (TrendCallbacks) mRecyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                holder.onAppear();
            }
        }
    }

    private void postHolderRefresh() {
        if (mAdapter == null || mRecyclerView == null) {
            return;
        }
        final List<NotificationViewContentsItem> contentItems = mAdapter.getItems();

        // Posting defers the refresh until after the RecyclerView's pending work. The list is read
        // when the refresh is posted, not when it runs.
        mRecyclerView.post(() -> refreshHolders(contentItems));
    }

    private void onBackClicked(final View v) {
        mNavigator.goBack();
    }

    /**
     * Tries every adapter position, not just the visible ones; positions without a bound holder
     * return null and are skipped.
     */
    private void refreshHolders(final List<NotificationViewContentsItem> holders) {
        for (int i = 0; i < holders.size(); i++) {
            TrendCallbacks holder = (TrendCallbacks) mRecyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                holder.refresh();
            }
        }
    }

    /**
     * Serializable so it can be stored in the saved-state bundle and read back under the same key.
     */
    public static class NotificationViewInfo implements Serializable {
        private final ScheduleJobInfo mNotificationInfo;
        private final String mNotifiedDate;

        public NotificationViewInfo(final int notificationId, final String notifiedDate) {
            // The notification kind is looked up from the index once, when the object is
            // constructed.
            mNotificationInfo = DailyNotificationInfo.fromIndex(notificationId);
            mNotifiedDate = notifiedDate;
        }

        public ScheduleJobInfo getNotificationInfo() {
            return mNotificationInfo;
        }

        public String getNotifiedDate() {
            return mNotifiedDate;
        }
    }
}
