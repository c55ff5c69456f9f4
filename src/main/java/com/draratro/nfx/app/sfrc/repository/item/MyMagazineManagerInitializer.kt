/*
 * Loads the database cache first, then updates latest-news visibility.
 */
package com.draratro.nfx.app.sfrc.repository.item

internal suspend fun MyMagazineManager.runInitialLoad() {
        loadDBCache()
        updateLatestNewsVisibility()
    }
