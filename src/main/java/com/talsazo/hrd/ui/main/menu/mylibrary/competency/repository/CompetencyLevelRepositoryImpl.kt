/*
 * Sends edits of a user competency's current or target level to the remote service and exposes
 * each outcome as a Flow of Unit. Both methods wrap the request in an ApiCall: callService issues
 * the request and mapResponse discards the body. Callers therefore learn only that the call
 * completed, not what the server returned.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository

import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EditCompetencyCurrentLevelRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EditCompetencyTargetLevelRequest
import kotlinx.coroutines.flow.Flow

class CompetencyLevelRepositoryImpl(
    private val service: GrowCompetencyService
) : CompetencyLevelRepository {
    override suspend fun updateCurrentLevel(request: EditCompetencyCurrentLevelRequest): Flow<Unit?> {
        return object : ApiCall<Any, Unit?>() {
            override suspend fun callService(): Any? {
                service.updateUserCompetencyCurrentLevel(
                    userId = request.userId,
                    competencyId = request.competencyUserId,
                    request = request.currentLevelRequest
                )
                // The service result is not kept. Unit is handed on instead, which matches the
                // non-null parameter of mapResponse.
                return Unit
            }

            override fun mapResponse(from: Any): Unit? {
                return Unit
            }

        }.execute()
    }

    override suspend fun updateTargetLevel(request: EditCompetencyTargetLevelRequest): Flow<Unit?> {
        return object : ApiCall<Any, Unit?>() {
            override suspend fun callService(): Any? {
                // Unlike the current-level update, this returns the service's own result, though
                // mapResponse still replaces it with Unit.
                return service.updateUserCompetencyTargetLevel(
                    userId = request.userId,
                    competencyId = request.competencyUserId,
                    request = request.targetLevelRequest
                )
            }

            override fun mapResponse(from: Any): Unit? {
                return Unit
            }
        }.execute()
    }
}
