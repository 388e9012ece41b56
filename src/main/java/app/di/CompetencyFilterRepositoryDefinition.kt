/*
 * Binds ItemListRepository to FilterRepositoryImpl2, backed by the scope's FilterService.
 * SelectBoxViewModelDefinition asks for this type as its last dependency.
 */
package app.di

import com.talsazo.hrd.data.remote.service.FilterService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.FilterRepositoryImpl2
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.ItemListRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CompetencyFilterRepositoryDefinition : ((Scope, ParametersHolder) -> ItemListRepository) {
  override fun invoke(
    scope: Scope,
    parametersHolder: ParametersHolder
  ): ItemListRepository {
    return FilterRepositoryImpl2(
      service = scope.get<FilterService>()
    )
  }


}
