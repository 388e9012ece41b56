/*
 * Returns a UserCompetencyRepository implemented by GoalRepositoryImpl, built around the
 * GrowCompetencyService that the given Koin scope resolves. The parameter holder is not used.
 */
package app.di

import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.idp.repository.GoalRepositoryImpl
import com.talsazo.hrd.ui.main.idp.repository.UserCompetencyRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object GoalRepositoryFactory : Lambda<UserCompetencyRepository>(2), Function2<Scope, ParametersHolder, UserCompetencyRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): UserCompetencyRepository {
        return GoalRepositoryImpl(scope.get<GrowCompetencyService>(GrowCompetencyService::class, null, null))
    }
}
