/*
 * Immutable holder for a cluster id plus its list of subcategory info strings.
 */
package com.draratro.nfx.app.sfrc.strapi.response

data class StrapiUserClusterResponse(
    val clusterId: String,
    val subcategoryInfo: List<String>
)
