/*
 * Builds an EvaluationHistoryRepository for Koin by resolving the unqualified
 * GrowCompetencyService from the scope and passing it to EvaluationHistoryRepositoryImpl.
 */
package app.di

import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.EvaluationHistoryRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.EvaluationHistoryRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CompetencyAssessmentRepositoryFactory : Lambda<EvaluationHistoryRepository>(2), Function2<Scope, ParametersHolder, EvaluationHistoryRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): EvaluationHistoryRepository {
        // A lookup failure propagates out of invoke, so no repository is created when the service
        // is missing from the scope.
        val service = scope.get<GrowCompetencyService>(GrowCompetencyService::class, null, null)
        return EvaluationHistoryRepositoryImpl(service)
    }
}
