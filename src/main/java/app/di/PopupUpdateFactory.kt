package app.di

import com.talsazo.hrd.data.domain.UpdatePopupUseCase
import com.talsazo.hrd.data.repository.CommoRepository
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

object PopupUpdateFactory : p_2<Scope, a_2, UpdatePopupUseCase> {
    /**
     * params is unused; the repository argument comes only from scope.
     */
    override fun invoke(scope: Scope, params: a_2): UpdatePopupUseCase {
        return UpdatePopupUseCase(repository = scope.get<CommoRepository>())
    }
}
