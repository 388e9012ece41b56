/*
 * Declares the Retrofit calls that read learning content: a paged filtered list, tag listings,
 * content covers, material related to one item and the create groups. All calls except fetchCreate
 * return an ApiObservable around the raw Response and add format=json; fetchCreate is a suspend
 * function that yields the parsed body directly.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.learningcontent.CreateGroup
import com.talsazo.hrd.data.model.response.success.learningcontent.LearningContent

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import reactive.ApiObservable

interface LearningContentService {


    @GET("learning-content/")
    fun callObviLinList(
        @Query("page") page: Int,
        @QueryMap hashMap: HashMap<String, Any> ,
        @Query("format") format: String = "json"
    ) : ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Parsed as LearningContent, whereas the narrowed call on the same endpoint below parses into
     * BaseResponseList, so each caller reads a different model from one URL.
     */
    @GET("learning-content/tag/")
    fun callObviLinTagList(
        @Query("page") page: Int,
        @QueryMap hashMap: HashMap<String, Any>,
        @Query("search") search: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<LearningContent>>>

    /**
     * Same endpoint as callObviLinTagList, narrowed here by tag_id, content_type and
     * type. Map keys that repeat these are sent twice, not replaced.
     */
    @GET("learning-content/tag/")
    fun callRelateMaterialTagList(
        @Query("page") page: Int,
        @QueryMap hashMap: HashMap<String, Any> ,
        @Query("tag_id") tagId: Int,
        @Query("content_type") contentType: String,
        @Query("type") type: String,
        @Query("format") format: String = "json"
    ) : ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Returns every cover in one list, with no paging or filter parameters.
     */
    @GET("learning-content/content-cover")
    fun callLearningContentCover(
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ArrayList<UgcMainResponse.LearningContentCover>>>>

    /**
     * Both ids are path segments, so related material is looked up by content type and content id
     * together.
     */
    @GET("learning-content/content-type/{content_type_id}/content/{content_id}/related-content/")
    fun callContentRelatedMaterial(
        @Path("content_type_id") content_type_id: Int,
        @Path("content_id") content_id: Int,
        @Query("format") format: String = "json"
    ) : ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Being suspend and returning the body without a Response wrapper, a non-2xx reply surfaces as
     * a thrown HttpException instead of a value; no format parameter is sent.
     */
    @GET("learning-content/create/")
    suspend fun fetchCreate(): BaseResponse<List<CreateGroup>>
}
