/*
 * Builds the waiting-approval detail view model for Koin from two repositories resolved out of the
 * scope, ApprovalResultRepository and UGCRepository. Both are combined in
 * NewApprovalResultViewModelImpl.
 */
package app.di

import com.talsazo.hrd.data.repository.ApprovalResultRepository
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.viewmodel.NewApprovalResultViewModelImpl
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.viewmodel.WaitingApprovalDetailViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object WaitingForApprovalDetailViewModelFactory : Lambda<WaitingApprovalDetailViewModel>(2), Function2<Scope, ParametersHolder, WaitingApprovalDetailViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): WaitingApprovalDetailViewModel {
        // The repositories are resolved in order, approval result first and UGC second. Both
        // lookups use no qualifier and no parameters, and a missing definition for either stops
        // construction.
        val repo = scope.get<ApprovalResultRepository>(ApprovalResultRepository::class, null, null)
        val ugc = scope.get<UGCRepository>(UGCRepository::class, null, null)
        return NewApprovalResultViewModelImpl(repo, ugc)
    }
}
