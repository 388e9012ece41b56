package app.di

import com.talsazo.hrd.data.domain.FetchAccountDetailByIdUseCase
import com.talsazo.hrd.data.repository.OMRepository
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

object AccountDetailFactory : p_2<Scope, a_2, FetchAccountDetailByIdUseCase> {
    /**
     * params is unused; each call builds a new use case from the scope's OMRepository.
     */
    override fun invoke(scope: Scope, params: a_2): FetchAccountDetailByIdUseCase {
        return FetchAccountDetailByIdUseCase(scope.get<OMRepository>())
    }
}
