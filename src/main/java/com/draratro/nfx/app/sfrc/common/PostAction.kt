package com.draratro.nfx.app.sfrc.common

/** What the user did with a post, as reported to the server's read info. */
enum class PostAction(val id: String) {
    READ("read"),
    SHARE("share")
}
