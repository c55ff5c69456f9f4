/*
 * Runs the side drawer menu: it wires click listeners, and it manages two collapsible grids
 * (category news and my magazine) whose open state is stored in preferences. onCreateView fetches
 * the logger, preferences, item manager and feature checker, and onViewCreated keeps the
 * container. The inner layout is inflated into that container only on notifyWillAppear or
 * reattach, and the public update methods check isReady so that earlier calls do nothing. setFocus
 * records the current item and grid position and repaints the highlights; the same focus state
 * supplies the trigger item, index and title for every transition log.
 */
package com.draratro.nfx.app.sfrc.ui.drawer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.abtest.ABTestGroupID;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.FeatureChecker;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.ui.common.AnimationEndListener;
import com.draratro.nfx.app.sfrc.ui.screen.MainActivity;
import com.draratro.nfx.app.sfrc.ui.screen.ScreenFragment;
import com.draratro.nfx.app.sfrc.ui.tab.TabFragment;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.DeviceUtils;

public class DrawerFragment extends ScreenFragment {

    GridView newsGrid;
    private View categoryNewsView;
    private View newsOpenCloseIcon;

    GridView myMagazineGrid;
    private View myMagazineView;
    private View myMagazineOpenCloseIcon;

    private View searchView;

    private View rankingDivider;
    private View searchViewDivider;
    private View rankingView;

    private View bookmarkView;
    private TextView bookmarkCountText;

    private View settingView;
    private View infoView;

    private View rssView;
    private View feedbackView;

    private ImageView themeImageView;
    private View informationNoticeView;

    /**
     * Starting as INVALID falls into the default branch of updateItemHighlights, so nothing is
     * highlighted until setFocus runs.
     */
    private DrawerController.DrawerItem focusedItem = DrawerController.DrawerItem.INVALID;
    /**
     * Grid positions of the focused entry, and position 0 has a special meaning: it is the ranking
     * row for categories when ranking is enabled, and always the RSS/add-news row for my magazine.
     */
    private int categoryFocusIndex;
    private int myMagazineFocusIndex;

    private DrawerGridAdapter categoryAdapter;
    private DrawerGridAdapter myMagazineAdapter;
    SocialifePreferences preferences;

    /**
     * The view returned by onCreateView, kept in onViewCreated; inflateViews and reattach inflate
     * into it.
     */
    private ViewGroup rootContainer;
    /**
     * Stops inflateViews from inflating twice and is part of isReady; reattach clears it so
     * inflation runs again.
     */
    private boolean viewsInflated;
    ActivityLogger activityLog;
    private ItemManager itemManager;
    private FeatureChecker featureChecker;

