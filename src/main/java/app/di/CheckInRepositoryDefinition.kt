/*
 * Koin definition that builds the check-in repository, resolving its one constructor argument from
 * the calling scope by its type.
 */
package app.di

import com.talsazo.hrd.data.repository.CheckInRepository
import com.talsazo.hrd.data.repository.CheckInRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckInRepositoryDefinition : (Scope, ParametersHolder) -> CheckInRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckInRepository {
        return CheckInRepositoryImpl(scope.get())
    }
}
