/*
 * Implements ExploreRepository on top of ExploreServices, mapping each service response through
 * mapSingleResponse with a Gson Type for a Response of List of Explore.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.data.remote.service.ExploreServices
import com.google.gson.reflect.TypeToken

import retrofit2.Response

import reactive.ApiObservable

class ExploreRepositoryImpl(private val mServices: ExploreServices): ExploreRepository {
    override fun callExplore(): ApiObservable<Response<List<Explore>>> {
        val type = object : TypeToken<Response<List<Explore>>>() {}.type
        return mServices.callExplore().flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Identical to callExplore apart from the service method called; both yield the same List of
     * Explore type.
     */
    override fun callNewExplore(): ApiObservable<Response<List<Explore>>> {
        val type = object : TypeToken<Response<List<Explore>>>() {}.type
        return mServices.callNewExplore().flatMap { response -> response.mapSingleResponse(type) }
    }
}
