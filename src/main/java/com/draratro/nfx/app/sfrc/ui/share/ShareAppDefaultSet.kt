/*
 * Chooses, per user locale, which share apps the read view offers and which one the action bar
 * uses by default. Each constant drops UNKNOWN slots while building readShareApps. The companion
 * re-reads the locale resource on every call, so results follow the current locale setting.
 */
package com.draratro.nfx.app.sfrc.ui.share

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.UserLocaleResourceID

/**
 * The first three parameters are not stored; they only feed readShareApps in init, in the given
 * order.
 */
enum class ShareAppDefaultSet(first: MajorShareApp, second: MajorShareApp, third: MajorShareApp, actionBarApp: MajorShareApp) {
    VK_SET(MajorShareApp.VKONTAKTE, MajorShareApp.FACEBOOK, MajorShareApp.TWITTER, MajorShareApp.VKONTAKTE),
    JPN_SET(MajorShareApp.FACEBOOK, MajorShareApp.TWITTER, MajorShareApp.LINE, MajorShareApp.TWITTER),
    OTHER_SET(MajorShareApp.FACEBOOK, MajorShareApp.TWITTER, MajorShareApp.UNKNOWN, MajorShareApp.FACEBOOK);

    val actionBarDefaultShareApp: MajorShareApp

    /**
     * OTHER_SET passes UNKNOWN third, so its list holds only FACEBOOK and TWITTER.
     */
    val readShareApps = ArrayList<MajorShareApp>()

    init {
        actionBarDefaultShareApp = actionBarApp

        if (MajorShareApp.UNKNOWN != first) {
            readShareApps.add(first)
        }
        if (MajorShareApp.UNKNOWN != second) {
            readShareApps.add(second)
        }
        if (MajorShareApp.UNKNOWN != third) {
            readShareApps.add(third)
        }
    }

    companion object {
        // 今の設定内のアプリかを返す
        fun containsPackage(pkg: String?): Boolean {
            val major = loadCurrentSet().readShareApps
            // A null or empty pkg gives false, because UNKNOWN is never added and the other
            // entries have non-empty packages.
            return major.any { it.packageName == pkg }
        }

        // ロケールごとのリソース値から、今の設定を返す
        fun loadCurrentSet(): ShareAppDefaultSet {
            // instance must already be set. A missing value, like any string other than the two
            // matched, leads to OTHER_SET.
            val setString = NewsSuiteApplication.instance!!.userLocaleResource.getString(UserLocaleResourceID.READ_VIEW_SHARE_BUTTON_SET) ?: ""
            return when (setString) {
                "vk_set" -> VK_SET
                "jp_set" -> JPN_SET
                else -> OTHER_SET
            }
        }
    }
}
