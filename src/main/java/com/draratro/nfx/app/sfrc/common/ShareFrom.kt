package com.draratro.nfx.app.sfrc.common

/** Where a post was shared from; [id] goes to the server as the share's referrer. */
enum class ShareFrom(val id: String) {
    SKIM_CONTEXT("skim_context"),
    READ_FOOTER("read_footer"),
    PLAY_WEB_FOOTER("play_web_footer"),
    PLAY_WEB_FOOTER_RECENT("play_web_footer_recent")
}
