/*
 * Supplies SocketListener as a SocketRepositoryHandler built from the scope's DictRepository,
 * ConfigRepository and Preferences, passed in that order; the parameters holder is not read.
 */
package app.di

import app.config2.Preferences
import com.talsazo.hrd.data.repository.ConfigRepository
import com.talsazo.hrd.data.repository.DictRepository
import com.talsazo.hrd.helper.SocketRepositoryHandler
import com.talsazo.socket.SocketListener
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The SocketListener definition DataModule registers; [instance] is the only one.
 */
internal class SocketManagerFactory private constructor() : Function2<Scope, ParametersHolder, SocketListener> {

    companion object {
        val instance = SocketManagerFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): SocketListener {
        // Each invoke builds a new handler; Koin throws if any of the three dependencies cannot be
        // resolved.
        return SocketRepositoryHandler(
            scope.get<DictRepository>(),
            scope.get<ConfigRepository>(),
            scope.get<Preferences>()
        )
    }
}
