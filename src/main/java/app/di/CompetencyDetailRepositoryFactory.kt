/*
 * Koin definition producing CompetencyRequireRepository. GrowCompetencyService comes from the
 * scope and is wrapped in CompetencyRequireRepositoryImpl, and the parameter holder is never read.
 */
package app.di

import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyRequireRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyRequireRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * The object holds no fields, so each call's result depends only on what the scope resolves.
 */
object CompetencyDetailRepositoryFactory : Lambda<CompetencyRequireRepository>(2), Function2<Scope, ParametersHolder, CompetencyRequireRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): CompetencyRequireRepository {
        val service = scope.get<GrowCompetencyService>(GrowCompetencyService::class, null, null)
        return CompetencyRequireRepositoryImpl(service)
    }
}
