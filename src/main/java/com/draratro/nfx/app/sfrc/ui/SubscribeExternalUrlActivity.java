package com.draratro.nfx.app.sfrc.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultListener;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialog;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialogFragment;
import com.draratro.nfx.app.sfrc.ui.dialog.SubscribeExternalUrlDialog;
import com.draratro.nfx.app.sfrc.ui.discovery.EmptyKeywordDialog;
import com.draratro.nfx.app.sfrc.ui.discovery.SubscribeKeywordDialog;
import com.draratro.nfx.app.sfrc.util.AppLog;
import com.draratro.nfx.app.sfrc.data.FeedUtils;
import com.draratro.nfx.app.sfrc.util.LinkTextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SubscribeExternalUrlActivity extends BaseActivity implements DialogResultListener {

  int fromName;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final SocialifeApplication app = SocialifeApplication.from(this.getApplication());


    // The terms check runs before the intent is read, and the return stops every later branch. The
    // ERROR_FINISH dialog is then the only thing shown.
    if (app.getUserInfo().isTosAgreementNeeded()) {
      final String tos = getString(R.string.initial_term_tos);
      final String pp = getString(R.string.initial_term_pp);
      final String message = app.getString(R.string.message_agree_tos_pp_again, tos, pp, tos, pp);
      new ErrorDialog().show(this, DialogID.ERROR_FINISH, message);
      return;
    }

    final String externalUrl = getIntent().getDataString();
    // fromName is 0 when the caller sends no "from_name" extra. The add-feed-URL branch below sets
    // it to 2.
    this.fromName = getIntent().getIntExtra("from_name", 0);

    if (TextUtils.isEmpty(externalUrl)) {
      finish();
    } else if (externalUrl.startsWith("socialife://")) {
      if (externalUrl.startsWith("socialife://add_feed_url/")) {
        // add user specified url directly
        String channelUrl = externalUrl.substring(externalUrl.indexOf("socialife://add_feed_url/") + 25);
        if (LinkTextUtils.URL_PATTERN.matcher(channelUrl).find()) {
          this.fromName = 2;
          new SubscribeExternalUrlDialog().show(this, DialogID.SUBSCRIBE_EXTERNAL_URL, channelUrl, this);
        } else {
          new ErrorDialog().show(this, DialogID.ERROR_FINISH, R.string.error_invalid_url);
        }
      } else if (externalUrl.startsWith("socialife://add_feed_keyword/")) {
        // keyword dialog if a keyword was given, otherwise the empty-keyword dialog
        if (app.getUserInfo().isSignedIn()) {
          int pos = externalUrl.indexOf("socialife://add_feed_keyword/") + 29;
          String addUrl = null;
          try {
            // Percent escapes and '+' are decoded, so "a+b%21" becomes "a b!". A malformed escape
            // throws IllegalArgumentException and leaves addUrl null, which routes to the
            // empty-keyword dialog.
            addUrl = URLDecoder.decode(externalUrl.substring(pos), "UTF-8");
          } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
          } catch (final IllegalArgumentException e) {
            e.printStackTrace();
          }
          (addUrl != null && !addUrl.isEmpty() ? new SubscribeKeywordDialog() : new EmptyKeywordDialog())
              .show(this, DialogID.ADDFEEDS_KEYWORD_CHANNEL, addUrl, LogParam.SubscribeKeywordFrom.SOCIALIFE_RSS_SITE, this);
        } else {
          new ErrorDialog().show(this, DialogID.ERROR_FINISH, R.string.error_need_to_signin_for_keywordnews_from_ext);
        }
      } else {
        if (app.getUserInfo().isSignedIn()) {
          AppLog.e(this, "UnKown function");
          new ErrorDialog().show(this, DialogID.ERROR_FINISH, R.string.error_too_old_version_to_use_the_function);
        } else {
          new ErrorDialog().show(this, DialogID.ERROR_FINISH, R.string.error_invalid_url_before_signin);
        }
      }
    } else {
      // A non-socialife link is passed on unchanged, with no URL pattern check, but only for a
      // signed-in user.
      if (app.getUserInfo().isSignedIn()) {
        new SubscribeExternalUrlDialog().show(this, DialogID.SUBSCRIBE_EXTERNAL_URL, externalUrl, this);
      } else {
        new ErrorDialog().show(this, DialogID.ERROR_FINISH, R.string.error_need_to_signin_to_add_feed);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    // The result is set to cancelled and the activity finishes on every pause.
    setResult(RESULT_CANCELED);
    super.onPause();

    finish();
  }

  @Override
  public final void onDialogResult(final DialogID id, final int which, final Bundle result) {
    // Only which == 1001 with a non-null bundle proceeds. Every other result finishes the
    // activity.
    if (which == 1001 && result != null) {
      switch (id) {
      case SUBSCRIBE_EXTERNAL_URL: {
        // The progress dialog is shown before the subscription starts, and the callback is given
        // this activity.
        new ProgressDialogFragment().show(this, R.string.progress_setting);

        // The URL comes back under the "url" key of the dialog's result bundle, not from the
        // intent.
        final String urlStr = result.getString("url");
        final SocialifeApplication app = SocialifeApplication.from(getApplication());
        app.getFeedManager().subscribeUrl(urlStr, false, new SubscribeUrlCallback(this));
      }
        break;
      case ADDFEEDS_KEYWORD_CHANNEL: {
        // The whole result bundle from the keyword dialog is handed to FeedUtils.addFeeds.
        FeedUtils.addFeeds(this, result);
      }
        break;

      default:
        break;
      }

    }
    else {
        this.finish();
      }
  }
}
