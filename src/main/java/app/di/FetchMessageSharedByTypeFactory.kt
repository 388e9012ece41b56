package app.di

import com.talsazo.hrd.data.domain.FetchMessageSharedByTypeUseCase
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

internal object FetchMessageSharedByTypeFactory :
    p_2<Scope, a_2, FetchMessageSharedByTypeUseCase> {
    /**
     * The single repository dependency is resolved from the scope by its declared type.
     */
    override fun invoke(scope: Scope, parameters: a_2) =
        FetchMessageSharedByTypeUseCase(
            repository = scope.get()
        )
}
