/*
 * Adapts the provider endpoints of ProviderService to the ProviderRepository interface. Each
 * method passes its arguments to the matching service call, then flatMaps the resulting Single
 * through mapSingleResponse, handing it a Gson TypeToken Type that names the expected model. The
 * class keeps no state besides the injected service, so calls are independent and can run in any
 * order. Callers get a Single that emits only after both the network call and the mapping step
 * finish, and an error from either step ends the Single with that error.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import com.talsazo.hrd.data.model.response.success.home.HomeResponse
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.provider.ContentProviderAbout
import com.talsazo.hrd.data.remote.service.ProviderService
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import io.reactivex.Single

class ProviderRepositoryImpl(private val mServices: ProviderService): ProviderRepository {

    override fun callContentProviderAbout(id: Int): Single<Response<ContentProviderAbout>> {
        // The anonymous TypeToken subclass keeps the full type at runtime, which a plain class
        // reference cannot do for generic types such as the lists below. Every method in this
        // class uses the same pattern.
        val type = object : TypeToken<ContentProviderAbout>() {}.type

        return mServices.callContentProviderAbout(id)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    override fun callContentProviderList(
        page: Int,
        pageSize: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type

        return mServices.callContentProviderList(page, pageSize, filter)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    override fun callContentProviderContentType(
        id: Int,
        contentType: String,
        page: Int
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type

        return mServices.callContentProviderContentType(id, contentType, page)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    override fun callContentProviderContentTypeList(id: Int): Single<Response<List<BaseContentType>>> {
        // The nullable markers matter only to the Kotlin compiler. The Type handed to the mapper
        // is the same list type as if they were absent, so decoding matches the other list
        // methods.
        val type = object : TypeToken<List<BaseContentType?>?>() {}.type

        return mServices.callContentProviderContentTypeList(id)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    override fun callContentProviderDetail(id: Int): Single<Response<ContentProvider>> {
        val type = object : TypeToken<ContentProvider>() {}.type

        return mServices.callContentProviderDetail(id)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    override fun callContentProviderHighlight(id: Int): Single<Response<List<Highlight>>> {
        val type = object : TypeToken<List<Highlight>>() {}.type

        return mServices.callContentProviderHighlight(id)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    override fun callContentProviderHome(id: Int): Single<Response<List<HomeResponse>>> {
        val type = object : TypeToken<List<HomeResponse>>() {}.type

        return mServices.callContentProviderHome(id)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    override fun callContentProviderInstructor(id: Int, page: Int): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type

        return mServices.callContentProviderInstructor(id, page)
            .flatMap { response -> response.mapSingleResponse(type) }
    }
}
