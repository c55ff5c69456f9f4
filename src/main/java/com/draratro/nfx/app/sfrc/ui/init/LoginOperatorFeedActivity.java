/*
 * Lets the user tick operator feeds, grouped by discovery group in an expandable list, before
 * moving on to feed registration. onCreate either uses cached operator groups or requests
 * discovery, and populateFeeds then builds checkedStates, a list per group of Boolean flags
 * parallel to groupKeys and to each group's feed URL list. The static helpers read and set those
 * flags for the adapter and listeners; onNextClicked maps ticked positions back to feed source
 * URLs and hands them, with the lists from the previous screen, to LoginRegisterFeedActivity.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.data.DiscoveryType;
import com.draratro.nfx.app.sfrc.data.Feed;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

import java.util.ArrayList;

public class LoginOperatorFeedActivity extends BaseActivity
{
  private ExpandableListView feedList;
  /**
   * Group keys in display order; index i here matches index i of checkedStates.
   */
  ArrayList groupKeys;

  ItemManager itemManager;

  /**
   * One ArrayList of Boolean per group, one flag per feed URL of that group, all false at first.
   */
  ArrayList checkedStates = new ArrayList();

  /**
   * Source URLs gathered when Next is pressed; each press appends to this list.
   */
  ArrayList operatorFeedUrls = new ArrayList();
  OperatorFeedAdapter adapter;
  int signinMode;

  /**
   * First checks whether any flag is set and only then walks every flag. Example: checkedStates
   * [[false, true], [false]] gives hasChecked true and reads feed URL 1 of group 0, whose feed's
   * sourceUrl is added if non-empty. The next screen is started whether or not anything was
   * ticked.
   */
  static void onNextClicked(LoginOperatorFeedActivity activity)
  {
    boolean hasChecked = false;
    for (Object states : activity.checkedStates) {
      if (((ArrayList)states).contains(true)) {
        hasChecked = true;
        break;
      }
    }
    if (hasChecked) {
      // Collect the URLs of every checked operator feed
      for (int i = 0; i < activity.checkedStates.size(); i++) {
        ArrayList states = (ArrayList)activity.checkedStates.get(i);
        for (int j = 0; j < states.size(); j++) {
          if ((Boolean)states.get(j)) {
            String groupKey = (String)activity.groupKeys.get(i);
            String feedUrl = (String)activity.itemManager.getGroupFeedUrls(groupKey).get(j);
            Feed feed = Feed.from(activity.itemManager.getFeed(feedUrl));
            String sourceUrl;
            // A feed URL with no stored feed adds nothing.
            if (feed == null) {
              sourceUrl = null;
            } else {
              sourceUrl = feed.sourceUrl;
            }
            if (!TextUtils.isEmpty(sourceUrl)) {
              activity.operatorFeedUrls.add(sourceUrl);
            }
          }
        }
      }
    }
    Intent intent = new Intent(activity, LoginRegisterFeedActivity.class);
    // Clears the task, so Back from the next screen does not return to these setup screens.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtra("is_sign_up", true);
    intent.putExtra("signin_mode", activity.signinMode);
    // Lists received from the previous screen are passed on unchanged.
    intent.putStringArrayListExtra("registered_url_list", activity.getIntent().getStringArrayListExtra("registered_url_list"));
    intent.putStringArrayListExtra("registered_keyword_list", activity.getIntent().getStringArrayListExtra("registered_keyword_list"));
    intent.putStringArrayListExtra("operator_feed_url_list", activity.operatorFeedUrls);
    activity.startActivity(intent);
  }

  /**
   * Replaces the flag and refreshes the list so the checkbox shows the new state.
   */
  static void setChildChecked(LoginOperatorFeedActivity activity, int groupPosition, int childPosition, boolean checked)
  {
    ((ArrayList)activity.checkedStates.get(groupPosition)).set(childPosition, checked);
    activity.adapter.notifyDataSetChanged();
  }

  static boolean isChildChecked(LoginOperatorFeedActivity activity, int groupPosition, int childPosition)
  {
    // Unboxes the flag; populateFeeds filled every slot with false, so none is null.
    return (Boolean)((ArrayList)activity.checkedStates.get(groupPosition)).get(childPosition);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    signinMode = getIntent().getExtras().getInt("signin_mode");

    setContentView(R.layout.login_operator_feed_layout);

    // Shown before loading; populateFeeds dismisses it once the list is built.
    new ProgressDialog().show(this, R.string.progress_retrieve);

    findViewById(R.id.initial_operator_feed_button_next).setOnClickListener(new OnNextClickListener(this));

    feedList = ((ExpandableListView)findViewById(R.id.operator_feed_list));
    feedList.setOnGroupClickListener(new OnGroupClickListener(this));
    feedList.setOnChildClickListener(new OnChildClickListener(this));
    itemManager = (SocialifeApplication.from(getApplication())).getItemManager();
    groupKeys = itemManager.getDiscoveryGroups(DiscoveryType.OPERATOR);
    // With no cached groups, discovery is requested and FeedLoadCallback receives the result;
    // otherwise the list is built at once.
    if ((groupKeys == null) || (groupKeys.size() == 0))
      itemManager.requestDiscovery(DiscoveryType.OPERATOR, true, new FeedLoadCallback(this));
    else
      populateFeeds();
  }

  /**
   * Reads the groups again because a discovery request may have just filled them. If they are
   * still null, nothing is built and the progress dialog stays up.
   */
  final void populateFeeds() {
    groupKeys = itemManager.getDiscoveryGroups(DiscoveryType.OPERATOR);
    if (groupKeys != null) {
      for (int i = 0; i < groupKeys.size(); i++) {
        String groupKey = (String)groupKeys.get(i);

        // Adds a slot and then fills it at index i, which lines up only while checkedStates
        // started empty.
        checkedStates.add(null);

        ArrayList childList = new ArrayList();
        ArrayList childrenList = itemManager.getGroupFeedUrls(groupKey);
        // A group with no URL list gets an empty flag list.
        if (childrenList != null)
        {
          for (int j = 0; j < childrenList.size(); j++) {
            childList.add(Boolean.valueOf(false));
          }
        }
        checkedStates.set(i, childList);
      }

      adapter = new OperatorFeedAdapter(this);
      feedList.setAdapter(adapter);
      int groupCount = adapter.getGroupCount();
      // Every group is expanded so all feeds show at once.
      for (int i = 0; i < groupCount; i++) {
        feedList.expandGroup(i);
      }
      ProgressDialog.dismiss(this);
    }
  }
}
