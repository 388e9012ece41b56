/*
 * Requests enrollment through a caller-supplied URL. It passes courseEnrollUrl to
 * EnrollWithApiUrlService and flatMaps the resulting Single into mapSingleResponse with a
 * TypeToken-built Type for Transaction, yielding a Single of a retrofit Response.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.service.EnrollWithApiUrlService
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import io.reactivex.Single

class EnrollWithApiUrlRepositoryImpl (private val mServices: EnrollWithApiUrlService) : EnrollWithApiUrlRepository {

    override fun callEnrollUrl(
        courseEnrollUrl: String
    ): Single<Response<Transaction>> {
        val type = object : TypeToken<Transaction>() {}.type
        return mServices.callEnrollUrl(
            courseEnrollUrl
        ).flatMap {
            it.mapSingleResponse(type)
        }

    }

}
