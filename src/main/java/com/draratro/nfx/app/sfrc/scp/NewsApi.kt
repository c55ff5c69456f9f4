/*
 * Declares the news server's HTTP endpoints for Retrofit, which generates the implementation;
 * every path is relative, so the base URL chosen when Retrofit is built decides the host. Most
 * calls are suspend functions returning Response<T>, so callers check the status code and error
 * body rather than catching HTTP errors, while registerUrl and registerKeyword return Call objects
 * that the caller must execute or enqueue. Both register calls post to the same RegisteredServices
 * path and differ only in body type. List parameters become repeated query keys, such as
 * tags=a&tags=b, and null query values such as an absent tag or from_utime are left out of the
 * URL. HeaderInterceptor reads these Users/public paths to pick X-Access-Type: getPostDetail takes
 * its item branch and getListPosts its list branch.
 */
package com.draratro.nfx.app.sfrc.scp

import com.draratro.nfx.app.sfrc.scp.post.RegisterKeywordPost
import com.draratro.nfx.app.sfrc.scp.post.RegisterUrlPost
import com.draratro.nfx.app.sfrc.scp.response.AdInfoResponse
import com.draratro.nfx.app.sfrc.scp.response.FunctionInfoResponse
import com.draratro.nfx.app.sfrc.scp.response.LocalesResponse
import com.draratro.nfx.app.sfrc.scp.response.PostDetailResponse
import com.draratro.nfx.app.sfrc.scp.response.PostListResponse
import com.draratro.nfx.app.sfrc.scp.response.RankingResponse
import com.draratro.nfx.app.sfrc.scp.response.RegisterServiceResponse
import com.draratro.nfx.app.sfrc.scp.response.SourceResponse
import com.draratro.nfx.app.sfrc.scp.response.TagResponse

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit API for the news server.
 */
interface NewsApi {

    /**
     * Get locale info from server
     * @return LocalesResponse
     */
    @GET("Locales")
    suspend fun getLocales(): Response<LocalesResponse>

    /**
     * Returns an AdInfoResponse for one country and language. For example, country jp, language ja
     * and adVersion 3 request AdInfo/jp/ja?ad_version=3 relative to the base URL. Retrofit
     * URL-encodes the path values. A non-2xx reply comes back as a Response whose isSuccessful is
     * false, not as an exception. The path has no Users segment, so HeaderInterceptor sends it
     * with the application access type.
     */
    @GET("AdInfo/{country}/{language}")
    suspend fun getAdInfo(
        @Path("country") country: String,
        @Path("language") language: String,
        @Query("ad_version") adVersion: Int,
    ): Response<AdInfoResponse>

    /**
     * Get function info from server
     * @return FunctionInfoResponse
     */
    @GET("FunctionInfo/{country}/{language}")
    suspend fun getFunctionInfo(
        @Path("country") country: String,
        @Path("language") language: String,
    ): Response<FunctionInfoResponse>

    /**
     * Search tags
     * @return TagResponse
     */
    @GET("Users/public/Tags")
    suspend fun searchTags(
        @Query("pattern") pattern: String,
        @Query("webview") webview: String,
    ): Response<TagResponse>

    /**
     * Get sources from server
     * @return SourceResponse
     */
    @GET("Users/public/Sources")
    suspend fun getSourcesByTags(
        @Query("tags") tags: List<String>,
    ): Response<SourceResponse>

    /**
     * Get sources from server
     * @return SourceResponse
     */
    @GET("Users/public/Sources")
    suspend fun getSourcesByIds(
        @Query("sources") ids: List<String>,
    ): Response<SourceResponse>

    /**
     * Get list posts from server
     * @return PostListResponse
     */
    @GET("Users/public/Lists/{lid}/Items")
    suspend fun getListPosts(
        @Path("lid") listId: String,
        @Query("tag") tag: String?,
        @Query("sources") sources: List<String>?,
        @Query("from_utime") fromTime: Long?,
        @Query("to_utime") toTime: Long?,
        @Query("limit") limit: Int,
        @Query("top_news_limit") topNewsLimit: Int,
        @Query("kw_service") kwService: String?,
        @Query("kw_target") kwTarget: String?,
    ): Response<PostListResponse>

    /**
     * Get post detail from server
     * @return PostDetailResponse
     */
    @GET("Users/public/Items/{iid}?")
    suspend fun getPostDetail(
        @Path("iid") postId: String,
    ): Response<PostDetailResponse>

    /**
     * Get subcategory posts from server
     * @return PostListResponse
     */
    @GET("Users/public/Lists/subcategory/Items/{country}/{language}")
    suspend fun getSubcategoryPosts(
        @Path("country") country: String,
        @Path("language") language: String,
        @Query("id") tagIds: List<String>,
        @Query("limit") limit: Int,
    ): Response<PostListResponse>

    /**
     * Get RecommendedPosts from server
     * @return PostListResponse
     */
    @GET("Users/public/Lists/recommended/Items/{country}/{language}?")
    suspend fun getRecommendedPosts(
        @Path("country") country: String,
        @Path("language") language: String,
        @Query("kw") keywords: List<String>,
        @Query("limit") limit: Int,
    ): Response<PostListResponse>

    /**
     * Get Related Posts from server
     * @return PostListResponse
     */
    @GET("Users/public/Lists/related/Items/{country}/{language}?")
    suspend fun getRelatedPosts(
        @Path("country") country: String,
        @Path("language") language: String,
        @Query("kw") keywords: List<String>,
        @Query("limit") limit: Int,
    ): Response<PostListResponse>

    /**
     * Get Ranking Posts from server
     * @return RankingResponse
     */
    @GET("Users/public/Lists/postranking/{country}/{language}?")
    suspend fun getRankingPosts(
        @Path("country") country: String,
        @Path("language") language: String,
    ): Response<RankingResponse>

    /**
     * Register RSS URL to server
     * @return RegisterServiceResponse
     */
    @POST("Users/public/RegisteredServices")
    fun registerUrl(
        @Body post: RegisterUrlPost,
    ): Call<RegisterServiceResponse>

    /**
     * Register keyword to server
     * @return RegisterServiceResponse
     */
    @POST("Users/public/RegisteredServices")
    fun registerKeyword(
        @Body post: RegisterKeywordPost,
    ): Call<RegisterServiceResponse>

    /**
     * Get user registered service info
     */
    @GET("Users/public/RegisteredServices/{param}")
    suspend fun getRegisteredService(
        @Path("param") param: String,
    )

    /**
     * Get Screen Info
     */
    @GET("ScreenInfo/{country}/{language}/{previous}/{current}")
    suspend fun getScreenInfo(
        @Path("country") country: String,
        @Path("language") language: String,
        @Path("previous") previous: String,
        @Path("current") current: String,
        @QueryMap params: Map<String, String>,
    )
}
