/*
 * Shows a ranking list of posts, category headers, footers and ads in a RecyclerView with
 * pull-to-refresh and a reload view for errors. onCreate gets the item manager, preferences, ad
 * tracker and other collaborators from the application and registers for ranking updates;
 * onViewCreated builds the adapter, list and refresh views. Ranking observer callbacks switch
 * between the list and the error view, and region changes from the dialog or reload button are
 * written to preferences and the item manager before an update is requested. The adScreenState and
 * delayState fields order ad refreshes and an appearance event that arrives before the view
 * exists.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.k.AdController;
import com.draratro.nfx.app.sfrc.item.AccessContext;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.item.ObserverManager;
import com.draratro.nfx.app.sfrc.server.error.ErrorNotifier;
import com.draratro.nfx.app.sfrc.ui.common.CategoryTagRegistry;
import com.draratro.nfx.app.sfrc.ui.common.EndlessScrollListener;
import com.draratro.nfx.app.sfrc.ui.screen.MainActivity;
import com.draratro.nfx.app.sfrc.ui.screen.MainNavigator;
import com.draratro.nfx.app.sfrc.ui.screen.ScreenFragment;
import com.draratro.nfx.app.sfrc.ui.screen.FragmentState;
import com.draratro.nfx.app.sfrc.ui.tab.TabPageListener;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.LogLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered as a ranking and category-tag observer in onCreate and removed in onDestroy, so
 * callbacks arrive only between those two calls.
 */
public class SkimRankingFragment extends ScreenFragment implements SwipeRefreshLayout.OnRefreshListener, TabPageListener, ObserverManager.RankingObserver, CategoryTagRegistry.CategoryTagListener {
    @Nullable
    private RecyclerView.LayoutManager layoutManager;
    @Nullable
    private MainNavigator screenController;
    @Nullable
    private SkimRankingAdapter adapter;
    @Nullable
    private SkimRecyclerView recyclerView;
    @Nullable
    private SwipeRefreshLayout refreshLayout;
    @Nullable
    private ViewGroup reloadGroup;
    @Nullable
    private ItemManager itemManager;
    @Nullable
    private AbTestSettings regionSettings;
    @Nullable
    private AdController cacheManager;

    /**
     * Scroll position still waiting to be applied; it comes from setPageData or
     * onConfigurationChanged and is cleared by restoreResumePosition, so each saved position is
     * applied at most once.
     */
    @Nullable
    private FragmentState resumeInfo;
    /**
     * INITIAL makes the next focused updateAdsForFocus run a full refreshAds, which then sets
     * BINDED; reload, app stop and configuration change set it back to INITIAL.
     */
    @NonNull
    private AdScreenState adScreenState = AdScreenState.INITIAL;
    @Nullable
    private SkimAdItemFactory adItemFactory;
    @Nullable
    private SkimAdViewTracker adTracker;

    @Nullable
    private SocialifePreferences preferences;
    @Nullable
    private ActivityLogger activityLogger;
    @Nullable
    private CategoryTagRegistry categoryTagRegistry;

    /**
     * Passed to the ad tracker and adapter when they are created, to onTabViewCreated and to the
     * release call in onDestroy; setRegionCode must run before onCreate for the tracker and
     * adapter to receive it.
     */
    @NonNull
    private String regionCode = "";
    /**
     * Region code chosen in the region dialog; showRegionDialog seeds it from preferences and
     * onRegionItemSelected replaces it with the tapped entry.
     */
    @NonNull
    private String selectedRegion = "";

    /**
     * Records whether notifyDidAppear came before onViewCreated: it stays INITIAL until either
     * call, becomes NEED_DEALY_EVENT if the appearance came first, and becomes STABLE once
     * onViewCreated has run.
     */
    private enum DelayState {
        INITIAL,
        NEED_DEALY_EVENT,
        STABLE,
    }
    private DelayState delayState = DelayState.INITIAL;

