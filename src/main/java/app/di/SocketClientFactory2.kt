package app.di

import app.config2.PrefsStore
import com.talsazo.socket.MessageGroupSocketHelper
import cn.a_2
import dn.b_2
import fl.p_2
import org.koin.core.scope.Scope

object SocketClientFactory2 : p_2<Scope, a_2, MessageGroupSocketHelper> {
    override fun invoke(scope: Scope, params: a_2): MessageGroupSocketHelper {
        val apiRoute = scope.get<String>(b_2.b("url"))
        // Every case-sensitive "api/" is replaced, slash included: "x/api/" becomes
        // "x/message-group", and "x/api/v1/api/" becomes "x/message-groupv1/message-group".
        val socketUrl = apiRoute.replace("api/", "message-group", false)
        // socketPath is fixed here; only url follows the configured route.
        return MessageGroupSocketHelper(url = socketUrl, socketPath = "/commo/socket/socket.io", store = scope.get<PrefsStore>())
    }
}
