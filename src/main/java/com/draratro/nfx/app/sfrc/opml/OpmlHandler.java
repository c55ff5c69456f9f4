/*
 * Imports OPML subscription files and exports the current subscriptions as an OPML file shared
 * through a chooser. An import reads the file, parses it on a single-use background thread, posts
 * the result back to the main looper, and then shows a registration dialog. The steps are ordered
 * by a small state machine (IDLE, PARSE_RUNNING, WAIT_SHOW_DIALOG, WAIT_REGISTER_FINISH), and each
 * public entry point is ignored unless the state allows it. The parse result and a deferred dialog
 * task are instance fields shared between these steps. They are cleared when the dialog closes or
 * there is nothing to import.
 */
package com.draratro.nfx.app.sfrc.opml;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.opml.entity.ParseResult;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.support.dialog.ImportDialogHelper;
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogCallback;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.UriUtils;
import com.draratro.nfx.app.sfrc.util.AppInfoUtils;
import com.draratro.nfx.app.sfrc.util.IoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class OpmlHandler {
    private static final List<String> ACCEPTED_MIME_TYPES = Arrays.asList(
            "text/x-opml+xml",
            "text/xml",
            "application/xml",
            "application/octet-stream",
            "application/opml",
            "*/*",
            "application/*",
            "text/*",
            "text/x-opml"
    );

    private final Context context;
    private final OpmlParser parser;

    /**
     * Written on the parse thread in parseInBackground and read on the main thread only after
     * onParseFinished has been posted. It is set back to null when the dialog closes or when there
     * is nothing to register.
     */
    private ParseResult parseResult;

    @NonNull
    private final ImportStateTracker stateTracker = new ImportStateTracker();
    /**
     * Holds at most one dialog request made while parsing is still running. A later request
     * replaces an earlier one, and onParseFinished runs it once and then clears it.
     */
    private Runnable pendingTask;

    private OpmlHandler(@NonNull Context context) {
        this.context = context;
        this.parser = new OpmlParser(context);
    }

    /**
     * The chooser title is two string resources, with the second in parentheses on its own line.
     */
    private String buildChooserTitle() {
        return context.getString(R.string.export_chooser_title_1) + "\n" +
                "(" + context.getString(R.string.export_chooser_title_2) + ")";
    }

    /**
     * Builds a chooser that lists apps able to handle the target intent, with email apps first and
     * every other app after them, and this app left out. If nothing resolves, it falls back to a
     * plain system chooser for the target.
     */
    private Intent createExportChooser(Intent target, CharSequence title) {
        // A mailto SENDTO query finds which installed packages are email clients, and that list
        // decides which targets count as preferred.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        List<ResolveInfo> resolveEmailList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<String> preferredApps = new ArrayList<>();
        if (! resolveEmailList.isEmpty()) {
            for (ResolveInfo info : resolveEmailList) {
                preferredApps.add(info.activityInfo.packageName);
            }
        }
        List<ResolveInfo> resolved = context.getPackageManager().queryIntentActivities(target, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolved.isEmpty()) {
            //do nothing
        } else {
            // Sorting before the split keeps both the email group and the other group in
            // display-name order.
            Collections.sort(resolved, new ResolveInfo.DisplayNameComparator(context.getPackageManager()));
            List<Intent> preferredIntents = new ArrayList<>();
            List<Intent> nonPreferredIntents = new ArrayList<>();
            for (ResolveInfo resInfo : resolved) {
                // This app's own activities are skipped, so an export cannot be shared back into
                // the app itself.
                if (context.getApplicationContext().getPackageName().equals(resInfo.activityInfo.packageName)) {
                    continue;
                }
                // Each target gets its own explicit copy of the send intent, aimed at one
                // activity, so the chooser shows exactly that entry.
                Intent intent1 = new Intent(target);
                intent1.setPackage(resInfo.activityInfo.packageName);
                intent1.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
                if (preferredApps.contains(resInfo.activityInfo.packageName)) {
                    preferredIntents.add(intent1);
                } else {
                    nonPreferredIntents.add(intent1);
                }
            }
            List<Intent> initialIntents = new ArrayList<>();
            initialIntents.addAll(preferredIntents);
            initialIntents.addAll(nonPreferredIntents);

            // The chooser reports the picked component to OpmlExportBroadCastReceiver through this
            // PendingIntent's IntentSender.
            Intent broadCastIntentSelected = new Intent(context, OpmlExportBroadCastReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, broadCastIntentSelected, PendingIntent.FLAG_UPDATE_CURRENT);
            Intent chooserIntent;
            // On M and later, an empty base intent is used and every candidate goes in as an
            // initial intent. On older versions, the first candidate becomes the base intent and
            // is removed from the list so it does not appear twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                chooserIntent = Intent.createChooser(new Intent(), title, pendingIntent.getIntentSender());
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents.toArray(new Parcelable[]{}));
            } else {
                Intent dummyIntent = initialIntents.isEmpty() ? new Intent() : initialIntents.remove(0);
                chooserIntent = Intent.createChooser(dummyIntent, title, pendingIntent.getIntentSender());
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents.toArray(new Parcelable[]{}));
            }

            // NEW_TASK lets startActivity launch the chooser from a Context that is not an
            // Activity.
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            return chooserIntent;
        }
        return Intent.createChooser(target, title);
    }


    /**
     * The mail body is the export message with the app name, then a more-info line with its link,
     * then a footer separated by "---".
     */
    private String buildMailText() {
        String appName = context.getString(R.string.common_app_name);
        String footerMessage = "---\n" +
                appName + " " + context.getString(R.string.referral_url);
        String linkUrl = AppInfoUtils.getMoreInfoUrl(context);
        String messageForMoreInfo = context.getString(R.string.message_for_more_info_see_here);

        return context.getString(R.string.opml_export_mail_text, appName)
                + "\n\n"
                + messageForMoreInfo
                + linkUrl + "\n\n"
                + footerMessage;
    }

    /**
     * Returns the whole file as text, or null if the URI is null, the stream is null, the size
     * limit is exceeded, or reading throws. When isUri is true the content resolver is used;
     * otherwise the URI string is opened as a network URL. The limit counts decoded chars rather
     * than bytes. For example, 12 full reads of the 262144-char buffer total exactly 3145728 and
     * pass, and any further char trips the check.
     */
    @Nullable
    private String readOpmlContent(@Nullable Uri uri, boolean isUri, String reportPackage) {
        if (uri == null) {
            return null;
        }

        int totalcount = 0;
        BufferedReader reader = null;
        char[] buffer = new char[0x40000];
        final StringBuilder contents = new StringBuilder();
        try {
            InputStream inStream = null;
            if (isUri) {
                inStream = context.getContentResolver().openInputStream(uri);
            } else {
                inStream = new URL(uri.toString()).openStream();
            }
            if (inStream == null) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(inStream));
            for (; ; ) {
                int READ_BYTE = reader.read(buffer);
                if (READ_BYTE == -1) {
                    return contents.toString();
                } else {
                    totalcount += READ_BYTE;
                    // Reject files larger than 3 MiB
                    if (totalcount > 3145728) {
                        SocialifeApplication.getActivityLogger(context).logFailureWithLabel(context, 111, 30);
                        String filesize = UriUtils.getFileSize(uri);
                        String ext = UriUtils.getFileExtension(uri);
                        SocialifeApplication.getActivityLogManager(context).reportImportFailure(LogParam.OpmlImportFailureType.OVER_FILE_SIZE_LIMIT, filesize, ext, reportPackage);
                        return null;
                    }
                    contents.append(new String(buffer, 0, READ_BYTE));
                }
            }
        } catch (SecurityException | UnsupportedEncodingException | FileNotFoundException e) {
            SocialifeApplication.getActivityLogger(context).logFailure(context, 117);
            String filesize = UriUtils.getFileSize(uri);
            String ext = UriUtils.getFileExtension(uri);
            SocialifeApplication.getActivityLogManager(context).reportImportFailure(LogParam.OpmlImportFailureType.CANNOT_ACCESS_FILE, filesize, ext, reportPackage);
            DebugLog.logStackTrace(e);
        } catch (Exception e) {
            DebugLog.logStackTrace(e);
        } catch (OutOfMemoryError e) {
            DebugLog.logStackTrace(e);
        } finally {
            // Runs on every exit, including the returns inside the loop, so the reader and its
            // stream are closed after a successful read too.
            IoUtil.closeQuietly(reader);
        }
        return null;
    }

    /**
     * Used both for passing the ParseResult after parsing and for passing a Boolean telling
     * whether the import dialog was shown.
     */
    public interface ResultCallback<T> {
        void onResult(T result);
    }

    private boolean hasParseResult() {
        return parseResult != null;
    }

    /**
     * Moves the state to PARSE_RUNNING, then reads content URIs synchronously on the calling
     * thread. For other URIs it passes an empty string and leaves the network read to the
     * background thread. If the synchronous read fails, it returns the state to IDLE and never
     * calls the callback.
     */
    private void startParse(Uri uri, boolean isContent, LogParam.OpmlFrom opmlFrom, @NonNull String reportPackage, @Nullable ResultCallback<ParseResult> callback) {
        DebugLog.debugObject(this, "[OPML_DEBUG]Parse Start");
        stateTracker.toParseRunning();

        final String content = isContent ? readOpmlContent(uri, true, reportPackage) : "";
        if (content == null) {
            stateTracker.reset();
            return;
        }

        // This flag is read on the calling thread and handed to the parser unchanged.
        final boolean useBackgroundParse = (SocialifeApplication.from(context.getApplicationContext())).getNetworkFactory().shouldUseBackgroundParse();
        // A new single-thread executor is created for each parse. shutdown() lets the submitted
        // task finish and then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> parseInBackground(isContent, uri, reportPackage, content, opmlFrom, useBackgroundParse, callback));
        executor.shutdown();
    }

    public static boolean isAcceptedMimeType(String type) {
        return ACCEPTED_MIME_TYPES.contains(type);
    }

    /**
     * Runs on the executor thread. For non-content URIs the download happens here, in place of the
     * empty string passed in. The result is stored in the field before onParseFinished is posted,
     * so the main thread sees it when the callback runs.
     */
    private void parseInBackground(boolean isContent, Uri uri, @NonNull String reportPackage, String content, LogParam.OpmlFrom opmlFrom, boolean useBackgroundParse, @Nullable ResultCallback callback) {
        String originalContent = isContent ? "" : readOpmlContent(uri, false, reportPackage);
        String parseContent = isContent ? content : originalContent;

        parseResult = parser.parse(parseContent, opmlFrom, uri, reportPackage, useBackgroundParse);

        new Handler(Looper.getMainLooper()).post(() -> onParseFinished(callback));
    }
    /**
     * The state must reach WAIT_SHOW_DIALOG before the pending task runs, because
     * showImportDialogIfNeeded can only advance to WAIT_REGISTER_FINISH from WAIT_SHOW_DIALOG. The
     * callback receives the result before the deferred dialog request runs.
     */
    private void onParseFinished(@Nullable ResultCallback callback) {
        DebugLog.debugClass(OpmlHandler.class, "[OPML_DEBUG]Parse Finished");
        stateTracker.toWaitShowDialog();
        if (callback != null) {
            callback.onResult(parseResult);
        }
        if (pendingTask != null) {
            DebugLog.debugClass(OpmlHandler.class, "[OPML_DEBUG]Run waited task");
            pendingTask.run();
            pendingTask = null;
        }
    }

    /**
     * The callback gets true only when the dialog was opened. For an empty or missing result it
     * gets false, after the failure is reported, the result is cleared and the state returns to
     * IDLE.
     */
    private void showImportDialogIfNeeded(@NonNull Context context, @Nullable ResultCallback callback) {
        stateTracker.toWaitRegisterFinish();
        boolean isShown = false;
        DebugLog.debugClass(OpmlHandler.class, "[OPML_DEBUG]check unregister news");
        if (hasParseResult()) {
            DebugLog.debugClass(OpmlHandler.class, "[OPML_DEBUG]innerReigster");
            // An empty list is reported as REGISTER_NUM_LIMIT when the parser flagged the limit as
            // exceeded, and as NO_IMPORT_DATA otherwise.
            if (parseResult.getList().isEmpty()) {
                if (parseResult.isLimitOver()) {
                    SocialifeApplication.getActivityLogger(this.context).logFailureWithLabel(this.context, 115, 28);
                    SocialifeApplication.getActivityLogManager(this.context).reportImportFailure(LogParam.OpmlImportFailureType.REGISTER_NUM_LIMIT, UriUtils.getParsedFileSize(parseResult.getUri()), UriUtils.getParsedFileExtension(parseResult.getUri()), parseResult.getMime());
                } else {
                    SocialifeApplication.getActivityLogger(this.context).logFailure(this.context, 118);
                    SocialifeApplication.getActivityLogManager(this.context).reportImportFailure(LogParam.OpmlImportFailureType.NO_IMPORT_DATA, UriUtils.getParsedFileSize(parseResult.getUri()), UriUtils.getParsedFileExtension(parseResult.getUri()), parseResult.getMime());
                }
                parseResult = null;
                stateTracker.reset();
            } else {
                // This cast relies on showImportDialogWhenReady having already returned early for
                // any context that is not a FragmentActivity.
                isShown = showImportDialog((FragmentActivity) context, parseResult);
            }
        } else {
            parseResult = null;
            stateTracker.reset();
            DebugLog.debugClass(OpmlHandler.class, "[OPML_DEBUG]hasNoUnregisterdNews");
        }

        if (callback != null) {
            callback.onResult(isShown);
        }
    }

    /**
     * Each call returns a new handler, with its own state and its own parse result.
     */
    public static OpmlHandler create(@NonNull Context context) {
        return new OpmlHandler(context);
    }

    /**
     * Logs how many feed groups, instant feeds and keyword subscriptions exist. exportOpml calls
     * it after starting the chooser.
     */
    private void reportSubscriptionCounts() {
        ItemManager itemManager = (SocialifeApplication.from(context.getApplicationContext())).getItemManager();
        final int rssCount = itemManager.getNewsForService(ServiceType.FEED_GROUP).size();
        final int instantCount = itemManager.getInstantFeeds().size();
        final int keywordCount = itemManager.getNewsForService(ServiceType.KEYWORD).size();
        SocialifeApplication.getActivityLogManager(context).logSubscriptionCounts(rssCount, instantCount, keywordCount);
    }

    /**
     * Tags subscriptions made from the dialog as coming from OPML for each service type. Whatever
     * result the dialog returns, closing it resets the state to IDLE and drops the parse result,
     * which allows a new import to start. Always returns true.
     */
    private boolean showImportDialog(FragmentActivity activity, ParseResult parseResult) {
        DebugLog.debugClass(OpmlHandler.class, "[OPML_DEBUG]showDialog");
        DialogManager dialogManager = new DialogManager(activity);
        HashMap<ServiceType, LogParam.BaseSubscribeFrom> subscribeFromMap = new HashMap<>();
        subscribeFromMap.put(ServiceType.RSS, LogParam.SubscribeFrom.OPML);
        subscribeFromMap.put(ServiceType.KEYWORD, LogParam.SubscribeKeywordFrom.OPML);
        subscribeFromMap.put(ServiceType.FEED_GROUP, LogParam.SubscribeFeedGroupFrom.OPML);
        ImportDialogHelper.showOpmlImportDialog(dialogManager, new ImportDialogHelper(), DialogID.OPML_IMPORT, parseResult, subscribeFromMap, false, false,
                true, true, new DialogCallback() {
                    @Override
                    public void onDialogResult(DialogID dialogID, int result, Bundle args) {
                        stateTracker.reset();
                        OpmlHandler.this.parseResult = null;
                    }
                });
        return true;
    }

    /**
     * Writes the DOM as indented UTF-8 XML into the file, replacing its contents. Returns false if
     * a transformer cannot be created or serialization fails.
     */
    private static boolean writeDocument(File file, Document doc) {
        Transformer transformer;
        try {
            transformer = TransformerFactory.newInstance().newTransformer();
        } catch (TransformerConfigurationException e) {
            DebugLog.logStackTrace(e);
            return false;
        }

        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

        DOMSource doms = new DOMSource(doc);
        StreamResult result = new StreamResult(file);
        try {
            transformer.transform(doms, result);
            return true;
        } catch (TransformerException e) {
            DebugLog.logStackTrace(e);
            return false;
        }
    }

    /**
     * Builds the export document, writes it to a date-stamped file in an app-private share
     * directory, and offers it through a chooser. A failure to create the directory or file, or to
     * write it, is logged and ends the export without showing UI.
     */
    public void exportOpml() {
        Document doc = parser.exportDocument();
        File sharedDocsPath = new File(context.getFilesDir(), "fileprovider_share_docs");
        if (!sharedDocsPath.exists()) {
            if (!sharedDocsPath.mkdir()) {
                SocialifeApplication.getActivityLogger(context).logFailureWithLabel(context, 111, 29);
                return;
            }
        }

        // The name carries an eight-digit year-month-day stamp, so a second export on the same day
        // reuses and overwrites the same file.
        String exportFileName = "newssuite_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis())) + ".opml";
        File exportFile = new File(sharedDocsPath, exportFileName);
        if (!exportFile.exists()) {
            try {
                if(!exportFile.createNewFile()){
                    SocialifeApplication.getActivityLogger(context).logFailureWithLabel(context, 111, 29);
                    return;
                }
            } catch (IOException e) {
                DebugLog.logStackTrace(e);
            }
        }
        if (!writeDocument(exportFile, doc)) {
            SocialifeApplication.getActivityLogger(context).logFailureWithLabel(context, 111, 29);
            return;
        }
        // FileProvider returns a content URI only for files under a path declared for this
        // authority. The fileprovider_share_docs directory must stay covered by that declaration.
        Uri contentUri = FileProvider.getUriForFile(context, "com.draratro.nfx.app.sfrc.fileprovider", exportFile);
        Intent intentSend = new Intent(Intent.ACTION_SEND, contentUri);
        intentSend.putExtra(Intent.EXTRA_SUBJECT, exportFileName);
        intentSend.putExtra(Intent.EXTRA_TEXT, buildMailText());
        // setType clears the data URI set by the constructor, so the file reaches the receiving
        // app through EXTRA_STREAM.
        intentSend.setType("text/x-opml+xml");
        intentSend.putExtra(Intent.EXTRA_STREAM, contentUri);

        Intent chooser = createExportChooser(intentSend, buildChooserTitle());
        context.startActivity(chooser);
        reportSubscriptionCounts();
    }


    /**
     * Starts a parse only from IDLE and without a callback. The dialog is requested separately
     * through showImportDialogWhenReady. The URI is read as content only when the app was started
     * by an external app sending OPML; otherwise it is fetched as a URL.
     */
    public void handleLaunch(@NonNull LaunchInfoHolder launchInfoHolder, LogParam.OpmlFrom from) {
        if (stateTracker.getState() != ImportState.IDLE) {
            return;
        }
        final Uri uri = launchInfoHolder.getDeepLinkInfo().getUri();
        if (uri == null) {
            stateTracker.reset();
            parseResult = null;
            return;
        }
        startParse(uri, launchInfoHolder.getAppStartFrom() == LogParam.AppStartFrom.EXTERNAL_APP_OPML, from, "", null);
    }

    /**
     * Requests the dialog right after starting the parse. If the synchronous read failed, the
     * state is already IDLE and the request is ignored. When called on the main thread, the posted
     * onParseFinished cannot have run yet, so the request is stored as the pending task.
     */
    public void importFromUri(@NonNull Context context, @Nullable Uri uri, boolean isContent, LogParam.OpmlFrom from, @NonNull String reportPackage) {
        if (stateTracker.getState() != ImportState.IDLE) {
            return;
        }
        startParse(uri, isContent, from, reportPackage, null);
        showImportDialogWhenReady(context, null);
    }

    /**
     * Acts only while a parse is running or its result is waiting. During parsing, the dialog step
     * is deferred to onParseFinished; once the result is waiting, it runs at once. A context that
     * is not a FragmentActivity cancels the whole import.
     */
    public void showImportDialogWhenReady(@NonNull Context context, @Nullable ResultCallback<Boolean> callback) {
        if (stateTracker.getState() != ImportState.PARSE_RUNNING && stateTracker.getState() != ImportState.WAIT_SHOW_DIALOG) {
            return;
        }

        if (! (context instanceof FragmentActivity)) {
            stateTracker.reset();
            parseResult = null;
            return;
        }

        Runnable showImportDialogTask = () -> showImportDialogIfNeeded(context, callback);

        if (stateTracker.getState() == ImportState.PARSE_RUNNING) {
            DebugLog.debugClass(OpmlHandler.class, "[OPML_DEBUG]Save showImportDialog task");
            pendingTask = showImportDialogTask;
        } else {
            DebugLog.debugClass(OpmlHandler.class, "[OPML_DEBUG]Run showImportDialog task immediately");
            showImportDialogTask.run();
        }
    }

    /**
     * Tracks the import flow: IDLE -> PARSE_RUNNING -> WAIT_SHOW_DIALOG -> WAIT_REGISTER_FINISH,
     * returning to IDLE on reset.
     */
    private static class ImportStateTracker {
        /**
         * Read and changed only through the methods below. All of them are called from OpmlHandler
         * on the paths above.
         */
        private ImportState state = ImportState.IDLE;

        private ImportState getState() {
            return state;
        }

        /**
         * Returns to IDLE from any state, unconditionally.
         */
        private void reset() {
            DebugLog.debugClass(OpmlHandler.class, "to IDLE");
            state = ImportState.IDLE;
        }

        /**
         * Each forward transition is ignored unless the current state is its direct predecessor,
         * so repeated or out-of-order calls change nothing.
         */
        private void toParseRunning() {
            if (state != ImportState.IDLE) {
                return;
            }
            DebugLog.debugClass(OpmlHandler.class, "to PARSE_RUNNING");
            state = ImportState.PARSE_RUNNING;
        }

        private void toWaitRegisterFinish() {
            if (state != ImportState.WAIT_SHOW_DIALOG) {
                return;
            }
            DebugLog.debugClass(OpmlHandler.class, "to WAIT_REGISTER_FINISH");
            state = ImportState.WAIT_REGISTER_FINISH;
        }

        private void toWaitShowDialog() {
            if (state != ImportState.PARSE_RUNNING) {
                return;
            }
            DebugLog.debugClass(OpmlHandler.class, "to WAIT_SHOW_DIALOG");
            state = ImportState.WAIT_SHOW_DIALOG;
        }
    }

    /**
     * WAIT_REGISTER_FINISH lasts from the dialog being shown until it closes. Only then does reset
     * make new imports possible.
     */
    enum ImportState {
        IDLE, PARSE_RUNNING, WAIT_SHOW_DIALOG, WAIT_REGISTER_FINISH
    }
}
