/*
 * Holds one parsed RSS root: its namespace and version attributes and its channel.
 */
package com.draratro.nfx.app.sfrc.trend

data class GoogleTrendResponse(
    var xmlnsAtom: String,
    var xmlnsHt: String,
    var version: String,
    var channel: Channel // ここでChannelを参照
)
