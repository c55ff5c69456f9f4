/*
 * Runs a compose screen that sends one text message to several chosen social accounts at once, or
 * replies to a single post. onCreate reads the intent extras, wires the views and listeners, and
 * starts an async account load whose result reaches setAccounts. The checked accounts drive
 * updateMaxLength and updateCounter, which together enable or disable the post button. sendPost
 * fans out one request per checked account and counts them in pendingCount; each result arrives in
 * onPostResult, which gathers failed names and closes the screen or shows errors once the last one
 * returns. onPause saves the chosen accounts so setAccounts can restore them next time.
 */
package com.draratro.nfx.app.sfrc.ui.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.AppSettings;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.data.AccountFeed;
import com.draratro.nfx.app.sfrc.data.Feed;
import com.draratro.nfx.app.sfrc.data.FeedUtils;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.ui.PostErrorHandler;
import com.draratro.nfx.app.sfrc.ui.common.AccountItem;
import com.draratro.nfx.app.sfrc.ui.common.AccountListAdapter;
import com.draratro.nfx.app.sfrc.ui.common.AccountListHelper;
import com.draratro.nfx.app.sfrc.ui.common.DetectableOskLayout;
import com.draratro.nfx.app.sfrc.ui.common.SocialifeTextView;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialogHelper;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;
import com.draratro.nfx.app.sfrc.util.HttpRequestHelper;
import com.draratro.nfx.app.sfrc.util.LinkTextUtils;
import com.draratro.nfx.app.sfrc.util.Logger;
import com.draratro.nfx.app.sfrc.util.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;

public class ComposerActivity extends BaseActivity {

  /**
   * Starts at 140 only so the first counter text has a value; updateMaxLength overwrites it from
   * the accounts.
   */
  private int maxLength = 140;

  private TextView counterView;
  /**
   * Recomputed in updateCounter as maxLength minus the text length, so it goes negative when the
   * text is too long.
   */
  private int remainingCount = maxLength;
  EditText editText;
  private TextView replyView;

  private Button cancelButton;
  private Button shortenUrlButton;
  private Button postButton;
  private DetectableOskLayout mainLayout;
  ListPopupWindow accountPopup;

  ItemManager itemManager;
  AccountListAdapter accountAdapter;
  ArrayList accountItems = new ArrayList();
  /**
   * Created empty in onCreate.
   */
  HashMap urlMap = null;

  int shareMode;
  private String sharedText;
  private String sharedTextWithSpace;
  String url;
  String postId;
  AccountListHelper accountListHelper;
  String feedId;
  ServiceType startFrom;
  ArrayList failedAccountNames;
  ArrayList failedServiceNames;
  /**
   * Number of post or reply requests still waiting for a result; onPostResult acts on the batch
   * only when it drops to zero.
   */
  int pendingCount = 0;
  /**
   * Reset to zero by shortenUrls before it sends any request.
   */
  int urlCount = 0;
  boolean urlShortened = false;
  boolean touchDown;
  boolean updatingText = false;
  LogParam.PostMessageType postLogType;

  private TextWatcher textWatcher = new ComposerTextWatcher(this);

  private AdapterView.OnItemClickListener itemClickListener = new AccountItemClickListener(this);

  private View.OnTouchListener touchListener = new ButtonTouchListener(this);

