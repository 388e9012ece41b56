/*
 * Binds CompetencyGraphRepository to CompetencyListRepositoryImpl over the scope's
 * GrowCompetencyService. GraphOverviewViewModelDefinition and SelectBoxViewModelDefinition both
 * request CompetencyGraphRepository.
 */
package app.di

import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyGraphRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyListRepositoryImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CompetencyLearnerRepositoryDefinition : ((Scope, ParametersHolder) -> CompetencyGraphRepository) {
  override fun invoke(
    scope: Scope,
    parametersHolder: ParametersHolder
  ): CompetencyGraphRepository {
    return CompetencyListRepositoryImpl(
      service = scope.get<GrowCompetencyService>()
    )
  }

}
