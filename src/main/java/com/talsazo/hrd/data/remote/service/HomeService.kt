/*
 * Declares the Retrofit endpoints behind the home screen: suspend calls for the mobile v5 sections
 * and the news pin, plus ApiObservable calls for informative items and the v2 and v3new home
 * payloads. The suspend calls return the parsed body directly, so a non-2xx reply arrives as
 * Retrofit's HttpException. The ApiObservable calls keep the Response wrapper for the caller to
 * inspect.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.home5.HomeAllFeed
import com.talsazo.hrd.data.model.response.home5.HomeBanner
import com.talsazo.hrd.data.model.response.home5.HomeCategory
import com.talsazo.hrd.data.model.response.home5.HomeConfigItem
import com.talsazo.hrd.data.model.response.home5.HomeContentProvider
import com.talsazo.hrd.data.model.response.home5.HomeHighlight
import com.talsazo.hrd.data.model.response.home5.HomeInstructor
import com.talsazo.hrd.data.model.response.home5.HomeLearningProgram
import com.talsazo.hrd.data.model.response.home5.HomeMenuNavigation
import com.talsazo.hrd.data.model.response.home5.HomeNews
import com.talsazo.hrd.data.model.response.home5.HomePlaylist
import com.talsazo.hrd.data.model.response.success.home.HomeResponse
import com.talsazo.hrd.data.model.response.success.home.Informative
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdateList
import reactive.ApiObservable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface HomeService {

    @GET("home/mobile/v5/menu/")
    suspend fun fetchMenu(): BaseResponse<List<HomeMenuNavigation>>

    @GET("home/mobile/v5/banner/")
    suspend fun fetchBanner(): BaseResponse<HomeBanner>

    @GET("home/mobile/v5/content-provider/")
    suspend fun fetchContentProvider(): BaseResponse<List<HomeContentProvider>>

    @GET("home/mobile/v5/highlight/")
    suspend fun fetchHighlight(): BaseResponse<List<HomeHighlight>>

    @GET("home/mobile/v5/news-update/")
    suspend fun fetchNews(): BaseResponse<HomeNews>

    @GET("news-update/pin/")
    suspend fun fetchNewsUpdatePin(@Query("format") format: String = "json") :
            BaseResponse<NewsUpdateList>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL. The section_code=playlist query is fixed in the URL string itself.
     */
    @GET("/api/home/mobile/v5/content/filter/?section_code=playlist")
    suspend fun fetchPlaylist(): BaseResponse<List<HomePlaylist>>

    /**
     * Uses the same absolute path as fetchPlaylist, but the caller supplies section_code. Retrofit
     * omits a null query, so the default sends no filter. The reply is parsed straight into a list
     * without the BaseResponse wrapper.
     */
    @GET("/api/home/mobile/v5/content/filter/")
    suspend fun fetchContentFilter(@Query("section_code") sectionCode: String? = null):
            List<HomeAllFeed>

    /**
     * Unlike the other v5 paths, this one has no trailing slash, so the request goes to
     * home-config exactly as written.
     */
    @GET("home/mobile/v5/home-config")
    suspend fun fetchHomeConfig(): BaseResponse<List<HomeConfigItem>>


    @GET("home/mobile/v5/category/")
    suspend fun fetchCategory(): BaseResponse<List<HomeCategory>>

    @GET("home/mobile/v5/instructor/")
    suspend fun fetchInstructor(): BaseResponse<List<HomeInstructor>>

    @GET("home/mobile/v5/learning-program/")
    suspend fun fetchLearningProgram(): BaseResponse<List<HomeLearningProgram>>

    @GET("home/web/v3/informative/")
    fun callHomeInformative(): ApiObservable<Response<BaseResponse<List<Informative>>>>

    @GET("home/web/v3/informative/{informative_id}")
    fun callHomeInformativeDetail(
        @Path(value = "informative_id") informativeId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Informative>>>

    /**
     * callHome adds ?format=json by default, while callNewHome sends no query; both parse the same
     * List<HomeResponse> envelope.
     */
    @GET("home/mobile/v2/")
    fun callHome(@Query("format") format: String = "json"): ApiObservable<Response<BaseResponse<List<HomeResponse>>>>

    @GET("home/mobile/v3new/")
    fun callNewHome(): ApiObservable<Response<BaseResponse<List<HomeResponse>>>>
}
