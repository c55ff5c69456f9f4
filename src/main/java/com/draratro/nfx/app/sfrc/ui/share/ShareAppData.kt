/*
 * Holds the label, icon, target package and activity class for one share choice, plus how it was
 * picked.
 */
package com.draratro.nfx.app.sfrc.ui.share

import android.graphics.drawable.Drawable

class ShareAppData(val text: String, val icon: Drawable, val packageName: String, val className: String, val actionMode: ShareActionMode) {
    enum class ShareActionMode {
        NORMAL,
        HISTORY,
        OTHER,
        COPY,
        NONE
    }
}
