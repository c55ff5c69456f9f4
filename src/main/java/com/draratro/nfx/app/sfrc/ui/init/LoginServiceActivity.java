/*
 * Lists the user's linked social service accounts during setup, with add entries for services that
 * have none, and routes on to operator feed selection or feed registration. onCreate requests the
 * accounts, and both the load callback and a returning subscription result reach buildServiceList
 * through onAccountsLoaded. Tapping an account removes its feed unless it is the sign-in account,
 * and Next passes the sign-in mode and registration lists forward. Back is ignored on this screen.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.data.DiscoveryType;
import com.draratro.nfx.app.sfrc.data.Feed;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.ui.ErrorHandler;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.MessageDialog;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;
import com.draratro.nfx.app.sfrc.util.AccountUtil;
import com.draratro.nfx.app.sfrc.util.ErrorDialogHelper;
import com.draratro.nfx.app.sfrc.util.Logger;
import com.draratro.nfx.app.sfrc.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginServiceActivity extends BaseActivity
{
  AccountManager accountManager;
  ItemManager itemManager;
  int signinMode;

  /**
   * Blocks removal of the account matching the sign-in service while logged in, except for
   * VKONTAKTE; any other entry's feed is removed, and FeedRemoveCallback gets the feed looked up
   * before removal.
   */
  static void onServiceItemClicked(LoginServiceActivity activity, ServiceEntry entry)
  {
    Logger.debug(activity, "[SERVICE NAME] " + entry.name);
    // The account used to sign in cannot be removed
    if ((entry.serviceType == activity.accountManager.getLoginServiceType())
        && (activity.accountManager.getLoginServiceType() != ServiceType.VKONTAKTE)
        && AccountUtil.isLoggedIn(activity)) {
      new MessageDialog().show(activity, DialogID.ERROR_MESSAGE, R.string.error_indelible_facebook_account);
    } else {
      Feed feed = Feed.from(activity.itemManager.getFeed(entry.feedUrl));
      activity.itemManager.removeFeed(entry.feedUrl, new FeedRemoveCallback(activity, feed));
      new ProgressDialog().show(activity, R.string.progress_setting);
    }
  }

  static void onNextClicked(LoginServiceActivity activity)
  {
    // Operator groups decide the next screen: with any, feeds can be picked first; with none,
    // registration follows directly as a sign-up.
    ArrayList operatorGroups = activity.itemManager.getDiscoveryGroups(DiscoveryType.OPERATOR);
    Intent intent;
    if ((operatorGroups != null) && (operatorGroups.size() > 0)) {
      intent = new Intent(activity, LoginOperatorFeedActivity.class);
    } else {
      intent = new Intent(activity, LoginRegisterFeedActivity.class);
      intent.putExtra("is_sign_up", true);
    }
    ArrayList<String> registeredUrlList = activity.getIntent().getStringArrayListExtra("registered_url_list");
    ArrayList<String> registeredKeywordList = activity.getIntent().getStringArrayListExtra("registered_keyword_list");
    intent.putExtra("signin_mode", activity.signinMode);
    intent.putExtra("registered_url_list", registeredUrlList);
    intent.putExtra("registered_keyword_list", registeredKeywordList);
    activity.startActivity(intent);
  }

  /**
   * Static forwarder to the private onAccountsLoaded.
   */
  static void notifyAccountsLoaded(LoginServiceActivity activity, ArrayList feedUrlList)
  {
    activity.onAccountsLoaded(feedUrlList);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // The launching intent must carry extras holding the sign-in mode.
    signinMode = getIntent().getExtras().getInt("signin_mode");

    setContentView(R.layout.login_service_layout);

    SocialifeApplication app = SocialifeApplication.from(getApplication());
    itemManager = app.getItemManager();
    // Accounts are requested before the progress dialog is shown; AccountLoadCallback receives the
    // result.
    itemManager.requestAccounts(new AccountLoadCallback(this));

    findViewById(R.id.initial_service_button_next).setOnClickListener(new ServiceNextClickListener(this));

    accountManager = app.getAccountManager();
    new ProgressDialog().show(this, R.string.progress_retrieve);
  }

  /**
   * Left empty so the Back key does nothing here.
   */
  @Override
  public void onBackPressed()
  {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // 0 is RESULT_CANCELED.
    setResult(0);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request 202 returning RESULT_OK (-1) is handled: a non-zero result extra goes to
    // ErrorHandler, and zero rebuilds the list from the network-service feed URLs.
    if ((requestCode == 202) && (resultCode == -1)) {
      int resultCodeExtra = data.getIntExtra("result", 0);
      if (resultCodeExtra != 0)
        ErrorHandler.handleError(this, resultCodeExtra);
      else {
        onAccountsLoaded(itemManager.getFeedUrls(ItemManager.FeedFilter.NETWORK_SERVICE, true));
      }
    }
  }
  private void onAccountsLoaded(ArrayList feedUrlList) {
    // The dialog is dismissed even when the activity is finishing; only the list build is skipped.
    ProgressDialog.dismiss(this);
    if (isFinishing()) {
      Logger.debug(this, "onGetAccountFinished() ### activity finished ###");
      return;
    }
    buildServiceList(feedUrlList);
  }

  public final void onServiceSelected(ServiceEntry entry) {
    Logger.debug(this, "[SERVICE NAME] " + entry.name);

    ServiceType t = entry.serviceType;
    // Only these four service types start a subscription, tagged as coming from initial setup; any
    // other type does nothing.
    if (t == ServiceType.TWITTER || t == ServiceType.FACEBOOK || t == ServiceType.VKONTAKTE || t == ServiceType.YOUTUBE)
    {
      ErrorDialogHelper.subscribe(this, t, LogParam.SubscribeFrom.INITIAL_SETUP);
    }
  }

  /**
   * Counts accounts per service and lists only Twitter, VKONTAKTE and YouTube feeds; any other
   * type, Facebook included, is skipped by continue. Example: one Twitter feed and one Facebook
   * feed give one Twitter entry, then add entries for YouTube and, if available, VKONTAKTE.
   */
  final void buildServiceList(ArrayList feedUrlList)
  {
    int twitterCount = 0;
    int vkCount = 0;
    int youtubeCount = 0;

    List entries = new ArrayList();
    if (feedUrlList != null) {
      Feed feed;
      for (String feedUrl : (ArrayList<String>)feedUrlList) {
        feed = Feed.from(itemManager.getFeed(feedUrl));
        String serviceName = ItemValueSelector.getSenderName(feed);
        ServiceType type = feed.getServiceType();
        switch (type) {
        case TWITTER:
          twitterCount++;
          break;
        case VKONTAKTE:
          vkCount++;
          break;
        case YOUTUBE:
          youtubeCount++;
          break;
        default:
          continue;
        }
        // Stops mid-build if the activity is closing, leaving the list view unset.
        if (isFinishing()) {
          Logger.debug(this, "onGetAccountFinished() ### activity finished ###");
          return;
        }
        entries.add(new ServiceEntry(this, feedUrl, type, serviceName, ItemValueSelector.getLargeAvatarUrl(feed), false));
      }
    }
    // Offer an entry for adding each service that has no account yet
    if (twitterCount == 0) {
      // Add entries carry no feed URL, name or avatar, and their last flag is true.
      entries.add(new ServiceEntry(this, null, ServiceType.TWITTER, null, null, true));
    }
    // VKONTAKTE gets an add entry only when the account manager lists it as available.
    if ((accountManager.getAvailableServices().contains(ServiceType.VKONTAKTE)) && (vkCount == 0)) {
      entries.add(new ServiceEntry(this, null, ServiceType.VKONTAKTE, null, null, true));
    }
    if (youtubeCount == 0) {
      entries.add(new ServiceEntry(this, null, ServiceType.YOUTUBE, null, null, true));
    }

    ServiceAdapter adapter = new ServiceAdapter(this);
    adapter.addAll(entries);
    ListView listView = (ListView)findViewById(android.R.id.list);
    listView.setAdapter(adapter);
    // The listener holds the same entries list, so a clicked position maps to its entry.
    listView.setOnItemClickListener(new OnServiceItemClickListener(this, entries));

    ViewUtil.setVisible(listView, entries.size() > 0);
  }
}
