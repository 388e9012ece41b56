/*
 * Provides the CompetencyDetailRepository binding: each call wraps the scope's
 * GrowCompetencyService in a new CompetencyRepositoryImpl.
 */
package app.di

import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyDetailRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyRepositoryImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CompetencyDataSourceDefinition : ((Scope, ParametersHolder) -> CompetencyDetailRepository) {
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CompetencyDetailRepository {
    // GrowCompetencyService must be resolvable from this scope, or construction fails.
    return CompetencyRepositoryImpl(
      service = scope.get<GrowCompetencyService>()
    )
  }
}
