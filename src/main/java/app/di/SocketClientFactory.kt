package app.di

import com.talsazo.socket.SessionSocketHelper
import cn.a_2
import dn.b_2
import fl.p_2
import org.koin.core.scope.Scope

internal object SocketClientFactory : p_2<Scope, a_2, SessionSocketHelper> {
    override fun invoke(scope: Scope, parameters: a_2) = SessionSocketHelper(
        hostName = scope.get<String>(b_2.b("url")).replace("api/", "session"),
        hostPath = "/commo/socket/socket.io",
        prefsStore = scope.get(),
        socketListener = scope.get()
    )
}
