/*
 * Koin definition that builds MyPointUseCase from the single dependency the scope resolves for its
 * constructor parameter.
 */
package app.di

import com.talsazo.hrd.data.domain.MyPointUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MyPointUseCaseDefinition : Function2<Scope, ParametersHolder, MyPointUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): MyPointUseCase {
        return MyPointUseCase(scope.get())
    }
}
