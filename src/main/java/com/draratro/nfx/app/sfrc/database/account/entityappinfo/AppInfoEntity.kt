/*
 * Turns raw app-info rows into typed Room entities keyed by setting name and A/B test group. Each
 * raw row's value string is parsed as a JSON object; for the primitive types one field, named
 * after the type's typeName, is read into a wrapper, while PARAMS rows are mapped through the
 * setting name to a single Gson target class. Rows whose setting name is unknown, or whose Gson
 * conversion throws, yield no value and are dropped, so the list extension returns only the rows
 * that converted.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.draratro.nfx.app.sfrc.common.AppInfoType
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.draratro.nfx.app.sfrc.common.AppInfoParams
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.JsonUtils
import com.google.gson.JsonParser
import okhttp3.internal.toImmutableList

/**
 * Stored in the app_info table; the composite key lets one setting name hold a separate row for
 * each A/B test group.
 */
@Entity(tableName = "app_info", primaryKeys = ["appInfo", "abTestGroup"])
data class AppInfoEntity(
    @ColumnInfo(name = "appInfo") val appInfo: String,
    @ColumnInfo(name = "abTestGroup") val abTestGroup: String,
    val appInfoType: AppInfoType,
    val value: AppInfoValue
)

/**
 * Converts a batch in order, skipping every row for which the single-row conversion returns null,
 * then wraps the result with okhttp's toImmutableList.
 */
fun List<AppInfoRawEntity>.convertParamType(): List<AppInfoEntity> {
    return this.mapNotNull {
        it.convertParamType()
    }.toImmutableList()
}

/**
 * Returns null when the row cannot be turned into a typed value; the list version relies on that
 * to filter the row out.
 */
fun AppInfoRawEntity.convertParamType(): AppInfoEntity? {
    val entity = this
    // A new default Gson is built on each call and is used only by the PARAMS branches.
    val gson = GsonBuilder().create()
    // A null value column is treated as an empty JSON object, so the primitive branches still run
    // against it and PARAMS branches deserialize from {}.
    val jsonObject = entity.value?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()

    // For the primitive types the JSON key is the type's own typeName, not the setting name; for
    // example an INT row reads its number from the field named by AppInfoType.INT.typeName.
    val value = when (entity.appInfoType) {
        AppInfoType.STRING -> {
            AppInfoStringEntity(JsonUtils.optString(jsonObject, entity.appInfoType.typeName))
        }
        AppInfoType.INT -> {
            AppInfoIntEntity(JsonUtils.optInt(jsonObject, entity.appInfoType.typeName))
        }
        AppInfoType.FLOAT -> {
            // The number is read as a double and narrowed to Float, so precision beyond Float is
            // lost.
            AppInfoFloatEntity(JsonUtils.optDouble(jsonObject, entity.appInfoType.typeName).toFloat())
        }
        AppInfoType.LIST -> {
            AppInfoListEntity(JsonUtils.getStringList(jsonObject, entity.appInfoType.typeName))
        }
        AppInfoType.BOOLEAN -> {
            AppInfoBooleanEntity(JsonUtils.optBoolean(jsonObject, entity.appInfoType.typeName))
        }
        AppInfoType.PARAMS -> {
            // The Gson target class is chosen by the setting name, not by the JSON content; when
            // findByName returns null, the null branch below is taken and the row is dropped.
            when (AppInfoParams.findByName(entity.appInfo)) {
                // Both URL list settings share one JSON shape and deserialize to the same class.
                AppInfoParams.WEB_POPUP_ACCEPTED_URL_LIST, AppInfoParams.WEB_FRAUD_URL_BLACK_LIST -> {
                    // Each branch catches any exception from Gson, logs it and yields null, so one
                    // malformed payload removes only its own row instead of aborting the batch.
                    try {
                        gson.fromJson(jsonObject, AppWebCheckUrlListEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.READ_SUBSCRIBE_URL_BLACK_LIST -> {
                    try {
                        gson.fromJson(jsonObject, AppSubscribeUrlListEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.REVIEW_DIALOG_PARAMS -> {
                    try {
                        gson.fromJson(jsonObject, AppReviewDialogEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.KEYWORD_SEARCH_URL_PARAMS -> {
                    try {
                        gson.fromJson(jsonObject, AppKeywordSearchEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.TUTORIAL_NEWS_PARAMS -> {
                    try {
                        gson.fromJson(jsonObject, AppTutorialNewsEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.IN_ARTICLE_AD_PARAMS -> {
                    try {
                        gson.fromJson(jsonObject, AppInArticleAdEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.GET_ITEMS_IN_LIST_PARAMS -> {
                    try {
                        gson.fromJson(jsonObject, AppGetItemsInListEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.HEADER_MEDIA_LOGO_PARAMS -> {
                    try {
                        gson.fromJson(jsonObject, AppHeaderMediaLogoEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.IN_APP_UPDATE_FREQUENCY_PARAMS -> {
                    try {
                        gson.fromJson(jsonObject, AppInAppUpdateFrequencyEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.SECTION_INFO_PARAMS -> {
                    try {
                        gson.fromJson(jsonObject, AppSectionInfoEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.SECTION_TAB_CATEGORY_MAP_PARAMS -> {
                    try {
                        gson.fromJson(jsonObject, AppSectionTabCategoryMapEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.VALID_POST_CACHE_PARAMS -> {
                    try {
                        gson.fromJson(jsonObject, AppValidPostCacheEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.CAMPAIGN_INFO_PARAMS -> {
                    try {
                        gson.fromJson(jsonObject, AppCampaignInfoEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.DAILY_CAMPAIGN_INFO_PARAMS -> {
                    try {
                        gson.fromJson(jsonObject, AppDailyCampaignInfoEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.CAMPAIGN_CONDITION_PRAMS -> {
                    try {
                        gson.fromJson(jsonObject, AppCampaignConditionEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.APS_SLOT_ID_PARAMS -> {
                    try {
                        gson.fromJson(jsonObject, AppApsSlotIdEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.MENU_NOTICEABLE_NEWS_PARAMS -> {
                    try {
                        gson.fromJson(jsonObject, AppMenuNoticeableNewsEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.FOR_YOU_KEYWORD_PARAMS -> {
                    try {
                        gson.fromJson(jsonObject, AppForYouKeywordEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                AppInfoParams.TARGET_CONTENT_PARAMS -> {
                    try {
                        gson.fromJson(jsonObject, AppTargetContentEntity::class.java)
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                        null
                    }
                }
                // A setting name that AppInfoParams does not recognise produces no value, so the
                // row is discarded without logging.
                null -> {
                    null
                }
            }
        }
    }
    // value is null when a PARAMS row was unrecognised or failed to parse; otherwise the raw key
    // fields and type are carried unchanged onto the typed entity.
    if (value != null) {
        return AppInfoEntity(entity.appInfo, entity.abTestGroup, entity.appInfoType, value)
    }
    return null
}
