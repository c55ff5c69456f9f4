package com.draratro.nfx.app.sfrc.ui.read

import android.content.Context
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager

/**
 * What the read screen needs to tell how a post's site may be opened: the sites whose pages it
 * must not show, and the app info that holds the external-link and Custom Tabs rules.
 */
class SiteMatcher(context: Context, val appInfoManager: AppInfoManager) {
    /** Parts of site URLs whose posts are shown without a link to the site. */
    val noViewUrls: List<String> = context.resources.getStringArray(R.array.read_no_view_sites).toList()
}
