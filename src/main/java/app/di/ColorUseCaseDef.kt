/*
 * Koin definition that creates a ColorUseCase backed by the UGCRepository resolved from the scope.
 * Call parameters play no part.
 */
package app.di

import com.talsazo.hrd.data.domain.ColorUseCase
import com.talsazo.hrd.data.repository.UGCRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ColorUseCaseDef : (Scope, ParametersHolder) -> ColorUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ColorUseCase {
        val repository: UGCRepository = scope.get()
        return ColorUseCase(repository)
    }
}
