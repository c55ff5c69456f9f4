/*
 * Handles the button result of one of three dialogs, chosen by the kind value given at
 * construction: a ranking-shortcut explanation dialog (0), a notification pre-opt-in dialog (1)
 * and, for any other kind, a self-update dialog. Each branch casts owner and extra to different
 * types, so a caller must pair each kind with matching objects or onDialogResult throws
 * ClassCastException. The inner switches handle result codes 1001, 1002 and 1004; unlisted codes
 * do nothing except the self-update branch's timestamp write. The dialog id and extras bundle
 * passed in are not read.
 */
package com.draratro.nfx.app.sfrc.ui.main;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import com.draratro.nfx.app.sfrc.AppPreferences;
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.CreateShortcutIconResult;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.CreateTabShortcutFrom;
import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.npam.InitialActivity;
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;

import app.activitylog.tasks.ActivityLogManager;
import app.errorlevel.NewsUtils;
import androidx.core.content.pm.ShortcutInfoCompat;
import app.ads.bridge.AppUpdateController;

import kotlin.collections.EmptyList;

public final class DialogResultHandler extends com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler
{
    /**
     * Kinds 0 and 1 need a NotificationPermissionController owner and an Activity extra; any other
     * kind needs an AppUpdateController owner and a c_2 extra.
     */
    public final int kind;  // kind of handler
    public final Object owner; // owner class
    public final Object extra; // additional information

