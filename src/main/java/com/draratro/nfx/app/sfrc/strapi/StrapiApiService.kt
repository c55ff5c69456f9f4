/*
 * Declares the HTTP calls that StrapiApiExecutor makes. Each method receives the whole request
 * URL, query string included, through its @Url argument, so paths and filters are built by the
 * executor, not here. Every method is a suspend function returning a Retrofit Response, which
 * leaves the status check and body reading to the caller.
 */
package com.draratro.nfx.app.sfrc.strapi

import com.draratro.nfx.app.sfrc.strapi.body.SubCategoryBody
import com.draratro.nfx.app.sfrc.strapi.body.UserInfoBody
import com.draratro.nfx.app.sfrc.strapi.body.UserReadInfoBody
import com.draratro.nfx.app.sfrc.strapi.response.AppInfoResponse
import com.draratro.nfx.app.sfrc.strapi.response.DailyNotificationResponse
import com.draratro.nfx.app.sfrc.strapi.response.PostSelectedSubCategoryResponse
import com.draratro.nfx.app.sfrc.strapi.response.RankingCategoryResponse
import com.draratro.nfx.app.sfrc.strapi.response.RankingInfoResponse
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaResponse
import com.draratro.nfx.app.sfrc.strapi.response.StrapiPostListResponse
import com.draratro.nfx.app.sfrc.strapi.response.StrapiUserClusterResponse
import com.draratro.nfx.app.sfrc.strapi.response.SubCategoryRankingResponse
import com.draratro.nfx.app.sfrc.strapi.response.SubCategoryResponse
import com.draratro.nfx.app.sfrc.strapi.response.TosPpPromotionResponse
import com.draratro.nfx.app.sfrc.strapi.response.UnionPost
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface StrapiApiService {
    @GET
    suspend fun getTosPpPromotion(@Url path: String): Response<TosPpPromotionResponse?>

    @GET
    suspend fun getSubCategory(@Url path: String): Response<SubCategoryResponse?>

    /**
     * Void means no response body is parsed; callers can only inspect the status.
     */
    @POST
    suspend fun postUserInfo(@Url path: String, @Body body: UserInfoBody): Response<Void?>

    @GET
    suspend fun getSubCategoryRanking(@Url path: String): Response<SubCategoryRankingResponse?>

    @POST
    suspend fun postSelectedSubCategory(@Url path: String, @Body body: SubCategoryBody): Response<PostSelectedSubCategoryResponse?>

    @GET
    suspend fun getRankingCategory(@Url path: String): Response<RankingCategoryResponse?>

    @GET
    suspend fun getStrapiPostList(@Url path: String): Response<StrapiPostListResponse?>

    /**
     * Like postUserInfo, only the status of this response is meaningful to callers.
     */
    @POST
    suspend fun postUserReadInfo(@Url path: String, @Body body: UserReadInfoBody): Response<Void?>

    /**
     * Unlike the other calls, the body type is declared non-null here. The executor reads this
     * Response's headers for the server Date.
     */
    @GET
    suspend fun getAppInfo(@Url path: String): Response<AppInfoResponse>

    /**
     * Shared by the ranking-post and ranking-notification-post requests; only the URL passed in
     * differs.
     */
    @GET
    suspend fun getRankingInfo(@Url path: String): Response<RankingInfoResponse?>

    @GET
    suspend fun getElnoLia(@Url path: String): Response<ElnoLiaResponse?>

    @GET
    suspend fun getUserCluster(@Url path: String): Response<StrapiUserClusterResponse?>

    @GET
    suspend fun getDailyNotification(@Url path: String): Response<DailyNotificationResponse?>

    /**
     * The response is expected to be a JSON array, parsed straight into a list of posts with no
     * wrapper object.
     */
    @GET
    suspend fun getUnionPosts(@Url path: String): Response<MutableList<UnionPost>>
}
