/*
 * Opens a link tapped in the license dialog with UrlLaunchHelper, using the fragment's context and
 * the ABOUT_DIALOG referrer; requireContext throws if the fragment is detached.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.net.Uri
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper

class AboutDialogLinkListener(private val fragment: LicenseDialogFragment) : (Uri) -> Unit {
    override fun invoke(url: Uri) {
        UrlLaunchHelper.openUrl(fragment.requireContext(), url.toString(), WebReferrer.ABOUT_DIALOG)
    }
}
