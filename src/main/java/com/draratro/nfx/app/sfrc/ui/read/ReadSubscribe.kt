/*
 * A subscribe block that holds a subscription URL, a title and an avatar URL.
 */
package com.draratro.nfx.app.sfrc.ui.read

data class ReadSubscribe(
    val subscribeUrl: String,
    val title: String,
    val avatarUrl: String,
) : ReadComponent()