    /**
     * The arrow animations run for 300 ms. The "open" pair ends at 360 degrees and is used when a
     * grid ends collapsed or empty. The "close" pair ends at 180 degrees and is used when a grid
     * ends expanded.
     */
    private void animateNewsIconOpen() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(newsOpenCloseIcon, "rotationX", 180, 360);
        anim.setDuration(300);
        anim.start();
    }

    private void animateNewsIconClose() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(newsOpenCloseIcon, "rotationX", 0, 180);
        anim.setDuration(300);
        anim.start();
    }

    /**
     * Inflates and binds the inner drawer views once, then sets up listeners, dividers and grids,
     * and registers for item refreshes.
     */
    private void inflateViews() {
        if (viewsInflated) {
            return;
        }

        View root = LayoutInflater.from(getContext()).inflate(R.layout.drawer_fragment_inner, rootContainer);

        newsOpenCloseIcon = root.findViewById(R.id.news_open_close);
        myMagazineOpenCloseIcon = root.findViewById(R.id.my_magazine_open_close);

        // 各エリア
        newsGrid = (GridView) root.findViewById(R.id.grid_news);
        myMagazineGrid = (GridView) root.findViewById(R.id.grid_my_magazine);

        categoryNewsView = root.findViewById(R.id.category_news);
        myMagazineView = root.findViewById(R.id.my_magazine);

        searchView = root.findViewById(R.id.drawer_search);
        updateSearchText();

        searchViewDivider = root.findViewById(R.id.search_view_divider);

        bookmarkView = root.findViewById(R.id.drawer_bookmark);

        rankingDivider = root.findViewById(R.id.drawer_ranking_divider);
        rankingView = root.findViewById(R.id.drawer_ranking);

        rssView = root.findViewById(R.id.drawer_rss);

        infoView = root.findViewById(R.id.drawer_info);
        feedbackView = root.findViewById(R.id.drawer_feedback);
        settingView = root.findViewById(R.id.drawer_setting);

        bookmarkCountText = (TextView) root.findViewById(R.id.bookmark_num);
        informationNoticeView = root.findViewById(R.id.information_notice);
        themeImageView = (ImageView) root.findViewById(R.id.drawer_theme);

        LinearLayout layout = (LinearLayout) root.findViewById(R.id.drawer_linear_layout);
        // Replaces only the top padding with the status bar height, so the drawer content begins
        // below the status bar and keeps its side and bottom padding.
        layout.setPadding(layout.getPaddingLeft(), DeviceUtils.getStatusBarHeight(getContext()), layout.getPaddingRight(),
                layout.getPaddingBottom());
        // Must be set before setupGrids, which returns early while this flag is false.
        viewsInflated = true;

        setClickListeners();

        updateDividersVisibility();

        setupGrids(getContext());

        // Adds a new ItemRefreshCallback to the item manager each time inflation runs, including
        // after every reattach.
        dispatchVisibleIfNeeded();
    }

    /**
     * Returns false until onCreateView has set itemManager; after that it is true when the
     * category filter, called with true, yields at least one news id.
     */
    final boolean hasCategoryItems() {
        if (itemManager == null) {
            return false;
        } else {
            return !itemManager.getNewsIdsOf(ItemManager.NewsFilter.CATEGORY, true).isEmpty();
        }
    }

    final boolean hasMyMagazineItems() {
        if (itemManager == null) {
            return false;
        } else {
            return !itemManager.getNewsIdsOf(ItemManager.NewsFilter.MYMAGAZINE, true).isEmpty();
        }
    }

    private void animateMyMagazineIconOpen() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(myMagazineOpenCloseIcon, "rotationX", 180, 360);
        anim.setDuration(300);
        anim.start();
    }

    private void animateMyMagazineIconClose() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(myMagazineOpenCloseIcon, "rotationX", 0, 180);
        anim.setDuration(300);
        anim.start();
    }

    /**
     * With no category items this click does nothing at all, not even logging.
     */
    final void toggleCategoryNews() {
        if (hasCategoryItems()) {
            toggleCategoryGrid();
            updateItemHighlights();

            logItemOpened(DrawerController.DrawerItem.CATEGORY);
        }
    }

    /**
     * With no my-magazine items the header acts as an "add news" entry: it closes the menu, opens
     * the "rss_site" screen and logs ADD_NEWS instead of toggling.
     */
    final void toggleMyMagazine() {
        if (hasMyMagazineItems()) {
            toggleMyMagazineGrid();
            updateItemHighlights();

            logItemOpened(DrawerController.DrawerItem.MY_MAGAZINE);
        } else {
            ((MainActivity) getActivity()).getPageController().closeMenu();
            ((MainActivity) getActivity()).getPageController().showScreen("rss_site");

            logItemOpened(DrawerController.DrawerItem.ADD_NEWS);
        }
    }

    /**
     * The label and icon follow the A/B test group; any group other than A or B keeps what the
     * layout defines. The method returns early when search is disabled or the fragment has no
     * activity.
     */
    private void updateSearchText() {
        if (!this.featureChecker.isSearchEnabled()) {
            return;
        }
        if ((getActivity() == null) || (getActivity().getApplicationContext() == null)) {
            return;
        }

        ABTestGroupID id = (SocialifeApplication.from(getActivity().getApplicationContext())).getABTestManager().getGroupId();
        //noinspection ConstantConditions
        TextView view = (TextView) searchView.findViewById(R.id.text_view_in_drawer_search);
        switch(id) {
            case A:
                view.setText(R.string.navigation_my_keyword_trend);
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawer_search_test_a, 0, 0, 0);
                break;
            case B:
                view.setText(R.string.navigation_my_keyword_trend_search);
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawer_search_test_b, 0, 0, 0);
                break;
        }
    }

    /**
     * The search entry and its divider are always shown or removed together, so no stray divider
     * remains.
     */
    private void updateDividersVisibility() {
        if (this.featureChecker.isSearchEnabled()) {
            searchView.setVisibility(View.VISIBLE);
            searchViewDivider.setVisibility(View.VISIBLE);
        } else {
            searchView.setVisibility(View.GONE);
            searchViewDivider.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        newsOpenCloseIcon.setOnClickListener(new NewsOpenCloseClickListener(this));

        categoryNewsView.setOnClickListener(new CategoryNewsClickListener(this));

        myMagazineOpenCloseIcon.setOnClickListener(new MyMagazineOpenCloseClickListener(this));

        myMagazineView.setOnClickListener(new MyMagazineClickListener(this));

        categoryNewsView.setOnLongClickListener(new CategoryNewsLongClickListener(this));

        myMagazineView.setOnLongClickListener(new MyMagazineLongClickListener(this));

        searchView.setOnClickListener(new SearchClickListener(this));
        bookmarkView.setOnClickListener(new BookmarkClickListener(this));
        rankingView.setOnClickListener(new RankingClickListener(this));
        rssView.setOnClickListener(new RssClickListener(this));
        infoView.setOnClickListener(new InfoClickListener(this));
        feedbackView.setOnClickListener(new FeedbackClickListener(this));
        settingView.setOnClickListener(new SettingClickListener(this));
        themeImageView.setOnClickListener(new ThemeClickListener(this));
    }

    /**
     * Flips the stored open flag and animates the grid to match. Showing sets VISIBLE before
     * starting, so the items exist to animate in. Hiding leaves the grid visible while the hide
     * animation plays, and passes CategoryHideAnimationListener to receive its events.
     */
    private void toggleCategoryGrid() {
        boolean open = preferences.isCategoryNewsOpen();
        if (open) {
            animateNewsIconOpen();
        } else {
            animateNewsIconClose();
        }

        // The branch below reads the flag back after writing it, so the grid always follows the
        // stored value.
        preferences.setCategoryNewsOpen(!open);
        if (preferences.isCategoryNewsOpen()) {
            {
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this.getContext(),
                        R.anim.drawer_layout_item_show);
                newsGrid.setVisibility(View.VISIBLE);
                newsGrid.setLayoutAnimation(controller);
                AnimationEndListener listener = new AnimationEndListener();
                newsGrid.setLayoutAnimationListener(listener);
                newsGrid.startLayoutAnimation();
                activityLog.logSwitcherTab(LogParam.SwitcherTab.CATEGORY_NEWS, true);
            }
        } else {
            {
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this.getContext(),
                        R.anim.drawer_layout_item_hide);
                newsGrid.setLayoutAnimation(controller);
                newsGrid.setLayoutAnimationListener(new CategoryHideAnimationListener(this));
                newsGrid.startLayoutAnimation();
                activityLog.logSwitcherTab(LogParam.SwitcherTab.CATEGORY_NEWS, false);
            }
        }
    }

    /**
     * Same flow as toggleCategoryGrid, applied to the my-magazine grid, its arrow, its preference
     * and its log tab.
     */
    private void toggleMyMagazineGrid() {
        boolean open = preferences.isMyMagazineOpen();
        if (open) {
            animateMyMagazineIconOpen();
        } else {
            animateMyMagazineIconClose();
        }

        preferences.setMyMagazineOpen(!open);
        if (preferences.isMyMagazineOpen()) {
            {
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this.getContext(),
                        R.anim.drawer_layout_item_show);
                myMagazineGrid.setVisibility(View.VISIBLE);
                myMagazineGrid.setLayoutAnimation(controller);
                AnimationEndListener listener = new AnimationEndListener();
                myMagazineGrid.setLayoutAnimationListener(listener);
                myMagazineGrid.startLayoutAnimation();
                activityLog.logSwitcherTab(LogParam.SwitcherTab.MY_MAGAZINE, true);
            }
        } else {
            {
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this.getContext(),
                        R.anim.drawer_layout_item_hide);
                myMagazineGrid.setLayoutAnimation(controller);
                myMagazineGrid.setLayoutAnimationListener(new MyMagazineHideAnimationListener(this));
                myMagazineGrid.startLayoutAnimation();
                activityLog.logSwitcherTab(LogParam.SwitcherTab.MY_MAGAZINE, false);
            }
        }
    }

    /**
     * Clears every row's background, then tints at most one row for focusedItem. A position of -1
     * clears the focus inside an adapter. A header is tinted only while its grid is collapsed,
     * because an open grid shows focus through its adapter. Example: setFocus(CATEGORY, 0) with
     * ranking enabled stores RANKING, gives the category adapter position 0 and tints the ranking
     * row.
     */
    final void updateItemHighlights() {

        if (!isReady()) {
            return;
        }

        // 各項目の背景色を一通りクリア
        categoryNewsView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        myMagazineView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

        rankingView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

        searchView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

        bookmarkView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

        rssView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

        infoView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        settingView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        feedbackView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

        switch (focusedItem) {
            default:
                // do nothing
                break;
            case RANKING:
            case CATEGORY:
                categoryAdapter.setFocusPosition(categoryFocusIndex);
                myMagazineAdapter.setFocusPosition(-1);

                if (preferences.isRankingEnabled() && categoryFocusIndex == 0) {
// ランキングにフォーカス
                    rankingView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.drawer_ranking_focus));
                } else if (!preferences.isCategoryNewsOpen()) {
                    categoryNewsView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.drawer_category_focus));
                }
                break;
            case MY_MAGAZINE:
            case ADD_NEWS:
                categoryAdapter.setFocusPosition(-1);
                myMagazineAdapter.setFocusPosition(myMagazineFocusIndex);

                // Position 0 on the my-magazine side means the RSS row, whatever the ranking
                // setting is.
                if (myMagazineFocusIndex == 0) {
// RSS項目にフォーカス
                    rssView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.drawer_my_magazine_focus));
                } else if (!preferences.isMyMagazineOpen()) {
                    myMagazineView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.drawer_my_magazine_focus));
                }
                break;
            case SEARCH:
                categoryAdapter.setFocusPosition(-1);
                myMagazineAdapter.setFocusPosition(-1);
                searchView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.drawer_search_focus));
                break;
            case BOOKMARK:
                categoryAdapter.setFocusPosition(-1);
                myMagazineAdapter.setFocusPosition(-1);
                bookmarkView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.drawer_bookmark_focus));
                break;
        }
    }

    /**
     * The icon shows the theme a tap would switch to: while the default theme is active it shows
     * the dark-theme icon.
     */
    final void updateThemeIcon() {
        if (!isReady()) {
            return;
        }

        if (preferences.getTheme().isDefault()) {
            themeImageView.setImageResource(R.drawable.drawer_theme_to_dark);
        } else {
            themeImageView.setImageResource(R.drawable.drawer_theme_to_default);
        }
    }

    /**
     * True only after onCreateView has fetched its dependencies and inflateViews has finished, so
     * the update methods never touch unbound views.
     */
    private boolean isReady() {
        return activityLog != null && preferences != null && (itemManager != null && viewsInflated);
    }

    /**
     * Clears the container and inflates the outer drawer layout back into it. It then clears the
     * flag so that inflateViews rebinds every field and builds new adapters.
     */
    @Override
    public void reattach() {
        super.reattach();
        rootContainer.removeAllViews();
        LayoutInflater.from(this.getContext()).inflate(R.layout.drawer_fragment, rootContainer, true);
        viewsInflated = false;
        inflateViews();
    }

    public void dispatchVisibleIfNeeded() {
        DebugLog.errorObject(this, "refreshItem");
        itemManager.addListener(new ItemRefreshCallback(this));
    }

    /**
     * A count of 0 hides the label instead of showing "0".
     */
    public void updateBookmarkCount() {
        if (!isReady()) {
            return;
        }

        int count = itemManager.getTotalPostCount();
        String text = String.valueOf(count);
        if (count == 0) {
            bookmarkCountText.setVisibility(View.GONE);
        } else {
            bookmarkCountText.setVisibility(View.VISIBLE);
            bookmarkCountText.setText(text);
        }
    }

    public void updateInformationNotice() {
        if (!isReady()) {
            return;
        }
        boolean isBackground = preferences.hasUnreadInformation();
        // The notice is removed from layout (GONE) rather than just hidden when there is nothing
        // unread.
        int visibility = isBackground ? View.VISIBLE : View.GONE;
        informationNoticeView.setVisibility(visibility);
    }

    void refreshSearchVisibility() {
        updateDividersVisibility();
    }

    /**
     * Inflation is put off until the screen is about to appear; after the first time,
     * viewsInflated makes later calls do nothing.
     */
    @Override
    public void notifyWillAppear(boolean initialAppearance) {
        super.notifyWillAppear(initialAppearance);
        inflateViews();
    }

    /**
     * Builds a new adapter for each grid, with 3 columns or 4 on tablets, so any focus position
     * held by the previous adapters is lost. A grid with no items loses its arrow and grid.
     * Otherwise the grid's visibility follows the saved open flag and the arrow animates to the
     * matching angle.
     */
    private void setupGrids(Context context) {
        if ((context == null) || !viewsInflated) {
            return;
        }

        int columns = 3;
        if (DeviceUtils.isTablet(context.getApplicationContext())) {
            columns = 4;
        }

        categoryAdapter = new DrawerGridAdapter(getContext(), false, new CategoryItemClickCallback(this));
        myMagazineAdapter = new DrawerGridAdapter(getContext(), true, new MyMagazineItemClickCallback(this));

        newsGrid.setNumColumns(columns);
        newsGrid.setAdapter(categoryAdapter);

        myMagazineGrid.setNumColumns(columns);
        myMagazineGrid.setAdapter(myMagazineAdapter);

        // The arrow animation plays even during setup, so the arrow turns into position over 300
        // ms instead of jumping there.
        if (!hasCategoryItems()) {
            animateNewsIconOpen();
            newsOpenCloseIcon.setVisibility(View.GONE);
            newsGrid.setVisibility(View.GONE);
        } else {
            newsOpenCloseIcon.setVisibility(View.VISIBLE);
            if (preferences.isCategoryNewsOpen()) {
                animateNewsIconClose();
                newsGrid.setVisibility(View.VISIBLE);
            } else {
                animateNewsIconOpen();
                newsGrid.setVisibility(View.GONE);
            }
        }

        if (!hasMyMagazineItems()) {
            animateMyMagazineIconOpen();
            myMagazineOpenCloseIcon.setVisibility(View.GONE);
            myMagazineGrid.setVisibility(View.GONE);
        } else {
            myMagazineOpenCloseIcon.setVisibility(View.VISIBLE);
            if (preferences.isMyMagazineOpen()) {
                animateMyMagazineIconClose();
                myMagazineGrid.setVisibility(View.VISIBLE);
            } else {
                animateMyMagazineIconOpen();
                myMagazineGrid.setVisibility(View.GONE);
            }
        }

        // The ranking row and its divider follow the preference, like the search pair in
        // updateDividersVisibility.
        if (preferences.isRankingEnabled()) {
            rankingView.setVisibility(View.VISIBLE);
            rankingDivider.setVisibility(View.VISIBLE);
        } else {
            rankingView.setVisibility(View.GONE);
            rankingDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.e(TabFragment.class, "onCreate savedInstanceState = " + savedInstanceState + " : " + this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Only CATEGORY and MY_MAGAZINE have a title from their adapter; any other item is logged with
     * an empty title.
     */
    private String getFocusedItemTitle(DrawerController.DrawerItem item) {
        String title = "";
        if (item == DrawerController.DrawerItem.CATEGORY) {
            title = categoryAdapter.getFocusedTitle();
        } else if (item == DrawerController.DrawerItem.MY_MAGAZINE) {
            title = myMagazineAdapter.getFocusedTitle();
        }

        return title;
    }

    /**
     * Dependencies are fetched here, before any view work. getActivity must be non-null at this
     * point, otherwise the calls below throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activityLog = SocialifeApplication.getActivityLogger(getContext());
        preferences = (SocialifeApplication.from(this.getActivity().getApplicationContext())).getPreferences();
        itemManager = (SocialifeApplication.from(this.getActivity().getApplicationContext())).getItemManager();
        featureChecker = (SocialifeApplication.from(this.getContext().getApplicationContext())).getFeatureChecker();
        return inflater.inflate(R.layout.drawer_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootContainer = (ViewGroup) view;
    }

    /**
     * Stores the item and remaps position 0: CATEGORY becomes RANKING when ranking is enabled, and
     * MY_MAGAZINE always becomes ADD_NEWS. The position is kept even after remapping, so
     * updateItemHighlights can still read it. Example: setFocus(MY_MAGAZINE, 0) stores ADD_NEWS
     * with index 0 and tints the RSS row.
     */
    public void setFocus(DrawerController.DrawerItem item, int position) {
        DebugLog.errorObject(this, "setFocus item = " + item + " position = " + position);

        focusedItem = item;

        if (item == DrawerController.DrawerItem.CATEGORY) {
            categoryFocusIndex = position;
            if (preferences.isRankingEnabled() && categoryFocusIndex == 0) {
                focusedItem = DrawerController.DrawerItem.RANKING;
            }
        } else if (item == DrawerController.DrawerItem.MY_MAGAZINE) {
            myMagazineFocusIndex = position;
            if (myMagazineFocusIndex == 0) {
                focusedItem = DrawerController.DrawerItem.ADD_NEWS;
            }
        }

        updateItemHighlights();
    }

    /**
     * Logs a transition from the current focus to drawerItem, with page -1 and empty info. After a
     * remap to RANKING or ADD_NEWS, the logged index is -1 and the title is empty.
     */
    private void logItemOpened(DrawerController.DrawerItem drawerItem) {
        DrawerController.DrawerItem triggerItem = focusedItem;
        int index = getFocusedIndex(triggerItem);
        String title = getFocusedItemTitle(triggerItem);
        activityLog.logDrawerTransition(triggerItem, index, title, drawerItem, -1, "");
    }

    /**
     * Same as logItemOpened, but the caller supplies the page and detail text for the destination.
     */
    private void logItemOpenedWithDetail(DrawerController.DrawerItem drawerItem, int page, String info) {
        DrawerController.DrawerItem triggerItem = focusedItem;
        int index = getFocusedIndex(triggerItem);
        String title = getFocusedItemTitle(triggerItem);
        activityLog.logDrawerTransition(triggerItem, index, title, drawerItem, page, info);
    }

    /**
     * Returns -1 for any item other than CATEGORY or MY_MAGAZINE, matching the empty title that
     * getFocusedItemTitle gives them.
     */
    private int getFocusedIndex(DrawerController.DrawerItem triggerItem) {
        int index = -1;
        if (triggerItem == DrawerController.DrawerItem.CATEGORY) {
            index = categoryAdapter.getFocusedPosition();
        } else if (triggerItem == DrawerController.DrawerItem.MY_MAGAZINE) {
            index = myMagazineAdapter.getFocusedPosition();
        }

        return index;
    }
}
