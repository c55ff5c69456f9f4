/*
 * Builds and saves a named feed group. An intent extra holding a group id selects edit mode;
 * without it the screen creates a new group. The feeds are shown as a checkable list with header
 * rows, a name field, an OK button and an uncheck-all control. Every change to the name or to a
 * check mark calls updateButtons, which enables or relabels the controls from the live adapter
 * items. On OK the checked feed ids go to the ItemManager, and a one-shot keyed observer logs the
 * change and finishes with RESULT_OK only when the reported result is 0.
 */
package com.draratro.nfx.app.sfrc.ui.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.account.entity.ResourceIntConfig;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.ScreenID;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.item.ObserverManager;
import com.draratro.nfx.app.sfrc.item.entity.Feed;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.item.ItemUtil;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.notification.PushNotifier;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogCallback;
import com.draratro.nfx.app.sfrc.ui.dialog.AlertDialogs;
import com.draratro.nfx.app.sfrc.util.MapUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the list's item-click listener, so each row tap arrives in onItemClick with
 * the row's adapter position.
 */
public class EditFeedGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Feed ids that were already in the group when the edit screen opened. Only
     * buildSubscribedItems fills it, and uncheckAll leaves it alone, so it still holds the
     * original members when an edit that empties the group is logged.
     */
    @NonNull
    private final List<String> selectedFeedIds = new ArrayList<>();
    /**
     * Stays empty for a new group or when the edited group is not found. Keeping it empty rather
     * than null lets isDuplicateName compare against it directly.
     */
    @NonNull
    private String originalGroupName = "";
    private FeedGroupAdapter feedGroupAdapter;
    private ItemManager itemManager;
    private TextView uncheckAllView;
    private Button okButton;
    private AbTestSettings appConfig;
    private EditText groupNameEdit;
    private String groupNewsId;
    /**
     * Set only when the intent carries no group id. It picks between the register and update paths
     * in saveGroup and between the two enable rules in updateButtons.
     */
    private boolean isNewGroup;
    @Nullable
    private ActivityLogger activityLogger;
    @Nullable
    private PushNotifier notificationHelper;
    /**
     * Running number of checked feed rows, kept in step with the adapter's count; onItemClick
     * compares it with the configured maximum before allowing another check.
     */
    private int checkedCount;

    /**
     * Gives the edit-mode rows: a "registered" header, then the group's current feeds checked,
     * then instant feeds outside the group unchecked. Each checked row is also added to
     * selectedFeedIds and counted in checkedCount.
     */
    @NonNull
    private List<FeedGroupItem> buildSubscribedItems() {
        final List<FeedGroupItem> items = new ArrayList<>();
        final List<String> subsFeedIds = new ArrayList<>();
        final List<String> orderedFeedIds = filterFeedIds(itemManager.getItemsForNews(groupNewsId));
        items.add(new CategoryItem(getString(R.string.registered_news_to_group), FeedGroupItem.LayoutType.LIST_CATEGORY));
        for (final String feedId : orderedFeedIds) {
            final Feed currFeed = itemManager.getFeed(feedId);
            if (currFeed == null) {
                continue;
            }
            subsFeedIds.add(feedId);
            items.add(new FeedItem(ItemUtil.getFeedTitle(currFeed), currFeed.getFeedId(), true, getGroupMemberNames(feedId), FeedGroupItem.LayoutType.FEED));
            selectedFeedIds.add(feedId);
            checkedCount++;
        }
        // Captured before any unchecked rows are added. For example, with two member feeds the
        // list is header plus two rows, so separatorPos is 3 and the second header lands just
        // above the first unchecked feed.
        final int separatorPos = items.size();
        final List<String> instantIds = filterFeedIds(itemManager.getInstantFeeds());
        var hasUnSubs = false;
        for (final String feedId : instantIds) {
            if (subsFeedIds.contains(feedId)) {
                continue;
            }
            final Feed currFeed = itemManager.getFeed(feedId);
            if (currFeed == null) {
                continue;
            }
            final List<String> groups = getGroupMemberNames(feedId);
            items.add(new FeedItem(ItemUtil.getFeedTitle(currFeed), currFeed.getFeedId(), false, groups, FeedGroupItem.LayoutType.FEED));
            hasUnSubs = true;
        }
        // The second header is added only when at least one unchecked feed was listed, so an edit
        // with no other feeds shows no empty section.
        if (hasUnSubs) {
            items.add(separatorPos, new CategoryItem(getString(R.string.registrable_news_to_group), FeedGroupItem.LayoutType.LIST_CATEGORY));
        }
        return items;
    }

    /**
     * Gives the new-group rows: one header followed by every instant feed, all unchecked. If there
     * are no feeds it returns an empty list with no header at all.
     */
    @NonNull
    private List<FeedGroupItem> buildRegistrableItems() {
        checkedCount = 0;
        final List<FeedGroupItem> items = new ArrayList<>();
        final List<String> registrableFeedIds = filterFeedIds(itemManager.getInstantFeeds());
        if (registrableFeedIds.isEmpty()) {
            return items;
        }
        items.add(new CategoryItem(getString(R.string.registrable_news_to_group), FeedGroupItem.LayoutType.LIST_CATEGORY));
        for (final String feedId : registrableFeedIds) {
            final Feed feed = itemManager.getFeed(feedId);
            if (feed == null) {
                continue;
            }
            final List<String> groups = getGroupMemberNames(feedId);
            items.add(new FeedItem(ItemUtil.getFeedTitle(feed), feed.getFeedId(), false, groups, FeedGroupItem.LayoutType.FEED));
        }
        return items;
    }

    @Override
    protected void applyDarkTheme() {
        setTheme(R.style.NewsSuiteTheme_Dark_NoActionBar);
    }

    @Override
    protected void applyLightTheme() {
        setTheme(R.style.NewsSuiteTheme_Default_NoActionBar);
    }

    @Override
    protected ScreenID getScreenId() {
        return ScreenID.EDIT_FEED_GROUP_ACTIVITY;
    }

    /**
     * The managers are fetched before any rows are built, because every build step reads feeds
     * through itemManager.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_feed_group);
        final SocialifeApplication app = SocialifeApplication.from(getApplication());
        itemManager = app.getItemManager();
        appConfig = app.getNetworkFactory();
        notificationHelper = app.getActivityLogNotifier();
        activityLogger = SocialifeApplication.getActivityLogManager(this);
        groupNameEdit = findViewById(R.id.feed_group_name);
        // The key, focus and text listeners are attached here. okButton and uncheckAllView are
        // looked up before the name is filled in, because setText below fires the text watcher,
        // which calls updateButtons.
        groupNameEdit.setOnKeyListener((v, keyCode, event) -> onNameKey(v, keyCode, event));
        groupNameEdit.setOnFocusChangeListener((v, hasFocus) -> onNameFocusChange(v, hasFocus));
        groupNameEdit.addTextChangedListener(textWatcher);
        okButton = findViewById(R.id.button_ok);
        okButton.setOnClickListener(v -> onOkClicked(v));
        uncheckAllView = findViewById(R.id.unckeck_all);
        uncheckAllView.setOnClickListener(v -> onUncheckAllClicked(v));
        final ListView listView = findViewById(R.id.feed_select_list_view);
        listView.setOnItemClickListener(this);
        feedGroupAdapter = FeedGroupAdapter.create(this);
        listView.setAdapter(feedGroupAdapter);
        // A missing extra means a new group is being created.
        groupNewsId = getIntent().getStringExtra("key_feed_group_news_id");
        if (groupNewsId == null) {
            isNewGroup = true;
            feedGroupAdapter.setItems(buildRegistrableItems());
            groupNameEdit.requestFocus();
        } else {
            final CacheItem group = itemManager.getNewsItem(groupNewsId);
            // If no group is stored under the id, the name field stays blank and originalGroupName
            // stays empty, but the member list is still built.
            if (group != null) {
                groupNameEdit.setText(group.getName());
                originalGroupName = group.getName();
            }
            feedGroupAdapter.setItems(buildSubscribedItems());
            feedGroupAdapter.setSelectedGroup(originalGroupName);
        }
        // The adapter gets the count built up during row building, then the controls are set once
        // from the final rows.
        feedGroupAdapter.setCheckedCount(checkedCount);
        feedGroupAdapter.notifyDataSetChanged();
        updateButtons();
    }

    @Override
    protected void onDestroy() {
        clearReferences();
        super.onDestroy();
    }

    /**
     * Called from onDestroy. With activityLogger cleared, a save result that arrives later makes
     * the observers return before logging or finishing.
     */
    private void clearReferences() {
        itemManager = null;
        activityLogger = null;
        feedGroupAdapter = null;
    }

    /**
     * The checked ids are read once, before the request is sent. The callbacks then log and notify
     * with the same list the request used, even if rows change meanwhile.
     */
    private void saveGroup() {
        final List<String> checkedFeeds = getCheckedFeedIds();
        // The observers capture this local copy, so they can still unregister after
        // clearReferences has set itemManager to null.
        final ItemManager manager = itemManager;
        if (isNewGroup) {
            final String name = groupNameEdit.getText().toString().trim();
            final String groupId = itemManager.getNewsKey(name, checkedFeeds);
            // The observer is keyed by the new group's id and is added before registerNews is
            // called, so the registration result for that key has a listener.
            itemManager.addKeyedObserver(ObserverManager.ItemObserverType.NEWS_REGISTER, groupId, new ObserverManager.NewsRegisterObserver() {
                @Override
                public void onNewsRegistered(final int result, final String newsId, final String name) {
                    // Removing itself first makes the observer run once for each save.
                    manager.removeKeyedObserver(ObserverManager.ItemObserverType.NEWS_REGISTER, groupId, this);
                    // A nonzero result leaves the screen open with nothing logged, so the user can
                    // retry.
                    if (result != 0 || activityLogger == null) {
                        return;
                    }
                    notificationHelper.updateGroup(checkedFeeds, groupId);
                    activityLogger.logSubscribeNewGroup(LogParam.SubscribeFeedGroupFrom.EDIT_GROUP_SCREEN, groupId, checkedFeeds);
                    setResult(RESULT_OK);
                    finish();
                }
            });
            // Starts the registration whose result the observer above waits for.
            itemManager.registerNews(groupId);
        } else {
            itemManager.addKeyedObserver(ObserverManager.ItemObserverType.GROUP_NEWS_UPDATE, groupNewsId, new ObserverManager.GroupNewsObserver() {
                        @Override
                        public void onGroupNewsUpdated(final int result) {
                            manager.removeKeyedObserver(ObserverManager.ItemObserverType.GROUP_NEWS_UPDATE, groupNewsId, this);
                            if (result != 0 || activityLogger == null) {
                                return;
                            }
                            // With nothing checked, the save empties the group. Logging then uses
                            // the original members, and the notification update is skipped.
                            if (checkedFeeds.isEmpty()) {
                                activityLogger.logEditGroupEmpty(LogParam.SubscribeFeedGroupFrom.EDIT_GROUP_SCREEN, groupNewsId, originalGroupName, selectedFeedIds);
                            } else {
                                notificationHelper.updateGroup(checkedFeeds, groupNewsId);
                                activityLogger.logEditGroup(LogParam.SubscribeFeedGroupFrom.EDIT_GROUP_SCREEN, groupNewsId, checkedFeeds);
                            }
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
            );
            // Sends the trimmed name and the checked ids in list order. The result arrives in the
            // GROUP_NEWS_UPDATE observer above.
            itemManager.updateRssOrder(groupNewsId, groupNameEdit.getText().toString().trim(), checkedFeeds);
        }
    }

    /**
     * Collects the ids of checked feed rows in list order and skips header rows. It returns an
     * empty list when the adapter has no rows.
     */
    @NonNull
    private List<String> getCheckedFeedIds() {
        final List<FeedGroupItem> items = feedGroupAdapter.getItems();
        final List<String> checkedFeeds = new ArrayList<>();
        if (items == null || items.isEmpty()) {
            return checkedFeeds;
        }
        for (final FeedGroupItem item : items) {
            if (!(item instanceof FeedItem)) {
                continue;
            }
            final FeedItem feedItem = (FeedItem) item;
            if (feedItem.isChecked()) {
                checkedFeeds.add(feedItem.getFeedId());
            }
        }
        return checkedFeeds;
    }

    /**
     * Finds the names of the groups that already contain this feed, for display on its row. Group
     * ids with no stored item are skipped.
     */
    @NonNull
    private List<String> getGroupMemberNames(final String feedId) {
        final List<String> rssIds = itemManager.getRssItems(feedId);
        final List<String> rets = new ArrayList<>();
        for (final String rssId : rssIds) {
            final CacheItem item = itemManager.getNewsItem(rssId);
            if (item == null) {
                continue;
            }
            rets.add(item.getName());
        }
        return rets;
    }

    /**
     * Removes duplicate and unknown feed ids, then reorders the ids by each one's news count
     * through MapUtils.sortMap with false as its flag. The LinkedHashMap keeps the sort-key order
     * as the starting order.
     */
    @NonNull
    private List<String> filterFeedIds(@NonNull final List<String> feedIds) {
        final List<String> dedupedFeedIds = dedupeFeedIds(feedIds);
        final Map<String, Object> idToCountMap = new LinkedHashMap<>();
        for (final String feedId : dedupedFeedIds) {
            final int newsCount = itemManager.getNewsCount(feedId, false);
            idToCountMap.put(feedId, (Object) newsCount);
        }
        final Map<String, Object> sortedMap = MapUtils.sortMap(idToCountMap, false);
        return new ArrayList<>(sortedMap.keySet());
    }

    /**
     * Each feed id becomes a single map key, so repeated ids collapse into one entry, and ids with
     * no stored feed are dropped. The rest are ordered by their feed sort key.
     */
    @NonNull
    private List<String> dedupeFeedIds(@NonNull final List<String> feedIds) {
        final Map<String, String> feedIdToKeyMap = new LinkedHashMap<>();
        for (final String feedId : feedIds) {
            final Feed feed = itemManager.getFeed(feedId);
            if (feed == null) {
                continue;
            }
            feedIdToKeyMap.put(feedId, ItemUtil.getFeedSortKey(feed));
        }
        final Map<String, String> sortedMap = MapUtils.sortMap(feedIdToKeyMap, false);
        return new ArrayList<>(sortedMap.keySet());
    }

    /**
     * True when no feed row is checked. onOkClicked uses it to skip the duplicate-name check.
     */
    private boolean noFeedsChecked() {
        return getCheckedFeedIds().isEmpty();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(groupNameEdit.getWindowToken(), 0);
        }
    }

    /**
     * Reports whether the trimmed name matches, exactly and with case, the name of another feed
     * group.
     */
    private boolean isDuplicateName() {
        final String nameToCheck = groupNameEdit.getText().toString().trim();
        // Keeping the original name is never a clash, even if another group happens to share it.
        if (nameToCheck.equals(originalGroupName)) { // No name change
            return false;
        }
        final List<String> feedGroupNewsIds = itemManager.getNewsForService(ServiceType.FEED_GROUP);
        for (String newsId : feedGroupNewsIds) {
            final CacheItem feedGroup = itemManager.getNewsItem(newsId);
            if (feedGroup == null) {
                continue;
            }
            // In edit mode the group's own entry is skipped. For a new group groupNewsId is null,
            // and the isEmpty test keeps it from being dereferenced.
            if (!TextUtils.isEmpty(groupNewsId) && groupNewsId.equals(newsId)) {
                continue; // Skip the group being edited
            }
            // Example: renaming a group to "News" while another group is named "News" returns true
            // here.
            if (feedGroup.getName().equals(nameToCheck)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing field counts as empty, and so does a name made only of whitespace, because the
     * text is trimmed first.
     */
    private boolean isNameEmpty() {
        if (groupNameEdit == null) {
            return true;
        }
        var name = groupNameEdit.getText().toString().trim();
        // Matching the empty pattern is true only for a zero-length string.
        return name.matches("");
    }

    /**
     * Counts checked rows from the adapter itself instead of the checkedCount field, so it also
     * gives the right answer while rows are being rebuilt.
     */
    private boolean hasCheckedFeeds() {
        final List<FeedGroupItem> items = feedGroupAdapter.getItems();
        if (items == null || items.isEmpty()) {
            return false;
        }
        var checkedCount = 0;
        for (final FeedGroupItem item : items) {
            if (!(item instanceof FeedItem)) {
                continue;
            }
            final FeedItem feedItem = (FeedItem) item;
            if (feedItem.isChecked()) {
                checkedCount++;
            }
        }
        return checkedCount > 0;
    }

    /**
     * The watcher is created with the activity, so it already exists when onCreate attaches it.
     * Every edit to the name re-runs updateButtons.
     */
    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            updateButtons();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Hides the keyboard when Enter is pressed in the name field.
     */
    private boolean onNameKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            hideKeyboard();
        }
        // Returning false leaves the key event unconsumed, so the EditText still handles Enter
        // itself.
        return false;
    }

    private void onNameFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            hideKeyboard();
        }
    }

    /**
     * A clashing name blocks the save only when at least one feed is checked. An empty edit that
     * deletes the group saves without the check.
     */
    private void onOkClicked(View v) {
        if (!noFeedsChecked() && isDuplicateName()) {
            showDuplicateNameDialog();
        } else {
            saveGroup();
        }
    }

    // Implemented OnClickListener
    private void onUncheckAllClicked(View v) {
        activityLogger.logAction(ActionLog.TAP_UNCHECK_ALL_BUTTON_IN_EDIT_GROUP_SCREEN);
        uncheckAll();
    }

    // Implemented AdapterView.OnItemClickListener
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The tap is logged before the row type is checked, so taps on header rows are logged as
        // well.
        activityLogger.logAction(ActionLog.TAP_CHECK_BOX_IN_EDIT_GROUP_SCREEN);
        final FeedGroupItem checkItem = (FeedGroupItem) feedGroupAdapter.getItem(position);
        if (!(checkItem instanceof FeedItem)) {
            return; // Do nothing if the separator is touched.
        }
        final FeedItem feedItem = (FeedItem) checkItem;
        // Unchecking is always allowed. Checking is allowed only below the configured maximum; for
        // example, with a limit of 10 and 10 checked, tapping an unchecked row changes nothing.
        final boolean newChecked = !feedItem.isChecked();
        // Checking is ignored once the limit number of feeds is reached
        if (!newChecked || (checkedCount < appConfig.getIntValue(ResourceIntConfig.MY_MAGAZINE_FEED_SAVE_MAX_NUM))) {
            feedItem.setChecked(newChecked);
            // The adapter receives the same count as the field, so both stay in step.
            int newCount = checkedCount;
            if (newChecked) {
                newCount++;
            } else {
                newCount--;
            }
            checkedCount = newCount;
            feedGroupAdapter.setCheckedCount(newCount);
            updateButtons();
        }
        // Runs even when a check was refused, so the row is redrawn from the unchanged item.
        feedGroupAdapter.notifyDataSetChanged();
    }

    // Update controls
    private void updateButtons() {

        // Enable, disable ok button.
        if (isNewGroup) {
            // A new group needs a non-blank name and at least one checked feed.
            if (isNameEmpty() || !hasCheckedFeeds()) {
                okButton.setClickable(false);
                okButton.setEnabled(false);
                okButton.setAlpha(0.5f);
            } else {
                okButton.setClickable(true);
                okButton.setEnabled(true);
                okButton.setAlpha(1.0f);
            }
        } else {
            // In edit mode OK is disabled only when the name is blank while feeds are checked.
            // With no feeds checked it stays enabled, even with a blank name, because OK then
            // saves the group with no feeds.
            if (!isNameEmpty() || !hasCheckedFeeds()) {
                okButton.setClickable(true);
                okButton.setEnabled(true);
                okButton.setAlpha(1.0f);
            } else {
                okButton.setClickable(false);
                okButton.setEnabled(false);
                okButton.setAlpha(0.5f);
            }
        }

        // Change text
        if (!isNewGroup && !hasCheckedFeeds()) {
            // An edited group with nothing checked shows the delete label, matching the save path
            // that sends an empty feed list.
            okButton.setText(R.string.delete_group);
        } else {
            okButton.setText(R.string.common_ok);
        }

        // Enable, disable unckeck all
        if (hasCheckedFeeds()) {
            // Uncheck-all is usable only while at least one feed is checked.
            uncheckAllView.setClickable(true);
            uncheckAllView.setEnabled(true);
            uncheckAllView.setAlpha(1.0f);
        } else {
            uncheckAllView.setClickable(false);
            uncheckAllView.setEnabled(false);
            uncheckAllView.setAlpha(0.5f);
        }
    }

    /**
     * Shows an OK-only message. The callback does nothing, so the screen stays open unsaved and
     * the name can be changed.
     */
    private void showDuplicateNameDialog() {
        final AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(DialogManager.create(this));
        builder.setMessage(R.string.duplicated_group_name);
        builder.setPositiveButton(R.string.common_ok);
        // The dialog is shown under its own DialogID, which identifies it to the DialogManager.
        builder.showDialog(DialogID.DUPLICATED_FEED_GROUP_NAME, true,
                new DialogCallback() {
                    @Override
                    public void onDialogResult(final DialogID dialogId, final int which, final Bundle data) {
                    }
                });
    }

    /**
     * Clears every feed row's check mark, then resets the count and the controls.
     */
    private void uncheckAll() {
        final List<FeedGroupItem> items = feedGroupAdapter.getItems();
        for (final FeedGroupItem item : items) {
            if (!(item instanceof FeedItem)) {
                continue;
            }
            final FeedItem feedItem = (FeedItem) item;
            feedItem.setChecked(false);
        }
        // The count is reset directly instead of being decremented per row, since every row is now
        // unchecked.
        checkedCount = 0;
        feedGroupAdapter.setCheckedCount(0);
        updateButtons();
        feedGroupAdapter.notifyDataSetChanged();
    }
}
