/*
 * Wraps DictService calls for the dictionary payload and for language updates, adapting each
 * service result before handing it on. callDict and updateLanguageDict flatMap the service's
 * Single into mapSingleResponse with a Gson Type for NewDictResponse. updateLanguage instead
 * builds an ApiCall whose suspend callService and mapResponse feed execute(), which returns a
 * Flow.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.UpdateProfileLanguageRequest
import com.talsazo.hrd.data.model.response.success.dict.NewDictResponse
import com.talsazo.hrd.data.remote.service.DictService
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import io.reactivex.Single

class DictRepositoryImpl (private val mServices: DictService) : DictRepository {

    override fun callDict(): Single<Response<NewDictResponse>> {
        // The anonymous TypeToken subclass keeps NewDictResponse's generic type at runtime, so the
        // mapping step can read it despite type erasure.
        val type = object : TypeToken<NewDictResponse>() {}.type
        return mServices.callDict().flatMap {
            it.mapSingleResponse(type)
        }
    }

    override fun updateLanguage(updateProfileLanguageRequest: UpdateProfileLanguageRequest): Flow<NewDictResponse> {
        return object : ApiCall<BaseResponse<NewDictResponse>,NewDictResponse>(){
            override suspend fun callService(): BaseResponse<NewDictResponse> {
                return mServices.updateLanguage(updateProfileLanguageRequest)
            }

            override fun mapResponse(from: BaseResponse<NewDictResponse>): NewDictResponse {
                // This calls the imported two-argument mapResponse helper, not this override, so
                // there is no recursion. A fresh TypeToken is built on every mapping.
                return mapResponse(from,object : TypeToken<NewDictResponse>() {}.type)
            }
        }.execute()
    }

    /**
     * Unlike updateLanguage, this returns Single wrapping the retrofit Response instead of a Flow.
     */
    override fun updateLanguageDict(updateProfileLanguageRequest : UpdateProfileLanguageRequest): Single<Response<NewDictResponse>> {
        val type = object : TypeToken<NewDictResponse>() {}.type
        return mServices.updateLanguageDict(updateProfileLanguageRequest).flatMap {
           it.mapSingleResponse(type)
        }
    }
}
