/*
 * Produces HistoryCompetencyRepository instances for Koin from the scope's GrowCompetencyService,
 * wrapped in HistoryCompetencyRepositoryImpl. The competency history view model factory resolves
 * its repository by this same interface type.
 */
package app.di

import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.HistoryCompetencyRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.HistoryCompetencyRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CompetencyHistoryRepositoryFactory : Lambda<HistoryCompetencyRepository>(2), Function2<Scope, ParametersHolder, HistoryCompetencyRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): HistoryCompetencyRepository {
        // A null qualifier and null parameters select the default GrowCompetencyService definition
        // and pass nothing to it.
        val service = scope.get<GrowCompetencyService>(GrowCompetencyService::class, null, null)
        return HistoryCompetencyRepositoryImpl(service)
    }
}
