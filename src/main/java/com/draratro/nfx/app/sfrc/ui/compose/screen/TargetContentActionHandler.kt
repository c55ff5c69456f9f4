/*
 * Carries out the action configured on a target content. A web action opens actionParam as a link
 * with the skim target content referrer. An app action treats actionParam as a package name: it
 * launches that app if possible and otherwise goes to its store listing.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.TargetContentAction
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.TargetContentParam
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel

// Runs the target content's action: opens its web page, or launches its app and falls back to the store page
class TargetContentActionHandler(
    val targetContent: TargetContentParam,
    val context: Context,
    val sourceScreen: String,
    val sourceId: String,
    val readViewModel: ReadViewModel?
) : Function1<Any?, kotlin.Unit> {
    override fun invoke(param: Any?) {
        when (targetContent.action) {
            TargetContentAction.SHOW_WEB -> {
                // A null actionParam becomes an empty URL string before it reaches openLink.
                val url = targetContent.actionParam ?: ""
                val referrer = WebReferrer.SKIM_TARGET_CONTENT
                ScreenRenderers.openLink(context, url, "", sourceScreen, sourceId, readViewModel, referrer)
            }
            TargetContentAction.OPEN_APP -> {
                val launchIntent = context.packageManager.getLaunchIntentForPackage(targetContent.actionParam)
                // PackageManager returns a null launch intent when the package is not installed or
                // has no launchable activity, and that null leads to the store fallback.
                if (launchIntent != null) {
                    context.startActivity(launchIntent)
                } else {
                    try {
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + targetContent.actionParam))
                        )
                    } catch (e: ActivityNotFoundException) {
                        // If no app handles the market scheme, the same package id is opened as a
                        // Play Store web page instead.
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + targetContent.actionParam))
                        )
                    }
                }
            }
        }
    }
}
