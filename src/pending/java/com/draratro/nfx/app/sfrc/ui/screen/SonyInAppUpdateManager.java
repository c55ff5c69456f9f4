/*
 * Manages in-app updates through the update content provider. A static block reads
 * InAppUpdateContract's content URI once, when the class loads. The constructor gathers the
 * application context, a dialog manager built on the activity, preferences and an account
 * repository from the Hilt entry point, and the activity logger. Callers add UpdateCheckListener
 * objects to the public listeners list and may set the public StatusCallback field; CheckResult
 * and CallbackStatus are the values these two interfaces receive.
 */
package com.draratro.nfx.app.sfrc.ui.screen;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager;
import dagger.hilt.EntryPoints;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager;

import intrinsics.NullChecks;

import java.util.ArrayList;
import java.util.List;

import provider.InAppUpdateContract;

/**
 * Sony専用アプリ内アップデートマネージャ
 */
public final class SonyInAppUpdateManager {
	
    public interface UpdateCheckListener {
        void onUpdateChecked(final UpdateResult updateResult);
    }

    public interface StatusCallback {
        void onStatus(final CallbackStatus callbackStatus);
    }

    /**
     * Values passed to StatusCallback.onStatus.
     */
    public enum CallbackStatus {
        UNKNOWN,
        NOT_AVAILABLE,
        RUN,
        CANCELED,
    }

    public enum CheckResult {
        AVAILABLE_UPDATE,
        NOT_AVAILABLE_UPDATE,
        ERROR
    }

    public static final class UpdateResult {
        public final String message;

        /**
         * Only result is checked for null; message may be null.
         */
        public UpdateResult(final CheckResult result, final String message) {
            NullChecks.checkNotNullParameter(result, "result");
            this.message = message;
        }
    }

    public static final SonyInAppUpdateManager NO_INSTANCE = null;
    public static final Uri contentUri;

    static {
        // NullChecks guards the contract URI before it is stored in the static final field.
        Uri uri = InAppUpdateContract.Entry.CONTENT_URI;
        NullChecks.checkNotNullExpressionValue(uri, "CONTENT_URI");
        contentUri = uri;
    }


    public final AppInfoManager accountRepository;
    public final ActivityLogger activityLogger;
    public final NewsSuitePreferences preferences;
    public StatusCallback statusCallback;
    public final Context context;

    public final List<UpdateCheckListener> listeners;

    public DialogManager updateDialog;

    /**
     * context must be a FragmentActivity, because it is cast for the DialogManager; all other
     * dependencies use the application context taken from it.
     */
    public SonyInAppUpdateManager(final Context context) {
        this.context = context.getApplicationContext();
        this.updateDialog = new DialogManager((FragmentActivity) context);
        NullChecks.checkNotNullExpressionValue(this.context, "context");
        // Both dependencies come from the Hilt entry point, so Hilt must already be set up for the
        // application when this constructor runs.
        this.preferences = EntryPoints.get(this.context, app.tls.AppEntryPoint.class).preferences();
        this.accountRepository = EntryPoints.get(this.context, app.tls.AppEntryPoint.class).accountManager();
        this.activityLogger = ActivityLogger.getInstance(this.context);
        // The list starts empty; the constructor registers no listener.
        this.listeners = new ArrayList<>();
    }

}
