package app.di

import com.talsazo.hrd.data.domain.DepartmentUseCase
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.filterActivity.viewmodel.DepartmentFilterViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.filterActivity.viewmodel.DepartmentFilterViewModel2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The DepartmentFilterViewModel definition DataModule registers; [instance] is the only one.
 */
internal class DepartmentViewModelFactory private constructor() : Function2<Scope, ParametersHolder, DepartmentFilterViewModel> {

    companion object {
        val instance = DepartmentViewModelFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): DepartmentFilterViewModel {
        return DepartmentFilterViewModel2(scope.get<DepartmentUseCase>())
    }
}
