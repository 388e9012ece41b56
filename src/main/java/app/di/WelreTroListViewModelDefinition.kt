/*
 * Supplies the welretro list view model as WelreTroListViewModelImpl, wired to the scope's
 * WelreTroRepository.
 */
package app.di

import com.talsazo.hrd.data.repository.WelreTroRepository
import com.talsazo.hrd.ui.main.content.main.welretro.list.welretro.WelreTroListViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.list.welretro.WelreTroListViewModelImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object WelreTroListViewModelDefinition :
  ((Scope, ParametersHolder) -> WelreTroListViewModel) {

  /**
   * The form and duplicate-form definitions resolve the same WelreTroRepository type, so all three
   * get whatever instance that registration yields.
   */
  override fun invoke(
    scope: Scope,
    parametersHolder: ParametersHolder
  ): WelreTroListViewModel {

    // WelreTroListViewModel2 implements WelreTroListViewModel and takes only the
    // scope's WelreTroRepository. Nothing is read from parametersHolder.
    return WelreTroListViewModelImpl(
      repository = scope.get<WelreTroRepository>()
    )
  }
}
