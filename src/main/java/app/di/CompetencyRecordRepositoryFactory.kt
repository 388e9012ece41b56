/*
 * Koin definition that returns an EvaluationRepository backed by
 * EvaluationCompetencyRepositoryImpl. The implementation is built around the GrowCompetencyService
 * found in the scope, and caller parameters are ignored.
 */
package app.di

import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.EvaluationCompetencyRepositoryImpl
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.EvaluationRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CompetencyRecordRepositoryFactory : Lambda<EvaluationRepository>(2), Function2<Scope, ParametersHolder, EvaluationRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): EvaluationRepository {
        val service = scope.get<GrowCompetencyService>(GrowCompetencyService::class, null, null)
        // invoke returns the implementation typed as the interface, so the concrete class stays
        // behind EvaluationRepository.
        return EvaluationCompetencyRepositoryImpl(service)
    }
}
