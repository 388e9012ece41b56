/*
 * Builds a FetchMessageSharedByTypeUseCase around a repository resolved from the Koin scope, and
 * SharedViewModelImpl receives a use case of this type through its own scope lookup.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchMessageSharedByTypeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FetchMessageSharedByTypeFactory :
    Function2<Scope, ParametersHolder, FetchMessageSharedByTypeUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        FetchMessageSharedByTypeUseCase(
            repository = scope.get()
        )
}
