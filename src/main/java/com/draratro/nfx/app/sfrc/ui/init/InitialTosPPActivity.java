/*
 * Shows the terms of service and the privacy policy in two tabbed WebViews and returns RESULT_OK
 * when the close button is pressed. onCreate fetches both documents from the network factory using
 * the current terms version. Each fetch is recorded in pendingRequests under its document type,
 * and a response whose id no longer matches that record is ignored. While the selected document is
 * still loading, the close button is disabled and the progress bar shown. An instance recreated
 * from saved state finishes right away instead of rebuilding.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.account.entity.AccountInfo;
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.popup.alert.ErrorAlerts;
import com.draratro.nfx.app.sfrc.ui.DocumentWebViewClient;
import com.draratro.nfx.app.sfrc.util.AdStyleUtil;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.util.HashMap;

/**
 * Also acts as the page listener of the shared DocumentWebViewClient, which reports when a linked
 * page opens.
 */
public class InitialTosPPActivity
        extends AppCompatActivity
        implements DocumentWebViewClient.PageListener {
    // region members

    private WebView tosWebView;
    private WebView privacyWebView;
    private ProgressBar progressBar;

    private TextView tosTab;
    private TextView privacyTab;

    private View acceptButton;

    /**
     * "terms" or "privacy" once selectDocument runs; it decides which pending request controls the
     * close button.
     */
    private String selectedDocument;

    /**
     * Document type to the id of the request still in progress.
     */
    private final HashMap<String, String> pendingRequests = new HashMap<>();

    private AbTestSettings repository;

    /**
     * Hold the last content passed to setDocumentContent, including "" while a request is in
     * progress.
     */
    private String termsContent;
    private String privacyContent;

    // endregion

    // region private methods

    private void setDocumentContent(String docId, final String data) {
        // Any type other than "terms" or "privacy" is ignored.
        if ("terms".equals(docId)) {
            termsContent = data;
            loadHtml(tosWebView, data);
        } else if ("privacy".equals(docId)) {
            privacyContent = data;
            loadHtml(privacyWebView, data);
        }
    }

    /**
     * Shows the given HTML in the web view, or clears it when empty.
     */
    private void loadHtml(WebView webView, final String data) {
        if (!TextUtils.isEmpty(data)) {
            // With a null base URL and history URL, the HTML is shown as it is, with no origin.
            webView.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "UTF-8", null);
        } else {
            webView.clearView();
        }
    }

    private void setTabInactive(final TextView v) {
        // The setTextAppearance(int) overload only exists from API 23 (M); older devices need the
        // one that takes a Context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            v.setTextAppearance(this, R.style.Initial_Text_Tab_Selected);
        } else {
            v.setTextAppearance(R.style.Initial_Text_Tab_Selected);
        }
        v.setSelected(false);
        v.clearFocus();

        // The cast requires the tab to sit in a LinearLayout; weight 1 makes this tab take the
        // row's leftover width.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) v.getLayoutParams();
        p.weight = 1.0f;
        v.setLayoutParams(p);
    }

    private void setTabActive(final TextView v) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            v.setTextAppearance(this, R.style.Initial_Text_Tab);
        } else {
            v.setTextAppearance(R.style.Initial_Text_Tab);
        }
        v.setSelected(true);
        v.requestFocus();

        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) v.getLayoutParams();
        // Weight 0 keeps this tab at its own measured width, so the other tab takes the rest.
        p.weight = 0.0f;
        v.setLayoutParams(p);
    }

    private void updateAcceptState() {
        // HashMap allows a null key, so if no document is selected this is false, and the button
        // stays enabled with the spinner hidden.
        final boolean fetching = pendingRequests.containsKey(selectedDocument);
        // the close button stays disabled while the selected document is loading
        acceptButton.setEnabled(!fetching);
        progressBar.setVisibility(fetching ? View.VISIBLE : View.GONE);
    }

    private void onTermsClicked(View v) {
        selectDocument("terms");
    }

    private void onPrivacyClicked(View v) {
        selectDocument("privacy");
    }

    private void onCloseClicked(View v) {
        // Always reports RESULT_OK with an empty intent; no accept or reject choice is sent back.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * Drops responses that do not match the latest request for that type. Example: after a terms
     * request with id "v2", a callback for ("v1", "terms") is ignored, while ("v2", "terms", 0)
     * clears the entry and loads the stored document.
     */
    private void onDocumentLoaded(String docId, String docType, int result) {
        if (!docId.equals(pendingRequests.get(docType))) {
            return;
        }
        // The entry is removed before the result is checked, so a failed load also re-enables the
        // button and hides the spinner.
        pendingRequests.remove(docType);
        updateAcceptState();

        if (result != 0) {
            // The error code from the fetch is shown together with the fixed value 15; the view
            // stays cleared.
            ErrorAlerts.show(this, result, 15);
            return;
        }

        // The content is read back from the repository by type; the callback does not carry it.
        AccountInfo data = repository.getDocument(docType);
        if (data != null) {
            setDocumentContent(docType, data.content);
        }
    }

    private void requestDocument(final String docId, final String docType) {
        // With an empty id or type, no entry is recorded, so nothing is treated as loading.
        if (TextUtils.isEmpty(docId) || TextUtils.isEmpty(docType)) {
            DebugLog.debugObject(this, "requestDocument ERROR: invalid parameter");
            return;
        }

        // clear the current content until the document arrives
        setDocumentContent(docType, "");

        // Recorded before the fetch starts, so even a callback delivered during fetchDocument
        // finds the matching entry.
        pendingRequests.put(docType, docId);
        repository.fetchDocument(docId, docType, this::onDocumentLoaded);
    }

    /**
     * Switches the tabs and web views to the given document type.
     *
     * @param docType "terms" or "privacy"
     */
    private void selectDocument(String docType) {
        // For "terms", the terms tab gets the Initial_Text_Tab_Selected look with weight 1 and the
        // privacy tab is marked selected; "privacy" does the reverse. Any other value, including
        // null, leaves the views unchanged but is still stored, and because no request is keyed by
        // it the close button is enabled.
        if ("terms".equals(docType)) {
            setTabInactive(tosTab);
            setTabActive(privacyTab);
            tosWebView.setVisibility(View.VISIBLE);
            privacyWebView.setVisibility(View.GONE);
        } else if ("privacy".equals(docType)) {
            setTabInactive(privacyTab);
            setTabActive(tosTab);
            privacyWebView.setVisibility(View.VISIBLE);
            tosWebView.setVisibility(View.GONE);
        }
        selectedDocument = docType;
        updateAcceptState();
    }

    // endregion

    @Override
    public void onWebViewOpened() {
        // Logs moving from the ToS/PP screen into the web view opened from a link.
        repository.logScreenTransition(ScreenInfo.OOBE_TOS_PP, ScreenInfo.OOBE_WEB_VIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from request 600, logs the move back from the web view to this screen.
        if (requestCode == 600) {
            repository.logScreenTransition(ScreenInfo.OOBE_WEB_VIEW, ScreenInfo.OOBE_TOS_PP);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // region Activity

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        DebugLog.warnObject(this, "onConfigurationChanged : " + newConfig);
        super.onConfigurationChanged(newConfig);
        // Locks portrait again after each configuration change on screens that are not large.
        if (!AdStyleUtil.isLargeScreen(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is closed without calling setResult, so the caller gets the default
        // RESULT_CANCELED.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        setContentView(R.layout.login_confirmation_layout);

        repository = (SocialifeApplication.from(getApplicationContext())).getNetworkFactory();

        tosTab = findViewById(R.id.initial_confirmation_text_tos);
        tosTab.setText(R.string.initial_term_tos);
        tosTab.setOnClickListener(this::onTermsClicked);
        privacyTab = findViewById(R.id.initial_confirmation_text_pp);
        privacyTab.setText(R.string.initial_term_pp);
        privacyTab.setOnClickListener(this::onPrivacyClicked);

        tosWebView = findViewById(R.id.initial_confirmation_layout_tos);
        privacyWebView = findViewById(R.id.initial_confirmation_layout_pp);
        progressBar = findViewById(R.id.initial_confirmation_progress);

        // One client serves both WebViews, and this activity receives its page events.
        DocumentWebViewClient client = new DocumentWebViewClient(this, this);
        tosWebView.setWebViewClient(client);
        privacyWebView.setWebViewClient(client);

        acceptButton = findViewById(R.id.close_button);
        acceptButton.setOnClickListener(this::onCloseClicked);

        // The same version id is used to request both the terms and the privacy document.
        final String docId = repository.getTermsVersion();

        // load each document only if it is not shown yet
        if (TextUtils.isEmpty(termsContent)) {
            requestDocument(docId, "terms");
        }
        if (TextUtils.isEmpty(privacyContent)) {
            requestDocument(docId, "privacy");
        }

        // The extras pick the starting tab; with no extras, selectDocument is not called here.
        final Bundle arg = getIntent().getExtras();
        if (arg != null) {
            selectDocument(arg.getString("selected_document"));
        }
        if (!AdStyleUtil.isLargeScreen(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    // endregion
}
