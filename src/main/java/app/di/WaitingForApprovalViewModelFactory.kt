/*
 * Creates the waiting-approval list view model for Koin by resolving WaitingForApprovalRepository
 * and ApprovalResultRepository from the scope. Both are passed to WaitingForApprovalViewModelImpl.
 */
package app.di

import com.talsazo.hrd.data.repository.ApprovalResultRepository
import com.talsazo.hrd.data.repository.WaitingForApprovalRepository
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.list.viewmodel.WaitingApprovalListViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.list.viewmodel.WaitingForApprovalViewModelImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object WaitingForApprovalViewModelFactory : Lambda<WaitingApprovalListViewModel>(2), Function2<Scope, ParametersHolder, WaitingApprovalListViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): WaitingApprovalListViewModel {
        val repo = scope.get<WaitingForApprovalRepository>(WaitingForApprovalRepository::class, null, null)
        // behalfRepo has the same interface type that the detail view model factory resolves. Both
        // view models therefore draw on whatever ApprovalResultRepository definition the scope
        // holds.
        val behalfRepo = scope.get<ApprovalResultRepository>(ApprovalResultRepository::class, null, null)
        return WaitingForApprovalViewModelImpl(repo, behalfRepo)
    }
}
