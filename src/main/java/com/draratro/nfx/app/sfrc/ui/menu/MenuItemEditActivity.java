/*
 * Lets the user show, hide and reorder the side-menu entries and keeps the result in preferences.
 * buildItems turns the provider's menu types into EditItem rows. It drops the trend-keyword row
 * unless its function switch is on and the user is a target, and drops the ranking row unless
 * preferences enable it. Each row is enabled unless its key is among the hidden keys. A drag
 * helper rewrites the stored order on each drag step and logs one move per finished drag, while a
 * toggle rewrites the hidden-key list and logs the change.
 */
package com.draratro.nfx.app.sfrc.ui.menu;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.activitylog.ScreenID;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.common.FunctionInfo;
import com.draratro.nfx.app.sfrc.common.CarouselTargetChecker;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.ui.edit.EditItem;
import com.draratro.nfx.app.sfrc.ui.edit.EditItemAdapter;
import com.draratro.nfx.app.sfrc.ui.edit.EditItemViewHolder;
import com.draratro.nfx.app.sfrc.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuItemEditActivity extends BaseActivity {

    private SocialifePreferences preferences;
    private AbTestSettings featureSwitches;
    private CarouselTargetChecker featureChecker;
    private ActivityLogger actionLogger;

    private EditItemAdapter adapter;

    /**
     * The row is enabled when its key is not hidden; the menu type's editable flag is passed for
     * both of the last two arguments.
     */
    private EditItem createItem(@NonNull MenuView.MenuItemType each, boolean enabled) {
        return new EditItem(each.mKey, getString(each.mTitleResource), enabled, each.mEditable, each.mEditable);
    }

    /**
     * Rebuilt from preferences on every call, so it reflects the latest stored order and hidden
     * keys; callers use it again after each write.
     */
    @NonNull
    private List<EditItem> buildItems() {
        List<EditItem> items = new ArrayList<>();
        List<String> hiddenKeys = preferences.getHiddenMenuKeys();
        for (MenuView.MenuItemType each: MenuItemProvider.getMenuItemTypes(this)) {
            if (each == MenuView.MenuItemType.TREND_KEYWORD && !isTrendKeywordEnabled()) continue;
            if (each == MenuView.MenuItemType.RANKING && !isRankingEnabled()) continue;
            // 上記以外の場合
            items.add(createItem(each, !hiddenKeys.contains(each.mKey)));
        }
        return items;
    }

    /**
     * Drag-only helper: swipe flags are zero, and onMove returns true for every target, so
     * ItemTouchHelper calls onMoved for each step the dragged row crosses.
     */
    private ItemTouchHelper createItemTouchHelper() {
        return new ItemTouchHelper(new ItemTouchHelper.Callback() {

            // Key, first start position and latest end position of the current drag, kept across
            // the many onMoved calls of one gesture so clearView logs a single move; -1 means no
            // step recorded yet.
            @NonNull
            String targetKey = "";
            int fromPosition = -1;
            int toPosition = -1;

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // cannot swipe
            }

            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                final int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP; // 上下方向のドラッグのみ
                final int swipeFlags = 0; // 横方向はでない
                return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags | swipeFlags);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return true;
            }

            @Override
            public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                adapter.notifyItemMoved(fromPos, toPos);
                // The stored order still lists keys for rows that buildItems dropped, so those
                // keys are removed first. fromPos and toPos are list positions and index this
                // trimmed order correctly only if it lines up with the rows shown.
                List<String> order = preferences.getMenuOrder();
                if (!isTrendKeywordEnabled()) {
                    order.remove(MenuView.MenuItemType.TREND_KEYWORD.mKey);
                }
                if (!isRankingEnabled()) {
                    order.remove(MenuView.MenuItemType.RANKING.mKey);
                }

                // The key is read before the move, so it names the dragged row; remove-then-add
                // shifts the keys between the two positions by one. For example A,B,C,D with
                // fromPos 3 and toPos 1 becomes A,D,B,C.
                String key = order.get(fromPos);
                order.add(toPos, order.remove(fromPos));
                preferences.setMenuOrder(order);

                // Rows are rebuilt from the saved order so the adapter content matches preferences
                // after every step.
                List<EditItem> items = buildItems();
                adapter.updateItems(items);

                // ログ用に並び替え前後の位置を保持
                if (fromPosition == -1) {
                    // Only the first step of a drag sets the start position and key; later steps
                    // move just the end, so steps 4→3→2 are logged as one move from 4 to 2.
                    fromPosition = fromPos;
                    targetKey = key;
                }
                toPosition = toPos;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // ItemTouchHelper passes a null holder when the selection is cleared, so there is
                // no row to mark.
                if (viewHolder == null) {
                    return;
                }
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    ((EditItemViewHolder) viewHolder).setDragging(true);
                    // A new drag resets both positions so an end value left from an earlier
                    // gesture cannot be logged.
                    fromPosition = toPosition = -1;
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                ((EditItemViewHolder) viewHolder).setDragging(false);

                // Logs and resyncs only when the drag had at least one step and ended somewhere
                // other than where it started; a drag that comes back to its start logs nothing.
                // The reset below runs in every case.
                if (0 <= fromPosition && 0 <= toPosition && fromPosition != toPosition) {
                    // fromKey gives null for a key that no menu type has, which skips the log but
                    // still refreshes the list.
                    MenuView.MenuItemType type = MenuView.MenuItemType.fromKey(targetKey);
                    if (type != null) {
                        actionLogger.logMenuItemMoved(type.mLogId, fromPosition, toPosition);
                    }
                    adapter.setItems(buildItems());
                }
                toPosition = fromPosition = -1;
            }
        }
        );
    }

    /**
     * Finds a key's position in a freshly built list, the same rows the user sees; returns the
     * last match, or -1 when the key is absent, for example when its row was filtered out.
     */
    private int indexOfKey(@NonNull String key) {
        List<EditItem> items = buildItems();
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            EditItem item = items.get(i);
            if (item.getKey().equals(key)) {
                index = i;
            }
        }
        return index;
    }

    private void onItemToggled(EditItem item) {
        // Taps on non-editable rows are ignored entirely: no flip, no log, no write.
        if (!item.isEditable()) return;
        item.setEnabled(!item.isEnabled());

        MenuView.MenuItemType type = MenuView.MenuItemType.fromKey(item.getKey());
        if (type != null) {
            // The logged visibility is the new state, after the flip.
            actionLogger.logMenuItemVisibilityChanged(type.mLogId, indexOfKey(item.getKey()), item.isEnabled());
        }

        adapter.notifyDataSetChanged();
        // Without a key nothing is stored; fromKey also finds no type for a null key, so only the
        // on-screen flip and refresh happen.
        if (item.getKey() == null) {
            return;
        }
        List<String> hiddenKeys = preferences.getHiddenMenuKeys();
        // Enabling removes the key; disabling adds it only if absent, so repeated toggles leave no
        // duplicate keys.
        if (item.isEnabled()) {
            hiddenKeys.remove(item.getKey());
        } else if (!hiddenKeys.contains(item.getKey())) {
            hiddenKeys.add(item.getKey());
        }
        preferences.setHiddenMenuKeys(hiddenKeys);
    }

    private boolean isRankingEnabled() {
        return preferences.isRankingMenuEnabled();
    }

    private void refreshList() {
        adapter.setItems(buildItems());
    }

    /**
     * Both the function switch and the target check must pass; the same test filters rows in
     * buildItems and trims the order in onMoved, which keeps the two in step.
     */
    private boolean isTrendKeywordEnabled() {
        return featureSwitches.isFunctionEnabled(FunctionInfo.GOOGLE_TREND_FOR_SEARCH) && featureChecker.isTarget();
    }

    @Override
    protected ScreenID getScreenId() {
        return ScreenID.MENU_EDIT_ACTIVITY;
    }


    /**
     * Pops a stacked fragment if there is one, otherwise leaves the screen; the home button in
     * onOptionsItemSelected does the same with finish.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() != 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These fields must be set before the adapter, the helper or refreshList run, since all of
        // them read preferences or feature checks.
        SocialifeApplication application = SocialifeApplication.from(getApplicationContext());
        preferences = application.getPreferences();
        featureSwitches = application.getNetworkFactory();
        featureChecker = application.getCommonComponent();
        // Set Action Logger
        actionLogger = SocialifeApplication.getActivityLogManager(getApplicationContext());

        setContentView(R.layout.menu_edit_activity);
        // A tap on a row passes that row's item to onItemToggled.
        adapter = new EditItemAdapter(getLayoutInflater(), item -> onItemToggled(item));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.menu_edit_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        ItemTouchHelper helper = createItemTouchHelper();
        helper.attachToRecyclerView(recyclerView);
        // The list is filled after the helper is attached.
        refreshList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (0 != getFragmentManager().getBackStackEntryCount()) {
                getFragmentManager().popBackStack();
            } else {
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The action bar may be absent, so the up arrow is enabled only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.pref_select_and_change_order));
        ViewUtil.setupActivity(this);
    }

    @Override
    protected void applyDarkTheme() {
        setTheme(R.style.NewsSuiteTheme_Dark_WithActionBar);
    }

    @Override
    protected void applyDefaultTheme() {
        setTheme(R.style.NewsSuiteTheme_Default_WithActionBar);
    }
}
