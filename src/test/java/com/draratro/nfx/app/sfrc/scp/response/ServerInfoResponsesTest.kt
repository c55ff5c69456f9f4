/*
 * Parses server bodies with the same Gson naming policy the app's clients use and checks the
 * models the response classes build from them. Function and ad lists drop entries whose name or
 * place type this version has no enum value for. TosPpPromotionResponse.asValidData maps unknown
 * display types and missing fields to fallback values. Content turns JSON values that are not text
 * into empty strings.
 */
package com.draratro.nfx.app.sfrc.scp.response

import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.strapi.response.PromotionDisplayType
import com.draratro.nfx.app.sfrc.strapi.response.TosPpDisplayType
import com.draratro.nfx.app.sfrc.strapi.response.TosPpPromotionResponse
import com.draratro.nfx.app.sfrc.strapi.response.asValidData
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Server bodies as the app's API clients read them (Gson with snake_case keys, as the provider
 * builds both converters) and what of them the account database keeps.
 */
class ServerInfoResponsesTest {
    /**
     * LOWER_CASE_WITH_UNDERSCORES maps a field such as disableVersions to disable_versions, so the
     * bodies below use snake_case keys.
     */
    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

    @Test
    fun functionAndAdInfoKeepOnlyWhatThisVersionKnows() {
        val functions = gson.fromJson(
            """{"code":0,"functions":[
                {"name":"weather","enabled":true,"disable_versions":[3,5],"option":{}},
                {"name":"a_function_of_a_later_version","enabled":true,"disable_versions":[],"option":{}},
                {"name":"google_cmp","enabled":false,"disable_versions":[],"option":null}]}""",
            FunctionInfoResponse::class.java
        ).asDatabaseModel()
        // The unknown function is dropped, leaving two of the three entries in the server's order.
        // google_cmp is kept even though it is disabled.
        assertEquals(listOf(FunctionInfo.WEATHER, FunctionInfo.GOOGLE_CMP), functions.map { it.functionInfo })
        assertEquals(listOf(3, 5), functions[0].disableVersions)
        // After the drop, index 1 is google_cmp, so this false comes from its body.
        assertEquals(false, functions[1].enabled)

        val ads = gson.fromJson(
            """{"code":0,"id":"x","adinfo":[
                {"place_type":"skim","default":[{"place":"1","format":"b","buffer_num":2}]},
                {"place_type":"a_place_of_a_later_version","default":[]},
                {"custom":[]}]}""",
            AdInfoResponse::class.java
        ).asDatabaseModel()
        // The unknown place type and the entry with no place_type are both dropped, which leaves
        // only skim.
        assertEquals(listOf(AdPlaceType.SKIM), ads.map { it.placeType })
        assertEquals(2, ads[0].defaultList[0].bufferNum)
        // The body has no custom list for skim, so it is read as an empty list.
        assertEquals(emptyList<CustomSetting>(), ads[0].customList)
    }

    @Test
    fun termsPrivacyAndPromotionWithMissingOrUnknownDisplayTypes() {
        val data = gson.fromJson(
            """{"data":{"tos_page_url":"https://terms.example/1","tos_version":3,"tos_display_type":"Dialog",
                "pp_display_type":"Popup","promotion_display_type":"Badge"}}""",
            TosPpPromotionResponse::class.java
        ).asValidData()
        assertEquals("https://terms.example/1", data.tosPageUrl)
        assertEquals(3, data.tosVersion)
        assertEquals(TosPpDisplayType.DIALOG, data.tosDisplayType)
        // A display type the app doesn't know, and a version the body leaves out.
        assertEquals(TosPpDisplayType.INVALID, data.ppDisplayType)
        // A missing version reads as -1 and a missing URL as an empty string.
        assertEquals(-1, data.ppVersion)
        assertEquals("", data.ppPageUrl)
        assertEquals(PromotionDisplayType.BADGE, data.promotionDisplayType)
    }

    @Test
    fun contentValuesThatAreNotTextAreKeptAsEmpty() {
        val content = Content(JsonParser.parseString("""{"type":"link","url":"u","tags":["news",null,{}]}""").asJsonObject)
        // A null and an object in tags each become an empty string, so the list keeps all three
        // entries.
        assertEquals(listOf("news", "", ""), content.tags)
        val video = Content(JsonParser.parseString("""{"type":"video","url":"v","preview_url":null}""").asJsonObject)
        // A JSON null preview_url becomes an empty URL.
        assertEquals("", video.preview.url)
    }
}
