/*
 * Implements UserCompetencyRepository by wrapping two GrowCompetencyService requests in anonymous
 * ApiCall objects. Each one supplies the request in callService and the conversion in mapResponse,
 * and returns the Flow produced by execute. Both conversions pass a Gson TypeToken of the expected
 * body to mapResponse and fall back to an empty value when that yields null. Callers therefore get
 * an empty list or a default GoalDetailResponse instead of null.
 */
package com.talsazo.hrd.ui.main.idp.repository

import app.idp.GoalDetailResponse
import app.idp.IDPGoalCompetencyListResponse
import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.mapToUserCompetencyDetail
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow

class GoalRepositoryImpl(private val service: GrowCompetencyService) : UserCompetencyRepository {

    override suspend fun getCompetencies(id: Int, page: Int): Flow<List<UserCompetencyDetail>> {
        return object : ApiCall<BaseResponse<IDPGoalCompetencyListResponse>, List<UserCompetencyDetail>>(){
            override suspend fun callService(): BaseResponse<IDPGoalCompetencyListResponse> {
                return service.callIDPGoalCompetency(
                    id,
                    page
                )
            }

            override fun mapResponse(from: BaseResponse<IDPGoalCompetencyListResponse>): List<UserCompetencyDetail> {
                // The anonymous TypeToken subclass keeps the generic type at runtime; a null body
                // or a null competencyList both end as an empty list.
                return from.mapResponse<IDPGoalCompetencyListResponse>(object : TypeToken<IDPGoalCompetencyListResponse>(){}.type)?.
                    competencyList?.map { it.mapToUserCompetencyDetail() } ?: emptyList()
            }
        }.execute()
    }

    /**
     * Fetches through callIDPGoalActionList and returns the converted body without further
     * mapping.
     */
    override suspend fun getCompetencyDetail(id: Int, page: Int): Flow<GoalDetailResponse> {
        return object : ApiCall<BaseResponse<GoalDetailResponse>, GoalDetailResponse>(){
            override suspend fun callService(): BaseResponse<GoalDetailResponse> {
                return service.callIDPGoalActionList(
                    id,
                    page
                )
            }

            override fun mapResponse(from: BaseResponse<GoalDetailResponse>): GoalDetailResponse {
                return from.mapResponse<GoalDetailResponse>(object : TypeToken<GoalDetailResponse>(){}.type)
                    ?: GoalDetailResponse()
            }
        }.execute()
    }
}
