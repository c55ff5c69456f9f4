package com.draratro.nfx.app.sfrc.ui.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.draratro.nfx.app.sfrc.R;

/**
 * Asks whether to subscribe to the feed at a URL another app handed over. The answer comes with
 * the URL under "url".
 */
public class SubscribeExternalUrlDialog {

    public void show(Activity activity, DialogID id, String url, DialogResultListener listener) {
        Bundle extras = new Bundle();
        extras.putString("url", url);
        LegacyDialogs.showMessage(activity, id, activity.getString(R.string.legacy_subscribe_url_confirm, url), true, extras, listener);
    }
}
