/*
 * Koin definition producing IdpProgressRepository. GrowCompetencyService is taken from the scope
 * and wrapped in PlanJourneyRepositoryImpl, which invoke returns typed as the interface.
 */
package app.di

import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.idp.repository.IdpProgressRepository
import com.talsazo.hrd.ui.main.idp.repository.PlanJourneyRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object IdpRepositoryFactory : Lambda<IdpProgressRepository>(2), Function2<Scope, ParametersHolder, IdpProgressRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): IdpProgressRepository {
        // No qualifier or parameters are given, so the default service definition is resolved.
        val service = scope.get<GrowCompetencyService>(GrowCompetencyService::class, null, null)
        return PlanJourneyRepositoryImpl(service)
    }
}
