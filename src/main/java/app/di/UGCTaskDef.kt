/*
 * Koin definition that builds a FetchVideoUgc use case from the UGCRepository resolved in the
 * scope. The parameters holder is unused.
 */
package app.di

import com.talsazo.hrd.data.repository.UGCRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ugc.usecase.FetchVideoUgc

object UGCTaskDef : (Scope, ParametersHolder) -> FetchVideoUgc {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchVideoUgc {
        val repository: UGCRepository = scope.get()
        return FetchVideoUgc(repository)
    }
}
