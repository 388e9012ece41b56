/*
 * Supplies the UpdateVideoUgc use case, built around the UGCRepository resolved from the Koin
 * scope. Caller parameters are ignored.
 */
package app.di

import com.talsazo.hrd.data.repository.UGCRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import ugc.usecase.UpdateVideoUgc

object UgcRepositoryDefinition2 : ((Scope, ParametersHolder) -> UpdateVideoUgc) {
  override fun invoke(
    scope: Scope,
    parametersHolder: ParametersHolder
  ): UpdateVideoUgc {
    return UpdateVideoUgc(
      repository = scope.get<UGCRepository>()
    )
  }
}
