/*
 * Creates a new SearchFilterViewModelImpl for each Koin request and exposes it as
 * SearchFilterViewModel; it resolves no dependencies.
 */
package app.di

import viewmodel.SearchFilterViewModel
import viewmodel.SearchFilterViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlainViewModelDefinition : (Scope, ParametersHolder) -> SearchFilterViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchFilterViewModel {
        return SearchFilterViewModelImpl(
        )
    }

}
