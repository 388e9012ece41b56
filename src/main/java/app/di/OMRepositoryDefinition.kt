/*
 * Koin definition that builds OMRepositoryImpl, passing the scope's OMService first and
 * Preferences second.
 */
package app.di

import com.talsazo.hrd.data.remote.service.OMService
import com.talsazo.hrd.data.repository.OMRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.config2.Preferences

val OMRepositoryDefinition = { scope: Scope, parameters: ParametersHolder ->
    OMRepositoryImpl(
        scope.get<OMService>(),
        scope.get<Preferences>()
    )
}
