package app.di

import com.talsazo.hrd.data.domain.FetchMemberUseCase
import com.talsazo.hrd.data.repository.OMRepository
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

object MemberFactory : p_2<Scope, a_2, FetchMemberUseCase> {
    /**
     * params is unused; OMRepository must be in scope, or get throws.
     */
    override fun invoke(scope: Scope, params: a_2): FetchMemberUseCase {
        return FetchMemberUseCase(scope.get<OMRepository>())
    }
}
