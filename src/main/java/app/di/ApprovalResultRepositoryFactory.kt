package app.di

import com.talsazo.hrd.data.remote.service.ContentRequestService
import com.talsazo.hrd.data.repository.ApprovalResultRepository
import com.talsazo.hrd.data.repository.ApprovalResultRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Builds the approval-result repository over the same service type the waiting-for-approval
 * repository uses. Parameters are unused.
 */
object ApprovalResultRepositoryFactory : Lambda<ApprovalResultRepository>(2), Function2<Scope, ParametersHolder, ApprovalResultRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ApprovalResultRepository {
        val service = p1.get<ContentRequestService>(ContentRequestService::class, null, null)
        return ApprovalResultRepositoryImpl(service)
    }
}
