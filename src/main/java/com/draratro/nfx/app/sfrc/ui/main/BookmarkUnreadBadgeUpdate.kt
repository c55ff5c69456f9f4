/*
 * Waits 200 ms, then sets the badge on bottom navigation item tabId of the fragment's binding. The
 * badge gets the count, at most 4 characters, an orange background, and offsets taken from
 * dimension resources. The binding must already be set by onCreateView.
 */
package com.draratro.nfx.app.sfrc.ui.main

import androidx.core.content.res.ResourcesCompat
import com.draratro.nfx.app.sfrc.R
import kotlin.math.max
import kotlinx.coroutines.delay

class BookmarkUnreadBadgeUpdate(
    private val fragment: MainFragment,
    private val tabId: Int,
    private val count: Int
) {
    suspend fun run() {
        delay(200)

        val orCreateBadge = fragment.binding.bottomNav.getOrCreateBadge(tabId)
        // A negative count is clamped to zero, so -3 shows as 0.
        orCreateBadge.number = max(0, count)
        orCreateBadge.maxCharacterCount = 4
        orCreateBadge.backgroundColor =
            ResourcesCompat.getColor(fragment.resources, R.color.badgeBackgroundColorOrange, null)
        val marginHorizontal =
            fragment.resources.getDimensionPixelSize(R.dimen.badge_horizontal_offset)
        orCreateBadge.horizontalOffset = marginHorizontal
        val marginVertical = fragment.resources.getDimensionPixelSize(R.dimen.badge_horizontal_offset)
        orCreateBadge.verticalOffset = marginVertical
    }
}
