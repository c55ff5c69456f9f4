/*
 * The prompt is built as a Bundle of arguments for MessageDialogFragment and shown through the
 * dialog manager. The import runs inside the result handler before the caller's callback is
 * invoked, so by the time the callback runs, every registration call has already been made.
 */
package com.draratro.nfx.app.sfrc.support.dialog;

import android.os.Bundle;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.opml.entity.ParseResult;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogCallback;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogConstants;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler;
import com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogFragment;

import java.util.Map;

/**
 * Asks whether to import the feeds an OPML file named and registers them on OK: RSS feeds by
 * URL and keyword feeds by keyword. The callback hears the answer either way.
 */
public class ImportDialogHelper {

    /** The flags select what the dialog lists; every entry of the result is imported. */
    public static void showOpmlImportDialog(DialogManager dialogManager, ImportDialogHelper helper, DialogID id,
                                            ParseResult result, Map<ServiceType, LogParam.BaseSubscribeFrom> subscribeFrom,
                                            boolean showGroups, boolean showInstant, boolean showRss, boolean showKeywords,
                                            DialogCallback callback) {
        // Without a running application there are no strings and no item manager, so nothing is
        // shown and the callback is never called.
        SocialifeApplication app = SocialifeApplication.peek();
        if (app == null) {
            return;
        }
        Bundle args = new Bundle();
        // The entry count fills the confirm string's format argument; for example, 3 parsed
        // entries give the message for 3 feeds.
        args.putCharSequence("message", app.getString(R.string.legacy_opml_import_confirm, result.getList().size()));
        args.putCharSequence("positive_button_text", app.getText(android.R.string.ok));
        args.putCharSequence("negative_button_text", app.getText(android.R.string.cancel));
        args.putBoolean("cancelable", true);
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.setArguments(args);
        // The handler captures app, helper and result, so the import uses the objects that existed
        // when the dialog was shown.
        dialogManager.show(dialog, id, true, null, new DialogResultHandler() {
            @Override
            public void onDialogResult(DialogID dialogID, int resultCode, Bundle bundle) {
                if (resultCode == DialogConstants.BUTTON_POSITIVE) {
                    helper.importFeeds(app.getItemManager(), result);
                }
                callback.onDialogResult(dialogID, resultCode, bundle);
            }
        });
    }

    void importFeeds(ItemManager itemManager, ParseResult result) {
        for (ParseResult.Entry entry : result.getList()) {
            // Only KEYWORD entries are registered as keywords; every other type is registered as
            // an RSS feed, with its value as the URL and its title.
            if (entry.type == ServiceType.KEYWORD) {
                itemManager.registerKeyword(entry.value);
            } else {
                itemManager.registerRssWithTitle(entry.value, entry.title);
            }
        }
    }
}
