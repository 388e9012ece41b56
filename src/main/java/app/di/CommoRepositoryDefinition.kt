/*
 * Koin definition that builds CommoRepositoryImpl, resolving Preferences and CommoService from the
 * calling scope in constructor order.
 */
package app.di

import com.talsazo.hrd.data.remote.service.CommoService
import com.talsazo.hrd.data.repository.CommoRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.config2.Preferences

/**
 * Each scope.get throws if Koin has no definition for that type.
 */
internal val CommoRepositoryDefinition = { scope: Scope, parameters: ParametersHolder ->
    CommoRepositoryImpl(
        scope.get<Preferences>(),
        scope.get<CommoService>()

    )
}
