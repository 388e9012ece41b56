/*
 * Koin factory that creates UpdatePopupUseCase, passing the scope's CommoRepository through the
 * named repository argument; definition parameters are unused.
 */
package app.di

import com.talsazo.hrd.data.domain.UpdatePopupUseCase
import com.talsazo.hrd.data.repository.CommoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PopupUpdateFactory : Function2<Scope, ParametersHolder, UpdatePopupUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): UpdatePopupUseCase {
        return UpdatePopupUseCase(repository = scope.get<CommoRepository>())
    }
}
