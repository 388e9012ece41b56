/*
 * Declares two calls with one signature, each emitting the explore list as a retrofit Response.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.model.response.success.explore.Explore
import retrofit2.Response
import reactive.ApiObservable

/**
 * The explore page. ExploreRepositoryImpl serves it.
 */
interface ExploreRepository {
    fun callExplore(): ApiObservable<Response<List<Explore>>>

    fun callNewExplore(): ApiObservable<Response<List<Explore>>>
}
