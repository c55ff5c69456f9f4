/*
 * Carries a cluster id together with a list of subcategory strings.
 */
package com.draratro.nfx.app.sfrc.strapi.response

data class PostSelectedSubCategoryResponse(val clusterId: String, val subcategoryInfo: List<String>)
