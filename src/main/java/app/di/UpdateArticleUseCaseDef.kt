/*
 * Koin definition that resolves UGCRepository from the scope and passes it to a new
 * UpdateArticleUseCase. Resolution fails without that binding.
 */
package app.di

import com.talsazo.hrd.data.domain.UpdateArticleUseCase
import com.talsazo.hrd.data.repository.UGCRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UpdateArticleUseCaseDef : (Scope, ParametersHolder) -> UpdateArticleUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateArticleUseCase {
        val repository: UGCRepository = scope.get()
        return UpdateArticleUseCase(repository)
    }
}
