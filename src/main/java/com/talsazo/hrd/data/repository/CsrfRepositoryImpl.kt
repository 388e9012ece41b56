package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.remote.service.CsrfService
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import yj.i_2
import yk.t_2

class CsrfRepositoryImpl(private val mServices: CsrfService): CsrfRepository {

    /**
     * The token type matches the declared t_2 result so the mapped body has that type.
     */
    override fun callCsrf(): i_2<Response<t_2>> {
        val itemType = object : TypeToken<t_2>() {}.type
        return mServices.callGenerateCsrf().e {
            it.mapSingleResponse(itemType)
        }
    }
}
