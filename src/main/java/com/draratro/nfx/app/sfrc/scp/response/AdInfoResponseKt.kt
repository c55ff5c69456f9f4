/*
 * Converts an ad info response into database entities, making one entity for each placement whose
 * place type key maps to a known AdPlaceType.
 */
package com.draratro.nfx.app.sfrc.scp.response

import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.database.account.entity.AdInfoEntity

fun AdInfoResponse.asDatabaseModel(): List<AdInfoEntity> {
    val entityList = mutableListOf<AdInfoEntity>()

    // A null adinfo list yields an empty result instead of failing.
    val infoList = adinfo ?: return entityList

    infoList.forEach {
        it.placeType ?: return@forEach
        // Entries whose placeType is null or missing from AdPlaceType.typeByAdInfoKey are dropped silently.
        val placeType = AdPlaceType.typeByAdInfoKey[it.placeType] ?: return@forEach

        // Null default or custom lists are replaced by empty lists, so the entity receives
        // non-null lists.
        entityList.add(
            AdInfoEntity(
                placeType,
                it.default ?: emptyList(),
                it.custom ?: emptyList()
            )
        )
    }
    return entityList.toList()
}
