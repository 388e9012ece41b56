package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.remote.service.CsrfService
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import io.reactivex.Single
import kotlin.Unit

class CsrfRepositoryImpl(private val mServices: CsrfService): CsrfRepository {

    /**
     * The token type matches the declared Unit result so the mapped body has that type.
     */
    override fun callCsrf(): Single<Response<Unit>> {
        val itemType = object : TypeToken<Unit>() {}.type
        return mServices.callGenerateCsrf().flatMap {
            it.mapSingleResponse(itemType)
        }
    }
}
