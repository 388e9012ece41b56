/*
 * Binds CompetencyLevelRepository to CompetencyLevelRepositoryImpl over GrowCompetencyService from
 * the scope. SelectBoxViewModelDefinition uses it as its third constructor argument.
 */
package app.di

import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyLevelRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyLevelRepositoryImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CompetencyStatusRepositoryDefinition : ((Scope, ParametersHolder) -> CompetencyLevelRepository) {
  override fun invoke(
    scope: Scope,
    parametersHolder: ParametersHolder
  ): CompetencyLevelRepository {
    return CompetencyLevelRepositoryImpl(
      service = scope.get<GrowCompetencyService>()
    )
  }

}
