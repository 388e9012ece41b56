/*
 * Koin definition that creates a FetchFlashCardUgc use case around the UGCRepository taken from
 * the scope. It does not read the parameters holder.
 */
package app.di

import com.talsazo.hrd.data.repository.UGCRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ugc.usecase.FetchFlashCardUgc

object UGCSubmissionDef : (Scope, ParametersHolder) -> FetchFlashCardUgc {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchFlashCardUgc {
        val repository: UGCRepository = scope.get()
        return FetchFlashCardUgc(repository)
    }
}
