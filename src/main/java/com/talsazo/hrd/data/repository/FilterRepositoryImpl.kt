/*
 * Supplies the filter option lists for instructors, providers, subcategories, request-form
 * locations, and team dashboard departments and positions. Each call is delegated to the injected
 * FilterService. Its result is flatMapped through mapSingleResponse with a Gson Type built for the
 * exact collection or paginated wrapper the caller receives. No state is kept between calls.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.core.model.BasePagination
import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Department
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.remote.service.FilterService

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import retrofit2.Response

import io.reactivex.Single

class FilterRepositoryImpl(private val mServices: FilterService) : FilterRepository {

    override fun callFilterInstructor(): Single<Response<ArrayList<Filter.Option>>> {
        // A plain ArrayList class literal carries no element class because generics are erased at
        // runtime; the anonymous TypeToken keeps Filter.Option inside the resulting Type.
        val type = object : TypeToken<ArrayList<Filter.Option>>() {}.type
        return mServices.callFilterInstructor()
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callFilterProvider(): Single<Response<ArrayList<Filter.Option>>> {
        val type = object : TypeToken<ArrayList<Filter.Option>>() {}.type
        return mServices.callFilterProvider()
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callFilterRequestFormLocation(id: Int): Single<Response<ArrayList<Location>>> {
        val type = object : TypeToken<ArrayList<Location>>() {}.type
        return mServices.callFilterRequestFormLocation(id)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callFilterSubcategory(): Single<Response<ArrayList<SubCategory>>> {
        val type = object : TypeToken<ArrayList<SubCategory>>() {}.type
        return mServices.callFilterSubcategory()
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callFilterSubcategoryDetail(id: Int): Single<Response<List<SubCategory>>> {
        // This method alone is typed as List rather than ArrayList, and its token argument is kept
        // identical to that declared return type.
        val type = object : TypeToken<List<SubCategory>>() {}.type
        return mServices.callFilterSubcategoryDetail(id)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callFilterTeamDashBoardDepartment(id: Int): Single<Response<BasePagination<Department>>> {
        // Nested generics are kept as well. For BasePagination<Department> the Type holds raw
        // BasePagination with Department as its argument, whereas BasePagination::class.java would
        // hold no argument at all.
        val type = object : TypeToken<BasePagination<Department>>() {}.type
        return mServices.callFilterTeamDashBoardDepartment(id)
            .flatMap {
                it.mapSingleResponse(type)
            }
    }

    override fun callFilterTeamDashBoardPosition(id: Int): Single<Response<BasePagination<Filter.Option>>> {
        val type = object : TypeToken<BasePagination<Filter.Option>>() {}.type
        return mServices.callFilterTeamDashBoardPosition(id)
            .flatMap { it.mapSingleResponse(type) }
    }
}
