/*
 * Koin definition that builds a DepartmentUseCase on top of the OMRepository resolved from the
 * scope, not on UGCRepository. The parameters are ignored.
 */
package app.di

import com.talsazo.hrd.data.domain.DepartmentUseCase
import com.talsazo.hrd.data.repository.OMRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DepartmentUseCaseDef : (Scope, ParametersHolder) -> DepartmentUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DepartmentUseCase {
        val repository: OMRepository = scope.get()
        return DepartmentUseCase(repository)
    }
}
