/*
 * Supplies the add-learner view model as a function object whose (Scope, ParametersHolder)
 * signature matches the shape of a Koin definition.
 */
package app.di

import com.talsazo.hrd.data.repository.WelreTroAddLearnerRepository
import com.talsazo.hrd.ui.main.content.main.welretro.form.addlearner.viewmodel.AddLearnerViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.form.addlearner.viewmodel.WelreTroAddLearnerViewModelImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * AddLearnerViewModel gets WelreTroAddLearnerViewModelImpl, built from the scope's
 * WelreTroAddLearnerRepository. Caller parameters are not read.
 */
object AddLearnerViewModelDefinition :
  ((Scope, ParametersHolder) -> AddLearnerViewModel) {

  override fun invoke(
    scope: Scope,
    parametersHolder: ParametersHolder
  ): AddLearnerViewModel {

    // The repository is looked up on every call. Whether the instance is shared depends on how it
    // is registered. Koin throws if no definition is reachable from this scope.
    return WelreTroAddLearnerViewModelImpl(
      repo = scope.get<WelreTroAddLearnerRepository>()
    )
  }
}
