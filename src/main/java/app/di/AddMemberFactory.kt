package app.di

import com.talsazo.hrd.data.domain.AddMemberUseCase
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

internal object AddMemberFactory : p_2<Scope, a_2, AddMemberUseCase> {
    /**
     * The repository is resolved from the scope by the constructor's parameter type.
     */
    override fun invoke(scope: Scope, parameters: a_2) = AddMemberUseCase(
        repository = scope.get()
    )
}
