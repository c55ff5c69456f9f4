/*
 * Builds the dialog that asks the user to agree to an updated TOS, PP or both, picking the title,
 * body and buttons from dialogID. onCreateDialog copies dialogId into dialogID and may log the
 * screen. It then inflates the scroll-view layout and fills its title and button containers for
 * the matching case. Agree and disagree taps go to TosPPUpdateClickListener along with the
 * arguments bundle and a case code. makeClickableText turns the TOS and PP names inside the body
 * into TosPPLinkSpan ranges. The two tap-log methods take the id as a parameter rather than
 * reading dialogID, which stays UNKNOWN until onCreateDialog has run.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.ui.common.SpanLinkMovementMethod
import kotlinx.coroutines.launch

class TosPPUpdateDialogFragment : HiltDialogFragmentWithAccountComponent() {
    lateinit var accountRepository: AccountRepository
    lateinit var logClient: ActivityLogManager
    /**
     * Null until onCreateDialog creates it from the host activity; each rebuild of the dialog
     * replaces it with a new DialogManager.
     */
    var dialogHelper: DialogManager? = null

    /**
     * Copied from dialogId at the start of onCreateDialog; the screen log and the when block read
     * this copy, and any value outside the handled cases leaves the dialog with no title or
     * buttons.
     */
    var dialogID: DialogID = DialogID.UNKNOWN

    /**
     * Runs in lifecycleScope, so the logging coroutine is cancelled if the fragment's lifecycle is
     * destroyed before logAgreeTap finishes.
     */
    fun sendAgreeTapLog(id: DialogID) {
        lifecycleScope.launch {
            logAgreeTap(id, this@TosPPUpdateDialogFragment)
        }
    }

    /**
     * Same pattern as sendAgreeTapLog, but records the tap through logDisagreeTap.
     */
    fun sendDisagreeTapLog(id: DialogID) {
        lifecycleScope.launch {
            logDisagreeTap(id, this@TosPPUpdateDialogFragment)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context nothing can be inflated, so the base dialog is returned and none of
        // the setup below runs.
        val context = context ?: return super.onCreateDialog(savedInstanceState)

        val hostActivity = requireActivity()
        dialogHelper = DialogManager(hostActivity)

        dialogID = dialogId

        val bundle = arguments
        // The screen is logged only when the arguments hold exe_screen_info set to true; a null
        // bundle, a missing key or false skips it.
        if (bundle != null && bundle.containsKey("exe_screen_info")) {
            if (bundle.getBoolean("exe_screen_info")) {
                // Captured into a local before launching, so the coroutine logs the ID as it was
                // when the dialog was created.
                val id = dialogID
                lifecycleScope.launch { sendScreenInfo(id, this@TosPPUpdateDialogFragment) }
            }
        }

        val dialogBuilder = AlertDialog.Builder(context)

        // Inflated with a null parent because AlertDialog.Builder.setView attaches it later; the
        // when block fills its title and button containers.
        val view: View = View.inflate(activity, R.layout.dialog_update_tospp_agreement_scrollview, null)

        val inflaterContext = this.context
        if (inflaterContext != null) {
            val inflater: LayoutInflater = LayoutInflater.from(inflaterContext)
            var agreeButton: TextView? = null
            var disagreeButton: TextView? = null
            val titleContainer: ViewGroup = view.findViewById<FrameLayout>(R.id.dialog_title_container)
            val popupContainer: ViewGroup = view.findViewById<FrameLayout>(R.id.standard_layout_popup_container)
            val bodyTextView: TextView = view.findViewById(R.id.message_text)

            val tosText = getString(R.string.dialog_tos_update_tos)
            val ppText = getString(R.string.dialog_tos_update_pp)
            // Each handled case installs a title, a body with clickable names and the two-button
            // layout; the disagree code given to TosPPUpdateClickListener is 1 for UPDATE_TOS, 2
            // for both PP cases and 3 for UPDATE_TOS_AND_PP, while agree uses 0 below.
            when (dialogID) {
                DialogID.UPDATE_TOS -> {
                    val titleFrameLayout = inflater.inflate(R.layout.standard_title_layout, null)

                    // Clears whatever the layout already holds in the title container, so only the
                    // freshly inflated standard title remains.
                    titleContainer.removeAllViews()
                    titleContainer.addView(titleFrameLayout)

                    titleFrameLayout.findViewById<TextView>(R.id.standard_title_text).text =
                        getString(R.string.dialog_update_tospp_agreement_title, getString(R.string.tos_name))

                    val body = getString(R.string.dialog_update_tos_body, tosText) +
                            ("\n" + getString(R.string.dialog_update_tospp_agree_describe)).trimIndent()
                    // Only tosText is passed, so in this case only the TOS name becomes a link.
                    bodyTextView.text = makeClickableText(body, tosText, null, ScreenInfo.UPDATE_TOS)

                    val popupFrameLayout = inflater.inflate(R.layout.dialog_2btn_layout, null)
                    popupContainer.addView(popupFrameLayout)

                    agreeButton = popupFrameLayout.findViewById(R.id.afterbtn)
                    disagreeButton = popupFrameLayout.findViewById<TextView>(R.id.beforebtn).apply {
                        setText(R.string.dialog_tos_update_cancel)
                        setOnClickListener(TosPPUpdateClickListener(this@TosPPUpdateDialogFragment, bundle, 1))
                    }
                }

                DialogID.UPDATE_PP, DialogID.SETTINGS_PP_AGREE_FOR_GDPR -> {
                    val titleFrameLayout = inflater.inflate(R.layout.standard_title_layout, null)

                    titleContainer.removeAllViews()
                    titleContainer.addView(titleFrameLayout)

                    titleFrameLayout.findViewById<TextView>(R.id.standard_title_text).text =
                        getString(R.string.dialog_update_tospp_agreement_title, getString(R.string.pp_name))

                    val body = getString(R.string.dialog_update_pp_body, ppText) +
                            ("\n" + getString(R.string.dialog_update_tospp_agree_describe)).trimIndent()
                    // Only the PP name is made clickable; SETTINGS_PP_AGREE_FOR_GDPR shares this
                    // layout and disagree code 2.
                    bodyTextView.text = makeClickableText(body, null, ppText, ScreenInfo.UPDATE_PP)

                    val popupFrameLayout = inflater.inflate(R.layout.dialog_2btn_layout, null)
                    popupContainer.addView(popupFrameLayout)

                    agreeButton = popupFrameLayout.findViewById(R.id.afterbtn)
                    disagreeButton = popupFrameLayout.findViewById<TextView>(R.id.beforebtn).apply {
                        setText(R.string.dialog_tos_update_cancel)
                        setOnClickListener(TosPPUpdateClickListener(this@TosPPUpdateDialogFragment, bundle, 2))
                    }
                }

                DialogID.UPDATE_TOS_AND_PP -> {
                    val titleFrameLayout = inflater.inflate(R.layout.standard_title_layout, null)

                    titleContainer.removeAllViews()
                    titleContainer.addView(titleFrameLayout)

                    titleFrameLayout.findViewById<TextView>(R.id.standard_title_text).text =
                        getString(
                            R.string.dialog_update_tospp_agreement_title_2h,
                            getString(R.string.tos_name),
                            getString(R.string.pp_name)
                        )

                    val body = getString(R.string.dialog_update_tospp_bodytext_2h, tosText, ppText) +
                            ("\n" + getString(R.string.dialog_update_tospp_agree_describe)).trimIndent()
                    // Both names are passed here, so the body gets one link for the TOS text and
                    // one for the PP text.
                    bodyTextView.text = makeClickableText(body, tosText, ppText, ScreenInfo.UPDATE_PP)

                    val popupFrameLayout = inflater.inflate(R.layout.dialog_2btn_layout, null)
                    popupContainer.addView(popupFrameLayout)

                    agreeButton = popupFrameLayout.findViewById(R.id.afterbtn)
                    disagreeButton = popupFrameLayout.findViewById<TextView>(R.id.beforebtn).apply {
                        setText(R.string.dialog_tos_update_cancel)
                        setOnClickListener(TosPPUpdateClickListener(this@TosPPUpdateDialogFragment, bundle, 3))
                    }
                }

                else -> {}
            }

            bodyTextView.movementMethod = SpanLinkMovementMethod()

            // Both buttons stay null when dialogID matches no case, and then no listeners are
            // attached.
            if (agreeButton != null) {
                agreeButton.setOnClickListener(TosPPUpdateClickListener(this, bundle, 0))
            }

            if (disagreeButton != null) {
                disagreeButton.apply {
                    // ORing in UNDERLINE_TEXT_FLAG keeps the existing paint flags and adds an
                    // underline to the disagree text.
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    movementMethod = SpanLinkMovementMethod()
                    setOnTouchListener(TouchHighlightListener(this, 1))
                }
            }
        }

        dialogBuilder.setView(view)
        return dialogBuilder.create().apply {
            show()
        }
    }

    /**
     * Wraps text in a SpannableString and puts one TosPPLinkSpan, tagged with screenInfo, over the
     * first occurrence of each name. A null or empty name gets no span, and neither does a name
     * that is absent from text. For text "Read Terms now" and tos "Terms", indexOf gives 5, so the
     * span covers 5 to 10. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the
     * link.
     */
    fun makeClickableText(
        text: String,
        tos: String?,
        pp: String?,
        screenInfo: ScreenInfo
    ): SpannableString {
        val spannable = SpannableString(text)

        // The link id 0:TOS 1:PP
        if (!TextUtils.isEmpty(tos)) {
            // TextUtils.isEmpty returns true for null, so tos is non-null past the check and the
            // !! cannot throw.
            val startIndex = text.indexOf(tos!!)
            // indexOf gives -1 when the formatted body does not contain the name, and no span is
            // set then.
            if (startIndex >= 0) {
                spannable.setSpan(TosPPLinkSpan(this, screenInfo, 0), startIndex, startIndex + tos.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        if (!TextUtils.isEmpty(pp)) {
            val startIndex = text.indexOf(pp!!)
            if (startIndex >= 0) {
                spannable.setSpan(TosPPLinkSpan(this, screenInfo, 1), startIndex, startIndex + pp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return spannable
    }
}
