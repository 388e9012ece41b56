/*
 * Koin definition for WaitingForApprovalRepository. ContentRequestService comes from the scope and
 * is wrapped in WaitingForApprovalRepositoryImpl.
 */
package app.di

import com.talsazo.hrd.data.remote.service.ContentRequestService
import com.talsazo.hrd.data.repository.WaitingForApprovalRepository
import com.talsazo.hrd.data.repository.WaitingForApprovalRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object WaitingForApprovalRepositoryFactory : Lambda<WaitingForApprovalRepository>(2), Function2<Scope, ParametersHolder, WaitingForApprovalRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): WaitingForApprovalRepository {
        // The same service type also feeds ApprovalResultRepositoryFactory, so both approval
        // repositories are built on ContentRequestService.
        val service = scope.get<ContentRequestService>(ContentRequestService::class, null, null)
        return WaitingForApprovalRepositoryImpl(service)
    }
}