    // Listener for Foot Item
    @NonNull
    private final  SkimRankingCateogryFooterViewHolder.ExpanderListener footerListener = new SkimRankingCateogryFooterViewHolder.ExpanderListener() {
        // Collapsing shrinks the rows above the footer, so the list scrolls back to the footer
        // position to keep it on screen.
        @Override
        public void onCollapse(int position, @NonNull String contentId) {
            updateCategoryFooter(position, contentId, false);
            if (layoutManager != null) {
                layoutManager.scrollToPosition(position);
            }
        }

        @Override
        public void onExpand(int position, @NonNull String contentId) {
            updateCategoryFooter(position, contentId, true);
        }
    };

    @NonNull
    private final View.OnClickListener regionSwitchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activityLogger.logAction(ActionLog.TAP_RANKING_REGION_SWITCHER_BUTTON);
            showRegionDialog();
        }
    };

    /**
     * findFirstCompletelyVisibleItemPosition returns -1 when no row is fully visible, so that case
     * also counts as scrolled down.
     */
    private boolean isScrolledDown() {
        if (layoutManager == null) {
            return false;
        }
        return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() != 0;
    }

    /**
     * Inclusive range check on partly visible rows; on an empty list both ends are -1, so no
     * position of zero or more matches.
     */
    private boolean isPositionVisible(int position) {
        if (layoutManager == null) {
            return false;
        }
        int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        return first <= position && position <= last;
    }

    /**
     * Adds a margin of four rows below the viewport once the last visible position is above 0; for
     * example, visible rows 3 to 7 make positions 3 to 11 count as near.
     */
    private boolean isPositionNearViewport(int position) {
        if (layoutManager == null) {
            return false;
        }
        int first = getFirstVisibleIndex();
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last > 0) {
            last = getLastVisibleIndexWithMargin();
        }
        return first <= position && position <= last;
    }

    /**
     * Returns to the default region when the saved one is set and differs from it, logging that
     * change. The update request and the ad state reset run on every click that gets past the null
     * check.
     */
    private void onReloadClicked(View v) {
        if (preferences == null || regionSettings == null || screenController == null) {
            return;
        }

        final String localeCode = preferences.getRankingRegion();
        final String currentCode = regionSettings.getDefaultRankingRegion();
        if (!TextUtils.isEmpty(localeCode) && !localeCode.equals(currentCode)) {
            preferences.setRankingRegion(currentCode);
            itemManager.setRankingRegion(currentCode);

            activityLogger.logChangeRanking(localeCode, currentCode, LogParam.ChangeRankingFrom.RELOAD);
        }
        screenController.requestUpdate("ranking", SkimUpdatingEvent.RELOAD_BUTTON);
        adScreenState = AdScreenState.INITIAL;
    }

    /**
     * which is the index of the tapped dialog row and selects from regionCodes built in
     * showRegionDialog. Preferences, item manager, log and update are touched only when the region
     * changes; the dialog closes in both cases.
     */
    private void onRegionItemSelected(List<String> regionCodes, DialogInterface dialog, int which) {
        if (preferences == null || itemManager == null || screenController == null || activityLogger == null) {
            return;
        }
        selectedRegion = regionCodes.get(which);
        String localeCode = preferences.getRankingRegion();
        if (!localeCode.equals(selectedRegion)) {
            preferences.setRankingRegion(selectedRegion);
            itemManager.setRankingRegion(selectedRegion);
            activityLogger.logChangeRanking(localeCode, selectedRegion, LogParam.ChangeRankingFrom.SWITCH_BUTTON);
            screenController.requestUpdate("ranking", SkimUpdatingEvent.CHANGE_RANKING_LOCALE);
        }
        dialog.dismiss();
    }

    /**
     * The pager type must be set on the instance before it is attached.
     */
    public static SkimRankingFragment newInstance(final PagerType type) {
        SkimRankingFragment fragment = new SkimRankingFragment();
        fragment.setPagerType(type);
        return fragment;
    }

    /**
     * Walks every adapter item but binds only post items near the viewport, passing each one's
     * adapter position to the tracker.
     */
    private void bindAdsInViewport() {
        if (adapter == null || adTracker == null) {
            return;
        }
        List<SkimItem> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (isPositionNearViewport(i)
                    && items.get(i) instanceof SkimPostItem) {
                SkimPostItem item = (SkimPostItem) items.get(i);
                adTracker.bindPost(item, i);
            }
        }
    }

    /**
     * Rebinds only those ad positions that fall inside the visible range, so ads off screen keep
     * their current views; when nothing is visible both bounds are -1 and nothing is rebound.
     */
    @Override
    public void notifyAdItemsChanged() {
        if (layoutManager == null || adItemFactory == null || adapter == null) {
            return;
        }
        logAtLevel(LogLevel.Information, "notifyAdItemChanged");
        List<Integer> itemPositions = adItemFactory.getAdPositions();
        int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        logDebug("notifyAdItemChanged > firstVisiblePosition = " + first);
        logDebug("notifyAdItemChanged > lastVisiblePosition = " + last);
        if (first >= 0 && last >= 0) {
            for (int i = first; i <= last; ++i) {
                if (itemPositions.contains(i)) {
                    DebugLog.verboseObject(this, "notifyAdItemChanged(" + i + ")" + getDebugTag());
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * @param contentId can be null
     */
    public void scrollToRankingHeader(@Nullable String contentId) {
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        if (adapter == null) {
            return;
        }

        for (int i = 0; i <= adapter.getItemCount(); i++) {
            SkimItem item = adapter.getItem(i);
            if (item instanceof SkimRankingHeaderItem
                    && item.getLayoutType() == SkimLayoutType.RANKING_HEADER
                    && contentId.equals(((SkimRankingHeaderItem) item).getContentId())) {
                scrollToItemSmoothly(i);
                break;
            }
        }
    }

    /**
     * Searches forward from the row after the first visible one, counting headers, and stops at
     * the header whose category index equals that count. For example, if the first header found
     * has category index 1, the count is 1 at that header, so the list scrolls there. With no
     * match, the result is the last header found. With no header at all, it is the item count. A
     * null item ends the search without scrolling.
     */
    public void scrollToNextCategory() {
        if (recyclerView == null || adapter == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first < 0) {
            return;
        }
        int result = adapter.getItemCount();
        int count = 0;
        for (int i = first + 1; i < adapter.getItemCount(); i++) {
            SkimItem item = adapter.getItem(i);
            if (item == null) {
                return;
            } else if (item.getLayoutType() == SkimLayoutType.RANKING_HEADER) {
                count++;
                result = i;
                if (count == ((SkimRankingHeaderItem) item).getCategoryIndex()) {
                    break;
                }
            }
        }
        logDebug("scrollToNextCategory position : " + result);
        scrollToItemSmoothly(result);
    }

    /**
     * Walks backward from the row above the first visible one down to position 1 and targets the
     * nearest header. If none is found the result stays 0, so the list goes to the top; a null
     * item returns without scrolling.
     */
    public void scrollToPrevCategory() {
        if (recyclerView == null || adapter == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first < 0) {
            return;
        }
        int result = 0;
        for (int i = first - 1; i > 0; i--) {
            SkimItem item = adapter.getItem(i);
            if (item == null) {
                return;
            } else if (item.getLayoutType() == SkimLayoutType.RANKING_HEADER) {
                result = i;
                break;
            }
        }
        logDebug("scrollToPrevCategory position : " + result);
        scrollToItemSmoothly(result);
    }

    /**
     * Every page scroll callback runs a full ad refresh, which also moves adScreenState to BINDED.
     */
    @Override
    public void onPageScrolled(final float offset) {
        refreshAds();
    }

    /**
     * Returns true (event handled) only while the list is scrolled down, and does not start a
     * second smooth scroll while one is running. It returns false when already at the top.
     */
    public boolean handleBackToTop() {
        if (!isScrolledDown()) {
            return false;
        }
        if (layoutManager == null || recyclerView == null) {
            return false;
        }
        if (!layoutManager.isSmoothScrolling()) {
            recyclerView.smoothScrollToPosition(0);
        }
        return true;
    }

    public void setRegionCode(String code) {
        regionCode = code;
    }

    /**
     * Setting INITIAL makes the next focused appearance reload ads through refreshAds.
     */
    @Override
    public void onAppStop() {
        logAtLevel(LogLevel.Information, "onAppStop");
        adScreenState = AdScreenState.INITIAL;
    }

    /**
     * Cached data can be shown before the network update completes.
     */
    @Override
    public void onCacheLoaded() {
        logAtLevel(LogLevel.Information, "onCacheLoaded nop");
        showContent();
    }

    @Override
    public void onRankingUpdateStarted(AccessContext context) {
        logDebug("onRankingUpdateStarted context " + context);

        showUpdateProgress();
    }

    @Override
    public void onRankingUpdateFinished(int result, long time, AccessContext context) {
        logDebug("onRankingUpdateFinished context " + context);

        hideUpdateProgress();

        if (itemManager == null || screenController == null || adTracker == null) {
            return;
        }

        if (result == 0) {
            if (itemManager.hasStream(AccessContext.APPLICATION)) {
                showContent();
            } else {
                if (!itemManager.isStreamLoaded()) {
                    showErrorView();
                    Toast.makeText(getActivity(), R.string.error_unexpected, Toast.LENGTH_LONG).show();
                } else {
                    screenController.onRankingUnavailable();
                }
            }
        } else {
            if (result == 1202) {
                screenController.onRankingUnavailable();
            } else if (result == 100) {
                if (!itemManager.hasStream(AccessContext.APPLICATION)) {
                    showErrorView();
                }
            } else {
                itemManager.clearStreamCache();
                showErrorView();
            }

            ErrorNotifier.showError(getActivity(), result);
        }
        adTracker.setNeedsRefresh(true);
    }

    @Override
    protected String getDebugTag() {
        return "[Ranking][#" + getPagerIndex() + "@" + hashCode() + "]";
    }

    @Override
    public void setPageData(@Nullable FragmentState data) {
        resumeInfo = data;
    }

    @Override
    public void notifyDidAppear(final boolean fromSearch) {
        super.notifyDidAppear(fromSearch);

        if (delayState == DelayState.INITIAL) {
            // last delay event when notifyDidAppear has been called before onViewCreated
            delayState = DelayState.NEED_DEALY_EVENT;
        }

        logDebug("onDidAppear");

        if (screenController == null || itemManager == null || activityLogger == null || adTracker == null) {
            logAtLevel(LogLevel.Error, "onDidAppear not prepared");
            return;
        }
        adTracker.setFocused(focus);

        if (itemManager.hasUnregisteredPost(collectOldestPostIds())) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }

            screenController.forceRefresh("ranking", SkimUpdatingEvent.FORCE_REFRESH);
            activityLogger.logInvalidPost(LogParam.InvalidPostFrom.RANKING);
        } else {
            screenController.requestUpdateIfNeeded("ranking", SkimUpdatingEvent.TAB_DISPLAYED);
        }

        updateAdsForFocus();
        bindAdsInViewport();
        updateVisibleViewHolders();
    }

    @Override
    public void notifyDidDisappear(final boolean fromSearch) {
        super.notifyDidDisappear(fromSearch);

        logDebug("onDidDisappear");
        if (adTracker == null || screenController == null) {
            return;
        }

        adTracker.setFocused(focus);
    }

    @Override
    public void notifyWillAppear(final boolean fromSearch) {
        super.notifyWillAppear(fromSearch);

        restoreResumePosition(false);
    }

    @NonNull
    @Override
    public FragmentState getPageData() {
        if (layoutManager == null || recyclerView == null) {
            return new FragmentState();
        }

        if (layoutManager instanceof LinearLayoutManager) {
            int index = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            View view = recyclerView.getChildAt(0);
            // Offset is measured from inside the top padding: for example, a child top of 40 with
            // 16 padding gives 24, and a row partly above the list gives a negative value.
            int offset = view == null ? 0 : view.getTop() - recyclerView.getPaddingTop();

            FragmentState info = new FragmentState(index, offset);
            if (resumeInfo == null || info.isValid()) {
                logAtLevel(LogLevel.Information, "saveResumeInfo: index=" + index + " offset=" + offset);
                return info;
            } else {
                return resumeInfo;
            }
        }

        return new FragmentState();
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        final Context context = getContext();
        if (!isAdded() || context == null) {
            return;
        }

        // Re-attach this fragment so the list layout is rebuilt for the new configuration.
        final FragmentManager manager = getParentFragmentManager();
        // Must run before removeAllViews, because getPageData reads the list's first child view.
        resumeInfo = getPageData();

        View view = getView();
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }

        final FragmentTransaction tx = manager.beginTransaction();
        tx.detach(this);
        tx.attach(this);
        tx.commitAllowingStateLoss();
        adScreenState = AdScreenState.INITIAL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getContext();
        FragmentActivity activity = getActivity();
        if (context == null || activity == null) {
            return;
        }
        SocialifeApplication app = SocialifeApplication.from(context.getApplicationContext());
        screenController = ((MainActivity) activity).getPageController();
        itemManager = app.getItemManager();
        regionSettings = app.getNetworkFactory();
        cacheManager = app.getSyncManager();
        preferences = app.getPreferences();
        activityLogger = SocialifeApplication.getActivityLogManager(getActivity());
        adTracker = SkimAdViewTracker.getInstance(context, regionCode);
        categoryTagRegistry = app.getWidgetUpdater();

        setHasOptionsMenu(true);

        if (itemManager != null) {
            // Each registration here is matched by a removal in onDestroy.
            itemManager.addObserver(ObserverManager.ItemObserverType.RANKING_UPDATE, this);
            itemManager.addObserver(ObserverManager.ItemObserverType.CATEGORY_TAG_UPDATE, this);
        }
        categoryTagRegistry.addListener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.ranking_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        if (cacheManager != null) {
            cacheManager.release(regionCode);
            cacheManager = null;
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }

        if (itemManager != null) {
            itemManager.removeObserver(ObserverManager.ItemObserverType.RANKING_UPDATE, this);
            itemManager.removeObserver(ObserverManager.ItemObserverType.CATEGORY_TAG_UPDATE, this);
        }
        if (categoryTagRegistry != null) {
            categoryTagRegistry.removeListener(this);
        }

        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        logDebug("onRefresh");
        if (activityLogger == null || screenController == null) {
            return;
        }
        activityLogger.logReload(LogParam.ReloadFrom.NEW_UI_PULL_DOWN);
        screenController.requestUpdate("ranking", SkimUpdatingEvent.PULL_DOWN);

        refreshAds();
        screenController.loadWeather(LogParam.LoadWeatherFrom.REFRESH);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = getContext();
        if (context == null || getActivity() == null) {
            return;
        }

        adItemFactory = createAdItemFactory(context, itemManager, regionSettings);
        recyclerView = view.findViewById(R.id.ranking_list);
        adapter = createAdapter(context);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }

        reloadGroup = view.findViewById(R.id.reload_group);
        if (reloadGroup != null) {
            reloadGroup.setOnClickListener(v -> {
                onReloadClicked(v);
            });
        }

        refreshLayout = view.findViewById(R.id.swipe_refresh);
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(this);
        // Converts 50 dp to pixels for the spinner's end position; for example, density 2.0 gives
        // 100 px.
        int offset = (int) (getResources().getDisplayMetrics().density * 50.0F);
        refreshLayout.setProgressViewOffset(false, 0, offset);

        configureRecyclerView(recyclerView);
        addLoadMoreListener(recyclerView);

        syncRegionFromPreferences();

        if (screenController != null) {
            screenController.onTabViewCreated(regionCode);
        }

        // Replays the appearance that arrived before the views existed; after this, delayState
        // stays STABLE, so later appearances are not replayed.
        if (delayState == DelayState.NEED_DEALY_EVENT) {
            notifyDidAppear(false);
        }
        delayState = DelayState.STABLE;
    }

    @Override
    public void updateVisibleViewHolders() {
        if (adapter == null || recyclerView == null) {
            logAtLevel(LogLevel.Error, "mAdapter or mRecyclerView is null");
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof ParallaxItem) {
                SkimItem item = adapter.getItem(i);
                if (item != null) {
                    ((ParallaxItem) holder).bindPost((SkimPostItem) item);
                }
            }
        }
    }

    @Nullable
    private SkimAdItemFactory createAdItemFactory(@NonNull final Context context, @Nullable final ItemManager itemManager, @Nullable final AbTestSettings settings) {
        if (itemManager == null || settings == null) {
            return null;
        } else {
            return SkimAdItemFactory.getInstance(context);
        }
    }

    private SkimRankingAdapter createAdapter(Context c) {
        // Passes regionCode and adTracker as they are at view creation, plus both listeners
        // defined above.
        SkimRankingAdapter skimAdapter = SkimRankingAdapter.newInstance(c, regionCode, adTracker);
        skimAdapter.setFooterListener(footerListener);
        skimAdapter.setRegionSwitchClickListener(regionSwitchClickListener);
        return skimAdapter;
    }

    private int getFirstVisibleIndex() {
        if (layoutManager == null) {
            return 0;
        }
        return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    }

    /**
     * The margin of four rows widens the range used by isPositionNearViewport.
     */
    private int getLastVisibleIndexWithMargin() {
        if (layoutManager == null) {
            return 0;
        }
        return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() + 4;
    }

    private void restoreResumePosition(boolean requireFocus) {
        // showContent passes true, so the position is applied only when focused; notifyWillAppear
        // passes false. The tracker is marked for refresh because the visible rows change.
        if (layoutManager == null || adItemFactory == null || resumeInfo == null || adTracker == null) {
            return;
        }
        if (requireFocus && !focus) {
            return;
        }

        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(resumeInfo.getIndex(), resumeInfo.getOffset());
        } else {
            layoutManager.scrollToPosition(resumeInfo.getIndex());
        }
        adTracker.setNeedsRefresh(true);
        resumeInfo = null;
    }

    private void showContent() {
        // Applies ad placements, swaps the reload view for the list, then restores position and
        // updates ads; it is called on cache load and after a successful update with a stream.
        if (adapter == null || reloadGroup == null || adItemFactory == null || recyclerView == null) {
            logAtLevel(LogLevel.Error, "setContent not prepared");
            return;
        }

        logDebug("setContent");

        adapter.setAdPlacements(adItemFactory.getAdPlacements());
        reloadGroup.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // ad may be ready after ads initialize
        restoreResumePosition(true);
        updateAdsForFocus();
        bindAdsInViewport();
    }

    @NonNull
    private List<String> collectOldestPostIds() {
        List<String> ids = new ArrayList<>();
        if (adapter == null) {
            logAtLevel(LogLevel.Error, "mAdapter is null");
            return ids;
        } else if (adapter.getItemCount() == 0) {
            logAtLevel(LogLevel.Error, "mAdapter.getItemCount() == 0");
            return ids;
        }

        for (int i = 0; i < adapter.getItemCount(); ++i) {
            SkimItem item = adapter.getItem(i);
            if (item instanceof SkimPostItem) {
                final SkimPostItem postItem = (SkimPostItem) item;
                logDebug("oldestPostId : " + postItem.getPostId());
                ids.add(postItem.getPostId());
            }
            if (item instanceof SkimAdItem || item instanceof FooterItem) {
                break;
            }
        }

        return ids;
    }

    private void syncRegionFromPreferences() {
        // Uses the saved region, or the default when nothing is saved, without writing the default
        // back to preferences.
        if (preferences == null || regionSettings == null || itemManager == null) {
            return;
        }
        String saved = preferences.getRankingRegion();
        String resolved = TextUtils.isEmpty(saved) ? regionSettings.getDefaultRankingRegion() : saved;
        itemManager.setRankingRegion(resolved);
    }

    private void configureRecyclerView(@Nullable RecyclerView recycler) {
        // The layout manager comes from the inflated layout, not from this code. It is stored even
        // when it is not linear, but then the span and animator setup are skipped.
        if (recycler == null) {
            return;
        }

        layoutManager = recycler.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // Each item sets its own span width; a missing adapter or item takes one span.
                @Override
                public int getSpanSize(int position) {
                    if (adapter == null) {
                        return 1;
                    }
                    SkimItem item = adapter.getItem(position);
                    if (item == null) {
                        return 1;
                    }
                    return item.getSpanSize();
                }
            });
        }

        // Disable RecyclerView animations for ads
        RecyclerView.ItemAnimator animator = recycler.getItemAnimator();
        // Zero durations and no change animations keep rows from flashing when notifyItemChanged
        // rebinds ad positions.
        if (animator instanceof SimpleItemAnimator) {
            logDebug("set disable about recyclerView animation for ad");
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            animator.setAddDuration(0);
            animator.setMoveDuration(0);
            animator.setChangeDuration(0);
            animator.setRemoveDuration(0);
        }
    }

    private void addLoadMoreListener(@Nullable RecyclerView recycler) {
        if (recycler == null) {
            return;
        }

        // The scroll listener asks for more items only when the inherited isLoadMoreAllowed
        // agrees.
        RecyclerView.OnScrollListener listener = new EndlessScrollListener((LinearLayoutManager) recycler.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                if (!isLoadMoreAllowed()) {
                    return;
                }
                if (screenController != null) {
                    screenController.loadMore();
                }
            }
        };
        recycler.addOnScrollListener(listener);
    }

    private void showRegionDialog() {
        // When no region is saved yet, the default is stored first, so a checked row can be found.
        // Dialog labels come from the map's values and codes from its keys. The checked row is the
        // index of the selected code, or 0 if it is not in the map.
        if (preferences == null || itemManager == null || regionSettings == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        selectedRegion = preferences.getRankingRegion();
        if (TextUtils.isEmpty(selectedRegion)) {
            selectedRegion = regionSettings.getDefaultRankingRegion();
            preferences.setRankingRegion(selectedRegion);
            itemManager.setRankingRegion(selectedRegion);
        }

        Map<String, String> regionCodeNameMap = itemManager.getLocalNewsMap();
        String[] regionArray = regionCodeNameMap.values().toArray(new String[0]);
        List<String> regionCodes = new ArrayList<>(regionCodeNameMap.keySet());

        int checkedItem = 0;
        for (int i = 0; i < regionCodes.size(); i++) {
            if (regionCodes.get(i).equals(selectedRegion)) {
                checkedItem = i;
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.switch_region_dialog_title)
                .setSingleChoiceItems(regionArray, checkedItem, (dialog, which) ->
                        onRegionItemSelected(regionCodes, dialog, which))
                .setNegativeButton(R.string.common_cancel, (dialog, which) -> {

                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showErrorView() {
        // The reload group's click handler, onReloadClicked, is the way back from this state.
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (reloadGroup != null) {
            reloadGroup.setVisibility(View.VISIBLE);
        }
    }

    private void showUpdateProgress() {
        logDebug("showUpdateProgress");
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    private void hideUpdateProgress() {
        logDebug("hideUpdateProgress");
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void refreshAds() {
        // Does nothing until the ad factory has items. Each ad is made loadable again and its
        // listener reset; ads in visible rows are told they are visible. The visible ad rows are
        // then rebound, and the state becomes BINDED.
        logAtLevel(LogLevel.Information, "refreshAd");
        if (adItemFactory == null || adItemFactory.isEmpty()) {
            logAtLevel(LogLevel.Warning, "refreshAd > ItemFactory(AdItem) is not ready");
            return;
        }

        List<SkimAdItem> itemList = adItemFactory.getAdItems();
        for (SkimAdItem adItem : itemList) {
            adItem.markLoadable();
            adItem.getAdListener().reset();
            if (isPositionVisible(adItem.getPosition())) {
                adItem.getAdListener().onVisible();
            }
        }
        notifyAdItemsChanged();
        adScreenState = AdScreenState.BINDED;
    }

    private void updateAdsForFocus() {
        // Only a focused page touches ads: a full refresh from INITIAL, otherwise just a rebind of
        // the visible ad rows.
        logAtLevel(LogLevel.Information, "updateAd : focus = " + focus + " state = " + adScreenState);
        if (!focus) {
            logDebug("updateAd > focus Off(Nop)");
            return;
        }

        if (adScreenState == AdScreenState.INITIAL) {
            refreshAds();
        } else {
            notifyAdItemsChanged();
        }
    }

    private void updateCategoryFooter(final int position, @NonNull final String contentId, final boolean corner) {
        // Rebinds the footer if it is on screen. It counts post items from the footer back to the
        // nearest header, then toggles the posts in the range from position minus one minus the
        // count above five, to position minus two. For example, footer 20 with 8 posts gives rows
        // 16 to 18. With five or fewer posts the range is empty and no post is toggled.
        if (adapter == null || recyclerView == null) {
            logAtLevel(LogLevel.Error, "mAdapter or mRecyclerView is null");
            return;
        }

        BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof SkimRankingCateogryFooterViewHolder) {
            SkimItem item = adapter.getItem(position);
            if (item != null) {
                ((SkimRankingCateogryFooterViewHolder) holder).bind((FooterItem) item);
            }
        }

        int from = position;
        int to = position;
        int countLimit = 5;
        int count = 0;
        // A header item ends the count; rows above it belong to other categories.
        for (int i = position; i >= 0; i--) {
            SkimItem item = adapter.getItem(i);
            if (item instanceof SkimPostItem) {
                count++;
            }
            if (item instanceof SkimRankingHeaderItem) {
                break;
            }
        }
        from -= 2 + Math.max(count - countLimit, 0) - 1;
        to      -= 2;

        for (int i = from; i <= to; i++) {
            SkimItem item = adapter.getItem(i);
            if (item instanceof SkimPostItem) {
                ((SkimPostItem) item).setExpanded(corner);
            }
        }
        adapter.notifyItemRangeChanged(from, to - from + 1);

        if (activityLogger != null) {
            activityLogger.logRankingCategoryExpand(contentId, corner);
        }
    }

    private void scrollToItemSmoothly(final int position) {
        // SNAP_TO_START aligns the target row with the top of the list, unlike
        // smoothScrollToPosition, which stops once the row is visible.
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null || getContext() == null) {
            return;
        }
        final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    public void reportRankingPostClick(final String apiNo) {
        // Logs only when the id matches a post item; the log includes its URL, rank and whether
        // the item manager marks it as read.
        if (itemManager == null || adapter == null || activityLogger == null) {
            return;
        }
        SkimItem skimItem = adapter.findItem(apiNo);
        if (!(skimItem instanceof SkimPostItem)) {
            return;
        }
        SkimPostItem postItem = (SkimPostItem) skimItem;
        String url = postItem.getUrl();
        boolean isRead = itemManager.isRead(apiNo);
        activityLogger.logRankingPostClick(url, apiNo, postItem.getRank(), isRead);
    }

    private void logAtLevel(@NonNull final LogLevel level, @NonNull final String msg) {
        // Both log helpers append getDebugTag, so every line shows the page index and instance.
        DebugLog.debugObject(level, this, msg + " " + getDebugTag());
    }

    private void logDebug(@NonNull final String msg) {
        DebugLog.debugObject(this, msg + " " + getDebugTag());
    }

}
