/*
 * Koin definition that builds the UpdateAudioUgc use case with its single constructor dependency
 * taken from the scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ugc.usecase.UpdateAudioUgc

object UgcInteractorFactory : Function2<Scope, ParametersHolder, UpdateAudioUgc> {
    override fun invoke(scope: Scope, params: ParametersHolder): UpdateAudioUgc {
        return UpdateAudioUgc(scope.get())
    }
}
