/*
 * Wraps the payload fields under data, which asValidData reads.
 */
package com.draratro.nfx.app.sfrc.strapi.response

data class TosPpPromotionResponse(val data: TosPpPromotionApiData)
