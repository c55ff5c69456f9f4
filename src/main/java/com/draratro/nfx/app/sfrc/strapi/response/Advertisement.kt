/*
 * Holds a single sponsored link element as its only property.
 */
package com.draratro.nfx.app.sfrc.strapi.response

data class Advertisement(val sponsored_link: SponsoredLinkElement)
