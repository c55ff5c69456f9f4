/*
 * Describes the share targets the app knows by package name, pairing each with a label string, a
 * bundled icon, logging values and an optional activity class name. getShareAppData turns an entry
 * into a NORMAL-mode ShareAppData. The companion builds a package-name lookup once, when the class
 * is first used, and ShareHistory reads it.
 */
package com.draratro.nfx.app.sfrc.ui.share

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SharePostFrom

enum class MajorShareApp(val packageName: String,
                         val className: String,
                         @StringRes private val serviceNameResId: Int,
                         @DrawableRes private val shareIconIdResId: Int,
                         val shareFrom: SharePostFrom,
                         val shareListAction: ActionLog) {
    FACEBOOK("com.facebook.katana", "", R.string.common_facebook, R.drawable.ico_action_share_facebook, SharePostFrom.SHARE_FACEBOOK, ActionLog.TAP_SHARE_LIST_FACEBOOK),
    TWITTER("com.twitter.android", "com.twitter.composer.ComposerActivity", R.string.common_twitter, R.drawable.ico_action_share_twitter, SharePostFrom.SHARE_TWITTER, ActionLog.TAP_SHARE_LIST_TWITTER),
    LINE("jp.naver.line.android", "", R.string.common_line, R.drawable.ico_action_share_line, SharePostFrom.SHARE_LINE, ActionLog.TAP_SHARE_LIST_LINE),
    VKONTAKTE("com.vkontakte.android", "", R.string.common_vkontakte, R.drawable.ico_action_share_vk, SharePostFrom.SHARE_VKONTAKTE, ActionLog.TAP_SHARE_LIST_VKONTAKTE),
    /**
     * UNKNOWN has an empty package and zero resource ids, so its name comes back empty and its
     * icon null.
     */
    UNKNOWN("", "", 0, 0, SharePostFrom.SHARE_OTHER, ActionLog.TAP_SHARE_LIST_OTHER);

    fun getServiceName(context: Context?): String {
        // A null context gives an empty name instead of failing, and so does a zero resource id.
        context ?: return ""
        return if (serviceNameResId != 0) {
            context.getString(serviceNameResId)
        } else {
            ""
        }
    }

    fun getShareAppData(context: Context): ShareAppData {
        val text = getServiceName(context)
        // A missing icon, as for UNKNOWN, becomes a transparent ColorDrawable, so ShareAppData
        // always receives a non-null Drawable.
        val icon = getShareIcon(context.resources) ?: ColorDrawable(0)
        return ShareAppData(text, icon, packageName, className, ShareAppData.ShareActionMode.NORMAL)
    }

    fun getShareIcon(resources: Resources?): Drawable? {
        return if (resources != null && shareIconIdResId != 0) {
            resources.getDrawable(shareIconIdResId, null)
        } else null
    }

    companion object {
        @JvmField
        val appsByPackage = HashMap<String, MajorShareApp>()

        init {
            // Entries are keyed by packageName in declaration order, so a later entry with the
            // same package would replace an earlier one.
            for (app in values()) {
                appsByPackage[app.packageName] = app
            }
        }

        @JvmStatic
        fun fromPackageName(packageName: String): MajorShareApp = findByPackageName(packageName)
    }
}
