/*
 * Koin definition that returns GIFViewModelImpl, not a keyboard-named type, built on the scope's
 * CommoRepository.
 */
package app.di

import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.ui.commo.keyboard.viewmodel.GIFViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val KeyboardViewModelDefinition = { scope: Scope, parameters: ParametersHolder ->
    GIFViewModelImpl(scope.get<CommoRepository>())
}
