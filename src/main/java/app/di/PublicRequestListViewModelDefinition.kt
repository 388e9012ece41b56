/*
 * Builds the public request list view model as RequestMaterialViewModelImpl from two repositories
 * resolved in the Koin scope.
 */
package app.di

import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.FilterRepository
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.viewmodel.PublicRequestListViewModel
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.viewmodel.RequestMaterialViewModelImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object PublicRequestListViewModelDefinition :
  ((Scope, ParametersHolder) -> PublicRequestListViewModel) {

  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PublicRequestListViewModel {

    // Both repositories come from com.talsazo.hrd.data.repository rather than the competency
    // package. A missing definition for either makes Koin throw.
    return RequestMaterialViewModelImpl(
      contentRepository = scope.get<ContentRepository>(),
      filterRepository = scope.get<FilterRepository>()
    )
  }
}
