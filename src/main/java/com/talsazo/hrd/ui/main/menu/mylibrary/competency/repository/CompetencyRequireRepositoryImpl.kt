/*
 * Sends a competency requirement update for one user to GrowCompetencyService. The call is wrapped
 * in an anonymous ApiCall, and this returns the Flow that execute produces.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository

import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UpdateRequireRequest
import kotlinx.coroutines.flow.Flow

class CompetencyRequireRepositoryImpl(
    private val service: GrowCompetencyService
) : CompetencyRequireRepository {
    override suspend fun updateCompetencyRequire(
        userId: Int,
        competencyId: Int,
        request: UpdateRequireRequest
    ): Flow<Unit> {
        return object : ApiCall<Any, Unit>() {
            override suspend fun callService(): Any {
                return service.updateCompetencyRequire(
                    userId = userId,
                    competencyId = competencyId,
                    request = request
                )
            }

            /**
             * The response body is never read; an empty body returns Unit, so the Flow's value
             * carries nothing from the server's reply.
             */
            override fun mapResponse(from: Any) {
            }

        }.execute()
    }
}
