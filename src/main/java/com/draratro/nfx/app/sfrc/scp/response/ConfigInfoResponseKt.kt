/*
 * Turns the server's configuration reply into ConfigInfoEntity rows for the database.
 * asConfigInfoResponse parses the raw JSON into a ConfigInfoResponse, asDatabaseModel walks its
 * configurations array, and asConfigInfoEntity converts each entry by looking up its name in
 * ConfigInfo.infoByConfigName and choosing a value type for that key. Plain lists, booleans and
 * strings are read from the entry's "value" field, while structured keys are parsed whole by Gson
 * into their own entity class. Entries whose name is unknown or unhandled, or whose Gson parse
 * fails, are left out instead of failing the batch.
 */
@file:JvmName("ConfigInfoResponseKt")

package com.draratro.nfx.app.sfrc.scp.response

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.draratro.nfx.app.sfrc.common.ConfigInfo
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigAdGenViewLayoutEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigApsSlotIdEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigCampaignConditionEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigCampaignInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigDailyCampaignInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigForYouKeywordEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigGetItemsInListEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigHeaderMediaLogoEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigInAppUpdateFrequencyEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigInArticleAdEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigInfoBooleanEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigInfoListEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigInfoStringEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigInfoValue
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigKeywordSearchEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigMenuNoticeableNewsEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigReviewDialogEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigSectionInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigSectionTabCategoryMapEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigSubscribeUrlListEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigTutorialNewsEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigValidPostCacheEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigWebCheckUrlListEntity
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.JsonUtils

/**
 * Maps the top-level reply object onto ConfigInfoResponse with Gson; the snake_case naming policy
 * leaves the lower-case keys "code" and "configurations" unchanged.
 */
fun JsonElement.asConfigInfoResponse(): ConfigInfoResponse? {
    val gson: Gson =
        GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
    val result = gson.fromJson(this, ConfigInfoResponse::class.java)
    return result
}

/**
 * Valid entries keep their array order, and entries that yield null are skipped, so an empty or
 * fully unrecognised array gives an empty list. Entries with the same name are not merged, so both
 * end up in the result. Example: an array holding an entry named for READ_AD_FEED_ID_BLACK_LIST
 * with value ["a","b"] and an entry with an unrecognised name yields one ConfigInfoEntity wrapping
 * a ConfigInfoListEntity built from ["a","b"].
 */
fun ConfigInfoResponse.asDatabaseModel(): List<ConfigInfoEntity> {
    val result = mutableListOf<ConfigInfoEntity>()
    // forEach on the JsonArray visits its elements in index order; return@forEach only skips the
    // current element, not the rest.
    configurations.forEach { it ->
        val con = it.asConfigInfoEntity() ?: return@forEach
        result.add(con)
    }
    // toList returns a read-only copy, so callers cannot add to the builder list.
    return result.toList()
}

