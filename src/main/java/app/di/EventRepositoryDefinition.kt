/*
 * Koin definition that builds the event repository, resolving its single constructor dependency
 * from the scope by its type.
 */
package app.di

import com.talsazo.hrd.data.repository.EventRepository
import com.talsazo.hrd.data.repository.EventRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EventRepositoryDefinition : (Scope, ParametersHolder) -> EventRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventRepository {
        return EventRepositoryImpl(scope.get())
    }
}
