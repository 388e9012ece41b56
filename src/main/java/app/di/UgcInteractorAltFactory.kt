/*
 * Koin definition that creates the UpdateFlashCardUgc use case, passing in the one dependency the
 * scope resolves for its constructor.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ugc.usecase.UpdateFlashCardUgc

object UgcInteractorAltFactory : Function2<Scope, ParametersHolder, UpdateFlashCardUgc> {
    override fun invoke(scope: Scope, params: ParametersHolder): UpdateFlashCardUgc {
        return UpdateFlashCardUgc(scope.get())
    }
}
