/*
 * Turns raw config rows, each a key with a JSON string, into typed ConfigInfoEntity rows. The list
 * extension runs every row through the single-row extension, drops those that give null, and
 * returns a read-only list. The single-row version parses the JSON into an object and picks a
 * ConfigInfoValue subclass by key. List, boolean and string keys read one field into a simple
 * wrapper, while structured keys are mapped by Gson onto their own entity class. Keys without a
 * branch, and Gson parses that throw, are logged and produce no entity.
 */
@file:JvmName("ConfigInfoEntityKt")

package com.draratro.nfx.app.sfrc.database.account.entity

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.draratro.nfx.app.sfrc.common.ConfigInfo.*
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.JsonUtils

import okhttp3.internal.toImmutableList

/**
 * Input order is kept, and rows that convert to null are left out, so the result can be shorter
 * than the input. For example, three rows where one has an unhandled key give two entities.
 */
fun List<ConfigInfoRawEntity>.convertParamType(): List<ConfigInfoEntity> {
    val list = mapNotNullTo(mutableListOf()) {
        it.convertParamType()
    }
    // The list goes through okhttp3's toImmutableList so the returned list cannot be modified.
    return list.toImmutableList()
}

fun ConfigInfoRawEntity.convertParamType(): ConfigInfoEntity? {
    // A new Gson instance is built for every row, and only the structured branches below use it.
    val gson = GsonBuilder().create()
    // A null raw value becomes an empty object, so the simple branches still have an object to
    // read from. Text that is not JSON, or is not a JSON object, throws here. This is outside
    // every try block, so the exception ends the whole list conversion.
    val jsonObject = value?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()
    // This local `value` shadows the raw row's `value` property from here on.
    val value: ConfigInfoValue? = when (configInfo) {
        // These keys all parse to a plain string list under "listValue".
        READ_AD_FEED_ID_BLACK_LIST,
        SKIM_AD_FEED_ID_BLACK_LIST,
        WEB_CUSTOMTABS_URL_WHITE_LIST,
        WEB_EXTERNAL_URL_WHITE_LIST,
        RSS_REGISTER_URL_BLACK_LIST,
        OTHER_REGION_RANKING_FEED_ID_BLACK_LIST,
        FULLTEXT_FEED_ID_LIST,
        MEDIA_AD_FEED_ID_BLACK_LIST,
        IN_ARTICLE_AD_FEEDID_BLACK_LIST,
        SUB_CATEGORY_FEED_BLACK_LIST,
        WEB_PRELOAD_FEED_ID_BLACK_LIST,
        READ_WEB_FEED_ID_BLACK_LIST,
        INITIAL_FOR_YOU_NEWS_ID_BLACK_LIST,
        IN_APP_UPDATE_EXCLUDED_VERSION_LIST,
        DELETED_POST_URL_LIST,
        CHANGING_IMAGE_PROXY_SERVER_URL_LIST,
        SELF_UPDATE_NON_TARGET_VERSION_LIST -> JsonUtils.getStringList(jsonObject, "listValue").let {
            ConfigInfoListEntity(it)
        }
        // Boolean keys read "booleanValue" through JsonUtils.optBoolean.
        IMAGE_PROXY_ENABLE,
        IMAGE_PROXY_WIFI_ENABLE,
        NOTIFICATION_IMAGE_PROXY_ENABLE,
        BOOKMARK_FOLLOW_UP_ENABLE,
        HISTORY_FOLLOW_UP_ENABLE -> JsonUtils.optBoolean(jsonObject, "booleanValue").let {
            ConfigInfoBooleanEntity(it)
        }
        // These keys, counts and sizes included, are kept as text under "stringValue". No number
        // conversion happens here.
        IMAGE_PROXY_MIN_BYTES,
        IMAGE_PROXY_SERVER_URL,
        NOTIFICATION_IMAGE_PROXY_SERVER_URL,
        NOTIFICATION_AD_NUM,
        ADGEN_VIEW_BASE_WIDTH_PX_V5300,
        ADGEN_VIEW_BASE_HEIGHT_SMALL_DP_V5300,
        ADGEN_VIEW_BASE_HEIGHT_NORMAL_DP_V5300,
        ADGEN_VIEW_BASE_HEIGHT_LARGE_DP_V5300,
        ADGEN_VIEW_BASE_HEIGHT_EXTRA_LARGE_DP_V5300,
        SUB_CATEGORY_GET_LIMIT_NUM,
        SUB_CATEGORY_ACCURACY_THRESHOLD,
        SELF_UPDATE_APP_PLAY_STORE_VERSION,
        SELF_UPDATE_TARGET_MIN_OS_VERSION -> JsonUtils.optString(jsonObject, "stringValue").let {
            ConfigInfoStringEntity(it)
        }
        // For structured keys Gson maps the whole object onto the named class. An exception is
        // logged and turns into null, so this key is dropped while the other rows still convert.
        WEB_FRAUD_URL_BLACK_LIST,
        WEB_POPUP_ACCEPTED_URL_LIST -> try {
            gson.fromJson(jsonObject, ConfigWebCheckUrlListEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        READ_SUBSCRIBE_URL_BLACK_LIST -> try {
            gson.fromJson(jsonObject, ConfigSubscribeUrlListEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        REVIEW_DIALOG_PARAMS -> try {
            gson.fromJson(jsonObject, ConfigReviewDialogEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        KEYWORD_SEARCH_URL_PARAMS -> try {
            gson.fromJson(jsonObject, ConfigKeywordSearchEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        SECTION_KEYWORD_PARAMS -> try {
            gson.fromJson(jsonObject, ConfigForYouKeywordEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        MENU_NOTICEABLE_NEWS_PARAMS -> try {
            gson.fromJson(jsonObject, ConfigMenuNoticeableNewsEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        TUTORIAL_NEWS_PARAMS -> try {
            gson.fromJson(jsonObject, ConfigTutorialNewsEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        // Gives the ConfigInArticleAdEntity whose params list holds the per-locale entries read by
        // its getters.
        IN_ARTICLE_AD_PARAMS -> try {
            gson.fromJson(jsonObject, ConfigInArticleAdEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        ADGEN_CUSTOM_TAG_PARAMS -> try {
            gson.fromJson(jsonObject, ConfigAdGenViewLayoutEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        GET_ITEMS_IN_LIST_PARAMS -> try {
            gson.fromJson(jsonObject, ConfigGetItemsInListEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        HEADER_MEDIA_LOGO_PARAMS -> try {
            gson.fromJson(jsonObject, ConfigHeaderMediaLogoEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        IN_APP_UPDATE_FREQUENCY_PARAMS -> try {
            gson.fromJson(jsonObject, ConfigInAppUpdateFrequencyEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        SECTION_INFO_PARAMS -> try {
            gson.fromJson(jsonObject, ConfigSectionInfoEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        SECTION_TAB_CATEGORY_MAP_PARAMS -> try {
            gson.fromJson(jsonObject, ConfigSectionTabCategoryMapEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        VALID_POST_CACHE_PARAMS -> try {
            gson.fromJson(jsonObject, ConfigValidPostCacheEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        CAMPAIGN_INFO_PARAMS -> try {
            gson.fromJson(jsonObject, ConfigCampaignInfoEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        DAILY_CAMPAIGN_INFO_PARAMS -> try {
            gson.fromJson(jsonObject, ConfigDailyCampaignInfoEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        CAMPAIGN_CONDITION_PRAMS -> try {
            gson.fromJson(jsonObject, ConfigCampaignConditionEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        APS_SLOT_ID_PARAMS -> try {
            gson.fromJson(jsonObject, ConfigApsSlotIdEntity::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
        else -> {
            AppLogger.error(ConfigInfoEntity::class.java, "##### NOT PARSED $this #####")
            null
        }
    }

    // Only a non-null value becomes an entity, and that entity keeps the raw row's configInfo key.
    return if (value != null) {
        ConfigInfoEntity(configInfo, value)
    } else {
        null
    }
}
