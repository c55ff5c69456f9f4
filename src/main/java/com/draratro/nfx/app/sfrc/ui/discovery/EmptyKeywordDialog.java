/*
 * Overrides the keyword confirmation to show a fixed empty-keyword error instead, ignoring both
 * keyword and from.
 */
package com.draratro.nfx.app.sfrc.ui.discovery;

import android.app.Activity;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultListener;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialog;

/** Tells that a keyword link carried no keyword; the answer closes the caller. */
public class EmptyKeywordDialog extends SubscribeKeywordDialog {

    @Override
    public void show(Activity activity, DialogID id, String keyword, LogParam.SubscribeKeywordFrom from,
                     DialogResultListener listener) {
        // The dialog is not cancelable and carries no extras, so only OK is offered and no keyword
        // goes back to the listener.
        new ErrorDialog().show(activity, id, activity.getString(R.string.legacy_subscribe_keyword_empty), false, null, listener);
    }
}
