package app.di

import com.talsazo.hrd.data.domain.FetchMessageSharedUseCase
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

internal object FetchMessageSharedFactory : p_2<Scope, a_2, FetchMessageSharedUseCase> {
    /**
     * The repository is resolved from the scope by its declared type.
     */
    override fun invoke(scope: Scope, parameters: a_2) = FetchMessageSharedUseCase(
        repository = scope.get()
    )
}
