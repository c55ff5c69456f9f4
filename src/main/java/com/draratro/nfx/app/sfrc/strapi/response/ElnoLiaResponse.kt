package com.draratro.nfx.app.sfrc.strapi.response

/**
 * popup is non-null, so having no popups must be an empty list.
 */
data class ElnoLiaResponse(
    val popup: List<ElnoLia>
)
