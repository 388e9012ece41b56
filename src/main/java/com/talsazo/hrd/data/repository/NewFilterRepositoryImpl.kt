/*
 * Supplies filter option lists for instructors and providers, and a subcategory list, as Flows
 * built with coroutines instead of observables. Each method creates an anonymous ApiCall. Its
 * callService runs the suspend service function, and its mapResponse converts the BaseResponse
 * with a Gson TypeToken. The method then returns the Flow produced by execute.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.service.FilterService
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow

class NewFilterRepositoryImpl(
    private val mServices: FilterService,
) : NewFilterRepository {

    override suspend fun callFilterInstructorSuspend(): Flow<ArrayList<Filter.Option>> =
        object : ApiCall<BaseResponse<ArrayList<Filter.Option>>, ArrayList<Filter.Option>>() {
            override suspend fun callService() = mServices.callFilterInstructorSuspend()

            // The two-argument call cannot match this one-parameter override, so it resolves to
            // the imported mapResponse. If that yields null, an empty list is returned, so this
            // method never returns null.
            override fun mapResponse(from: BaseResponse<ArrayList<Filter.Option>>): ArrayList<Filter.Option> =
                mapResponse(from, object : TypeToken<ArrayList<Filter.Option>>() {}.type) ?: arrayListOf()
        }.execute()

    override suspend fun callFilterProviderSuspend(): Flow<ArrayList<Filter.Option>> =
        object : ApiCall<BaseResponse<ArrayList<Filter.Option>>, ArrayList<Filter.Option>>() {
            override suspend fun callService() = mServices.callFilterProviderSuspend()

            override fun mapResponse(from: BaseResponse<ArrayList<Filter.Option>>): ArrayList<Filter.Option> =
                mapResponse(from, object : TypeToken<ArrayList<Filter.Option>>() {}.type) ?: arrayListOf()
        }.execute()

    override suspend fun callFilterSubcategorySuspend(): Flow<ArrayList<SubCategory>> =
        object : ApiCall<BaseResponse<ArrayList<SubCategory>>, ArrayList<SubCategory>>() {
            override suspend fun callService() = mServices.callFilterSubcategorySuspend()

            override fun mapResponse(from: BaseResponse<ArrayList<SubCategory>>): ArrayList<SubCategory> =
                mapResponse(from, object : TypeToken<ArrayList<SubCategory>>() {}.type) ?: arrayListOf()
        }.execute()
}
