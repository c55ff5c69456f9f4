package com.draratro.nfx.app.sfrc.repository.account

/**
 * Whether the app info (with the web white lists) has been loaded ("migrated") into AppInfoManager.
 * Until it has, no single switch opens a site outside the app or in Custom Tabs.
 */
class AppInfoConfig(private val migrated: Boolean) {
    fun isMigrated(): Boolean = migrated
    fun isExternalLinkEnabled(): Boolean = false
    fun isCustomTabsEnabled(): Boolean = false
}
