/*
 * Turns a JSON element into a ResourceInfoResponse, then converts its parameters and variants into
 * database entities. Both converters drop entries that lack the text they require and put defaults
 * in place of other null fields. Each returns a read-only copy of the entities it collected.
 */
@file:JvmName("ResourceInfoResponseKt")

package com.draratro.nfx.app.sfrc.scp.response

import android.text.TextUtils
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.draratro.nfx.app.sfrc.database.account.entity.ResourceInfoParameterEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ResourceInfoVariantEntity

fun ResourceInfoResponse.asDatabaseParameterModel(): List<ResourceInfoParameterEntity> {
    val parameterList = ArrayList<ResourceInfoParameterEntity>()
    parameters.forEach {
        // TextUtils.isEmpty is true for null or a zero-length string, so this check and the next
        // drop any entry without a key or value; the fallbacks for those two fields below are then
        // never used.
        if (TextUtils.isEmpty(it.key)) {
            return@forEach
        }
        if (TextUtils.isEmpty(it.value)) {
            return@forEach
        }
        // A missing condition becomes one whose twelve lists are all empty, so the entity never
        // holds a null condition and hasEnableCondition reports false for it.
        val parameter = ResourceInfoParameterEntity(
            it.key ?: "",
            it.value ?: "",
            it.condition ?: ResourceInfoCondition(
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList()
            )
        )
        parameterList.add(parameter)
    }
    return parameterList.toList()
}

fun ResourceInfoResponse.asDatabaseVariantModel(): List<ResourceInfoVariantEntity> {
    val variantList = ArrayList<ResourceInfoVariantEntity>()
    variants.forEach {
        // Only the id is required: ratio falls back to an empty string, inclusive to false,
        // condition to an all-empty condition and groups to an empty list.
        if (TextUtils.isEmpty(it.id)) {
            return@forEach
        }
        val variant = ResourceInfoVariantEntity(
            it.id ?: "",
            it.ratio ?: "",
            it.inclusive ?: false,
            it.condition ?: ResourceInfoCondition(
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList()
            ),
            it.groups ?: emptyList()
        )
        variantList.add(variant)
    }
    return variantList.toList()
}

/**
 * Builds a new Gson on every call; the naming policy maps snake_case JSON keys onto the camelCase
 * properties, for example os_versions_deny onto osVersionsDeny.
 */
fun JsonElement.asResourceInfoResponse() =
    GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()
        .fromJson(this, ResourceInfoResponse::class.java)
