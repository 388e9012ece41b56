/*
 * Koin factory that derives the socket address from the API URL and builds a
 * MessageGroupSocketHelper.
 */
package app.di

import app.config2.PrefsStore
import com.talsazo.socket.MessageGroupSocketHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SocketClientFactory2 : Function2<Scope, ParametersHolder, MessageGroupSocketHelper> {
    override fun invoke(scope: Scope, params: ParametersHolder): MessageGroupSocketHelper {
        // Requires a String registered under the url qualifier.
        val apiRoute = scope.get<String>(named("url"))
        val socketUrl = apiRoute.replace("api/", "message-group", false)
        return MessageGroupSocketHelper(url = socketUrl, path = "/commo/socket/socket.io", sharedPreferences = scope.get<PrefsStore>())
    }
}
