/*
 * Koin definition that resolves SearchService from the scope and returns it wrapped in
 * SearchRepositoryImpl. It is typed as SearchRepository, which FetchSearchUseCaseDef consumes.
 */
package app.di

import com.talsazo.hrd.data.remote.service.SearchService
import com.talsazo.hrd.data.repository.SearchRepository
import com.talsazo.hrd.data.repository.SearchRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SearchRepositoryDef : (Scope, ParametersHolder) -> SearchRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchRepository {
        val service: SearchService = scope.get()
        return SearchRepositoryImpl(service)
    }
}
