package app.di

import com.talsazo.hrd.ui.main.idp.ui.planlistjourney.viewmodel.PlanListJourneyViewModel
import com.talsazo.hrd.ui.main.idp.ui.planlistjourney.viewmodel.IDPPlanListJourneyViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each call builds a new IDP plan journey view model over the scope's IdpProgressRepository.
 */
internal object PlanListJourneyViewModelDefinition : (Scope, ParametersHolder) -> PlanListJourneyViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): PlanListJourneyViewModel {
        return IDPPlanListJourneyViewModelImpl(
            repo = scope.get()
        )
    }
}