  /**
   * Gives a pressed look by painting a light gray background on touch down and turning it
   * transparent again on up or cancel; other touch actions leave it as it is.
   */
  static void updateButtonBackground(ComposerActivity activity, View view, MotionEvent event) {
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
   * Handles one finished post. Error 1290 adds the service name to failedServiceNames; any other
   * nonzero code adds the account name to failedAccountNames; zero records nothing. Only the name
   * lists build up across calls, and the code passed to the error display comes from this call
   * alone. When the last request returns, the screen finishes only if both lists are still null
   * and the code is not 100; otherwise account errors are shown one by one and service errors as
   * one comma-joined string.
   */
  static void onPostResult(ComposerActivity activity, AccountItem item, int errorCode) {
    int serviceErrorCode = 112;
    int accountErrorCode;
    if (errorCode != 0) {
      // error 1290 is reported per service, other errors per account
      if (errorCode == 1290) {
        if (activity.failedServiceNames == null) {
          activity.failedServiceNames = new ArrayList();
        }
        activity.failedServiceNames.add(item.feed.getServiceType().getName(activity));
        accountErrorCode = 112;
        serviceErrorCode = errorCode;
      } else {
        if (activity.failedAccountNames == null) {
          activity.failedAccountNames = new ArrayList();
        }
        activity.failedAccountNames.add(ItemValueSelector.getAccountName(item.feed));
        accountErrorCode = errorCode;
      }
    } else {
      accountErrorCode = 112;
    }
    activity.pendingCount--;
    // all requests have finished
    if (activity.pendingCount == 0) {
      ProgressDialog.dismiss(activity);
      if (activity.failedAccountNames == null && activity.failedServiceNames == null && errorCode != 100) {
        activity.finish();
      }
      if (activity.failedAccountNames != null) {
        PostErrorHandler.showErrors(activity, accountErrorCode, 5, activity.failedAccountNames);
      }
      if (activity.failedServiceNames != null) {
        PostErrorHandler.showError(activity, serviceErrorCode, 25, joinNames(activity.failedServiceNames));
      }
    }
  }

  /**
   * Turns the loaded feed ids into account rows. Modes 3 and 4 keep only the feed whose id equals
   * feedId; other modes keep every feed that FeedUtils reports as postable. Facebook feeds are
   * always left out.
   */
  static void setAccounts(ComposerActivity activity, ArrayList feedIds) {
    for (Iterator i = feedIds.iterator(); i.hasNext(); ) {
      String id = (String) i.next();
      AccountItem item = new AccountItem(Feed.from(activity.itemManager.getFeed(id)));
      boolean usable;
      switch (activity.shareMode) {
      case 3:
      case 4:
        // only the account of the given feed can be used
        usable = activity.feedId != null && item.feed.getId() != null
            && item.feed.getId().equals(activity.feedId);
        break;
      default:
        usable = FeedUtils.isPostable(item.feed);
        break;
      }
      if (usable && item.feed.getServiceType() != ServiceType.FACEBOOK) {
        activity.accountItems.add(item);
      }
    }
    // A lone account is checked automatically. With a start service and more than one account,
    // only accounts of that service are checked, and if two or more match, all are unchecked so
    // the user has to pick.
    if (activity.accountItems.size() == 1) {
      ((AccountItem) activity.accountItems.get(0)).checked = true;
    } else if (activity.startFrom != null) {
      // check the accounts of the starting service, unless there are several
      int matched = 0;
      for (Iterator i = activity.accountItems.iterator(); i.hasNext(); ) {
        AccountItem item = (AccountItem) i.next();
        item.checked = false;
        if (FeedUtils.isServiceType(item.feed, activity.startFrom)) {
          item.checked = true;
          matched++;
        }
      }
      if (matched > 1) {
        for (Iterator i = activity.accountItems.iterator(); i.hasNext(); ) {
          ((AccountItem) i.next()).checked = false;
        }
      }
    }
    // Restoring the saved choice happens only when no start service was given, and it only sets
    // checks on, never off. Max length and counter are recalculated after the checks change, and
    // the post button stays off while nothing is checked.
    if (activity.startFrom != null || activity.accountItems.size() > 0) {
      if (activity.startFrom == null) {
        // restore the account choice saved in onPause()
        (SocialifeApplication.from(activity.getApplication())).getAppSettings();
        Set checkedIds = AppSettings.getStringSet("checked_account_list", null);
        for (Iterator i = activity.accountItems.iterator(); i.hasNext(); ) {
          AccountItem item = (AccountItem) i.next();
          if (checkedIds != null && checkedIds.contains(item.feed.getId())) {
            item.checked = true;
          }
        }
      }
      activity.accountAdapter.notifyDataSetChanged();
      activity.updateMaxLength();
      activity.updateCounter();
      if (!activity.hasCheckedAccount()) {
        activity.setPostEnabled(false);
      }
      activity.accountListHelper.setAccounts(activity.accountItems);
    }
    // An empty list after filtering opens an error dialog with the finishing dialog id, because
    // there is nothing to post to.
    if (activity.accountItems.isEmpty()) {
      new ErrorDialogHelper().show(activity, DialogID.ERROR_FINISH, R.string.error_no_sns_account);
    }
  }

  /**
   * Swaps each original link for its shortened form and skips any empty or missing replacement;
   * urlShortened becomes true only if at least one swap happened. Focus is dropped while the text
   * is set and requested again after it.
   */
  static void replaceUrls(ComposerActivity activity, HashMap urls) {
    String text = activity.editText.getText().toString();
    for (Iterator i = urls.keySet().iterator(); i.hasNext(); ) {
      String original = (String) i.next();
      String replacement = (String) urls.get(original);
      if (replacement != null && !replacement.isEmpty()) {
        text = text.replace(original, replacement);
        activity.urlShortened = true;
      }
    }
    activity.editText.setFocusable(false);
    activity.editText.setText(text);
    activity.editText.setFocusable(true);
    activity.editText.setFocusableInTouchMode(true);
    activity.editText.requestFocus();
    // Cleared here after the text is set.
    activity.updatingText = false;
  }

  /**
   * Resets the counters and failure lists, then sends one request per checked account. Mode 4
   * sends a reply to postId; other modes post the text plus the shared url. Every id sent is
   * logged with postLogType after the loop.
   */
  static void sendPost(ComposerActivity activity) {
    new ProgressDialog().show(activity, R.string.progress_sending_post);
    activity.pendingCount = 0;
    activity.failedAccountNames = null;
    activity.failedServiceNames = null;
    ArrayList postedFeedIds = new ArrayList();
    for (Iterator i = activity.accountItems.iterator(); i.hasNext(); ) {
      AccountItem item = (AccountItem) i.next();
      if (item.checked) {
        activity.pendingCount++;
        // A reply with no postId undoes this account's count, closes the progress dialog and
        // stops; nothing is logged then.
        if (activity.shareMode == 4) {
          if (activity.postId == null) {
            activity.pendingCount--;
            ProgressDialog.dismiss(activity);
            return;
          }
          activity.itemManager.replyMessage(item.feed.getId(), activity.postId,
              activity.editText.getText().toString(), new ReplyCallback(activity, item));
        } else {
          ItemManager manager = activity.itemManager;
          String targetFeedId = item.feed.getId();
          String message = activity.editText.getText().toString();
          String sharedUrl = activity.url;
          PostCallback callback = new PostCallback(activity, item);
          Logger.debug(manager, "postMessage: feedId = " + targetFeedId);
          manager.postClient.postMessage(targetFeedId, message, sharedUrl, callback);
        }
        postedFeedIds.add(item.feed.getId());
      }
    }
    SocialifeApplication.getActivityLogger(activity).logPostMessage(activity.postLogType, postedFeedIds);
  }

  /**
   * Clears the flag and returns a fixed false, so the call can sit inside a boolean expression.
   */
  static boolean clearUrlShortened(ComposerActivity activity) {
    activity.urlShortened = false;
    return false;
  }

  /**
   * Sets the flag and returns a fixed true, so the call can sit inside a boolean expression.
   */
  static boolean setUpdatingText(ComposerActivity activity) {
    activity.updatingText = true;
    return true;
  }

  /**
   * Sends one shortening request for each URL that LinkTextUtils.URL_PATTERN finds in the current
   * text. Each callback gets the original link so the result can be matched back to the text it
   * replaces.
   */
  static void shortenUrls(ComposerActivity activity) {
    Matcher matcher = LinkTextUtils.URL_PATTERN.matcher(activity.editText.getText());
    activity.urlCount = 0;
    while (matcher.find()) {
      String link = matcher.group(0);
      Logger.debug(activity, link);
      // The link is encoded before it is added to the query string, so its own characters cannot
      // break the request URL.
      HttpRequestHelper.get("https://tinyurl.com/api-create.php?url=" + LinkTextUtils.encodeUrl(link),
          new ShortenUrlCallback(activity, link));
    }
  }

  static void disablePostButton(ComposerActivity activity) {
    activity.setPostEnabled(false);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.composer_new_post);

    // set share mode.
    Intent intent = getIntent();
    // The screen can't work without extras, so a missing intent or an intent with no extras is
    // rejected at once.
    if (intent == null || intent.getExtras() == null) {
      throw new IllegalArgumentException();
    }
    Bundle data = intent.getExtras();
    if (data.getBoolean("share")) {
      // Sets result code 202 only when the caller flags the request as a share.
      setResult(202);
    }
    getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE 
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    shareMode = data.getInt("share_mode");

    sharedText = data.getString("android.intent.extra.TEXT");
    // The trailing space lets the user type straight after the shared text; null text becomes an
    // empty string rather than "null ".
    sharedTextWithSpace = sharedText == null ? "" : sharedText + " ";
    feedId = data.getString("feed_id");
    postId = data.getString("post_id");
    postLogType =
        LogParam.PostMessageType.getValue(data.getInt("log_param", 0));
    url = data.getString("url");
    startFrom = (ServiceType)data.getSerializable("start_from");

    // When the given data doesn't have URL, check the sharedText contents.
    if (TextUtils.isEmpty(url)) {
      try {
        URL urlObj = new URL(sharedText);
        if ("http".equalsIgnoreCase(urlObj.getProtocol()) ||
            "https".equalsIgnoreCase(urlObj.getProtocol())) {
          url = sharedText;
        }
      } catch (MalformedURLException e) {
        Logger.debug(this, "Malformed URL is shared: " + sharedText);
      }
    }

    // set item manager
    SocialifeApplication application = SocialifeApplication.from(getApplication());
    itemManager = application.getItemManager();

    // cancel button
    cancelButton = (Button) findViewById(R.id.composer_cancel);
    cancelButton.setOnClickListener(new CancelClickListener(this));
    cancelButton.setOnTouchListener(touchListener);

    accountAdapter = new AccountListAdapter(this, accountItems);
    accountAdapter.setScreenName("composer");
    accountListHelper = new AccountListHelper(this);


    // main layout
    mainLayout = (DetectableOskLayout) findViewById(R.id.composer_main);
    mainLayout.setListener(new OskStateListener(this));

    // account list popup
    accountPopup = new ListPopupWindow(this);
    accountPopup.setBackgroundDrawable(getResources().getDrawable(
        R.drawable.initial_pulldown_base_new));
    accountPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    accountPopup.setWidth(getResources().getDimensionPixelSize(
        R.dimen.composer_account_list_width));
    accountPopup.setAdapter(accountAdapter);
    accountPopup.setListSelector(getResources().getDrawable(
        R.drawable.list_popup_highlight));
    accountPopup.setOnItemClickListener(itemClickListener);

    LinearLayout accountLayout = (LinearLayout) findViewById(R.id.post_user_select);
    accountLayout.setOnClickListener(new AccountSelectClickListener(this));

    HorizontalScrollView accountScroll = (HorizontalScrollView) findViewById(R.id.post_user_select_popup_area);
    accountPopup.setAnchorView(accountScroll);
    // The runnable is posted so it runs after the scroll view has been laid out.
    accountScroll.post(new AccountScrollRunnable(this) );

    // edit text
    editText = (EditText) findViewById(R.id.composer_edit_text);
    editText.addTextChangedListener(textWatcher);
    editText.setOnClickListener(new EditTextClickListener(this));

    // counter
    counterView = (TextView) findViewById(R.id.counter);
    // Shows the starting 140 until updateCounter replaces it a few lines below.
    counterView.setText(Integer.toString(maxLength));

    // post button
    postButton = (Button) findViewById(R.id.composer_new_post);
    postButton.setOnClickListener(new PostClickListener(this));
    postButton.setOnTouchListener(touchListener);

    urlMap = new HashMap();

    // url shorten button
    shortenUrlButton = (Button)findViewById(R.id.shorten_url);
    shortenUrlButton.setOnClickListener(new ShortenUrlClickListener(this));

    // set edit text according to "share_mode".
    ((TextView) findViewById(R.id.post_to_text)).setText(R.string.composer_account);
    replyView = (TextView)findViewById(R.id.post_to_reply);
    // Modes 0, 2 and 3 prefill the shared text; mode 4 prefixes it with "@" and shows the reply
    // line. In each case the cursor is put at the end. Other modes leave the field empty.
    switch (shareMode) {
    case 0:
    case 2:
    case 3:
      editText.setText(sharedTextWithSpace);
      editText.setSelection(editText.getText().length());
      break;
    case 4:
      // reply
      editText.setText("@" + sharedTextWithSpace);
      editText.setSelection(editText.getText().length());
      replyView.setText(
          String.format((SocialifeApplication.from(getApplicationContext()))
              .getString(R.string.dialog_reply_description), sharedText));
      replyView.setVisibility(View.VISIBLE);
      break;
    }
    // Accounts are not loaded yet, so accountItems is empty and maxLength becomes 0; with "hi "
    // prefilled the counter shows -3 and posting stays off until setAccounts recalculates.
    updateMaxLength();

    updateCounter();

    SocialifeApplication app = SocialifeApplication.from(getApplicationContext());
    // Only a signed-in, non-demo session whose terms agreement is not required reaches the account
    // load; demo mode finishes the screen and the other two cases show an error dialog with the
    // finishing dialog id.
    if (app.isDemoMode()) {
      Logger.debug(ComposerActivity.class, "onCreate(), isDemoMode, return;");
      finish();
    }
    else if (app.getAccountManager().isTermsAgreementRequired()) {
      Logger.error(this, "is not agree ToS/PP");
      String tos = getString(R.string.initial_term_tos);
      String pp = getString(R.string.initial_term_pp);
      String msg = app.getString(R.string.message_agree_tos_pp_again, tos, pp, tos, pp);
      new ErrorDialogHelper().show(this, DialogID.ERROR_FINISH, msg);
    }
    else if (!app.getAccountManager().isSignedIn() || itemManager.destroyed) {
      new ErrorDialogHelper().show(this, DialogID.ERROR_FINISH, R.string.error_no_sns_account_before_signin);
    }
    else{
      new ProgressDialog().show(this);
      itemManager.loadAccountFeeds(new AccountLoadCallback(this));
      
      // A reply starts disabled.
      if (shareMode == 4) {
        setPostEnabled( false );
      }
    }
  }

