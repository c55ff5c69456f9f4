package com.draratro.nfx.app.sfrc.strapi

import android.content.Context
import android.net.ConnectivityManager
import com.draratro.nfx.app.sfrc.strapi.body.UserReadInfoBody
import com.draratro.nfx.app.sfrc.strapi.response.AppInfoResponse
import com.draratro.nfx.app.sfrc.strapi.response.DailyNotificationResponse
import com.draratro.nfx.app.sfrc.strapi.response.PostSelectedSubCategoryResponse
import com.draratro.nfx.app.sfrc.strapi.response.RankingCategoryResponse
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaResponse
import com.draratro.nfx.app.sfrc.strapi.response.StrapiPostListResponse
import com.draratro.nfx.app.sfrc.strapi.response.StrapiUserClusterResponse
import com.draratro.nfx.app.sfrc.strapi.response.SubCategoryRankingResponse
import com.draratro.nfx.app.sfrc.strapi.response.TosPpPromotionResponse
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.CryptoUtils
import org.json.JSONArray
import retrofit2.Response

/**
 * Context may be null. The cluster-ranking call checks it before asking for system services.
 */
class StrapiApiExecutor(private val context: Context?) {
    suspend fun getTosPpPromotion(): TosPpPromotionResponse? {
        return null
    }

    suspend fun getSubCategoryRankingPostsBySubCategoryId(subCategories: List<*>): StrapiPostListResponse? {
        return null
    }

    suspend fun getUserCluster(postId: String?): StrapiUserClusterResponse? {
        return null
    }

    suspend fun getTutorialSubCategory(): TutorialSubCategoryListResponse? {
        return null
    }

    /**
     * The Response is itself nullable on top of its Void? body, so callers must check both before
     * reading a status.
     */
    suspend fun postUserInfo(): Response<Void?>? {
        return null
    }

    /**
     * This never throws and never returns null. A missing context, no network and any caught
     * exception all end in an empty SubCategoryRankingResponse, so callers need no null check.
     */
    suspend fun getSubCategoryRankingPostsByClusterId(): SubCategoryRankingResponse {
        AppLogger.g(javaClass, "getSubcategoryRankingPostsByClusterId")
        try {
            if (context == null) {
                return SubCategoryRankingResponse()
            }

            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network, activeNetwork is null and getNetworkCapabilities returns
            // null. That counts as disconnected and only logs.
            if (cm.getNetworkCapabilities(cm.activeNetwork) != null) {
                AppLogger.g(CryptoUtils::class.java, "isConnected")
                // Always fails; the catch below falls back to an empty response.
                throw NullPointerException()
            } else {
                AppLogger.g(CryptoUtils::class.java, "isDisconnected")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return SubCategoryRankingResponse()
    }

    suspend fun postSelectedSubCategory(selectedCategories: ArrayList<SelectedCategory?>?): PostSelectedSubCategoryResponse? {
        return null
    }

    suspend fun getRankingCategory(areaCode: String?): RankingCategoryResponse? {
        return null
    }

    suspend fun getRankingPosts(rankingCategories: List<*>): StrapiPostListResponse? {
        return null
    }

    suspend fun getRankingNotificationPosts(rankingCategories: List<*>): JSONArray? {
        return null
    }

    suspend fun getRankingMushUpPosts(rankingId: String?, lastMushUpTime: String?): StrapiPostListResponse? {
        return null
    }

    suspend fun getSkimPost(
        postIdList: String?,
        encryptPushGroupKey: String?,
        skimTrigger: String?,
        unionCurrentScore: Int,
        unionScoreHistory: String?,
        accessContext: AccessContext?
    ): StrapiPostListResponse? {
        return null
    }

    suspend fun getDailyNotificationPosts(
        cnt: Int,
        rankingUrl: String?,
        similarUrl: String?,
        type: String?
    ): DailyNotificationResponse? {
        return null
    }

    suspend fun getAppInfo(): AppInfoResponse? {
        return null
    }

    /**
     * As with postUserInfo, a null here carries no status code.
     */
    suspend fun postUserReadInfo(bodyClass: UserReadInfoBody?): Response<Void?>? {
        return null
    }

    suspend fun getElnoLia(): ElnoLiaResponse? {
        return null
    }
}
