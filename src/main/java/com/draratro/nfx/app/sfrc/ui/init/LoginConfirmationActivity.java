/*
 * Shows the terms-of-service and privacy documents in two web views, switched by tabs, with an
 * agree button and a language spinner. onCreate wires the views, requests both documents for the
 * account's locale, shows the document named in the launching intent, and fills the language
 * spinner or first fetches the locale list. loadedDocuments is shared state: requestDocument adds
 * a document type to it on each request, and updateAgreeButton disables agreement and shows the
 * progress bar while the shown type is a key in it. Choosing a different language requests both
 * documents again in that locale.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.ui.DocumentWebViewClient;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;
import com.draratro.nfx.app.sfrc.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginConfirmationActivity extends BaseActivity implements LoginLanguageSpinnerFragment.LanguageSelectionListener
{
  private ProgressBar progressBar;
  private String privacyContent;
  public static String EXTRA_SELECTED_DOCUMENT = "selected_document";
  private String selectedDocument;
  private LoginLanguageSpinnerFragment languageSpinner;
  String selectedLocale;
  /**
   * Maps a document type to the locale it was requested in; a key is added on every request, and
   * while the shown type is a key the agree button stays disabled.
   */
  HashMap loadedDocuments = new HashMap();
  private WebView privacyWebView;
  private TextView privacyTab;
  private String termsContent;
  private TextView tosTab;
  private WebView tosWebView;

  public static String EXTRA_SELECTED_LOCALE = "selected_locale";
  private View agreeButton;
  AccountManager accountManager;

  /**
   * Static forwarder to the private showDocument, so code outside this class can switch the
   * visible document.
   */
  static void selectDocument(LoginConfirmationActivity activity, String documentType)
  {
    activity.showDocument(documentType);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // A recreated instance (one with saved state) closes itself instead of rebuilding the screen;
    // only a fresh launch continues.
    if (savedInstanceState != null) {
      finish();
    }
    else
    {
      setContentView(R.layout.login_confirmation_layout);
      accountManager = (SocialifeApplication.from(getApplicationContext())).getAccountManager();
      tosTab = ((TextView)findViewById(R.id.initial_confirmation_text_tos));
      tosTab.setText(R.string.initial_term_tos);
      tosTab.setOnClickListener(new TosTabClickListener(this));
      privacyTab = ((TextView)findViewById(R.id.initial_confirmation_text_pp));
      privacyTab.setText(R.string.initial_term_pp);
      privacyTab.setOnClickListener(new PrivacyTabClickListener(this));
      tosWebView = ((WebView)findViewById(R.id.initial_confirmation_layout_tos));
      privacyWebView = ((WebView)findViewById(R.id.initial_confirmation_layout_pp));
      progressBar = ((ProgressBar)findViewById(R.id.initial_confirmation_progress));
      // One client instance is shared by both web views.
      DocumentWebViewClient docWebViewClient = new DocumentWebViewClient(this);
      tosWebView.setWebViewClient(docWebViewClient);
      privacyWebView.setWebViewClient(docWebViewClient);
      agreeButton = findViewById(R.id.initial_confirmation_button_agree);
      agreeButton.setOnClickListener(new AgreeClickListener(this));
      selectedLocale = accountManager.getLocale();
      // On a fresh instance both content fields are still null, so both documents are requested
      // here.
      if (TextUtils.isEmpty(termsContent)) {
        requestDocument(selectedLocale, "terms");
      }
      if (TextUtils.isEmpty(privacyContent)) {
        requestDocument(selectedLocale, "privacy");
      }
      // The launching intent must carry extras, or this throws. A type other than terms or privacy
      // leaves both web views as they are but is still stored as selected.
      String docType = getIntent().getExtras().getString(EXTRA_SELECTED_DOCUMENT);
      showDocument(docType);
      // If no locale list is cached yet, a progress dialog is shown and the list is fetched, with
      // DocumentCallback receiving the result.
      if (!setupLanguageSpinner())
      {
        new ProgressDialog().show(this, R.string.progress_retrieve);

        accountManager.requestLocaleList(new DocumentCallback(this));
      }
    }
  }

  /**
   * Shows one web view, hides the other and restyles both tabs, then records the type so
   * updateAgreeButton checks the loading state of the document now on screen.
   */
  private void showDocument(String documentType) {
    if ("terms".equals(documentType)) {
      deselectTab(tosTab);
      selectTab(privacyTab);
      tosWebView.setVisibility(View.VISIBLE);
      privacyWebView.setVisibility(View.GONE);
    }
    else if ("privacy".equals(documentType)) {
      deselectTab(privacyTab);
      selectTab(tosTab);
      privacyWebView.setVisibility(View.VISIBLE);
      tosWebView.setVisibility(View.GONE);
    }
    selectedDocument = documentType;
    updateAgreeButton();
  }
  /**
   * Gives the tab the Selected text style and weight 1, so it takes the free space in the row, and
   * clears its selected and focus state.
   */
  private void deselectTab(TextView tab) {
    tab.setTextAppearance(this, R.style.Initial_Text_Tab_Selected);
    tab.setSelected(false);
    tab.clearFocus();
    LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)tab.getLayoutParams();
    layout.weight = 1.0F;
    tab.setLayoutParams(layout);
  }

  /**
   * Gives the tab the plain tab style and weight 0, so it only takes its measured width, and marks
   * it selected with focus.
   */
  private void selectTab(TextView tab) {
    tab.setTextAppearance(this, R.style.Initial_Text_Tab);
    tab.setSelected(true);
    tab.requestFocus();
    LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)tab.getLayoutParams();
    layout.weight = 0.0F;
    tab.setLayoutParams(layout);
  }

  /**
   * An empty locale or type is only logged; nothing is requested and loadedDocuments is unchanged.
   */
  private void requestDocument(String locale, String documentType) {
    if ((TextUtils.isEmpty(locale)) || (TextUtils.isEmpty(documentType))) {
      Logger.debug(this, "requestDocument ERROR: invalid parameter");
    }
    else
    {
      // Blanks the old text and web view first so a document in the previous locale is not shown
      // while the new one loads, then marks the type as pending.
      setDocumentContent(documentType, "");
      loadedDocuments.put(documentType, locale);

      accountManager.requestDocument(locale, documentType, new DocumentLoadCallback(this));
    }
  }

  /**
   * Stores the text for the matching type and renders it in that type's web view; an unknown type
   * is ignored.
   */
  final void setDocumentContent(String documentType, String contents) {
    if ("terms".equals(documentType))
    {
      termsContent = contents;
      loadHtml(tosWebView, contents);
    }
    else if ("privacy".equals(documentType))
    {
      privacyContent = contents;
      loadHtml(privacyWebView, contents);
    }
  }

  /**
   * Non-empty text is loaded as UTF-8 HTML; empty or null text clears the view instead.
   */
  private static void loadHtml(WebView webView, String contents) {
    if (!TextUtils.isEmpty(contents))
      webView.loadData(contents, "text/html; charset=utf-8", "UTF-8");
    else
      webView.clearView();
  }

  final void updateAgreeButton() {
    boolean isLoading = loadedDocuments.containsKey(selectedDocument);
    agreeButton.setEnabled(!isLoading);
    // 0 and 8 are the values of View.VISIBLE and View.GONE.
    progressBar.setVisibility(isLoading ? 0 : 8);
  }

  /**
   * Returns true whenever the cached locale list is non-empty, even when the spinner fragment is
   * not in the layout; false tells onCreate to fetch the list.
   */
  final boolean setupLanguageSpinner()
  {
    ArrayList locales = accountManager.getLocaleList();
    if ((locales != null) && (!locales.isEmpty())) {
      languageSpinner = ((LoginLanguageSpinnerFragment)getFragmentManager().findFragmentById(R.id.initial_confirmation_language_spinner_fragment));

      if (languageSpinner != null) {
        languageSpinner.setListener(this);
        languageSpinner.setLanguages(locales, selectedLocale);
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onLanguageSelected(String locale)
  {
    // Ignores empty or unchanged locales. Example: switching from en to de requests both documents
    // in de, which blanks them and puts both types in loadedDocuments, so if terms or privacy is
    // shown the agree button is disabled before selectedLocale becomes de.
    if ((!TextUtils.isEmpty(locale)) && (!locale.equals(selectedLocale))) {
      requestDocument(locale, "terms");
      requestDocument(locale, "privacy");
      updateAgreeButton();
      selectedLocale = locale;
    }
  }
}
