/*
 * Creates PagedContentRepository instances for Koin by wrapping the scope's GrowCompetencyService
 * in TeamPlanRepositoryImpl. Like the other repository factories here, it reads nothing from the
 * parameter holder.
 */
package app.di

import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.idp.repository.PagedContentRepository
import com.talsazo.hrd.ui.main.idp.repository.TeamPlanRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object TeamMemberRepositoryFactory : Lambda<PagedContentRepository>(2), Function2<Scope, ParametersHolder, PagedContentRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): PagedContentRepository {
        val service = scope.get<GrowCompetencyService>(GrowCompetencyService::class, null, null)
        return TeamPlanRepositoryImpl(service)
    }
}
