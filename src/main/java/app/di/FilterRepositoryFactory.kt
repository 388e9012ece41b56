/*
 * Koin calls invoke with a scope and a parameters holder; the holder is never read, and each
 * invoke wraps the scope's FilterService in a new FilterRepositoryImpl.
 */
package app.di

import com.talsazo.hrd.data.remote.service.FilterService
import com.talsazo.hrd.data.repository.FilterRepository
import com.talsazo.hrd.data.repository.FilterRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The FilterRepository definition DataModule registers; [instance] is the only one.
 */
internal class FilterRepositoryFactory private constructor() : Function2<Scope, ParametersHolder, FilterRepository> {

    companion object {
        val instance = FilterRepositoryFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): FilterRepository {
        // If the scope holds no FilterService, Koin's get throws and no repository is built.
        return FilterRepositoryImpl(scope.get<FilterService>())
    }
}
