/*
 * Acts as a no-argument click callback for a skim target content item, with mode choosing what a
 * click does. With mode 0 it sends a click log built from the content and two preference values.
 * It then either opens actionParam as a web URL or treats it as a package name to launch, falling
 * back to the Play Store. Any other mode only updates the view model's uiState so the close dialog
 * is shown for this content's id. A null fragment makes invoke do nothing, and a non-null fragment
 * that is not a SkimFragment makes the cast throw.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.TargetContentAction
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.TargetContentParam
import com.draratro.nfx.app.sfrc.ui.skim.SkimFragment
import com.draratro.nfx.app.sfrc.ui.skim.SkimStateMarker
import com.draratro.nfx.app.sfrc.util.AppLogger

class TargetContentClickHandler(
    val fragment: SkimStateMarker?,
    val content: TargetContentParam,
    val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> fragment?.let { skimFragment ->  // mode 0: target content clicked
                val frag = skimFragment as SkimFragment
                val tc = content
                AppLogger.log(SkimFragment::class.java, "onContentClick $tc")
                // The log is sent before the action is dispatched, so a click is still recorded if
                // a launch below throws.
                frag.logClient.sendTargetContentClickLog(
                    tc.id,
                    tc.place,
                    tc.index,
                    "",
                    frag.preferences.getString(NewsSuitePreferences.PrefKey.KEY_USER_CLUSTER_ID),
                    frag.preferences.getString(NewsSuitePreferences.PrefKey.KEY_USER_SUBCATEGORY_IDS),
                    tc.action.logId,
                    tc.actionParam
                )

                // actionParam is read as a URL for SHOW_WEB and as a package name for OPEN_APP.
                when (tc.action) {
                    TargetContentAction.SHOW_WEB -> frag.screenManager.openTransitUrl(
                        tc.actionParam,
                        WebReferrer.SKIM_TARGET_CONTENT
                    )

                    TargetContentAction.OPEN_APP -> {
                        // 端末にアプリがあれば起動、なければGooglePlay へ
                        val packageName = tc.actionParam
                        val pm = frag.requireActivity().packageManager
                        // This is null when the package is not installed or has no launcher
                        // activity, which sends control to the store fallback.
                        val appInfo = pm.getLaunchIntentForPackage(packageName)
                        if (appInfo != null) {
                            frag.requireActivity().startActivity(appInfo)
                        } else {
                            try {
                                // Google Playのアプリ画面起動
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                                frag.requireActivity().startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                // Google Playのブラウザ画面起動
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                                // This call has no catch of its own, so an
                                // ActivityNotFoundException here propagates out of invoke.
                                frag.requireActivity().startActivity(intent)
                            }
                        }
                    }
                }
            }
            else -> fragment?.let { skimFragment ->  // other modes: target content close clicked
                val frag = skimFragment as SkimFragment
                val tc = content
                // copy keeps every other field of the current state and changes only the two named
                // here.
                frag.viewModel.uiState.value = frag.viewModel.uiState.value.copy(
                    showTargetContentCloseDialog = true,
                    closeTargetContentId = tc.id
                )
            }
        }
    }
}
