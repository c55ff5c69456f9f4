/*
 * Activity-result callback bound to one AboutNewsSitesActivity. When that activity's user info
 * reports not valid, it launches the activity's follow-up coroutine, and otherwise it does
 * nothing.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class AboutNewsSitesResultCallback implements ActivityResultCallback {
    public final AboutNewsSitesActivity activity;

    public AboutNewsSitesResultCallback(AboutNewsSitesActivity aboutNewsSitesActivity) {
        this.activity = aboutNewsSitesActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The result must be an ActivityResult, or this cast throws ClassCastException.
        ActivityResult activityResult = (ActivityResult) obj;
        int i = AboutNewsSitesActivity.defaultValue;
        AboutNewsSitesActivity aboutNewsSitesActivity = this.activity;
        // Continue in the activity's lifecycle scope once the web view has returned.
        if (!aboutNewsSitesActivity.getUserInfo().isValid()) {
            // The coroutine is built from the activity's launcher continuation class and is handed
            // the activity itself.
            kotlinx.coroutines.A_2.z(androidx.lifecycle.q_2.k(aboutNewsSitesActivity), null, null, new AboutNewsSitesActivity$startWebViewActivityForResultLauncher$1$1(aboutNewsSitesActivity, null), 3);
        }
    }
}
