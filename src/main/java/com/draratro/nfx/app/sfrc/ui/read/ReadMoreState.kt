package com.draratro.nfx.app.sfrc.ui.read

/**
 * What follows the article body: nothing, a "read more" link to the site, the note for a pushed
 * post, or the note that the whole article is shown.
 */
enum class ReadMoreState {
    GONE,
    READ_MORE,
    PUSHED_POST,
    FULL_TEXT
}
