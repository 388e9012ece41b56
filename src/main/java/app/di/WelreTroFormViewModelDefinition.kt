/*
 * Builds the welretro form view model from the scope's WelreTroRepository and
 * UploadFileDispatchUseCase, plus three Int counts supplied by the caller.
 */
package app.di

import com.talsazo.hrd.data.repository.WelreTroRepository
import com.talsazo.hrd.ui.main.content.main.welretro.form.WelreTroFormViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.form.WelreTroFormViewModelImpl
import com.talsazo.storage.domain.UploadFileDispatchUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object WelreTroFormViewModelDefinition :
  ((Scope, ParametersHolder) -> WelreTroFormViewModel) {

  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WelreTroFormViewModel {

    // At the call site the counts go in user, group, country order at indices 0 to 2, as in
    // WelreTroDuplicateFormDefinition. The named arguments here fix only the constructor side, not
    // the parameter positions.
    return WelreTroFormViewModelImpl(
      welreTroRepository = scope.get<WelreTroRepository>(),
      userCount = parametersHolder.get<Int>(0),
      groupCount = parametersHolder.get<Int>(1),
      countryCount = parametersHolder.get<Int>(2),
      uploadFileDispatchUseCase = scope.get<UploadFileDispatchUseCase>()
    )
  }
}
