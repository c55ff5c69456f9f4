package com.draratro.nfx.app.sfrc.ui.read

import com.draratro.nfx.app.sfrc.database.item.entity.Post

/**
 * Equality and hashing rely on Post's own equals and hashCode.
 */
data class JsAnalytics(val post: Post) : ReadComponent()

/** The read list's item for the post's analytics, under the name the screen's item renderer uses. */
typealias ReadPostImage = JsAnalytics
