/*
 * Implements IdpPlanRepository with a single ApiCall that requests a plan by id and page from
 * GrowCompetencyService. It converts the response body through a Gson TypeToken and returns the
 * Flow from execute.
 */
package com.talsazo.hrd.ui.main.idp.repository

import app.idp.PlanDetail
import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow

class PlanDetailRepositoryImpl(private val service: GrowCompetencyService) : IdpPlanRepository {

    override suspend fun getPlan(id: Int, page: Int): Flow<PlanDetail> {
        return object : ApiCall<BaseResponse<PlanDetail>, PlanDetail>(){
            override suspend fun callService(): BaseResponse<PlanDetail> {
                return service.callIDPPlanDetail(
                    id,
                    page
                )
            }

            override fun mapResponse(from: BaseResponse<PlanDetail>): PlanDetail {
                // A null result from the conversion becomes a default PlanDetail, so the Flow
                // never carries null.
                return from.mapResponse<PlanDetail>(object : TypeToken<PlanDetail>(){}.type)
                    ?: PlanDetail()
            }
        }.execute()
    }
}
