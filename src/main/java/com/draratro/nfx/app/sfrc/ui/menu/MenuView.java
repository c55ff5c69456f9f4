/*
 * Side-menu view that lists menu entries in a RecyclerView and defines the menu item types, each
 * with its key, layout, editability, title and log id. After inflation it wires the list and the
 * close and edit header buttons, then loads entries from MenuItemProvider. Selecting an item
 * scrolls the list to that type's row and can expand the bottom sheet. The page controller used by
 * the close button is taken from the context when that context is MainActivity.
 */
package com.draratro.nfx.app.sfrc.ui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.ui.common.ActivityIntents;
import com.draratro.nfx.app.sfrc.ui.screen.MainActivity;
import com.draratro.nfx.app.sfrc.ui.screen.MainNavigator;

import java.util.ArrayList;
import java.util.List;

public class MenuView extends LinearLayout {

    public interface OnMenuItemSelectedListener {
        void onMenuItemSelected(MenuItemType type, boolean shouldExpand);
    }

    /**
     * Declaration order matters: values() drives both ordinal lookup and the list without the
     * footer, so reordering constants changes both.
     */
    enum MenuItemType {
        SEARCH("SEARCH", R.layout.menu_search, false, -1, LogParam.MenuItemType.SEARCH),
        INFO_SMALL("INFO_SMALL", R.layout.menu_csx_info, false, -1, LogParam.MenuItemType.INFO_SMALL),
        RANKING("RANKING", R.layout.menu_ranking, true, R.string.tab_ranking, LogParam.MenuItemType.RANKING),
        MOST_READ_TAB("MOST_READ_TAB", R.layout.menu_most_read_tab, true, R.string.menu_most_read_tab, LogParam.MenuItemType.MOST_READ),
        TREND_KEYWORD("TREND_KEYWORD", R.layout.menu_trend, true, R.string.hot_keywords, LogParam.MenuItemType.TREND_KEYWORD),
        MY_MAGAZINE("MY_MAGAZINE", R.layout.menu_mymagazine, true, R.string.tab_my_feeds, LogParam.MenuItemType.MY_MAGAZINE),
        INFO_BIG("INFO_BIG", R.layout.menu_csx_info, false, -1, LogParam.MenuItemType.INFO_BIG),
        FOOTER("", R.layout.menu_bottom_spacer, false, -1, LogParam.MenuItemType.UNKNOWN);

        @NonNull String mKey;
        @LayoutRes int mLayoutId;
        boolean mEditable;
        @StringRes int mTitleResource;
        @NonNull LogParam.MenuItemType mLogId;
        /**
         * Among the declared constants, the editable types are exactly those with a title
         * resource; the others pass -1 as the title.
         */
        MenuItemType(@NonNull String key, @LayoutRes int layoutId, boolean editable, @StringRes int titleResource, @NonNull LogParam.MenuItemType logId) {
            mKey = key;
            mLayoutId = layoutId;
            mEditable = editable;
            mTitleResource = titleResource;
            mLogId = logId;
        }

        @NonNull
        static List<MenuItemType> getItemListWithoutFooter() {
            List<MenuItemType> list = new ArrayList<>();

            for (MenuItemType item : values()) {
                if (item == FOOTER) {
                    continue;
                }
                list.add(item);
            }
            return list;
        }

        @Nullable
        static MenuItemType fromKey(String key) {
            for (MenuItemType each : values()) {
                if (each.mKey.equals(key)) {
                    return each;
                }
            }
            return null;
        }

        static MenuItemType fromOrdinal(int ordinal) {
            // Bounds-checked: an ordinal below 0 or past the last constant gives null instead of
            // an exception, for example 8 with the eight constants here.
            if (0 <= ordinal && values().length > ordinal) {
                return values()[ordinal];
            }
            return null;
        }
    }


    private Context context;

    private RecyclerView recyclerView;
    private MenuEntryAdapter adapter;
    private ActivityLogger actionLogger;
    /**
     * Null until setBottomSheetBehavior is called; scrollToType checks it before expanding.
     */
    @Nullable
    private BottomSheetBehavior bottomSheetBehavior;

    private MainNavigator mainScreen;

    public MenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // setup runs in the constructor, before the child views exist, so it only stores the
        // context, logger and controller; looking up views waits for onFinishInflate.
        setup(context);
    }

    private void scrollToRow(int row) {
        recyclerView.scrollToPosition(row);
    }

    private void scrollToType(MenuItemType type, boolean shouldExpand) {
        List<MenuEntry> entries = adapter.getEntries();

        // 送られてきたtypeに対応するインデックスを検索
        for (int i = 0; i < entries.size(); i++) {
            MenuEntry each = entries.get(i);
            // The loop does not stop at a match, so if several entries share a type, a scroll is
            // posted for each and the last one posted runs last.
            if (each.type == type) {
                final int position = i;
                // The index is copied into a final local for the lambda; the scroll runs later
                // from the view's message queue, not inside the selection callback.
                recyclerView.post(() -> scrollToRow(position));
                if (null != bottomSheetBehavior && shouldExpand) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }
    }

    private void onCloseClicked(View view) {
        // mainScreen is assigned only in setup, and only when the context is MainActivity.
        mainScreen.closeMenu();
        actionLogger.logAction(ActionLog.TAP_MENU_CLOSE);
    }
    private void onEditClicked(View view) {
        ActivityIntents.openMenuEdit(getContext());
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.menu_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MenuEntryAdapter(context);
        // Selections from any row go to scrollToType.
        adapter.setOnMenuItemSelectedListener((type, shouldExpand) -> scrollToType(type, shouldExpand));
        recyclerView.setAdapter(adapter);

        ImageView header_close = findViewById(R.id.menu_header_close);
        header_close.setOnClickListener(this::onCloseClicked);
        ImageView header_edit = findViewById(R.id.menu_header_edit);
        header_edit.setOnClickListener(this::onEditClicked);

        // Entries are loaded last, after the adapter is attached to the list.
        reloadItems();
    }

    private void setup(Context context) {
        this.context = context;
        actionLogger = SocialifeApplication.getActivityLogManager(context);

        if (this.context instanceof MainActivity) {
            mainScreen = ((MainActivity) this.context).getPageController();
        }
    }

    void refreshHolders() {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders exist only for bound rows, so off-screen positions return null, and the
            // instanceof check skips them.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof MenuItemHolder) {
                ((MenuItemHolder) holder).refresh();
            }
        }
    }

    public void reloadItems() {
        List<MenuEntry> order = MenuItemProvider.getMenuEntries(context);
        // Replaces all entries, then redraws every row with a full data-set notification.
        adapter.setEntries(order);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setBottomSheetBehavior(@NonNull BottomSheetBehavior bottomSheetBehavior) {
        this.bottomSheetBehavior = bottomSheetBehavior;
    }
}
