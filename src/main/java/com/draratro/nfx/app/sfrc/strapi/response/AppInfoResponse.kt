package com.draratro.nfx.app.sfrc.strapi.response

import com.google.gson.c_2

/**
 * appInfos is kept as c_2, while variants is a typed list.
 */
data class AppInfoResponse constructor(
    val appInfos: c_2,
    val variants: List<StrapiAbTestVariant>
)
