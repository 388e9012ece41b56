package app.di

import com.talsazo.hrd.data.domain.DeleteTeamMemberUseCase
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

internal object DeleteTeamMemberFactory : p_2<Scope, a_2, DeleteTeamMemberUseCase> {
    /**
     * The repository is resolved from the scope by its declared type.
     */
    override fun invoke(scope: Scope, parameters: a_2) = DeleteTeamMemberUseCase(
        repository = scope.get()
    )
}
