/*
 * Creates the session socket helper from the REST "url" binding and a fixed socket.io path.
 */
package app.di

import com.talsazo.socket.SessionSocketHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SocketClientFactory : Function2<Scope, ParametersHolder, SessionSocketHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SessionSocketHelper(
        url = scope.get<String>(named("url")).replace("api/", "session"),
        path = "/commo/socket/socket.io",
        shared = scope.get(),
        fetchDataHelper = scope.get()
    )
}
