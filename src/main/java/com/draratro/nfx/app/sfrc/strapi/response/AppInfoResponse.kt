package com.draratro.nfx.app.sfrc.strapi.response

import com.google.gson.JsonArray

/**
 * appInfos is kept as a JsonArray, while variants is a typed list.
 */
data class AppInfoResponse constructor(
    val appInfos: JsonArray,
    val variants: List<StrapiAbTestVariant>
)
