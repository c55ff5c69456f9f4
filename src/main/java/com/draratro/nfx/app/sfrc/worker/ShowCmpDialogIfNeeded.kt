package com.draratro.nfx.app.sfrc.worker

import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.draratro.nfx.app.sfrc.activitylog.LogParam.CmpDialogFrom
import com.draratro.nfx.app.sfrc.common.FunctionInfo

internal suspend fun CmpUpdateHandler.showCmpDialogIfNeededSuspend(ignoreStatus: Boolean, from: CmpDialogFrom) {
    // Finish without a dialog when the Google CMP function is not enabled.
    if (!accountConsentRepository.isFunctionReady(FunctionInfo.GOOGLE_CMP)) {
        // Every early return must call onFinished and reset isCmpDialogShowing, so callers learn
        // the flow ended even when no dialog is shown.
        cmpDialogCallback?.onFinished()
        isCmpDialogShowing = false
        return
    }
    // Outside debug mode, finish without a dialog when CMP is not available.
    if (!consentTestConfig.isDebugMode()) {
        if (!cmpStatus.isCmpAvailable()) {
            cmpDialogCallback?.onFinished()
            isCmpDialogShowing = false
            return
        }
    }
    // Debug mode skips the availability check and forces EEA geography for the given test device,
    // so the consent flow can be tested outside the EEA.
    val params = if (consentTestConfig.isDebugMode()) {
        val debugSettings = ConsentDebugSettings.Builder(activity.applicationContext)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .addTestDeviceHashedId(consentTestConfig.deviceId)
            .build()
        ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .build()
    } else {
        // Set tag for under age of consent.
        // Here false means users are not under age
        // of consent.
        ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
    }
    // The update runs asynchronously; this function returns before it completes, and the listeners
    // carry on the flow.
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(activity.applicationContext)
    // Request a consent information update.
    consentInformation.requestConsentInfoUpdate(
        activity,
        params,
        ConsentUpdateSuccessListener(ignoreStatus, consentInformation, this, from),
        ConsentUpdateFailureListener(this, from)
    )
}
