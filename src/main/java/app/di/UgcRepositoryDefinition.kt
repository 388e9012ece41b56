/*
 * Koin definition binding UGCRepository to UGCRepositoryImpl, whose only constructor argument is
 * resolved from the scope, so callers depend only on the interface.
 */
package app.di

import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.data.repository.UGCRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UgcRepositoryDefinition : Function2<Scope, ParametersHolder, UGCRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): UGCRepository {
        return UGCRepositoryImpl(scope.get())
    }
}
