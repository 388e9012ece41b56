package app.di

import com.talsazo.hrd.data.domain.UpdateTeamUseCase
import com.talsazo.hrd.data.repository.OMRepository
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

object UpdateTeamFactory : p_2<Scope, a_2, UpdateTeamUseCase> {
    /**
     * params is unused; each call wraps the scope's OMRepository anew.
     */
    override fun invoke(scope: Scope, params: a_2): UpdateTeamUseCase {
        return UpdateTeamUseCase(scope.get<OMRepository>())
    }
}
