/*
 * Koin definition for GoalDetailViewModel. It resolves UserCompetencyRepository from the scope and
 * passes it straight into IDPGoalDetailViewModelImpl, without reading the parameter holder.
 */
package app.di

import com.talsazo.hrd.ui.main.idp.repository.UserCompetencyRepository
import com.talsazo.hrd.ui.main.idp.ui.goaldetail.viewmodel.GoalDetailViewModel
import com.talsazo.hrd.ui.main.idp.ui.goaldetail.viewmodel.IDPGoalDetailViewModelImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object GoalDetailViewModelFactory : Lambda<GoalDetailViewModel>(2), Function2<Scope, ParametersHolder, GoalDetailViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): GoalDetailViewModel {
        // UserCompetencyRepository is the type that GoalRepositoryFactory returns.
        return IDPGoalDetailViewModelImpl(scope.get<UserCompetencyRepository>(UserCompetencyRepository::class, null, null))
    }
}
