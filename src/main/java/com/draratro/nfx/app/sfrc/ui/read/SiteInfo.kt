package com.draratro.nfx.app.sfrc.ui.read

/**
 * How the read screen opens the post's site: not at all, in the external browser, in Custom Tabs,
 * or in the in-app web page.
 */
enum class SiteInfo {
    NORMAL,
    NO_VIEW,
    EXTERNAL,
    CUSTOMTABS
}
