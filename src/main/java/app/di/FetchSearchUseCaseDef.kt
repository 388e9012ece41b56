/*
 * Koin definition that resolves SearchRepository from the scope and wraps it in a new
 * FetchSearchUseCase. The parameters are unused.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchSearchUseCase
import com.talsazo.hrd.data.repository.SearchRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FetchSearchUseCaseDef : (Scope, ParametersHolder) -> FetchSearchUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchSearchUseCase {
        val repository: SearchRepository = scope.get()
        return FetchSearchUseCase(repository)
    }
}