fun JsonElement.asConfigInfoEntity(): ConfigInfoEntity? {
    // An element that is not a JsonObject makes this cast throw, and that exception is not caught
    // here or in asDatabaseModel, unlike the Gson parse errors handled below.
    val jsonObject = this as JsonObject
    val name = JsonUtils.optString(jsonObject, "name")
    // Names not in ConfigInfo.infoByConfigName are dropped, not treated as errors, so unrecognised server keys
    // do not fail the whole reply.
    val commonModel = ConfigInfo.infoByConfigName[name] ?: return null
    // Each call builds its own Gson; with the snake_case policy a camelCase entity field such as
    // minBytes is read from the key "min_bytes". The Gson branches below parse the whole entry
    // object, not only its "value" field.
    val gson: Gson =
        GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
    // A name that is in ConfigInfo.infoByConfigName but has no branch here falls to else and is dropped like an
    // unknown name.
    val configInfoValue: ConfigInfoValue? = when (commonModel) {
        // Simple lists, read from the entry's "value" array.
        ConfigInfo.READ_AD_FEED_ID_BLACK_LIST,
        ConfigInfo.SKIM_AD_FEED_ID_BLACK_LIST,
        ConfigInfo.WEB_CUSTOMTABS_URL_WHITE_LIST,
        ConfigInfo.WEB_EXTERNAL_URL_WHITE_LIST,
        ConfigInfo.RSS_REGISTER_URL_BLACK_LIST,
        ConfigInfo.OTHER_REGION_RANKING_FEED_ID_BLACK_LIST,
        ConfigInfo.FULLTEXT_FEED_ID_LIST,
        ConfigInfo.MEDIA_AD_FEED_ID_BLACK_LIST,
        ConfigInfo.IN_ARTICLE_AD_FEEDID_BLACK_LIST,
        ConfigInfo.SUB_CATEGORY_FEED_BLACK_LIST,
        ConfigInfo.WEB_PRELOAD_FEED_ID_BLACK_LIST,
        ConfigInfo.READ_WEB_FEED_ID_BLACK_LIST,
        ConfigInfo.INITIAL_FOR_YOU_NEWS_ID_BLACK_LIST,
        ConfigInfo.IN_APP_UPDATE_EXCLUDED_VERSION_LIST,
        ConfigInfo.DELETED_POST_URL_LIST,
        ConfigInfo.CHANGING_IMAGE_PROXY_SERVER_URL_LIST,
        ConfigInfo.SELF_UPDATE_NON_TARGET_VERSION_LIST -> ConfigInfoListEntity(
            JsonUtils.getStringList(jsonObject, "value")
        )

        // Flags read from the entry's "value" field as a single boolean.
        ConfigInfo.IMAGE_PROXY_ENABLE,
        ConfigInfo.IMAGE_PROXY_WIFI_ENABLE,
        ConfigInfo.NOTIFICATION_IMAGE_PROXY_ENABLE,
        ConfigInfo.BOOKMARK_FOLLOW_UP_ENABLE,
        ConfigInfo.HISTORY_FOLLOW_UP_ENABLE -> ConfigInfoBooleanEntity(JsonUtils.optBoolean(jsonObject, "value"))

        // These keys are all kept as text, including numeric-sounding ones such as
        // IMAGE_PROXY_MIN_BYTES; nothing here parses them into numbers.
        ConfigInfo.IMAGE_PROXY_MIN_BYTES,
        ConfigInfo.IMAGE_PROXY_SERVER_URL,
        ConfigInfo.NOTIFICATION_IMAGE_PROXY_SERVER_URL,
        ConfigInfo.NOTIFICATION_AD_NUM,
        ConfigInfo.ADGEN_VIEW_BASE_WIDTH_PX_V5300,
        ConfigInfo.ADGEN_VIEW_BASE_HEIGHT_SMALL_DP_V5300,
        ConfigInfo.ADGEN_VIEW_BASE_HEIGHT_NORMAL_DP_V5300,
        ConfigInfo.ADGEN_VIEW_BASE_HEIGHT_LARGE_DP_V5300,
        ConfigInfo.ADGEN_VIEW_BASE_HEIGHT_EXTRA_LARGE_DP_V5300,
        ConfigInfo.SUB_CATEGORY_GET_LIMIT_NUM,
        ConfigInfo.SUB_CATEGORY_ACCURACY_THRESHOLD,
        ConfigInfo.SELF_UPDATE_TARGET_MIN_OS_VERSION,
        ConfigInfo.SELF_UPDATE_APP_PLAY_STORE_VERSION -> ConfigInfoStringEntity(JsonUtils.optString(jsonObject, "value"))

        // Both keys share ConfigWebCheckUrlListEntity; ConfigInfoEntity keeps the ConfigInfo key
        // next to the value, which is what tells the two apart in the result.
        ConfigInfo.WEB_FRAUD_URL_BLACK_LIST,
        ConfigInfo.WEB_POPUP_ACCEPTED_URL_LIST -> {
            // Every structured branch follows this pattern: a Gson failure such as a type mismatch
            // is logged through AppLogger and turns into null, so only this entry is dropped and
            // the other entries in the array still convert.
            try {
                // Gson ignores keys in the entry that have no matching field in the entity class,
                // such as "name" if the class does not declare it.
                gson.fromJson(this, ConfigWebCheckUrlListEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        // The subscribe URL blacklist uses its own entity class, unlike the two web URL lists
        // above, which share one.
        ConfigInfo.READ_SUBSCRIBE_URL_BLACK_LIST -> {
            try {
                gson.fromJson(this, ConfigSubscribeUrlListEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        ConfigInfo.REVIEW_DIALOG_PARAMS -> {
            try {
                gson.fromJson(this, ConfigReviewDialogEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        ConfigInfo.KEYWORD_SEARCH_URL_PARAMS -> {
            try {
                gson.fromJson(this, ConfigKeywordSearchEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        ConfigInfo.SECTION_KEYWORD_PARAMS -> {
            try {
                gson.fromJson(this, ConfigForYouKeywordEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        ConfigInfo.MENU_NOTICEABLE_NEWS_PARAMS -> {
            try {
                gson.fromJson(this, ConfigMenuNoticeableNewsEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        ConfigInfo.TUTORIAL_NEWS_PARAMS -> {
            try {
                gson.fromJson(this, ConfigTutorialNewsEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        ConfigInfo.IN_ARTICLE_AD_PARAMS -> {
            try {
                gson.fromJson(this, ConfigInArticleAdEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        ConfigInfo.ADGEN_CUSTOM_TAG_PARAMS -> {
            try {
                gson.fromJson(this, ConfigAdGenViewLayoutEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        ConfigInfo.GET_ITEMS_IN_LIST_PARAMS -> {
            try {
                gson.fromJson(this, ConfigGetItemsInListEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        ConfigInfo.HEADER_MEDIA_LOGO_PARAMS -> {
            try {
                gson.fromJson(this, ConfigHeaderMediaLogoEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        ConfigInfo.IN_APP_UPDATE_FREQUENCY_PARAMS -> {
            try {
                gson.fromJson(this, ConfigInAppUpdateFrequencyEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        ConfigInfo.SECTION_INFO_PARAMS -> {
            try {
                gson.fromJson(this, ConfigSectionInfoEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        ConfigInfo.SECTION_TAB_CATEGORY_MAP_PARAMS -> {
            try {
                gson.fromJson(this, ConfigSectionTabCategoryMapEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        ConfigInfo.VALID_POST_CACHE_PARAMS -> {
            try {
                gson.fromJson(this, ConfigValidPostCacheEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        // CAMPAIGN_INFO_PARAMS and DAILY_CAMPAIGN_INFO_PARAMS map to different entity classes, so
        // an entry whose shape does not fit its class is caught and dropped.
        ConfigInfo.CAMPAIGN_INFO_PARAMS -> {
            try {
                gson.fromJson(this, ConfigCampaignInfoEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        ConfigInfo.DAILY_CAMPAIGN_INFO_PARAMS -> {
            try {
                gson.fromJson(this, ConfigDailyCampaignInfoEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        ConfigInfo.CAMPAIGN_CONDITION_PRAMS -> {
            try {
                gson.fromJson(this, ConfigCampaignConditionEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        ConfigInfo.APS_SLOT_ID_PARAMS -> {
            try {
                gson.fromJson(this, ConfigApsSlotIdEntity::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        else -> null
    }
    // run wraps the value together with the ConfigInfo key; when the when gave null (unhandled key
    // or caught parse failure) the whole function returns null, which asDatabaseModel then skips.
    return configInfoValue?.run {
        ConfigInfoEntity(
            commonModel,
            this
        )
    }
}
