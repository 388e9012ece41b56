/*
 * Koin definition for CompetencyReviewRepository. Given a scope, it fetches GrowCompetencyService
 * and wraps it in CompetencyReviewRepositoryImpl, leaving the parameter holder untouched.
 */
package app.di

import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyReviewRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyReviewRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CompetencyReviewingRepositoryFactory :
    Lambda<CompetencyReviewRepository>(2),
    Function2<Scope, ParametersHolder, CompetencyReviewRepository> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): CompetencyReviewRepository {

        // Qualifier and parameters are both null, so the unnamed GrowCompetencyService definition
        // is used. If none is registered, the Koin lookup throws and invoke returns nothing.
        val service =
            scope.get<GrowCompetencyService>(
                GrowCompetencyService::class,
                null,
                null
            )

        return CompetencyReviewRepositoryImpl(
            service
        )
    }
}
