/*
 * Provides SuggestedCompetencyViewModel as SuggestionViewModelImpl over the scope's
 * GrowRepository. GrowRepositoryDefinition can supply that repository, which in turn needs
 * GrowCompetencyService.
 */
package app.di

import com.talsazo.hrd.data.repository.GrowRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.suggested.viewmodel.SuggestedCompetencyViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.suggested.viewmodel.SuggestionViewModelImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SuggestedCompetencyViewModelDefinition : ((Scope, ParametersHolder) -> SuggestedCompetencyViewModel) {
  override fun invoke(
    scope: Scope,
    parametersHolder: ParametersHolder
  ): SuggestedCompetencyViewModel {
    return SuggestionViewModelImpl(
      growRepository = scope.get<GrowRepository>()
    )
  }

}
