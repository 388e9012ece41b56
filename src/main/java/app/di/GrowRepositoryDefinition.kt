/*
 * Binds GrowRepository to GrowRepositoryImpl, passing the scope's GrowCompetencyService as
 * mServices. SuggestedCompetencyViewModelDefinition requests this type.
 */
package app.di

import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.data.repository.GrowRepository
import com.talsazo.hrd.data.repository.GrowRepositoryImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object GrowRepositoryDefinition : ((Scope, ParametersHolder) -> GrowRepository) {
  override fun invoke(
    scope: Scope,
    parametersHolder: ParametersHolder
  ): GrowRepository {
    return GrowRepositoryImpl(
      mServices = scope.get<GrowCompetencyService>()
    )
  }

}
