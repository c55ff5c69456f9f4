package com.draratro.nfx.app.sfrc.strapi.response

import com.draratro.nfx.app.sfrc.common.AppInfoType
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantCondition
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoRawEntity
import com.draratro.nfx.app.sfrc.util.JsonUtils
import com.google.gson.JsonObject

/**
 * The app settings of the reply as rows to store. Each entry names its setting ("name"), its type
 * ("type", e.g. "boolean") and its A/B test group ("ab_test_group", empty for everyone), and holds
 * its value under the type's key; the whole entry is kept as the row's value. Entries that aren't
 * objects or have an unknown type are dropped.
 */
fun AppInfoResponse.asRawEntities(): List<AppInfoRawEntity> = appInfos.mapNotNull { element ->
    val entry = element as? JsonObject ?: return@mapNotNull null
    val typeName = JsonUtils.optString(entry, "type")
    val type = AppInfoType.entries.firstOrNull { it.name.equals(typeName, ignoreCase = true) } ?: return@mapNotNull null
    AppInfoRawEntity(JsonUtils.optString(entry, "name"), type, JsonUtils.optString(entry, "ab_test_group"), entry.toString())
}

/** A test without ratio, condition or groups is stored with an empty ratio, no condition and no groups. */
fun StrapiAbTestVariant.asDatabaseModel(): AbTestVariantEntity =
    AbTestVariantEntity(
        abTestId,
        ratio ?: "",
        inclusive ?: false,
        condition ?: AbTestVariantCondition(null, null, null, null, null, null, null, null, null, null, null, null),
        groups.orEmpty()
    )
