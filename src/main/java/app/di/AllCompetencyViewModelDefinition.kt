/*
 * Builds the all-competencies view model by resolving two competency repositories from the Koin
 * scope and passing them by name to AllCompetenciesViewModelImpl. Caller parameters are ignored.
 */
package app.di

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyReviewRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.UserCompetencyRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.allcompetency.viewmodel.AllCompetencyViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.allcompetency.viewmodel.AllCompetenciesViewModelImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object AllCompetencyViewModelDefinition : ((Scope, ParametersHolder) -> AllCompetencyViewModel) {
  override fun invoke(
    scope: Scope,
    parametersHolder: ParametersHolder
  ): AllCompetencyViewModel {
    // The CompetencyReviewRepository fills the updateReviewingRepository argument. If either
    // lookup has no definition, Koin throws before any view model is constructed.
    return AllCompetenciesViewModelImpl(
      userCompetencyRepository = scope.get<UserCompetencyRepository>(),
      updateReviewingRepository = scope.get<CompetencyReviewRepository>()
    )
  }


}
