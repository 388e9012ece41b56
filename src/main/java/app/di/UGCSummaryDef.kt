/*
 * Koin definition that builds a FetchAudioUgc use case from the UGCRepository resolved in the
 * scope. Call parameters are ignored.
 */
package app.di

import com.talsazo.hrd.data.repository.UGCRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ugc.usecase.FetchAudioUgc

object UGCSummaryDef : (Scope, ParametersHolder) -> FetchAudioUgc {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchAudioUgc {
        val repository: UGCRepository = scope.get()
        return FetchAudioUgc(repository)
    }
}
