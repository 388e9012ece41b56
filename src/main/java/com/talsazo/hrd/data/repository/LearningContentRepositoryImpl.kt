/*
 * Serves learning-content data in two styles. fetchCreate runs a coroutine ApiCall and exposes a
 * Flow of CreateGroup lists. The other methods return ApiObservable streams built by flatMapping
 * each service Response through mapSingleResponse with a Gson TypeToken. Both styles decode
 * through a TypeToken, so generic lists keep their element type. The service is the only shared
 * state, and no call order is needed.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.getBody
import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.learningcontent.CreateGroup
import com.talsazo.hrd.data.model.response.success.learningcontent.LearningContent
import com.talsazo.hrd.data.remote.service.LearningContentService
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import reactive.ApiObservable

class LearningContentRepositoryImpl(private val mServices: LearningContentService) :
    LearningContentRepository {

    /**
     * Builds a one-off ApiCall whose callService fetches the raw BaseResponse and whose
     * mapResponse extracts the list. execute() then returns the Flow to the caller.
     */
    override suspend fun fetchCreate(): Flow<List<CreateGroup>> {
        return object : ApiCall<BaseResponse<List<CreateGroup>>, List<CreateGroup>>() {
            override suspend fun callService(): BaseResponse<List<CreateGroup>> {
                return mServices.fetchCreate()
            }

            override fun mapResponse(from: BaseResponse<List<CreateGroup>>): List<CreateGroup> {
                val typeToken = object : TypeToken<List<CreateGroup>>() {}.type
                // A null from getBody becomes an empty list, so collectors receive an empty list
                // instead of null.
                return getBody(typeToken, from) ?: listOf()
            }
        }.execute()
    }

    /**
     * All five arguments are forwarded in the order page, filter, size, filterid, type. Here size
     * comes after filter, so arguments must not be swapped when calling.
     */
    override fun callRelateMaterialTagList(
        page: Int,
        filter: HashMap<String, Any>,
        size: Int,
        filterid: String,
        type: String
    ): ApiObservable<Response<BaseResponseList>> {
        val typeToken = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callRelateMaterialTagList(page, filter, size, filterid, type).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

    override fun callContentRelatedMaterial(
        page: Int,
        size: Int
    ): ApiObservable<Response<BaseResponseList>> {
        val typeToken = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callContentRelatedMaterial(page, size).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

    /**
     * Unlike the other list calls here, this one decodes into LearningContent instead of
     * BaseResponseList.
     */
    override fun callObviLinTagList(
        page: Int,
        filter: HashMap<String, Any>,
        title: String
    ): ApiObservable<Response<LearningContent>> {
        val typeToken = object : TypeToken<LearningContent>() {}.type
        return mServices.callObviLinTagList(page, filter, title).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

    override fun callObviLinList(
        page: Int,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> {
        val typeToken = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callObviLinList(page, filter).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

    override fun callLearningContentCover(): ApiObservable<Response<ArrayList<UgcMainResponse.LearningContentCover>>> {
        // The TypeToken uses ArrayList to match the declared return type of covers.
        val typeToken = object : TypeToken<ArrayList<UgcMainResponse.LearningContentCover>>() {}.type
        return mServices.callLearningContentCover().flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

}
