/*
 * Supplies the graph overview view model: CompetencyOverviewViewModelImpl receives whatever
 * CompetencyGraphRepository the scope holds, and CompetencyLearnerRepositoryDefinition is one
 * provider of that type.
 */
package app.di

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyGraphRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.graphoverview.viewmodel.CompetencyOverviewViewModelImpl
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.graphoverview.viewmodel.GraphOverviewViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object GraphOverviewViewModelDefinition : ((Scope, ParametersHolder) -> GraphOverviewViewModel) {
  override fun invoke(
    scope: Scope,
    parametersHolder: ParametersHolder
  ): GraphOverviewViewModel {
    // Parameters passed by the caller are not read.
    return CompetencyOverviewViewModelImpl(
      competencyOverViewRepository = scope.get<CompetencyGraphRepository>()
    )
  }


}
