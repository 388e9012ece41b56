/*
 * Koin definition that builds a CallArticleCancelContentRequestUseCase around the UGCRepository
 * taken from the scope. Resolution fails if the scope cannot provide a UGCRepository, and the
 * parameters are unused.
 */
package app.di

import com.talsazo.hrd.data.domain.CallArticleCancelContentRequestUseCase
import com.talsazo.hrd.data.repository.UGCRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CallArticleCancelContentRequestUseCaseDef :
    (Scope, ParametersHolder) -> CallArticleCancelContentRequestUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CallArticleCancelContentRequestUseCase {
        val repository: UGCRepository = scope.get()
        return CallArticleCancelContentRequestUseCase(repository)
    }
}
