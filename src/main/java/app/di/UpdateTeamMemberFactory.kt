package app.di

import com.talsazo.hrd.data.domain.UpdateTeamMemberUseCase
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

internal object UpdateTeamMemberFactory : p_2<Scope, a_2, UpdateTeamMemberUseCase> {
    /**
     * The repository is resolved from the scope by its declared type.
     */
    override fun invoke(scope: Scope, parameters: a_2) = UpdateTeamMemberUseCase(
        repository = scope.get()
    )
}
