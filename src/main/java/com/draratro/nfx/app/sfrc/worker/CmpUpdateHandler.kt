package com.draratro.nfx.app.sfrc.worker

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.activitylog.LogParam.CmpDialogFrom
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.launch

/**
 * Shows Google's consent (CMP) form from the settings screens when the user's consent is needed
 * (showCmpDialogIfNeededSuspend); [listener] runs once the form closes or none is shown.
 */
class CmpUpdateHandler(
    val activity: FragmentActivity,
    val accountConsentRepository: AccountRepository,
    val consentTestConfig: NewsSuiteEnvironment,
) {
    var listener: (() -> Unit)? = null
    var cmpDialogCallback: CmpDialogCallback? = CmpDialogCallback { listener?.invoke() }
    var isCmpDialogShowing = false
    val cmpStatus get() = this

    fun interface CmpDialogCallback {
        fun onFinished()
    }

    /** Whether a consent form can still be asked for: the consent platform doesn't answer "not required". */
    fun isCmpAvailable(): Boolean =
        UserMessagingPlatform.getConsentInformation(activity).consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED

    fun start(from: CmpDialogFrom) = handleCmpDialog(from, true)

    fun handle(from: CmpDialogFrom) = handleCmpDialog(from, true)

    /** One flow at a time; [ignoreStatus] shows the form even when consent was already given. */
    fun handleCmpDialog(from: CmpDialogFrom, ignoreStatus: Boolean) {
        if (isCmpDialogShowing) return
        isCmpDialogShowing = true
        activity.lifecycleScope.launch { showCmpDialogIfNeededSuspend(ignoreStatus, from) }
    }
}

/** After the consent information update: shows the form when it is required (or asked for anyway). */
class ConsentUpdateSuccessListener(
    private val ignoreStatus: Boolean,
    private val consentInformation: ConsentInformation,
    private val handler: CmpUpdateHandler,
    private val from: CmpDialogFrom,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        val required = consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED
        if ((required || ignoreStatus) && consentInformation.isConsentFormAvailable) {
            UserMessagingPlatform.loadConsentForm(
                handler.activity,
                { form -> form.show(handler.activity) { finish(handler) } },
                { finish(handler) },
            )
        } else {
            finish(handler)
        }
    }
}

/** The consent information could not be updated: the flow ends without a form. */
class ConsentUpdateFailureListener(
    private val handler: CmpUpdateHandler,
    private val from: CmpDialogFrom,
) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) = finish(handler)
}

private fun finish(handler: CmpUpdateHandler) {
    handler.isCmpDialogShowing = false
    handler.cmpDialogCallback?.onFinished()
}
