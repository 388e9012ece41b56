/*
 * Wraps the single paged SuggestionService call for one content type, mapping its reply to
 * BaseResponseList through a TypeToken Type.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.service.SuggestionService
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import retrofit2.Response

class SuggestionRepositoryImpl(private val mServices: SuggestionService) : SuggestionRepository {
    /**
     * page and contentTypeId are both Int and reach the service in swapped order, so the compiler
     * would not flag a mismatch if either signature changed.
     */
    override fun callSuggestionContentTypeDetail(
        page: Int,
        contentTypeId: Int
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callSuggestionContentTypeDetail(contentTypeId,page).flatMap {
            it.mapSingleResponse(type)
        }
    }

}
