/*
 * Koin calls this object to produce IdpPlanRepository; it ignores the parameters and returns a new
 * PlanDetailRepositoryImpl on each call.
 */
package app.di

import com.talsazo.hrd.ui.main.idp.repository.IdpPlanRepository
import com.talsazo.hrd.ui.main.idp.repository.PlanDetailRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The IDP plan repository over the scope's GrowCompetencyService.
 */
internal object IdpPlanRepositoryDefinition : (Scope, ParametersHolder) -> IdpPlanRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): IdpPlanRepository {
        // The service argument's type comes from PlanDetailRepositoryImpl's parameter.
        return PlanDetailRepositoryImpl(
            service = scope.get()
        )
    }
}
