package app.di

import com.talsazo.hrd.data.domain.FetchDescTeamsUseCase
import com.talsazo.hrd.data.repository.OMRepository
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

object DescTeamsFactory : p_2<Scope, a_2, FetchDescTeamsUseCase> {
    /**
     * params is unused; each call builds a new use case over OMRepository.
     */
    override fun invoke(scope: Scope, params: a_2): FetchDescTeamsUseCase {
        return FetchDescTeamsUseCase(scope.get<OMRepository>())
    }
}
