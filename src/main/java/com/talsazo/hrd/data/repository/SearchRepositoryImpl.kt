/*
 * Wraps SearchService's search endpoints: keyword suggestions, plain and filtered search, and
 * searches by category, content, instructor, learning program and provider. Every method builds a
 * Gson Type from an anonymous TypeToken and flatMaps the service's Single through
 * mapSingleResponse, so each call yields a typed Response. Every call except the suggestion call
 * maps to BaseResponseList. Arguments reach the service in the order they are received, and none
 * are altered.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseSearch
import com.talsazo.hrd.data.remote.service.SearchService
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import retrofit2.Response

class SearchRepositoryImpl(private val mServices: SearchService) : SearchRepository {
    /**
     * The five callNewSearch list methods share one shape: a page, a filter map of mixed values
     * and a keyword. They differ only in which service method they call, and each passes
     * filterData through as the same map.
     */
    override fun callNewSearchCategory(
        page: Int,
        filterData: HashMap<String, Any>,
        keyWord: String
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callNewSearchCategory(page, filterData, keyWord).flatMap {
            it.mapSingleResponse(type)
        }
    }

    override fun callNewSearchContent(
        page: Int,
        filterData: HashMap<String, Any>,
        keyWord: String
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callNewSearchContent(page, filterData, keyWord).flatMap {
            it.mapSingleResponse(type)

        }
    }

    override fun callNewSearchInstructor(
        page: Int,
        filterData: HashMap<String, Any>,
        keyWord: String
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callNewSearchInstructor(page, filterData, keyWord).flatMap {
            it.mapSingleResponse(type)

        }
    }

    override fun callNewSearchLearningProgram(
        page: Int,
        filterData: HashMap<String, Any>,
        keyWord: String
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callNewSearchLearningProgram(page, filterData, keyWord).flatMap {
            it.mapSingleResponse(type)

        }
    }

    override fun callNewSearchProvider(
        page: Int,
        filterData: HashMap<String, Any>,
        keyWord: String
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callNewSearchProvider(page, filterData, keyWord).flatMap {
            it.mapSingleResponse(type)

        }
    }

    /**
     * Takes only the keyword, with no paging or filter, and maps the reply to BaseSearch rather
     * than BaseResponseList.
     */
    override fun callNewSearchSuggestions(keyWord: String): Single<Response<BaseSearch>> {
        val type = object : TypeToken<BaseSearch>() {}.type
        return mServices.callNewSearchSuggestions(keyWord).flatMap {
            it.mapSingleResponse(type)

        }
    }

    /**
     * contentTypeId is a String here, unlike the Int ids used in the other repositories, and it is
     * passed straight to the service.
     */
    override fun callSearch(
        page: Int,
        keyWord: String,
        contentTypeId: String
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callSearch(page, keyWord, contentTypeId).flatMap {
            it.mapSingleResponse(type)

        }
    }

    /**
     * Unlike the callNewSearch methods, the filters arrive as an ArrayList of Int ids plus a
     * String-to-String map, and the keyword comes before them.
     */
    override fun callSearchwithFilter(
        page: Int,
        keyWord: String,
        filtercontentId: ArrayList<Int>,
        filterData: HashMap<String, String>
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callSearchwithFilter(
            page,
            keyWord,
            filtercontentId,
            filterData
        ).flatMap {
            it.mapSingleResponse(type)

        }
    }
}
