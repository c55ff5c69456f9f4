/*
 * Packs the keyword into a one-item list in the extras and shows a cancelable confirmation through
 * ErrorDialog. The listener gets OK or Cancel together with that list.
 */
package com.draratro.nfx.app.sfrc.ui.discovery;

import android.app.Activity;
import android.os.Bundle;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultListener;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialog;

import java.util.ArrayList;

/**
 * Asks whether to follow news of a keyword. The answer comes with the keyword under
 * "keyword_list" (as FeedUtils.addFeeds reads it).
 */
public class SubscribeKeywordDialog {

    public void show(Activity activity, DialogID id, String keyword, LogParam.SubscribeKeywordFrom from,
                     DialogResultListener listener) {
        Bundle extras = new Bundle();
        ArrayList<String> keywords = new ArrayList<>();
        // A null keyword leaves the list empty rather than holding null, so the answer then
        // carries no keyword.
        if (keyword != null) {
            keywords.add(keyword);
        }
        extras.putStringArrayList("keyword_list", keywords);
        new ErrorDialog().show(activity, id, activity.getString(R.string.legacy_subscribe_keyword_confirm, keyword),
                true, extras, listener);
    }
}
