/*
 * Declares a single GET request whose XML body is parsed into GoogleTrendResponse.
 */
package com.draratro.nfx.app.sfrc.trend

import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleTrendApiService {
    @GET("feed")
    suspend fun getGoogleTrendXml(
        @Query("pn") category : String
    ): GoogleTrendResponse
}
