/*
 * Exposes the category endpoints of CategoryService as RxJava Singles of Retrofit Responses. Every
 * method follows the same two steps: it builds a Gson Type for the expected body with an anonymous
 * TypeToken subclass, then calls the matching service method and flatMaps the emitted value
 * through mapSingleResponse with that Type. No state is kept besides the injected service, so the
 * methods can be called in any order.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.remote.service.CategoryService
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import io.reactivex.Single

/**
 * The service is the only dependency, and every network call is delegated to it.
 */
class CategoryRepositoryImpl(
    private val mServices: CategoryService

): CategoryRepository {
    override fun callCategoryContentType(
        categoryId: Int,
        contentTypeId: Int,
        page: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        // BaseResponseList has no type argument, yet the same TypeToken pattern is kept so that
        // every method hands mapSingleResponse a Type object.
        var type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callCategoryContentType(categoryId, contentTypeId, page, filter).flatMap { it.mapSingleResponse(type) }
    }

    override fun callCategoryContentTypeList(id: Int): Single<Response<List<BaseContentType>>> {
        // The anonymous subclass lets Gson keep the List element type at runtime, which a plain
        // class literal would lose.
        var type = object : TypeToken<List<BaseContentType>>(){}.type
        // Here the type argument of mapSingleResponse is written out, while most other methods let
        // it be inferred from the declared return type.
        return mServices.callCategoryContentTypeList(id).flatMap { it.mapSingleResponse<List<BaseContentType>>(type) }
    }

    override fun callCategoryDetail(id: Int): Single<Response<Category>> {
        var type = object :  TypeToken<Category>() {}.type
        return mServices.callCategoryDetail(id).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Unlike callCategoryContentType, the filter map here is HashMap<String, String>, and the
     * caller supplies the page size.
     */
    override fun callCategoryList(
        page: Int,
        pageSize: Int,
        filter: HashMap<String, String>
    ): Single<Response<BaseResponseList>> {
        var type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callCategoryList(page, pageSize, filter).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * callCategorySearch and callSubCategorySearch take identical parameters and differ only in
     * which service method they call, and contentTypeId is a String here rather than an Int.
     */
    override fun callCategorySearch(
        categoryId: Int,
        page: Int,
        keyWord: String,
        contentTypeId: String
    ): Single<Response<BaseResponseList>> {
        var type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callCategorySearch(categoryId, page, keyWord, contentTypeId).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFilterContentType(): Single<Response<List<BaseContentType>>> {
        var type = object :  TypeToken<List<BaseContentType>>(){}.type
        return mServices.callFilterContentType().flatMap { it.mapSingleResponse<List<BaseContentType>>(type) }
    }

    /**
     * Same shape as callSubCategorySearch, but it takes a filter map instead of a single
     * contentTypeId.
     */
    override fun callNewSubCategorySearch(
        categoryId: Int,
        page: Int,
        keyWord: String,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        var type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callNewSubCategorySearch(categoryId, page, keyWord, filter).flatMap { it.mapSingleResponse(type) }
    }

    override fun callSubCategorySearch(
        categoryId: Int,
        page: Int,
        keyWord: String,
        contentTypeId: String
    ): Single<Response<BaseResponseList>> {
        var type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callSubCategorySearch(categoryId, page, keyWord, contentTypeId).flatMap { it.mapSingleResponse(type) }
    }
}
