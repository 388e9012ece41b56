/*
 * Fetches a single news update by id, a page of news updates and the pinned updates, each as an
 * ApiObservable of a typed Response. Every method calls NewsUpdateService and flatMaps the result
 * through mapSingleResponse, using a Gson type built from a TypeToken.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.data.remote.service.NewsUpdateService
import com.google.gson.reflect.TypeToken
import reactive.ApiObservable
import retrofit2.Response

class NewsUpdateRepositoryImpl(private val mServices: NewsUpdateService) :
    NewsUpdateRepository {
    override fun callTorvaNix(
        id: Int
    ): ApiObservable<Response<NewsUpdate>> {
        // The single item is mapped straight to NewsUpdate, while the two list calls below map to
        // BaseResponseList.
        val type = object : TypeToken<NewsUpdate>() {}.type
        return mServices.callTorvaNix(id)
            .flatMap {
                it.mapSingleResponse(type)
            }
    }

    /**
     * page is forwarded without any bounds check.
     */
    override fun callNewsUpdateList(
        page: Int
    ): ApiObservable<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callNewsUpdateList(page)
            .flatMap {
                it.mapSingleResponse(type)
            }
    }

    override fun callNewsUpdatePin(): ApiObservable<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callNewsUpdatePin()
            .flatMap {
                it.mapSingleResponse(type)
            }
    }
}
