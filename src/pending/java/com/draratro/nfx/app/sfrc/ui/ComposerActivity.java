/*
 * Builds and sends a post or reply to one or more of the user's feeds. onCreate reads the intent
 * extras (share mode, shared text, feed and post ids, url, starting service), wires views and
 * listener objects that receive this activity, pre-fills the text, then starts an asynchronous
 * feed-id load once sign-in and ToS/PP agreement are confirmed. The feed-id handler fills
 * selectableFeeds and decides which feeds start checked. updateMaxLength and updateCounter must be
 * rerun whenever the selection or text changes so the counter and post button stay consistent. The
 * static helpers let listener and callback objects change this activity's package-private state;
 * checked feed ids are saved in onPause and restored on the next load.
 */
package com.draratro.nfx.app.sfrc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.PreferenceStore;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.data.FeedUtils;
import com.draratro.nfx.app.sfrc.data.ItemManager;
import com.draratro.nfx.app.sfrc.ui.common.AccountListAdapter;
import com.draratro.nfx.app.sfrc.ui.common.DetectableOskLayout;
import com.draratro.nfx.app.sfrc.ui.common.PostTargetView;
import com.draratro.nfx.app.sfrc.ui.common.SelectableFeed;
import com.draratro.nfx.app.sfrc.ui.common.SocialifeTextView;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialog;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;
import com.draratro.nfx.app.sfrc.util.AppLog;
import com.draratro.nfx.app.sfrc.util.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ComposerActivity extends BaseActivity {
    /**
     * Share modes 0, 2 and 3 pre-fill the shared text; 3 and 4 restrict the selectable feeds to
     * feedId; 4 is a reply that prefixes "@" and needs postId.
     */
    int shareMode;
    private TextView counterView;
    private TextView replyView;
    private Button cancelButton;
    private Button postButton;
    EditText messageEditText;
    String feedId;
    String postId;
    LogParam.PostMessageType postMessageType;
    String url;
    ServiceType startFrom;
    private DetectableOskLayout keyboardLayout;

    private String sharedText;
    private String sharedTextWithSpace;

    ItemManager itemManager;

    /**
     * Starts at 140 and is recomputed from the feed selection by updateMaxLength; remainingCount
     * is derived from it in updateCounter.
     */
    private int maxLength = 140;
    private int remainingCount = maxLength;
    /**
     * The same list object is handed to accountAdapter and postTargetView, so checked flags
     * changed here show up there after notifyDataSetChanged or setFeeds.
     */
    ArrayList<SelectableFeed> selectableFeeds = new ArrayList<>();
    ArrayList sentFeedIds;
    ListPopupWindow accountPopup;
    AccountListAdapter accountAdapter;
    PostTargetView postTargetView;

    private Button shortenUrlButton;
    /**
     * Incremented once per checked feed when a send starts.
     */
    int pendingCount = 0;
    /**
     * State for URL shortening: shortenInProgress is set when shortening starts and cleared once
     * replacements are applied; urlsReplaced records whether any URL in the text was swapped.
     */
    HashMap shortenedUrls = null;
    boolean urlsReplaced = false;
    boolean shortenInProgress = false;
    boolean touched;

    /**
     * Touch feedback for buttons: tints the background on press and makes it transparent on
     * release or cancel. The view is cast to Button, so it may only be attached to buttons.
     */
    static void access$400(ComposerActivity activity, View view, MotionEvent event) {
        Button button = (Button) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                button.setBackgroundColor(activity.getApplication().getResources()
                        .getColor(R.color.gray_alpha_10_percent));
                break;
            case MotionEvent.ACTION_UP:
                button.setBackgroundColor(activity.getApplication().getResources().getColor(R.color.transparent));
                break;
            case MotionEvent.ACTION_CANCEL:
                button.setBackgroundColor(activity.getApplication().getResources().getColor(R.color.transparent));
                break;
            default:
                break;
        }
    }

    /**
     * Each original URL is replaced everywhere it occurs in the text; entries with a null or empty
     * short form are skipped, so failed shortenings leave the text unchanged. urlsReplaced becomes
     * true if at least one entry was applied.
     */
    static void access$500(ComposerActivity activity, HashMap<String, String> urls) {
        String text = activity.messageEditText.getText().toString();
        // replace each original URL by its shortened form
        for (String originalUrl : urls.keySet()) {
            String shortUrl = urls.get(originalUrl);
            if (shortUrl != null && !shortUrl.isEmpty()) {
                text = text.replace(originalUrl, shortUrl);
                activity.urlsReplaced = true;
            }
        }
        // Focus is dropped while the text is replaced and then restored and requested, leaving the
        // edit text focused with the new text.
        activity.messageEditText.setFocusable(false);
        activity.messageEditText.setText(text);
        activity.messageEditText.setFocusable(true);
        activity.messageEditText.setFocusableInTouchMode(true);
        activity.messageEditText.requestFocus();
        // Cleared even when nothing was replaced, so the shortening state always ends here.
        activity.shortenInProgress = false;
    }

    /**
     * Turns the loaded feed ids into selectable entries. Entries are appended to selectableFeeds
     * without clearing it first.
     */
    static void access$800(ComposerActivity activity, ArrayList<String> feedIds) {
        for (String id : feedIds) {
            SelectableFeed selectableFeed = new SelectableFeed(activity.itemManager.getFeed(id));
            boolean usable;
            switch (activity.shareMode) {
                case 3:
                case 4:
                    // only the feed given by the intent can be used
                    usable = activity.feedId != null && selectableFeed.feed.getId() != null
                            && selectableFeed.feed.getId().equals(activity.feedId);
                    break;
                default:
                    usable = FeedUtils.isPostable(selectableFeed.feed);
                    break;
            }
            if (usable) {
                activity.selectableFeeds.add(selectableFeed);
            }
        }

        // A single usable feed is always checked. Otherwise, with a starting service, every feed
        // of that service is checked; with more than one match all are unchecked so the user must
        // pick, e.g. two Twitter accounts and one Facebook account give matched = 2 and nothing
        // checked.
        if (activity.selectableFeeds.size() == 1) {
            activity.selectableFeeds.get(0).checked = true;
        } else if (activity.startFrom != null) {
            int matched = 0;
            for (SelectableFeed selectableFeed : activity.selectableFeeds) {
                selectableFeed.checked = false;
                if (FeedUtils.isServiceType(selectableFeed.feed, activity.startFrom)) {
                    selectableFeed.checked = true;
                    matched++;
                }
            }
            // more than one account of the service: let the user choose
            if (matched > 1) {
                for (SelectableFeed selectableFeed : activity.selectableFeeds) {
                    selectableFeed.checked = false;
                }
            }
        }

        if (activity.startFrom != null || !activity.selectableFeeds.isEmpty()) {
            // Without a starting service the ids saved in onPause are restored; this only adds
            // checks and never clears the auto-check of a single feed.
            if (activity.startFrom == null) {
                (SocialifeApplication.from(activity.getApplication())).getPreferenceStore();
                Set checkedIds = PreferenceStore.getStringSet("checked_account_list", null);
                for (SelectableFeed selectableFeed : activity.selectableFeeds) {
                    if (checkedIds != null && checkedIds.contains(selectableFeed.feed.getId())) {
                        selectableFeed.checked = true;
                    }
                }
            }
            // The adapter, character limit and counter are refreshed in this order because
            // updateCounter uses the maxLength that updateMaxLength just set.
            activity.accountAdapter.notifyDataSetChanged();
            activity.updateMaxLength();
            activity.updateCounter();
            if (!activity.hasSelectedAccount()) {
                activity.setPostEnabled(false);
            }
            activity.postTargetView.setFeeds(activity.selectableFeeds);
        }

        // With no usable feed the error dialog is shown with ERROR_FINISH as its id.
        if (activity.selectableFeeds.isEmpty()) {
            new ErrorDialog().show(activity, DialogID.ERROR_FINISH, R.string.error_no_sns_account);
        }
    }

    /**
     * Starts a send to every checked feed, showing a progress dialog first and counting each
     * dispatched request in pendingCount.
     */
    static void access$1300(ComposerActivity activity) {
        new ProgressDialog().showWithMessage(activity, R.string.progress_sending_post);
        activity.pendingCount = 0;
        activity.sentFeedIds = null;
        ArrayList<String> postedFeedIds = new ArrayList<>();
        for (SelectableFeed selectableFeed : activity.selectableFeeds) {
            if (selectableFeed.checked) {
                activity.pendingCount++;
                if (activity.shareMode == 4) {
                    // In reply mode a null postId ends the method here, after the progress dialog
                    // is shown, before any request is made and without logging.
                    if (activity.postId == null) {
                        return;
                    }
                    activity.itemManager.replyMessage(selectableFeed.feed.getId(), activity.postId,
                            activity.messageEditText.getText().toString(), new ReplyCallback(activity, selectableFeed));
                } else {
                    ItemManager manager = activity.itemManager;
                    String targetFeedId = selectableFeed.feed.getId();
                    String text = activity.messageEditText.getText().toString();
                    String sharedUrl = activity.url;
                    PostCallback callback = new PostCallback(activity, selectableFeed);
                    AppLog.debug(manager, "postMessage: feedId = " + targetFeedId);
                    // Non-reply posts go straight through the manager's postClient and carry the
                    // shared url along with the text.
                    manager.postClient.postMessage(targetFeedId, text, sharedUrl, callback);
                }
                postedFeedIds.add(selectableFeed.feed.getId());
            }
        }
        // Logs only the ids actually dispatched, tagged with the post type read from the
        // "log_param" extra.
        SocialifeApplication.getActivityLogger(activity).logPostMessage(activity.postMessageType, postedFeedIds);
    }

    /**
     * Clears urlsReplaced and always returns false.
     */
    static boolean access$1800(ComposerActivity activity) {
        activity.urlsReplaced = false;
        return false;
    }

    /**
     * Marks shortening as started and always returns true.
     */
    static boolean access$1900(ComposerActivity activity) {
        activity.shortenInProgress = true;
        return true;
    }

    static void access$2600(ComposerActivity activity) {
        activity.setPostEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.composer_new_post);

        Intent intent = getIntent();
        // An intent without extras is rejected with IllegalArgumentException before any view state
        // is used.
        if (intent == null || intent.getExtras() == null) {
            throw new IllegalArgumentException();
        }
        Bundle extras = intent.getExtras();

        SocialifeApplication app = SocialifeApplication.from(this.getApplicationContext());

        if (app.isDemoMode()) {
            AppLog.debug(ComposerActivity.class, "onCreate(), isDemoMode, return;");
            finish();
            return;
        }

        if (extras.getBoolean("share")) {
            // The result code 202 is set before the demo-mode and error checks, so it is already
            // in place for any later finish.
            this.setResult(202);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.shareMode = extras.getInt("share_mode");
        this.sharedText = extras.getString(Intent.EXTRA_TEXT);
        // A trailing space lets the user type straight after the shared text; with no shared text
        // the pre-fill is empty.
        this.sharedTextWithSpace = this.sharedText == null ? "" : this.sharedText + " ";

        this.feedId = extras.getString("feed_id");
        this.postId = extras.getString("post_id");
        this.postMessageType = LogParam.PostMessageType.getValue(extras.getInt("log_param", 0));
        this.url = extras.getString("url");
        startFrom = (ServiceType) extras.getSerializable("start_from");

        // When no url extra is given, the shared text itself becomes the url if it parses as an
        // http or https URL; any other text is only logged.
        if (TextUtils.isEmpty(this.url)) {
            try {
                URL u = new URL(this.sharedText);
                if ("http".equalsIgnoreCase(u.getProtocol()) || "https".equalsIgnoreCase(u.getProtocol())) {
                    this.url = this.sharedText;
                }
            } catch (MalformedURLException e) {
                AppLog.debug(this, "Malformed URL is shared: " + this.sharedText);
            }
        }

        itemManager = (SocialifeApplication.from(this.getApplication())).getItemManager();

        cancelButton = (Button) findViewById(R.id.composer_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        cancelButton.setOnTouchListener(touchListener);

        accountAdapter = new AccountListAdapter(this, selectableFeeds);
        accountAdapter.setScreenName("composer");

        postTargetView = new PostTargetView(this);

        keyboardLayout = (DetectableOskLayout) findViewById(R.id.composer_main);
        keyboardLayout.setListener(new OskListener(this));

        accountPopup = new ListPopupWindow(this);
        accountPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.initial_pulldown_base_new));
        accountPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
        accountPopup.setWidth(getResources().getDimensionPixelSize(R.dimen.composer_account_list_width));
        accountPopup.setAdapter(accountAdapter);
        accountPopup.setListSelector(getResources().getDrawable(R.drawable.list_popup_highlight));
        accountPopup.setOnItemClickListener(itemClickListener);

        ((LinearLayout) findViewById(R.id.post_user_select)).setOnClickListener(new AccountSelectClickListener(this));
        final HorizontalScrollView popupAnchorView = (HorizontalScrollView) findViewById(R.id.post_user_select_popup_area);
        accountPopup.setAnchorView(popupAnchorView);

        // Queued on the anchor's message queue so it runs on the UI thread after the current pass
        // rather than during onCreate.
        popupAnchorView.post(new AnchorViewRunnable(this));

        messageEditText = (EditText) findViewById(R.id.composer_edit_text);
        messageEditText.addTextChangedListener(textWatcher);
        messageEditText.setOnClickListener(new EditTextClickListener(this));

        counterView = (TextView) findViewById(R.id.counter);
        // Shows the initial limit of 140 until feeds are loaded and updateMaxLength recomputes it.
        counterView.setText(Integer.toString(maxLength));

        postButton = (Button) findViewById(R.id.composer_new_post);
        postButton.setOnClickListener(new PostClickListener(this));
        postButton.setOnTouchListener(touchListener);

        shortenedUrls = new HashMap();
        shortenUrlButton = (Button) findViewById(R.id.shorten_url);
        shortenUrlButton.setOnClickListener(new ShortenUrlClickListener(this));

        ((TextView) findViewById(R.id.post_to_text)).setText(R.string.composer_account);
        replyView = (TextView) findViewById(R.id.post_to_reply);

        // Pre-fills the text with the cursor at the end; in reply mode the text becomes "@" plus
        // the shared text and the reply label shows the shared text.
        switch (this.shareMode) {
            case 0:
            case 2:
            case 3:
                messageEditText.setText(sharedTextWithSpace);
                messageEditText.setSelection(messageEditText.getText().length());
                break;
            case 4:
                messageEditText.setText("@" + sharedTextWithSpace);
                messageEditText.setSelection(messageEditText.getText().length());
                replyView.setText(String.format((SocialifeApplication.from(this.getApplicationContext())).getString(R.string.dialog_reply_description),
                        this.sharedText));
                replyView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // At this point selectableFeeds is still empty, so updateMaxLength yields biggest = 0 and
        // maxLength = 0; any pre-filled text then gives a negative remaining count and the post
        // button starts disabled.
        updateMaxLength();
        updateCounter();

        // The feed load starts only when signed in, no sign-in is pending and ToS/PP need no new
        // agreement; every other case ends in an ERROR_FINISH dialog.
        if (!app.getAccountManager().isSignedIn() || itemManager.signInPending) {
            new ErrorDialog().show(this, DialogID.ERROR_FINISH, R.string.error_no_sns_account_before_signin);
        } else {
            if (!app.getAccountManager().needsTosPpAgreement()) {
                new ProgressDialog().show(this);
                itemManager.loadFeedIds(new FeedIdsCallback(this));
                if (shareMode == 4) {
                    // Reply mode keeps posting disabled until the feed selection re-enables it
                    // through updateCounter.
                    setPostEnabled(false);
                }
            } else { // is not agree ToS/PP
                AppLog.error(this, "is not agree ToS/PP");

                String tosText = getString(R.string.initial_term_tos);
                String ppText = getString(R.string.initial_term_pp);

                String msg = app.getString(R.string.message_agree_tos_pp_again, tosText, ppText, tosText, ppText);
                new ErrorDialog().showMessage(this, DialogID.ERROR_FINISH, msg);
            }
        }
        return;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Runs before every view this activity creates.
        SocialifeTextView.initialize();
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new touch-down on the activity resets the touched flag.
            touched = false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        // Saves the ids of checked feeds, or an empty set when none are checked, under
        // "checked_account_list", the key read back when feeds load without a starting service.
        super.onPause();
        Set checkedList = new HashSet();
        for (SelectableFeed feed : selectableFeeds) {
            if (feed.checked) {
                checkedList.add(feed.feed.getId());
            }
        }
        (SocialifeApplication.from(getApplication())).getPreferenceStore();
        PreferenceStore.putStringSet("checked_account_list", checkedList);
    }

    /**
     * The background is reset to transparent so a pressed tint from the touch listener does not
     * remain; a disabled button is drawn in a lighter gray.
     */
    private void setPostEnabled(boolean enabled) {
        postButton.setBackgroundColor(getApplication().getResources().getColor(R.color.transparent));
        postButton.setTextColor(
                enabled ?
                        getApplication().getResources().getColor(R.color.gray_alpha_100_percent) :
                        getApplication().getResources().getColor(R.color.gray_alpha_30_percent));
        postButton.setEnabled(enabled);
    }

    private TextWatcher textWatcher = new MessageTextWatcher(this);

    final boolean hasSelectedAccount() {
        for (SelectableFeed feed : selectableFeeds) {
            if (feed.checked) {
                return true;
            }
        }
        return false;
    }

    /**
     * remainingCount = maxLength - text length, e.g. maxLength 140 and 141 characters give -1.
     * Posting is disabled when the count is negative, the text is empty, no feed is checked or the
     * text is blank.
     */
    final void updateCounter() {
        final String text = messageEditText.getText().toString();
        final int length = text.length();
        remainingCount = maxLength;

        if (length > 0) {
            remainingCount = maxLength - length;
        }
        counterView.setText(Integer.toString(remainingCount));
        if (remainingCount < 0 || remainingCount == maxLength || !hasSelectedAccount()) {
            setPostEnabled(false);
        } else {
            setPostEnabled(!StringUtils.isBlank(text));
        }
    }

    /**
     * The limit is the smallest limit among checked feeds, capped by the largest limit among all
     * feeds. Example: a checked Facebook feed and an unchecked Twitter feed give 1000; both
     * checked give 140; none checked leaves selectedSmallest at MAX_VALUE, so the result is the
     * largest limit, 1000.
     */
    final void updateMaxLength() {
        final int twitterCount = 140;
        final int facebookCount = 1000;
        final int vkCount = 1000;

        int selectedSmallest = Integer.MAX_VALUE;
        int biggest = 0;
        for (SelectableFeed feed : selectableFeeds) {

            // Entries without a feed are skipped, and service types without a case add nothing to
            // either bound.
            if (feed.feed == null) {
                continue;
            }

            switch (feed.feed.getServiceType()) {
                case TWITTER:
                    biggest = twitterCount > biggest ? twitterCount : biggest;
                    selectedSmallest = feed.checked ?
                            (twitterCount < selectedSmallest ? twitterCount : selectedSmallest) :
                            selectedSmallest;
                    break;
                case FACEBOOK:
                    biggest = facebookCount > biggest ? facebookCount : biggest;
                    selectedSmallest = feed.checked ?
                            (facebookCount < selectedSmallest ? facebookCount : selectedSmallest) :
                            selectedSmallest;
                    break;
                case VKONTAKTE:
                    biggest = vkCount > biggest ? vkCount : biggest;
                    selectedSmallest = feed.checked ?
                            (vkCount < selectedSmallest ? vkCount : selectedSmallest) :
                            selectedSmallest;
                    break;
            }
        }
        maxLength = selectedSmallest >= biggest ? biggest : selectedSmallest;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AccountItemClickListener(this);

    private View.OnTouchListener touchListener = new ButtonTouchListener(this);
}
