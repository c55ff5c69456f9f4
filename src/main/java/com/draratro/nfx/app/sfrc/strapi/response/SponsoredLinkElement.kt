/*
 * Holds one sponsored link's link, title, thumbnail and advertiser as strings.
 */
package com.draratro.nfx.app.sfrc.strapi.response

data class SponsoredLinkElement(
        val link: String,
        val title: String,
        val thumbnail: String,
        val advertiser: String
)
