package com.draratro.nfx.app.sfrc.ui.read

import android.content.Context
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import dagger.hilt.EntryPoints

/**
 * What the read screen needs to tell how a post's site is handled: the sites whose pages it must
 * not show, the sites whose HTML lists are flattened to text, and the app info that holds the
 * external-link and Custom Tabs rules. Neither site list is among the app info, config or
 * resource info the server sends, so both are settings in resources (empty: no site is special).
 */
class SiteMatcher(context: Context) {
    val appInfoManager: AppInfoManager =
        EntryPoints.get(context.applicationContext, AppEntryPoint::class.java).accountManager()

    /** Parts of site URLs whose posts are shown without a link to the site. */
    val noViewUrls: List<String> = context.resources.getStringArray(R.array.read_no_view_sites).toList()

    /** Parts of site URLs whose list tags are shown as bullets and line breaks. */
    val listConversionUrls: List<String> = context.resources.getStringArray(R.array.read_list_conversion_sites).toList()
}
