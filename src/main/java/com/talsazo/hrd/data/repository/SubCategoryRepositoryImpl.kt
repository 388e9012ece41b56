/*
 * Wraps SubCategoryService for a sub-category's child list, its paged detail content and the paged
 * sub-category list. Each method maps the service's Single through mapSingleResponse with a Gson
 * Type from an anonymous TypeToken. That Type is List<SubCategory> for the children and
 * BaseResponseList for the other two calls.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.remote.service.SubCategoryService
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import retrofit2.Response

class SubCategoryRepositoryImpl(private val mServices: SubCategoryService) :
    SubCategoryRepository {
    override fun callSubCategoryChildList(subCategoryId: Int): Single<Response<List<SubCategory>>> {
        val type = object : TypeToken<List<SubCategory>>() {}.type
        return mServices.callSubCategoryChildList(subCategoryId).flatMap {
            it.mapSingleResponse(type)
        }
    }

    /**
     * page and subCategoryId are both Int, so the compiler cannot catch a mismatch between this
     * call's argument order and the service signature. filter goes through as the same map.
     */
    override fun callSubCategoryDetailContent(
        subCategoryId: Int,
        page: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        // The service takes the two ids in the opposite order
        return mServices.callSubCategoryDetailContent(page,subCategoryId,filter).flatMap {
            it.mapSingleResponse(type)
        }
    }

    override fun callSubCategoryList(
        page: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callSubCategoryList(page,filter).flatMap {
            it.mapSingleResponse(type)
        }
    }

}
