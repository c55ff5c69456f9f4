/*
 * Ends a shortcut-list launch by reporting completion to any set callback.
 */
package com.draratro.nfx.app.sfrc.ui.screen

// ショートカットリストから起動
internal fun LaunchHandler.handleShortcutList() {
    callback?.onCompleted()
}
