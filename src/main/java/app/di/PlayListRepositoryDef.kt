/*
 * Koin definition that builds PlayListRepositoryImpl around the PlayListService resolved from the
 * scope. It is returned as PlayListRepository, the type FetchPlaylistSearchUseCaseDef requests.
 */
package app.di

import com.talsazo.hrd.data.remote.service.PlayListService
import com.talsazo.hrd.data.repository.PlayListRepository
import com.talsazo.hrd.data.repository.PlayListRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PlayListRepositoryDef : (Scope, ParametersHolder) -> PlayListRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlayListRepository {
        val service: PlayListService = scope.get()
        return PlayListRepositoryImpl(service)
    }
}
