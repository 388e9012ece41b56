/*
 * Builds the view model Koin hands out as PointHistoryViewModel. It resolves the my-point and
 * point-histories use cases from the scope and passes them, in that order, to
 * PointHistoryViewModelImpl.
 */
package app.di

import com.talsazo.hrd.data.domain.MyPointUseCase
import com.talsazo.hrd.data.domain.PointHistoriesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pointhistory.PointHistoryViewModel
import pointhistory.PointHistoryViewModelImpl

/**
 * The PointHistoryViewModel definition DataModule registers; [instance] is the only one.
 */
internal class PointViewModelFactory private constructor() : Function2<Scope, ParametersHolder, PointHistoryViewModel> {

    companion object {
        val instance = PointViewModelFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): PointHistoryViewModel {
        // The parameters are never read; each invoke constructs a new view model.
        return PointHistoryViewModelImpl(
            scope.get<MyPointUseCase>(),
            scope.get<PointHistoriesUseCase>()
        )
    }
}