    public DialogResultHandler(int kind, Object owner, Object extra)
    {
        super();
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onDialogResult(DialogID id, int resultCode, Bundle extras) {
        switch (kind) {
            case 0:  // ranking shortcut dialog
            {
                // The owner is cast before the result code is examined, so even an unlisted code
                // fails if the owner has the wrong type.
                final ActivityLogManager logger = ((NotificationPermissionController) this.owner).getLogClient();
                switch (resultCode) {
                    case 1001:  // OK button
                        logger.logAction(ActionLog.TAP_SHORTCUT_RANKING_DESCRIPTION_OK);
                        // The Activity in extra supplies the ShortcutManager that decides whether
                        // pinning is possible at all.
                        final Context activity = (Activity) extra;
                        final ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
                        final boolean supported = manager.isRequestPinShortcutSupported();
                        // When pinning is unsupported, the flow stops after one log entry, before
                        // any intent or shortcut is built.
                        if (!supported) {
                            logger.logCreateTabShortcutIcon("ranking", LogParam.CreateTabShortcutFrom.SHORTCUT_DIALOG_RANKING, LogParam.CreateShortcutIconResult.NOT_TARGET_DEVICE);
                            break;
                        }
                        final Intent[] intentsForRanking = new Intent[1];
                        // The single shortcut intent starts InitialActivity as a launcher entry;
                        // NEW_TASK with CLEAR_TASK replaces any existing task, and the two extras
                        // mark the launch as coming from this dialog with list id "ranking".
                        Intent intent = new Intent(activity.getApplicationContext(), InitialActivity.class);
                        intentsForRanking[0] = intent;
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra(LaunchExtra.LAUNCHED_FROM_SHORTCUT_DIALOG_RANKING.getKey(), true);
                        intent.putExtra(LaunchExtra.SHORTCUT_LIST_NEWS_ID.getKey(), "ranking");

                        final IconCompat icon = IconCompat.createWithResource(activity.getResources(), activity.getPackageName(), R.drawable.shortcut_ranking_icon);
                        // The shortcut id is "ranking", the same value as the list id extra.
                        final ShortcutInfoCompat.Builder resolver =
                                new ShortcutInfoCompat.Builder(
                                        activity,
                                        "ranking");
                        resolver.setIntents(intentsForRanking);
                        final String label = activity.getString(R.string.shortcut_ranking_label);
                        resolver.setShortLabel(label);
                        resolver.setIcon(icon);
                        // A null or empty label string aborts the flow with
                        // IllegalArgumentException before anything is pinned.
                        if (TextUtils.isEmpty(label)) {
                            throw new IllegalArgumentException("Shortcut must have a non-empty label");
                        }
                        final Intent[] shortcutIntents = intentsForRanking;
                        if (shortcutIntents == null || shortcutIntents.length == 0) {
                            throw new IllegalArgumentException("Shortcut must have an intent");
                        }

                        // The intent from createShortcutIntent is wrapped in an immutable
                        // broadcast PendingIntent with request code 0, whose IntentSender is
                        // passed with the shortcut to requestPinShortcut.
                        final Intent actualIntent = NewsUtils.createShortcutIntent(activity, resolver.build());
                        final PendingIntent pi = PendingIntent.getBroadcast(activity, 0, actualIntent, PendingIntent.FLAG_IMMUTABLE);

                        NewsUtils.requestPinShortcut(activity,
                                resolver.build(),
                                pi.getIntentSender());
                        // The making dialog is logged as shown, with an empty parameter list, only
                        // after the pin request has been issued.
                        logger.logShowDialog(DialogID.SHORTCUT_RANKING_MAKING, EmptyList.INSTANCE);
                        logger.logCreateTabShortcutIcon("ranking", LogParam.CreateTabShortcutFrom.SHORTCUT_DIALOG_RANKING, LogParam.CreateShortcutIconResult.SHOW_CREATE_DIALOG);
                        break;
                    case 1002:  // cancel button
                        logger.logAction(ActionLog.TAP_SHORTCUT_RANKING_DESCRIPTION_CANCEL_BUTTON);
                        break;
                    case 1004:  // canceled by tapping outside
                        logger.logAction(ActionLog.TAP_SHORTCUT_RANKING_DESCRIPTION_CANCEL_OUTSIDE);
                        break;
                }
            }
            break;
            case 1:  // notification pre opt-in dialog
            {
                final NotificationPermissionController owner = (NotificationPermissionController) this.owner;
                // Only the OK code acts; cancel or an outside tap leaves the preference untouched.
                if (resultCode == 1001) {
                    owner.requestNotificationPermission((Activity) extra);
                    owner.getLogClient().logAction(ActionLog.TAP_NOTIFICATION_PRE_OPT_IN_DIALOG_NEXT_BUTTON);
                    // Written after the permission request has started, so the flag is cleared
                    // only on this path.
                    owner.getPreferences().putBoolean(NewsSuitePreferences.PrefKey.KEY_SHOW_NOTIFICATION_PRE_OPT_IN_DIALOG, false);
                }
            }
            break;
            default:  // self update dialog
            {
                final AppUpdateController owner = (AppUpdateController) this.owner;
                // The cancel time is stored for every result code, the run button included, before
                // the code is examined.
                long currentTimeMillis = System.currentTimeMillis();
                ((AppPreferences) owner.preferences).putLong(NewsSuitePreferences.PrefKey.KEY_APP_UPDATE_CANCEL_TIME_MILLIS, currentTimeMillis);
                // extra must be a c_2 whose field b is a WorkSequenceScheduler; b is cast only on
                // the cancel path.
                final com.google.android.gms.internal.consent_sdk.c_2 state = (com.google.android.gms.internal.consent_sdk.c_2) extra;
                final ActivityLogManager logManager = (ActivityLogManager) owner.logClient;
                switch (resultCode) {
                    case 1001:  // run button
                        logManager.logAction(ActionLog.TAP_SELF_UPDATE_RUN_BUTTON);
                        Context activity = (Activity) owner.context;
                        // The Play Store URL comes from a format string filled with the package
                        // name; setPackage limits the intent to the com.android.vending app, so
                        // startActivity throws ActivityNotFoundException where that app is absent.
                        String playStoreUrl = activity.getString(R.string.play_store_url_format, "com.draratro.nfx.app.sfrc");
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse(playStoreUrl));
                        marketIntent.setPackage("com.android.vending");
                        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(marketIntent);
                        break;
                    case 1002:  // cancel button
                        logManager.logAction(ActionLog.TAP_SELF_UPDATE_CANCEL_BUTTON);
                        // status is fixed to CANCELED, so the check always passes and each cancel
                        // tap runs the scheduler's third sequence.
                        AppUpdateController.CallbackStatus status = AppUpdateController.CallbackStatus.CANCELED;
                        if (status != AppUpdateController.CallbackStatus.RUN) {
                            ((WorkSequenceScheduler) state.b).runThirdSequence();
                        }
                        break;
                }
            }
            break;
        }
    }
}
