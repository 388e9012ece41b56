/*
 * Declares one Single that posts an EquivalentRequest and emits the parsed BaseResponse directly,
 * with no retrofit Response around it.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentRequest
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import io.reactivex.Single

/**
 * Equivalent-content lists. EquivalentRepositoryImpl serves it.
 */
interface EquivalentRepository {
    fun callEquivalentEnroll(equivalentRequest :EquivalentRequest): Single<BaseResponse<EquivalentResponse>>
}
