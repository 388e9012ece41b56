package app.di

import com.talsazo.hrd.ui.main.idp.ui.plandetail.viewmodel.PlanDetailViewModel
import com.talsazo.hrd.ui.main.idp.ui.plandetail.viewmodel.IDPPlanDetailViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each call builds a new IDP plan detail view model over the scope's IdpPlanRepository.
 */
internal object PlanDetailViewModelDefinition : (Scope, ParametersHolder) -> PlanDetailViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): PlanDetailViewModel {
        return IDPPlanDetailViewModelImpl(
            repo = scope.get()
        )
    }
}
