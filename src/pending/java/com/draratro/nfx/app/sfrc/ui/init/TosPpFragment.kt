/*
 * Shows two legal documents, terms and privacy, in two web views with a tab label for each, and an
 * agree button. When the view is created, each document with no stored text is fetched through the
 * repository for the user's locale, and its HTML is loaded into its web view once the fetch
 * succeeds. The pendingRequests map is shared by the fetch coroutines and the button state. While
 * the document on screen is still being fetched, the agree button is disabled and a progress bar
 * is shown.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.scp.Document
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView
import com.draratro.nfx.app.sfrc.util.LogUtil
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentTosPpBinding
import dialog.ErrorDialogs
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TosPpFragment : Hilt_TosPpFragment() {

    private val navArgs: TosPpFragmentArgs by navArgs()

    private lateinit var binding: FragmentTosPpBinding

    @Inject
    lateinit var userInfo: AccountState

    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * The document now on screen; it stays null until showDocument runs, and while it is null the
     * button is never locked.
     */
    private var currentDocument: Document? = null

    // Documents still being fetched, mapped to the locale they were requested with
    private val pendingRequests = hashMapOf<Document, String>()

    private var termsContent: String? = null
    private var privacyContent: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<FragmentTosPpBinding>(inflater, R.layout.fragment_tos_pp, container, false).apply {
            lifecycleOwner = viewLifecycleOwner

            // One client instance serves both web views.
            val client = TosPpWebViewClient(requireActivity(), this@TosPpFragment)
            initialConfirmationTextTos.text = getString(2131952099)
            initialConfirmationTextPp.text = getString(2131952097)
            initialConfirmationLayoutTos.webViewClient = client
            initialConfirmationLayoutPp.webViewClient = client

            initialConfirmationTextTos.setOnClickListener { showDocument(Document.TERMS) }
            initialConfirmationTextPp.setOnClickListener { showDocument(Document.PRIVACY) }

            agreeBtn.setOnClickListener {
                onLinkClicked()
            }
        }

        val locale = userInfo.locale

        // A fetch starts only when no text is held, so a document that already has content is not
        // requested again here.
        if (TextUtils.isEmpty(termsContent)) {
            requestDocument(Document.TERMS, locale)
        }

        if (TextUtils.isEmpty(privacyContent)) {
            requestDocument(Document.PRIVACY, locale)
        }

        // The navigation argument is a document id; if fromDocId gives null, no tab is selected at
        // start.
        Document.fromDocId(navArgs.document)?.also {
            showDocument(it)
        }

        return binding.root
    }

    /**
     * Called by the agree button; it asks the repository to record a move from the terms screen to
     * the web view screen.
     */
    fun onLinkClicked() {
        this.lifecycleScope.launch {
            accountRepository.updateScreenInfo(ScreenInfo.OOBE_TOS_PP, ScreenInfo.OOBE_WEB_VIEW)
        }
    }

    private fun requestDocument(document: Document, locale: String) {
        // An empty locale stops the request before the web view is cleared or the request is
        // registered.
        if (TextUtils.isEmpty(locale)) {
            LogUtil.error(this, "requestDocument ERROR: invalid parameter")
            return
        }
        // Blanks the web view and the stored text first, so old content is not shown while the new
        // fetch runs.
        loadDocumentContent(document, "")
        pendingRequests[document] = locale
        this.lifecycleScope.launch {
            val resultCode = accountRepository.fetchDocument(document)
            // A newer request for the same document with another locale replaces the map entry, so
            // this older result is dropped. A second result after removal also meets null here and
            // is dropped.
            if (locale != pendingRequests[document]) {
                return@launch
            }
            pendingRequests.remove(document)
            // Runs before the error check, so the button unlocks even when the fetch fails.
            updateConfirmState()
            if (ResultCode.OK !== resultCode) {
                ErrorDialogs.showResultError(requireContext(), resultCode, 15)
                return@launch
            }
            // With no stored response, the web view stays blank.
            val legalCheckItem = accountRepository.getDocumentResponse(document) ?: return@launch
            loadDocumentContent(document, legalCheckItem.document.text)
        }
    }

    private fun showDocument(document: Document) {
        when (document) {
            Document.TERMS -> {
                // For TERMS the terms label gets weight 1 and is unselected, the privacy label
                // gets weight 0 and is selected, and only the terms web view is visible.
                styleInactive(binding.initialConfirmationTextTos)
                styleActive(binding.initialConfirmationTextPp)
                binding.initialConfirmationLayoutTos.visibility = View.VISIBLE
                binding.initialConfirmationLayoutPp.visibility = View.GONE
            }
            Document.PRIVACY -> {
                styleInactive(binding.initialConfirmationTextPp)
                styleActive(binding.initialConfirmationTextTos)
                binding.initialConfirmationLayoutPp.visibility = View.VISIBLE
                binding.initialConfirmationLayoutTos.visibility = View.GONE
            }
            else -> {
            }
        }
        currentDocument = document
        updateConfirmState()
    }

    /**
     * Stores the text as the document's content and loads it as UTF-8 HTML with no base URL; null
     * or empty text clears the view instead.
     */
    private fun loadDocumentContent(document: Document, text: String?) {
        when (document) {
            Document.TERMS -> {
                termsContent = text
                binding.initialConfirmationLayoutTos.apply {
                    if (!TextUtils.isEmpty(text)) {
                        loadDataWithBaseURL(null, text, "text/html; charset=utf-8", "UTF-8", null)
                    } else {
                        clearView()
                    }
                }
            }
            Document.PRIVACY -> {
                privacyContent = text
                binding.initialConfirmationLayoutPp.apply {
                    if (!TextUtils.isEmpty(text)) {
                        loadDataWithBaseURL(null, text, "text/html; charset=utf-8", "UTF-8", null)
                    } else {
                        clearView()
                    }
                }
            }
            else -> {
            }
        }
    }

    private fun updateConfirmState() {
        // HashMap.containsKey(null) is false here, so with no current document the button is
        // enabled and the progress bar hidden.
        val locked = pendingRequests.containsKey(currentDocument)
        binding.agreeBtn.isEnabled = !locked
        binding.progressBar.visibility = if (locked) View.VISIBLE else View.GONE
    }

    companion object {

        fun styleInactive(view: NewsSuiteTextView) {
            view.setTextAppearance(2132017487)
            view.isSelected = false
            view.clearFocus()
            // The cast requires the label's parent to be a LinearLayout; any other layout params
            // throw ClassCastException.
            val params = view.layoutParams as LinearLayout.LayoutParams
            params.weight = 1.0f
            view.layoutParams = params
        }

        fun styleActive(view: NewsSuiteTextView) {
            view.setTextAppearance(2132017486)
            view.isSelected = true
            view.requestFocus()
            val params = view.layoutParams as LinearLayout.LayoutParams
            params.weight = 0F
            view.layoutParams = params
        }
    }

}
