/*
 * Koin definition function that builds an ArticleUseCase from the UGCRepository resolved in the
 * given scope. The parameters holder is ignored.
 */
package app.di

import com.talsazo.hrd.data.domain.ArticleUseCase
import com.talsazo.hrd.data.repository.UGCRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ArticleUseCaseDef : (Scope, ParametersHolder) -> ArticleUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ArticleUseCase {
        val repository: UGCRepository = scope.get()
        return ArticleUseCase(repository)
    }
}
