/*
 * Koin definition that builds a FetchPlaylistSearchUseCase from the PlayListRepository resolved in
 * the scope. Nothing is taken from the parameters holder.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchPlaylistSearchUseCase
import com.talsazo.hrd.data.repository.PlayListRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FetchPlaylistSearchUseCaseDef :
    (Scope, ParametersHolder) -> FetchPlaylistSearchUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchPlaylistSearchUseCase {
        val repository: PlayListRepository = scope.get()
        return FetchPlaylistSearchUseCase(repository)
    }
}