  @Override
  public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
    SocialifeTextView.initialize();
    return super.onCreateView(parent, name, context, attrs);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Any touch down that reaches the activity itself clears touchDown.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      touchDown = false;
    }
    return super.onTouchEvent(event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Save account choice status when paused.
    Set set = new HashSet();
    for (Iterator i = accountItems.iterator(); i.hasNext(); ) {
      AccountItem item = (AccountItem) i.next();
      if (item.checked) {
        set.add(item.feed.getId());
      }
    }
    SocialifeApplication app2 = SocialifeApplication.from(getApplication());
    app2.getAppSettings();
    AppSettings.putStringSet("checked_account_list", set);
  }

  /**
   * Joins names with ", " between them and none after the last, for example ["A", "B"] gives "A,
   * B"; a null or empty list gives "".
   */
  private static String joinNames(ArrayList list) {
    String names = "";
    if (list != null && list.isEmpty() == false) {
      for (int i = 0; i < list.size(); ++i) {
        names += (String) list.get(i);
        if (i < (list.size() - 1)) {
          names += ", ";
        }
      }
    }
    return names;
  }

  /**
   * Resets the background to transparent, which also clears the pressed highlight set in
   * updateButtonBackground, then shows full-strength text when enabled or 30 percent gray when
   * disabled.
   */
  void setPostEnabled(boolean enabled) {
    postButton.setBackgroundColor(getApplication().getResources().getColor(R.color.transparent));
    if (enabled) {
      postButton.setTextColor(getApplication().getResources().getColor(R.color.gray_alpha_100_percent));
    } else {
      postButton.setTextColor(getApplication().getResources().getColor(R.color.gray_alpha_30_percent));
    }
    postButton.setEnabled(enabled);
  }

  final boolean hasCheckedAccount() {
    for (Iterator i = accountItems.iterator(); i.hasNext(); ) {
      AccountItem item = (AccountItem) i.next();
      if (item.checked) {
        return true;
      }
    }
    return false;
  }

  /**
   * Example: with maxLength 140 and 150 characters, the count is -10 and posting is off. The
   * button is on only when the count is between 0 and maxLength - 1, at least one account is
   * checked and the text is not blank.
   */
  final void updateCounter() {
    String text = editText.getText().toString();
    int length = text.length();
    remainingCount = maxLength;
    if (length > 0) {
      remainingCount -= length;
    }
    counterView.setText(Integer.toString(remainingCount));
    // A count equal to maxLength means the text is empty.
    if (remainingCount < 0 || remainingCount == maxLength) {
      setPostEnabled(false);
    } else {
      if (hasCheckedAccount()) {
        setPostEnabled(!StringUtils.isBlank(text));
      } else {
        setPostEnabled(false);
      }
    }
  }

  /**
   * maxLimit is the largest limit among all listed accounts and newMaxLength the smallest among
   * checked ones, and the lower of the two wins. With Twitter checked and VKontakte unchecked, the
   * values are 1000 and 140, so the result is 140. With nothing checked the result is maxLimit,
   * here 1000. With no accounts at all it is 0.
   */
  final void updateMaxLength() {
    int maxLimit = 0;
    int newMaxLength = Integer.MAX_VALUE;
    for (Iterator i = accountItems.iterator(); i.hasNext(); ) {
      AccountItem item = (AccountItem) i.next();
      Feed feed = item.feed;
      if (feed != null) {
        switch (feed.getServiceType()) {
        // Each known service sets a fixed length, 140 for Twitter and 1000 for the other two; any
        // other service type changes neither value.
        case TWITTER:
          if (140 > maxLimit) {
            maxLimit = 140;
          }
          if (item.checked) {
            if (140 < newMaxLength) {
              newMaxLength = 140;
            }
          }
          break;
        case FACEBOOK:
          if (1000 > maxLimit) {
            maxLimit = 1000;
          }
          if (item.checked) {
            if (1000 < newMaxLength) {
              newMaxLength = 1000;
            }
          }
          break;
        case VKONTAKTE:
          if (1000 > maxLimit) {
            maxLimit = 1000;
          }
          if (item.checked) {
            if (1000 < newMaxLength) {
              newMaxLength = 1000;
            }
          }
        }
      }
    }
    maxLength = newMaxLength < maxLimit ? newMaxLength : maxLimit;
  }
}
