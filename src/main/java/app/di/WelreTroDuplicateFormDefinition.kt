/*
 * Builds the duplicate-form view model from three counts supplied by the caller plus the scope's
 * WelreTroRepository.
 */
package app.di

import com.talsazo.hrd.data.repository.WelreTroRepository
import com.talsazo.hrd.ui.main.content.main.welretro.form.duplicateform.DuplicateFormViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.form.duplicateform.WelreTroDuplicateFormViewModelImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object WelreTroDuplicateFormDefinition :
  ((Scope, ParametersHolder) -> DuplicateFormViewModel) {

  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DuplicateFormViewModel {

    // Callers must pass the users, groups and countries counts as Ints at indices 0, 1 and 2, in
    // that order. Passing fewer values or another type makes the lookup fail.
    return WelreTroDuplicateFormViewModelImpl(
      usersCount = parametersHolder.get<Int>(0),
      groupsCount = parametersHolder.get<Int>(1),
      countriesCount = parametersHolder.get<Int>(2),
      welreTroRepository = scope.get<WelreTroRepository>(),
    )
  }
}
