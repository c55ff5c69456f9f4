/*
 * Final setup step: merges the operator feed URLs into the registered URL list from the intent,
 * then either goes straight to the main screen or registers the feeds first. RegisterFeedTask
 * reports back through onDialogResult, which opens the main screen or closes this one.
 * launchMainScreen marks setup READY before starting InitialActivity in a fresh task.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.content.Intent;
import android.os.Bundle;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.account.SetupStatus;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.npam.InitialActivity;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultListener;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

import java.util.ArrayList;

public class LoginRegisterFeedActivity extends BaseActivity
  implements DialogResultListener
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    ArrayList<String> registeredUrlList = null;
    ArrayList registeredKeywordList = null;
    ArrayList<String> operatorFeedUrlList = null;

    Intent intent = getIntent();
    if (intent.hasExtra("registered_url_list")) {
      registeredUrlList = intent.getStringArrayListExtra("registered_url_list");
    }
    if (intent.hasExtra("registered_keyword_list")) {
      registeredKeywordList = intent.getStringArrayListExtra("registered_keyword_list");
    }

    if (intent.hasExtra("operator_feed_url_list")) {
      operatorFeedUrlList = intent.getStringArrayListExtra("operator_feed_url_list");
    }

    // Operator URLs are used only when a registered list exists. Example: no registered list but
    // two operator URLs leads straight to the main screen.
    if ((registeredUrlList != null) && (operatorFeedUrlList != null)) {
      registeredUrlList.addAll(operatorFeedUrlList);
    }

    // Nothing to register, so no task is run.
    if ((registeredUrlList == null) || (registeredUrlList.isEmpty())) {
      launchMainScreen();
    } else {
      // Any progress dialog is dismissed, then the task runs with this activity as its dialog
      // result listener.
      ProgressDialog.dismiss(this);
      new RegisterFeedTask().register(this, registeredUrlList, registeredKeywordList, this);
    }
  }
  private void launchMainScreen() {
    (SocialifeApplication.from(getApplication())).getAccountManager().setSetupStatus(SetupStatus.READY);
    Intent mainIntent = new Intent(this, InitialActivity.class);
    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    // is_sign_up is copied from this activity's own intent, false when absent.
    boolean isSignUp = getIntent().getBooleanExtra("is_sign_up", false);
    mainIntent.putExtra("is_sign_up", isSignUp);
    mainIntent.putExtra("is_from_setup", true);
    startActivity(mainIntent);
    finish();
  }
  @Override
  public final void onDialogResult(DialogID dialogID, int which, Bundle bundle) {
    // 1001 from the register-feed progress dialog opens the main screen; 1001 from any other
    // dialog does nothing; any other value finishes this activity.
    switch (which) {
    case 1001:
      if (dialogID == DialogID.PROGRESS_REGISTER_FEED)
        launchMainScreen();
      break;
    default:
      finish();
    }
  }
}
