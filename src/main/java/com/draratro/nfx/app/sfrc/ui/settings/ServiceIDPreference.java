/*
 * Shows the user's linked network-service feeds as a list where each row can be removed, and
 * offers menu entries to add Twitter, YouTube or VKontakte accounts. showServices builds the rows
 * from the item manager's feed ids, either at once in onCreateView or after loadServices starts a
 * refresh through a callback. Each row is a ServiceItem whose selected flag holds the selection
 * state read by saving, titles and removal. Tapping a row, or the delete action in the
 * multi-choice action mode, opens a confirmation dialog whose extras carry list positions.
 * onDialogResult then turns the confirmed rows into removeFeed calls behind a progress dialog.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.cache.AppComponents;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.data.Feed;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.ui.ErrorHandler;
import com.draratro.nfx.app.sfrc.ui.SocialifeBasePreferenceFragment;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultListener;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialog;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;
import com.draratro.nfx.app.sfrc.util.Logger;
import com.draratro.nfx.app.sfrc.util.ServiceTypeCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ServiceIDPreference extends SocialifeBasePreferenceFragment
implements Preference.OnPreferenceChangeListener, AbsListView.MultiChoiceModeListener, AdapterView.OnItemClickListener, DialogResultListener {

    /**
     * Taken from the application in onCreate; used to list, look up, refresh, subscribe and remove
     * feeds.
     */
    ItemManager itemManager;
    AppComponents settingsStore;
    private ListView listView;
    private ServiceListAdapter adapter;

    /**
     * Per-type flags set by updateMenuVisibility; they keep the add-menu state while the options
     * menu does not exist yet, so onCreateOptionsMenu can apply it later.
     */
    private boolean twitterEnabled = false;
    private boolean youtubeEnabled = false;
    private boolean vkontakteEnabled = false;
    /**
     * Null until onCreateOptionsMenu runs; updateMenuVisibility only toggles these items when they
     * are present.
     */
    private MenuItem twitterMenuItem;
    private MenuItem youtubeMenuItem;
    private MenuItem vkontakteMenuItem;

    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode; kept so selection changes,
     * confirmed deletions and onDestroy can finish the mode.
     */
    private ActionMode actionMode = null;

    /**
     * True between onPrepareActionMode and onDestroyActionMode; onItemSelected uses it to choose
     * between the selected flags and a tapped position.
     */
    boolean inActionMode = false;

    /**
     * Raw list of ServiceItem rows in adapter order, so list positions and the positions stored in
     * dialog extras index straight into it.
     */
    private List serviceItems = new ArrayList();


    ///////////////////////////////////////////////////////////////////
    // Override methods
    ///////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Logger.debug(this, "onCreate");

        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called on this
        // fragment.
        setHasOptionsMenu(true);

        itemManager = (SocialifeApplication.from((getActivity().getApplicationContext()))).getItemManager();
        settingsStore = (SocialifeApplication.from(getActivity().getApplicationContext())).getAppComponents();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedState) {

        Logger.debug(this, "onCreateView");

        View view = inflater.inflate(R.layout.settings_services_list, viewGroup, false);
        listView = (ListView)view.findViewById(R.id.settings_services_list);

        // Cached ids are shown at once; with none, loadServices starts a refresh and the list
        // stays empty for now.
        List<String> feedIds = itemManager.getFeedIdList(
                ItemManager.FeedFilter.NETWORK_SERVICE, false);
        if (feedIds == null || feedIds.isEmpty()) {
            loadServices();
        } else {
            showServices(feedIds);
        }

        // リストの選択状態を復元する
        if (savedState != null) {
            // Selection is restored only when the saved array matches the current row count, e.g.
            // 3 saved flags against 3 rows; if serviceItems is still empty here the sizes differ
            // and the saved flags are dropped.
            boolean[] selection = savedState.getBooleanArray(STATE_KEY_SELECT_LIST);
            if (serviceItems != null && selection != null && serviceItems.size() == selection.length) {
                for (int i = 0; i < serviceItems.size(); ++i) {
                    ((ServiceItem) serviceItems.get(i)).selected = selection[i];
                }
                adapter.notifyDataSetChanged();
            }
        }

        // Closes any progress dialog still open on the activity.
        ProgressDialog.dismiss(getActivity());

        return view;
    }


    @Override
    public void onResume() {

        super.onResume();

        Logger.debug(this, "onResume");
    }

    /**
     * Bundle key for the per-row selected flags, written by onSaveInstanceState and read back in
     * onCreateView.
     */
    private static final String STATE_KEY_SELECT_LIST = "key_select_list";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        int selectedCount = getSelectedCount();
        // Nothing is saved when no row is selected, so onCreateView then finds no array and leaves
        // every row unselected.
        if (selectedCount > 0) {
            boolean[] selection = new boolean[serviceItems.size()];
            for (int i = 0; i < serviceItems.size(); ++i) {
                selection[i] = ((ServiceItem)serviceItems.get(i)).selected;
            }
            outState.putBooleanArray(STATE_KEY_SELECT_LIST, selection);
        }
    }

    @Override
    public void onPause() {

        Logger.debug(this, "onPuase");

        super.onPause();
    }


    @Override
    public void onDestroy() {

        Logger.debug(this, "onDestroy");

        super.onDestroy();

        // Ends a still-open action mode when the fragment is destroyed.
        if (actionMode != null) {
            actionMode.finish();
        }
    }


    ///////////////////////////////////////////////////////////////////
    // Profile UI
    ///////////////////////////////////////////////////////////////////

    final void loadServices() {
        // The refreshed result arrives through ServiceLoadCallback, which is given this fragment.
        itemManager.refreshServices(
                new ServiceLoadCallback(this));
    }

    /**
     * Rebuilds the rows from the given ids and installs a fresh adapter with modal multi-choice
     * selection. The rows are cleared first, so a fragment without an activity ends with an empty
     * list and no adapter change. A feed with an auth failure is not listed; it instead opens an
     * error dialog carrying its id under "service_id", and onDialogResult removes that feed.
     */
    void showServices(List<String> feedIds) {
        serviceItems.clear();

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        for (String id : feedIds) {
            Feed feed = Feed.from(itemManager.getFeed(id));

            String account = ItemValueSelector.getSenderName(feed);
            String display = ItemValueSelector.getDisplayName(feed, activity);
            String avator = ItemValueSelector.getLargeAvatarUrl(feed);
            // Feed.from may give null, in which case the type stays UNKNOWN and the row counts
            // toward no add limit.
            ServiceType serviceType = ServiceType.UNKNOWN;
            if (feed != null) {
                serviceType = feed.getServiceType();
            }

            if (ItemValueSelector.hasAuthFailure(feed)) {
                String message = buildInvalidFeedMessage(account, display);
                Bundle extras = new Bundle();
                extras.putString("service_id", id);
                new ErrorDialog().show(getActivity(), DialogID.SETTINGS_INVALID_FEED, message, false, extras, this);
                continue;
            }

            serviceItems.add(new ServiceItem(this, id, account, display, avator, serviceType));
        }

        // A new adapter per call, built over the same serviceItems list that the selection code
        // reads.
        adapter = new ServiceListAdapter(this, activity, serviceItems);

        listView.setAdapter(adapter);

        // In modal multi-choice mode a long press starts the action mode handled by the
        // MultiChoiceModeListener methods below, while a plain tap goes to onItemClick.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);

        listView.setOnItemClickListener(this);

        listView.setMultiChoiceModeListener(this);

        // Recomputes add-menu visibility, since the per-type counts may have changed.
        updateMenuVisibility();
    }


    ///////////////////////////////////////////////////////////////////
    // Options menu
    ///////////////////////////////////////////////////////////////////


    private void updateMenuVisibility() {
        // add service条件は各serviceType毎に5つ
        int twitterCount = 0;
        int youtubeCount = 0;
        int vkCount = 0;
        // Counts rows per type; any other type falls to default and is ignored.
        Iterator iterator = serviceItems.iterator();
        while (iterator != null && iterator.hasNext()) {
            ServiceItem item = (ServiceItem)iterator.next();
            switch (item.serviceType) {
            case VKONTAKTE:
                ++vkCount;
                break;
            case TWITTER:
                ++twitterCount;
                break;
            case YOUTUBE:
                ++youtubeCount;
                break;
            default:
                break;
            }
        }

        // An add entry stays available while fewer than 5 feeds of that type exist: with 4 Twitter
        // rows it shows, with 5 it hides. The flag is always updated, the menu item only when the
        // menu exists.
        if (twitterCount < 5) {
            twitterEnabled = true;
            if (twitterMenuItem != null && !twitterMenuItem.isVisible()) {
                twitterMenuItem.setVisible(true);
            }
        } else {
            twitterEnabled = false;
            if (twitterMenuItem != null && twitterMenuItem.isVisible()) {
                twitterMenuItem.setVisible(false);
            }
        }

        if (vkCount < 5) {
            vkontakteEnabled = true;
            if (vkontakteMenuItem != null && !vkontakteMenuItem.isVisible()) {
                vkontakteMenuItem.setVisible(true);
            }
        } else {
            vkontakteEnabled = false;
            if (vkontakteMenuItem != null && vkontakteMenuItem.isVisible()) {
                vkontakteMenuItem.setVisible(false);
            }
        }

        if (youtubeCount < 5) {
            youtubeEnabled = true;
            if (youtubeMenuItem != null && !youtubeMenuItem.isVisible()) {
                youtubeMenuItem.setVisible(true);
            }
        } else {
            youtubeEnabled = false;
            if (youtubeMenuItem != null && youtubeMenuItem.isVisible()) {
                youtubeMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Applies the flags from updateMenuVisibility, which may have run before the menu existed.
        inflater.inflate(R.menu.settings_services_menu, menu);

        twitterMenuItem = (MenuItem)menu.findItem(R.id.menu_settings_twitter);
        twitterMenuItem.setVisible(twitterEnabled);

        youtubeMenuItem = (MenuItem)menu.findItem(R.id.menu_settings_youtube);
        youtubeMenuItem.setVisible(youtubeEnabled);

        vkontakteMenuItem = (MenuItem)menu.findItem(R.id.menu_settings_vkontakte);
        vkontakteMenuItem.setVisible(vkontakteEnabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the refresh entry uses the account manager, and only as a presence check.
        AccountManager accountManager =
                (SocialifeApplication.from((getActivity().getApplicationContext()))).getAccountManager();

        Logger.info(this, "onOptionsItemSelected item =" + item.getItemId());

        switch (item.getItemId()) {
        // Refresh shows a progress dialog and reloads; it does nothing when no account manager is
        // available.
        case R.id.menu_settings_services_refresh:
            if (accountManager != null) {
                new ProgressDialog().show(getActivity(), R.string.progress_retrieve);

                Logger.debug(this, "GetAccounts");

                loadServices();
            }
            break;
        case R.id.menu_settings_twitter:
            addService(ServiceType.TWITTER);
            break;
        case R.id.menu_settings_youtube:
            addService(ServiceType.YOUTUBE);
            break;
        case R.id.menu_settings_vkontakte:
            addService(ServiceType.VKONTAKTE);
            break;
        default:
            break;
        }
        // Returns true for every item, including unknown ids, so the event always counts as
        // handled.
        return true;
    }

    /**
     * Shows a progress dialog and starts subscribing to the given type; ServiceTypeCallback
     * receives the activity context, the SETTINGS subscribe origin, this fragment and the type.
     */
    private void addService(ServiceType serviceType) {
        // アカウント追加の開始
        LogParam.SubscribeFrom subscribeFrom = LogParam.SubscribeFrom.SETTINGS;
        Context context = getActivity();
        new ProgressDialog().show(context, R.string.progress_initialize);
        ItemManager itemManager =
                (SocialifeApplication.from(context.getApplicationContext())).getItemManager();
        itemManager.subscribeService(
              serviceType,
              new ServiceTypeCallback(context, subscribeFrom, this, serviceType));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        Logger.debug(this, "onActivityResult requestCode = " + requestCode + " resultCode =" + resultCode);

        super.onActivityResult(requestCode, resultCode, intent);

        // Only request code 202 with RESULT_OK is handled here; other results get the superclass
        // call alone. A non-zero "result" extra is reported with the service named by
        // "network_id", and the list is reloaded whether or not an error was reported.
        if (requestCode == 202) {
            if (resultCode == Activity.RESULT_OK) {
                int errorCode = intent.getIntExtra("result", 0);
                if (errorCode != 0) {
                    String networkName = intent.getStringExtra("network_id");
                    ServiceType serviceType = ServiceType.Companion.fromId(networkName);
                    Activity activity = getActivity();
                    if (activity != null) {
                        ErrorHandler.showError(activity, errorCode, 12,
                                serviceType.getName(activity));
                    }
                }
                loadServices();
            }
        }
    }


    ///////////////////////////////////////////////////////////////////
    // DialogResultListener
    ///////////////////////////////////////////////////////////////////
    /**
     * Called when a dialog shown by this fragment is closed.
     * @param id dialog that was closed
     * @param which result code of the dialog
     * @param extras extras passed when the dialog was shown
     */
    @Override
    public final void onDialogResult(DialogID id, int which, Bundle extras) {
        Logger.debug(this, "onDialogResult id = " + id + " resultCode =" + which);

        // For SETTINGS_INVALID_FEED the feed id from the extras is removed for any result code;
        // the two removal cases go ahead only when which is 1001.
        switch (id) {
            case SETTINGS_INVALID_FEED:
                String serviceId = extras.getString("service_id");
                Logger.info(this, "deleteService feedId = " + serviceId);

                // The feed is looked up again because the dialog carried only its id; it is
                // wrapped as a one-row list so removeServices can be reused.
                Feed feed = Feed.from(itemManager.getFeed(serviceId));
                String account = ItemValueSelector.getSenderName(feed);
                String display = ItemValueSelector.getDisplayName(feed, getActivity());
                String avator = ItemValueSelector.getLargeAvatarUrl(feed);
                ServiceType serviceType = feed.getServiceType();

                List<ServiceItem> items = new ArrayList<ServiceItem>();
                items.add(new ServiceItem(this, serviceId, account, display, avator, serviceType));
                removeServices(items);
                break;
            case SETTINGS_REMOVE_MULTIPLE_SERVICES:
            case SETTINGS_REMOVE_SINGLE_SERVICE:
                if (which == 1001) {
                    List<ServiceItem> itemsToRemove = new ArrayList<ServiceItem>();
                    // Selected rows come first; when none are selected any more, the positions
                    // stored in the dialog extras are used instead, e.g. {0, 2} removes rows 0 and
                    // 2.
                    if (id == DialogID.SETTINGS_REMOVE_MULTIPLE_SERVICES) {
                        Iterator iterator = serviceItems.iterator();
                        while (iterator != null && iterator.hasNext()) {
                            ServiceItem item = (ServiceItem)iterator.next();
                            if (item.selected) {
                                itemsToRemove.add(item);
                            }
                        }

                        if (itemsToRemove.isEmpty()) {
                            int[] removePos = extras.getIntArray("remove_pos_list");
                            if (removePos != null) {
                                for (int position : removePos) {
                                    ServiceItem item = (ServiceItem)serviceItems.get(position);
                                    itemsToRemove.add(item);
                                }
                            }
                        }
                    } else if (id == DialogID.SETTINGS_REMOVE_SINGLE_SERVICE) {
                        int removePos = extras.getInt("remove_pos", -1);
                        if (removePos >= 0) {
                            ServiceItem item = (ServiceItem)serviceItems.get(removePos);
                            itemsToRemove.add(item);
                        }
                    }
                    // The rows to remove are collected before the mode is finished, because
                    // onDestroyActionMode clears every selected flag.
                    if (inActionMode) {
                        actionMode.finish();
                    }
                    removeServices(itemsToRemove);
                }
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////
    // OnPreferenceChangeListener
    ///////////////////////////////////////////////////////////////////
    /**
     * Called whenever a preference is changed.
     * @param preference the changed preference
     * @param newValue the new value of the preference
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        // Accepts every change and only logs the preference key.
        Logger.debug(this, "onPreferenceChange() preference = " + preference.getKey());

        return true;
    }

    ///////////////////////////////////////////////////////////////////
    // MultiChoiceModeListener
    ///////////////////////////////////////////////////////////////////
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        Logger.verbose(this, "onActionItemClicked");
        switch (item.getItemId()) {
        case R.id.menu_settings_delete:
            // onItemSelected reads its position only outside the action mode; inside it the
            // selected flags decide what is removed.
            onItemSelected(0);
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Logger.debug(this, "onCreateActionMode()");
        getActivity().getMenuInflater().inflate(R.menu.settings_delete_menu, menu);
        // Stored so updateActionModeTitle, onDialogResult and onDestroy can finish this mode.
        actionMode = mode;
        // Skipped at zero selected rows, because updateActionModeTitle would then finish the mode
        // being created.
        if (getSelectedCount() > 0) {
            updateActionModeTitle(mode);
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Logger.debug(this, "onPrepareActionMode()");
        // onItemSelected checks this flag to choose selection-based over position-based removal.
        inActionMode = true;
        return true;
    }
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        Logger.debug(this, "onDestroyActionMode()");
        inActionMode = false;
        actionMode = null;
        // Clears every selected flag, so no selection outlives the mode.
        Iterator iterator = serviceItems.iterator();
        while (iterator != null && iterator.hasNext()) {
            ServiceItem item = (ServiceItem)iterator.next();
            if (item.selected) {
                item.selected = false;
            }
        }
    }


    ///////////////////////////////////////////////////////////////////
    // OnItemClickListener
    ///////////////////////////////////////////////////////////////////
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        onItemSelected(position);
    }

    ///////////////////////////////////////////////////////////////////
    // MultiChoiceModeListener
    ///////////////////////////////////////////////////////////////////
    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        Logger.debug(this, "onItemCheckedStateChanged() pos = " + position + " checked = " + checked);
        // Positions index serviceItems directly because the adapter is built over that list in the
        // same order.
        ServiceItem item = (ServiceItem) serviceItems.get(position);
        item.selected = checked;
        // Redraws the rows to show the flag, then updates the title, which finishes the mode once
        // the count drops to 0.
        adapter.notifyDataSetChanged();
        updateActionModeTitle(mode);
    }

    /**
     * In action mode exactly one selected row gets the single-item dialog with its position, while
     * any other count, including zero, gets the multiple dialog with every selected position.
     * Outside the mode the given position is confirmed as a single removal.
     */
    private void onItemSelected(int position) {
        if (inActionMode) {
            int selectedCount = getSelectedCount();
            if (selectedCount == 1) {
                for (int i = 0; i < serviceItems.size(); ++i) {
                    ServiceItem item = (ServiceItem) serviceItems.get(i);
                    if (item.selected) {
                        confirmRemoveSingle(item.account, item.display, i);
                        break;
                    }
                }
            } else {
                ArrayList<Integer> removePosList = new ArrayList<Integer>();
                for (int i = 0; i < serviceItems.size(); ++i) {
                    ServiceItem item = (ServiceItem) serviceItems.get(i);
                    if (item.selected) {
                        removePosList.add(i);
                    }
                }
                confirmRemoveMultiple(removePosList);
            }
        } else {
            ServiceItem item = (ServiceItem) serviceItems.get(position);
            confirmRemoveSingle(item.account, item.display, position);
        }
    }

    /**
     * Stores the position under "remove_pos" and formats remove_mode_service with the two given
     * strings; the result returns through onDialogResult.
     */
    private void confirmRemoveSingle(String serviceId, String account, int position) {
        Bundle extras = new Bundle();
        extras.putInt("remove_pos", position);

        String messageForm = getString(R.string.remove_mode_service);
        String message = String.format(messageForm, serviceId, account);
        new ErrorDialog().show(getActivity(), DialogID.SETTINGS_REMOVE_SINGLE_SERVICE, message, true, extras, this);
    }

    /**
     * Copies the boxed positions into an int array, the form getIntArray reads back in
     * onDialogResult.
     */
    private void confirmRemoveMultiple(ArrayList<Integer> removePos) {
        int[] removePosList = new int[removePos.size()];
        for (int i = 0; i < removePosList.length; ++i) {
            removePosList[i] = removePos.get(i);
        }

        String message = getString(R.string.remove_mode_services);
        Bundle extras = new Bundle();
        extras.putIntArray("remove_pos_list", removePosList);
        new ErrorDialog().show(getActivity(), DialogID.SETTINGS_REMOVE_MULTIPLE_SERVICES, message, true, extras, this);
    }

    /**
     * Shows one progress dialog, then starts one removeFeed per item; each ServiceRemoveCallback
     * gets the feed looked up before removal together with its row.
     */
    private void removeServices(List<ServiceItem> items) {
        new ProgressDialog().show(getActivity(), R.string.progress_setting);

        for (ServiceItem item : items) {
            Feed feed = Feed.from(itemManager.getFeed(item.feedId));
            itemManager.removeFeed(
                    item.feedId,
                    new ServiceRemoveCallback(this, feed, item));
        }
    }

    /**
     * Joins the two auth-error strings around an "account(display)" line, each part separated by a
     * blank line.
     */
    final String buildInvalidFeedMessage(String account, String display) {
        String message = getString(R.string.message_auth_content_error1) + "\n\n"
                + String.format("%s(%s) \n\n", account, display)
                + getString(R.string.message_auth_content_error2);
        return message;
    }


    ///////////////////////////////////////////////////////////////////
    // Selection helpers
    ///////////////////////////////////////////////////////////////////
    private void updateActionModeTitle(ActionMode mode) {
        // At 0 selected the mode is finished; with all rows selected, e.g. 5 of 5, the title is
        // the select-all text; otherwise, e.g. 2 of 5, the plural string for 2 is picked and
        // formatted with 2.
        int selectedCount = getSelectedCount();
        if (selectedCount == 0) {
            actionMode.finish();
        } else if (selectedCount == serviceItems.size()) {
            mode.setTitle(R.string.common_select_all);
        } else {
            Resources r = getResources();
            mode.setTitle(r.getQuantityString(R.plurals.common_select_item, selectedCount, selectedCount));
        }
    }

    /**
     * Counts rows whose selected flag is set; decides saving, the action-mode title and which
     * removal dialog opens.
     */
    private int getSelectedCount() {
        int selectedCount = 0;
        Iterator iterator = serviceItems.iterator();
        while (iterator != null && iterator.hasNext()) {
            ServiceItem item = (ServiceItem) iterator.next();
            if (item.selected) {
                ++selectedCount;
            }
        }
        return selectedCount;
    }

}
