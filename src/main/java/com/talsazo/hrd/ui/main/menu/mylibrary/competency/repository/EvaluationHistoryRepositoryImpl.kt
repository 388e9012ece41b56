/*
 * Builds a Paging 3 stream of evaluation history for one user and competency. A fresh
 * EvaluationHistoryPagingSource is created for each load generation.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationHistoryDetail
import kotlinx.coroutines.flow.Flow

class EvaluationHistoryRepositoryImpl(
    private val service: GrowCompetencyService,
) : EvaluationHistoryRepository {
    override suspend fun getEvaluationHistory(
        userId: Int,
        competencyId: Int,
        isTeamDashboard: Boolean,
        key: Int?,
    ): Flow<PagingData<EvaluationHistoryDetail>> {
        // Pages are sized 24 and prefetching starts 5 items from the end; no initial key is given.
        return Pager(
            config = PagingConfig(pageSize = 24, prefetchDistance = 5),
            null
        ) {
            // Pager calls this factory for every new generation, so each refresh gets a new source
            // with the same user, competency and role.
            EvaluationHistoryPagingSource(
                service,
                userId,
                competencyId,
                isTeamDashboard
            )
        }.flow
    }
}
