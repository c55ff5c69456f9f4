package com.draratro.nfx.app.sfrc.personalize

import androidx.compose.foundation.lazy.h_2
import androidx.compose.foundation.lazy.o_2
import androidx.compose.runtime.internal.a_2
import androidx.room.e_2
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.ui.compose.screen.`SettingsComposeKt$SettingsScreen$lambda$80$lambda$79$$inlined$items$default$1`
import com.draratro.nfx.app.sfrc.ui.compose.screen.`SettingsComposeKt$SettingsScreen$lambda$80$lambda$79$$inlined$items$default$2`
import com.draratro.nfx.app.sfrc.ui.compose.screen.`SettingsComposeKt$SettingsScreen$lambda$80$lambda$79$$inlined$items$default$3`
import com.draratro.nfx.app.sfrc.ui.compose.screen.`SettingsComposeKt$SettingsScreen$lambda$80$lambda$79$$inlined$items$default$4`

/**
 * Behaviour is chosen by caseIndex: 0, 1 and 2 test whether a Post's feedId, uid or title is in
 * filterValues and return a Boolean; any other value treats the argument as a lazy list scope and
 * returns Unit.
 */
class PostFilterFunction(
    val caseIndex: Int,
    val filterValues: List<Any?>,
) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        // With caseIndex 0 to 2, an argument that is not a Post fails the cast with
        // ClassCastException.
        when (caseIndex) {
            0 -> {
                val post = item as Post
                return filterValues.contains(post.feedId)
            }
            1 -> {
                val post = item as Post
                return filterValues.contains(post.uid)
            }
            2 -> {
                val post = item as Post
                return filterValues.contains(post.title)
            }
        }
        // LazyColumn content: one item per entry of filterValues
        val lazyListScope = item as o_2
        val lazyScope = lazyListScope as h_2
        // One entry per filterValues element, so an empty list adds nothing.
        val totalSize = filterValues.size
        val keyFactory = e_2(26)
        val typeFactory = `SettingsComposeKt$SettingsScreen$lambda$80$lambda$79$$inlined$items$default$1`.INSTANCE
        lazyScope.t(
            totalSize,
            `SettingsComposeKt$SettingsScreen$lambda$80$lambda$79$$inlined$items$default$2`(keyFactory, filterValues),
            `SettingsComposeKt$SettingsScreen$lambda$80$lambda$79$$inlined$items$default$3`(typeFactory, filterValues),
            a_2(
                `SettingsComposeKt$SettingsScreen$lambda$80$lambda$79$$inlined$items$default$4`(filterValues),
                -632812321,
                true,
            ),
        )
        return Unit
    }
}
