/*
 * Koin definition function for ApprovalResultRepository. It ignores the parameter holder, resolves
 * ContentRequestService from the given scope with no qualifier and no parameters, and hands it to
 * ApprovalResultRepositoryImpl.
 */
package app.di

import com.talsazo.hrd.data.remote.service.ContentRequestService
import com.talsazo.hrd.data.repository.ApprovalResultRepository
import com.talsazo.hrd.data.repository.ApprovalResultRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ApprovalResultRepositoryFactory : Lambda<ApprovalResultRepository>(2), Function2<Scope, ParametersHolder, ApprovalResultRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): ApprovalResultRepository {
        val service = scope.get<ContentRequestService>(ContentRequestService::class, null, null)
        return ApprovalResultRepositoryImpl(service)
    }
}
