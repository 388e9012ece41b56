/*
 * Koin definition that resolves UGCRepository from the scope and passes it to a new
 * CallArticleContentRequestUseCase. Resolution fails when no UGCRepository is available, and
 * parameters are ignored.
 */
package app.di

import com.talsazo.hrd.data.domain.CallArticleContentRequestUseCase
import com.talsazo.hrd.data.repository.UGCRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CallArticleContentRequestUseCaseDef :
    (Scope, ParametersHolder) -> CallArticleContentRequestUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CallArticleContentRequestUseCase {
        val repository: UGCRepository = scope.get()
        return CallArticleContentRequestUseCase(repository)
    }
}
