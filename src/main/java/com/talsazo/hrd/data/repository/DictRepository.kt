package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.model.request.UpdateProfileLanguageRequest
import com.talsazo.hrd.data.model.response.success.dict.NewDictResponse
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import io.reactivex.Single

/**
 * The app dictionary (texts by key) and the language it is served in. DictRepositoryImpl serves it.
 */
interface DictRepository {
    fun callDict(): Single<Response<NewDictResponse>>

    fun updateLanguage(updateProfileLanguageRequest: UpdateProfileLanguageRequest): Flow<NewDictResponse>

    fun updateLanguageDict(updateProfileLanguageRequest : UpdateProfileLanguageRequest): Single<Response<NewDictResponse>>
}
