/*
 * Koin definition that resolves TermService from the scope and wraps it in TermRepositoryImpl. It
 * is exposed as TermRepository, and the call parameters are ignored.
 */
package app.di

import com.talsazo.hrd.data.remote.service.TermService
import com.talsazo.hrd.data.repository.TermRepository
import com.talsazo.hrd.data.repository.TermRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TermRepositoryDef : (Scope, ParametersHolder) -> TermRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TermRepository {
        val service: TermService = scope.get()
        return TermRepositoryImpl(service)
    }
}
