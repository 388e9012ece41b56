/*
 * Creates a UserCompetencyFilterRepository for Koin by handing the scope's GrowCompetencyService
 * to UserReviewingRepositoryImpl.
 */
package app.di

import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.UserCompetencyFilterRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.UserReviewingRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * UserCompetencyFilterRepository is one of the three interface types that
 * CompetencyReviewingViewModelFactory resolves from a scope.
 */
object CompetencyReviewRepositoryFactory : Lambda<UserCompetencyFilterRepository>(2), Function2<Scope, ParametersHolder, UserCompetencyFilterRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): UserCompetencyFilterRepository {
        val service = scope.get<GrowCompetencyService>(GrowCompetencyService::class, null, null)
        return UserReviewingRepositoryImpl(service)
    }
}
