/*
 * Exposes home-screen data from HomeService through two kinds of result streams. callHome,
 * callHomeInformative, callHomeInformativeDetail and callNewHome return an ApiObservable: each
 * flatMaps the raw service reply through mapSingleResponse, passing a Gson TypeToken type for the
 * expected payload. The other methods are suspend functions. Each wraps one service call in an
 * anonymous ApiCall, where callService fetches the data and mapResponse converts it, and returns
 * the Flow from execute. All but fetchContentFilter read the BaseResponse body with getBody and
 * replace a null result with an empty list or a placeholder object, so their mapResponse never
 * returns null.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.getBody
import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.home5.FilterUpdate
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
import com.talsazo.hrd.data.remote.service.HomeService
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import reactive.ApiObservable

/**
 * Holds only the injected HomeService and no other state, so every method call builds a new
 * request object and a new TypeToken.
 */
class HomeRepositoryImpl(
    private val mServices: HomeService
) : HomeRepository {

    /**
     * The anonymous TypeToken subclass keeps the full generic List<HomeResponse> type at runtime,
     * which a plain class literal would erase. mapSingleResponse receives it as a
     * java.lang.reflect.Type.
     */
    override fun callHome(): ApiObservable<Response<List<HomeResponse>>> {
        val type = object : TypeToken<List<HomeResponse>>() {}.type
        return mServices.callHome().flatMap { it.mapSingleResponse(type) }
    }

    override fun callHomeInformative(): ApiObservable<Response<List<Informative>>> {
        val type = object : TypeToken<List<Informative>>() {}.type
        return mServices.callHomeInformative().flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Expects a single Informative rather than a list, so the token is for the bare type. The id
     * is passed to the service unchanged.
     */
    override fun callHomeInformativeDetail(id: Int): ApiObservable<Response<Informative>> {
        val type = object : TypeToken<Informative>() {}.type
        return mServices.callHomeInformativeDetail(id).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Uses the same payload type and mapping as callHome and differs only in which service method
     * it calls.
     */
    override fun callNewHome(): ApiObservable<Response<List<HomeResponse>>> {
        val type = object : TypeToken<List<HomeResponse>>() {}.type
        return mServices.callNewHome().flatMap { it.mapSingleResponse(type) }
    }

    /**
     * When getBody yields null, the flow's value is the placeholder HomeBanner("", "", "", "",
     * FilterUpdate("", "", ""), 0, ""). Callers must treat that value as "no banner", because no
     * null is produced.
     */
    override suspend fun fetchBanner(): Flow<HomeBanner> =
        object : ApiCall<BaseResponse<HomeBanner>, HomeBanner>() {
            override suspend fun callService(): BaseResponse<HomeBanner> = mServices.fetchBanner()
            override fun mapResponse(from: BaseResponse<HomeBanner>): HomeBanner =
                getBody(object : TypeToken<HomeBanner>() {}.type, from) ?: HomeBanner("", "", "", "",
                    FilterUpdate("", "", ""),0,"")
        }.execute()

    /**
     * A null body becomes emptyList(), so a missing body and a genuinely empty category list look
     * the same downstream.
     */
    override suspend fun fetchCategory(): Flow<List<HomeCategory>> =
        object : ApiCall<BaseResponse<List<HomeCategory>>, List<HomeCategory>>() {
            override suspend fun callService(): BaseResponse<List<HomeCategory>> = mServices.fetchCategory()
            override fun mapResponse(from: BaseResponse<List<HomeCategory>>): List<HomeCategory> =
                getBody(object : TypeToken<List<HomeCategory>>() {}.type, from) ?: emptyList()
        }.execute()

    /**
     * This service method returns the bare list without a BaseResponse wrapper, so mapResponse
     * passes it through as is and has no fallback. sectionCode is captured by the anonymous object
     * and sent when callService runs.
     */
    override suspend fun fetchContentFilter(sectionCode: String): Flow<List<HomeAllFeed>> =
        object : ApiCall<List<HomeAllFeed>, List<HomeAllFeed>>() {
            override suspend fun callService(): List<HomeAllFeed> = mServices.fetchContentFilter(sectionCode)
            override fun mapResponse(from: List<HomeAllFeed>): List<HomeAllFeed> = from
        }.execute()

    /**
     * Follows the same list pattern as fetchCategory. The TypeToken must match the service's
     * generic type, or getBody is asked to read the body as a different type.
     */
    override suspend fun fetchContentProvider(): Flow<List<HomeContentProvider>> =
        object : ApiCall<BaseResponse<List<HomeContentProvider>>, List<HomeContentProvider>>() {
            override suspend fun callService(): BaseResponse<List<HomeContentProvider>> = mServices.fetchContentProvider()
            override fun mapResponse(from: BaseResponse<List<HomeContentProvider>>): List<HomeContentProvider> =
                getBody(object : TypeToken<List<HomeContentProvider>>() {}.type, from) ?: emptyList()
        }.execute()

    override suspend fun fetchHighlight(): Flow<List<HomeHighlight>> =
        object : ApiCall<BaseResponse<List<HomeHighlight>>, List<HomeHighlight>>() {
            override suspend fun callService(): BaseResponse<List<HomeHighlight>> = mServices.fetchHighlight()
            override fun mapResponse(from: BaseResponse<List<HomeHighlight>>): List<HomeHighlight> =
                getBody(object : TypeToken<List<HomeHighlight>>() {}.type, from) ?: emptyList()
        }.execute()

    /**
     * The config list also falls back to empty, so a caller that drives the home layout from it
     * receives zero items rather than an error value.
     */
    override suspend fun fetchHomeConfig(): Flow<List<HomeConfigItem>> =
        object : ApiCall<BaseResponse<List<HomeConfigItem>>, List<HomeConfigItem>>() {
            override suspend fun callService(): BaseResponse<List<HomeConfigItem>> = mServices.fetchHomeConfig()
            override fun mapResponse(from: BaseResponse<List<HomeConfigItem>>): List<HomeConfigItem> =
                getBody(object : TypeToken<List<HomeConfigItem>>() {}.type, from) ?: emptyList()
        }.execute()

    override suspend fun fetchInstructor(): Flow<List<HomeInstructor>> =
        object : ApiCall<BaseResponse<List<HomeInstructor>>, List<HomeInstructor>>() {
            override suspend fun callService(): BaseResponse<List<HomeInstructor>> = mServices.fetchInstructor()
            override fun mapResponse(from: BaseResponse<List<HomeInstructor>>): List<HomeInstructor> =
                getBody(object : TypeToken<List<HomeInstructor>>() {}.type, from) ?: emptyList()
        }.execute()

    /**
     * Only the wrapped element type differs from the other list fetchers. The service call is
     * split across two lines, but it behaves the same way.
     */
    override suspend fun fetchLearningProgram(): Flow<List<HomeLearningProgram>> =
        object : ApiCall<BaseResponse<List<HomeLearningProgram>>, List<HomeLearningProgram>>() {
            override suspend fun callService(): BaseResponse<List<HomeLearningProgram>> =
                mServices.fetchLearningProgram()

            override fun mapResponse(from: BaseResponse<List<HomeLearningProgram>>): List<HomeLearningProgram> =
                getBody(object : TypeToken<List<HomeLearningProgram>>() {}.type, from) ?: emptyList()
        }.execute()

    override suspend fun fetchMenu(): Flow<List<HomeMenuNavigation>> =
        object : ApiCall<BaseResponse<List<HomeMenuNavigation>>, List<HomeMenuNavigation>>() {
            override suspend fun callService(): BaseResponse<List<HomeMenuNavigation>> = mServices.fetchMenu()
            override fun mapResponse(from: BaseResponse<List<HomeMenuNavigation>>): List<HomeMenuNavigation> =
                getBody(object : TypeToken<List<HomeMenuNavigation>>() {}.type, from) ?: emptyList()
        }.execute()

    /**
     * The placeholder HomeNews uses empty strings, an empty FilterUpdate and two empty lists, so a
     * caller can iterate over its list fields without null checks.
     */
    override suspend fun fetchNews(): Flow<HomeNews> =
        object : ApiCall<BaseResponse<HomeNews>, HomeNews>() {
            override suspend fun callService(): BaseResponse<HomeNews> = mServices.fetchNews()
            override fun mapResponse(from: BaseResponse<HomeNews>): HomeNews =
                getBody(object : TypeToken<HomeNews>() {}.type, from) ?: HomeNews("", "", "", "",
                    FilterUpdate("", "", ""), emptyList(), emptyList())
        }.execute()

    /**
     * The fallback is NewsUpdateList(), so that class's default constructor values define what an
     * absent pinned update looks like.
     */
    override suspend fun fetchNewsUpdatePin(): Flow<NewsUpdateList> =
        object : ApiCall<BaseResponse<NewsUpdateList>, NewsUpdateList>() {
            override suspend fun callService(): BaseResponse<NewsUpdateList> = mServices.fetchNewsUpdatePin()
            override fun mapResponse(from: BaseResponse<NewsUpdateList>): NewsUpdateList =
                getBody(object : TypeToken<NewsUpdateList>() {}.type, from) ?: NewsUpdateList()
        }.execute()

    /**
     * Same pattern as the other list fetchers: a null body becomes emptyList().
     */
    override suspend fun fetchPlaylist(): Flow<List<HomePlaylist>> =
        object : ApiCall<BaseResponse<List<HomePlaylist>>, List<HomePlaylist>>() {
            override suspend fun callService(): BaseResponse<List<HomePlaylist>> = mServices.fetchPlaylist()
            override fun mapResponse(from: BaseResponse<List<HomePlaylist>>): List<HomePlaylist> =
                getBody(object : TypeToken<List<HomePlaylist>>() {}.type, from) ?: emptyList()
        }.execute()
}
