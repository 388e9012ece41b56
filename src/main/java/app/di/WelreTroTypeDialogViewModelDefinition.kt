package app.di

import com.talsazo.hrd.data.repository.WelreTroRepository
import com.talsazo.hrd.ui.main.content.main.welretro.typedialog.WelreTroTypeViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.typedialog.WelreTroTypeViewModelImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object WelreTroTypeDialogViewModelDefinition :
  ((Scope, ParametersHolder) -> WelreTroTypeViewModel) {

  /**
   * Only the scope's WelreTroRepository feeds the type dialog view model. No caller
   * parameters are expected or read.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WelreTroTypeViewModel {

    return WelreTroTypeViewModelImpl(
      repository = scope.get<WelreTroRepository>())
  }
}
