/*
 * Builds an OverviewViewModelImpl for Koin from an account repository, a points use case, a
 * gamification-detail use case and a transaction repository, each resolved from the requesting
 * scope.
 */
package app.di

import com.talsazo.hrd.data.domain.GetAllGamificationDetailUseCase
import com.talsazo.hrd.data.domain.MyPointUseCase
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.ui.main.dashboard.overview.viewmodel.OverviewViewModel
import com.talsazo.hrd.ui.main.dashboard.overview.viewmodel.OverviewViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OverviewViewModelProvider : (Scope, ParametersHolder) -> OverviewViewModel {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): OverviewViewModel {
        // Each scope.get throws if its type has no definition reachable from the scope, so all
        // four must be registered first.
        return OverviewViewModelImpl(
            scope.get<AccountRepository>(),
            scope.get<MyPointUseCase>(),
            scope.get<GetAllGamificationDetailUseCase>(),
            scope.get<TransactionRepository>()
        )
    }
}
