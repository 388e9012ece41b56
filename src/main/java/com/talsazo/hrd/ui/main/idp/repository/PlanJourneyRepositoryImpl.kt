/*
 * Implements IdpProgressRepository with one ApiCall that fetches a plan's journey list by id from
 * GrowCompetencyService. It converts the body through a Gson TypeToken.
 */
package com.talsazo.hrd.ui.main.idp.repository

import app.idp.IdpPlanJourneyListResponse
import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow

class PlanJourneyRepositoryImpl(private val service: GrowCompetencyService)
    : IdpProgressRepository {

    override suspend fun getProgress(id: Int)
        : Flow<IdpPlanJourneyListResponse> {
        return object : ApiCall<BaseResponse<IdpPlanJourneyListResponse>, IdpPlanJourneyListResponse>(){
            /**
             * Unlike the other plan calls, this request takes only the id and no page number.
             */
            override suspend fun callService(): BaseResponse<IdpPlanJourneyListResponse> = service.callPlanJourneyList(id)
            override fun mapResponse(from: BaseResponse<IdpPlanJourneyListResponse>): IdpPlanJourneyListResponse {
                // A null conversion result is replaced by a default IdpPlanJourneyListResponse.
                return from.mapResponse<IdpPlanJourneyListResponse>(object
                    : TypeToken<IdpPlanJourneyListResponse>(){}.type) ?: IdpPlanJourneyListResponse()
            }

        }.execute()
    }
}
