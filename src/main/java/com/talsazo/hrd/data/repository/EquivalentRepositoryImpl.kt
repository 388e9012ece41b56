/*
 * Forwards an EquivalentRequest to EquivalentService and returns its Single of
 * BaseResponse<EquivalentResponse> unchanged. No TypeToken mapping or retrofit Response wrapper is
 * involved.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentRequest
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.remote.service.EquivalentService
import io.reactivex.Single

class EquivalentRepositoryImpl (
    private val service: EquivalentService
):
    EquivalentRepository {
    
    override fun callEquivalentEnroll(equivalentRequest :EquivalentRequest): Single<BaseResponse<EquivalentResponse>> {
        return service.callEquivalentEnroll(equivalentRequest)
    }
}
