/*
 * Assembles the competency select-box view model from four competency repositories: graph, detail,
 * level and item list. Each of these types has a provider among the other definition objects in
 * this package.
 */
package app.di

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyDetailRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyGraphRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyLevelRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.ItemListRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectbox.viewmodel.CompetencySelectBoxViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectbox.viewmodel.SelectFilterTypeViewModelImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SelectBoxViewModelDefinition :
  ((Scope, ParametersHolder) -> CompetencySelectBoxViewModel) {

  override fun invoke(
    scope: Scope,
    parametersHolder: ParametersHolder
  ): CompetencySelectBoxViewModel {

    // Arguments are positional and passed in graph, detail, level, item-list order. They are
    // resolved left to right, so the first missing definition stops construction.
    return SelectFilterTypeViewModelImpl(
      scope.get<CompetencyGraphRepository>(),
      scope.get<CompetencyDetailRepository>(),
      scope.get<CompetencyLevelRepository>(),
      scope.get<ItemListRepository>()
    )
  }
}
