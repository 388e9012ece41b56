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

import yj.i_2

/**
 * Every method builds a TypeToken for the body type and passes it to mapSingleResponse; the token
 * must match the Response type argument.
 */
class FilterRepositoryImpl(private val mServices: FilterService) : FilterRepository {

    override fun callFilterInstructor(): i_2<Response<ArrayList<Filter.Option>>> {
        // ArrayList<Filter.Option> loses Option under erasure, so the anonymous TypeToken subclass
        // is what keeps the element type.
        val type = object : TypeToken<ArrayList<Filter.Option>>() {}.type
        return mServices.callFilterInstructor()
            .e { it.mapSingleResponse(type) }
    }

    override fun callFilterProvider(): i_2<Response<ArrayList<Filter.Option>>> {
        val type = object : TypeToken<ArrayList<Filter.Option>>() {}.type
        return mServices.callFilterProvider()
            .e { it.mapSingleResponse(type) }
    }

    override fun callFilterRequestFormLocation(id: Int): i_2<Response<ArrayList<Location>>> {
        val type = object : TypeToken<ArrayList<Location>>() {}.type
        return mServices.callFilterRequestFormLocation(id)
            .e { it.mapSingleResponse(type) }
    }

    override fun callFilterSubcategory(): i_2<Response<ArrayList<SubCategory>>> {
        val type = object : TypeToken<ArrayList<SubCategory>>() {}.type
        return mServices.callFilterSubcategory()
            .e { it.mapSingleResponse(type) }
    }

    /**
     * This endpoint declares List rather than ArrayList, so its token uses List to match the
     * return type.
     */
    override fun callFilterSubcategoryDetail(id: Int): i_2<Response<List<SubCategory>>> {
        val type = object : TypeToken<List<SubCategory>>() {}.type
        return mServices.callFilterSubcategoryDetail(id)
            .e { it.mapSingleResponse(type) }
    }

    override fun callFilterTeamDashBoardDepartment(id: Int): i_2<Response<BasePagination<Department>>> {
        // The token carries BasePagination together with its Department type argument; a raw
        // BasePagination type would drop it.
        val type = object : TypeToken<BasePagination<Department>>() {}.type
        return mServices.callFilterTeamDashBoardDepartment(id)
            .e {
                it.mapSingleResponse(type)
            }
    }

    override fun callFilterTeamDashBoardPosition(id: Int): i_2<Response<BasePagination<Filter.Option>>> {
        val type = object : TypeToken<BasePagination<Filter.Option>>() {}.type
        return mServices.callFilterTeamDashBoardPosition(id)
            .e { it.mapSingleResponse(type) }
    }
}
