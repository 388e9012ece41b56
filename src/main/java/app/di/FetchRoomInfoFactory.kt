/*
 * Builds a FetchRoomInfoUseCase, handing it the repository that the Koin scope resolves for the
 * constructor parameter's type.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchRoomInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FetchRoomInfoFactory : Function2<Scope, ParametersHolder, FetchRoomInfoUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FetchRoomInfoUseCase(
        repository = scope.get()
    )
}
