package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.service.SuggestionService
import com.google.gson.reflect.TypeToken
import yj.i_2
import retrofit2.Response

class SuggestionRepositoryImpl(private val mServices: SuggestionService) : SuggestionRepository {
    override fun callSuggestionContentTypeDetail(
        page: Int,
        contentTypeId: Int
    ): i_2<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        // Arguments go in the reverse of this method's order: contentTypeId first, then page.
        return mServices.callSuggestionContentTypeDetail(contentTypeId,page).e {
            it.mapSingleResponse(type)
        }
    }

}
