/*
 * Koin definition lambda creating a FetchPopupUseCase backed by the scope's CommoRepository.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchPopupUseCase
import com.talsazo.hrd.data.repository.CommoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FetchPopupUseCaseDefinition = { scope: Scope, parameters: ParametersHolder ->
    FetchPopupUseCase(scope.get<CommoRepository>())
}
