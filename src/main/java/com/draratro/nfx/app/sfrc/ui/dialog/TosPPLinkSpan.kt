/*
 * A clickable text span that asks the owning dialog to show a document screen with its screen
 * info. Link type 0 opens TERMS, and any other value opens PRIVACY.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.text.style.ClickableSpan
import android.view.View
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.strapi.response.Document

class TosPPLinkSpan(
    private val owner: TosPPUpdateDialogFragment,
    private val screenInfo: ScreenInfo,
    private val linkType: Int
) : ClickableSpan() {

    override fun onClick(view: View) {
        when (linkType) {
            0 -> {
                owner.showTosPPScreen(Document.TERMS, screenInfo)
            }
            else -> {
                owner.showTosPPScreen(Document.PRIVACY, screenInfo)
            }
        }
    }
}
