/*
 * Koin definition lambda producing a FetchOrganizationUseCase wired to the OMRepository resolved
 * from the scope.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchOrganizationUseCase
import com.talsazo.hrd.data.repository.OMRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FetchOrganizationUseCaseDefinition = { scope: Scope, parameters: ParametersHolder ->
    FetchOrganizationUseCase(scope.get<OMRepository>())
}
