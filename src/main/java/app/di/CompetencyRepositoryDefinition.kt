/*
 * Binds UserCompetencyRepository to UserCompetencyRepositoryImpl over the scope's
 * GrowCompetencyService. AllCompetencyViewModelDefinition requests this type for its
 * userCompetencyRepository argument.
 */
package app.di

import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.UserCompetencyRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.UserCompetencyRepositoryImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CompetencyRepositoryDefinition : ((Scope, ParametersHolder) -> UserCompetencyRepository) {
  override fun invoke(
    scope: Scope,
    parametersHolder: ParametersHolder
  ): UserCompetencyRepository {

    return UserCompetencyRepositoryImpl(service = scope.get<GrowCompetencyService>())
  }

}
