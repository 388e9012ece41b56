package app.di

import com.talsazo.hrd.data.domain.FetchPeopleMemberUseCase
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

internal object FetchPeopleMemberFactory : p_2<Scope, a_2, FetchPeopleMemberUseCase> {
    /**
     * The repository comes from the scope, resolved by its declared parameter type.
     */
    override fun invoke(scope: Scope, parameters: a_2) = FetchPeopleMemberUseCase(
        repository = scope.get()
    )
}
