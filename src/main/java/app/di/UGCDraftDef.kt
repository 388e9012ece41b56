/*
 * Koin definition that builds a FetchDocumentUgc use case from the UGCRepository resolved in the
 * scope. The parameters are unused.
 */
package app.di

import com.talsazo.hrd.data.repository.UGCRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ugc.usecase.FetchDocumentUgc

object UGCDraftDef : (Scope, ParametersHolder) -> FetchDocumentUgc {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchDocumentUgc {
        val repository: UGCRepository = scope.get()
        return FetchDocumentUgc(repository)
    }
}
