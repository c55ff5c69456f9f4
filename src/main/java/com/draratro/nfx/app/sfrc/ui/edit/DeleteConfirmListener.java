/*
 * Acts on the answer to a delete confirmation dialog for one magazine. When the result code is
 * 1001, it first logs an unsubscribe event for the magazine through the fragment's log client. It
 * then starts deleting the magazine by its id from the fragment. Any other result does nothing.
 */
package com.draratro.nfx.app.sfrc.ui.edit;

import android.os.Bundle;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.UnsubscribeFrom;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler;

import app.feed.cache.News;
import app.activitylog.tasks.ActivityLogManager;
import app.activitylog.tasks.UnsubscribeLogTask;

public final class DeleteConfirmListener extends DialogResultHandler {
    public final MyMagazineEditFragment fragment;
    public final News magazine;
    public final String magazineId;

    public DeleteConfirmListener(MyMagazineEditFragment fragment, News magazine, String magazineId) {
        this.fragment = fragment;
        this.magazine = magazine;
        this.magazineId = magazineId;
    }

    @Override
    public void onDialogResult(DialogID dialog_id, int result, Bundle data) {
        if (result == 1001) {
            // The client is fetched from the fragment on each result, not at construction, so it
            // is whatever the fragment holds when the user answers.
            ActivityLogManager logClient = fragment.getLogClient();
            logClient.sendLog(
                    LogEvent.UNSUBSCRIBE,
                    new UnsubscribeLogTask(LogParam.UnsubscribeFrom.EDIT_MY_MAGAZINE_TAB, magazine, logClient,
                            LogEvent.UNSUBSCRIBE, 1));
            DeleteNewsFromMyMagazineKt.launchDeleteNews(fragment, magazineId);
        }
    }
}
