/*
 * Koin definition that builds a GetPreviewArticleUseCase from the UGCRepository found in the
 * scope. The parameters holder is not consulted.
 */
package app.di

import com.talsazo.hrd.data.domain.GetPreviewArticleUseCase
import com.talsazo.hrd.data.repository.UGCRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetPreviewArticleUseCaseDef : (Scope, ParametersHolder) -> GetPreviewArticleUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPreviewArticleUseCase {
        val repository: UGCRepository = scope.get()
        return GetPreviewArticleUseCase(repository)
    }
}
