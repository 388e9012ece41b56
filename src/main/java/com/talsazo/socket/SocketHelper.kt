/*
 * Holds a socket's connection status in a StateFlow and builds Socket.IO listeners that log errors
 * or push status changes into it. updateStatus emits on a new IO coroutine, so the change lands
 * asynchronously. isStatus reads the value at once and may still see the old status right after
 * updateStatus. Subclasses override the connect and disconnect listeners they register.
 */
package com.talsazo.socket

import com.talsazo.socket.model.SocketStatus
import io.socket.emitter.Emitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger

open class SocketHelper {
    /**
     * Starts as DISCONNECTING, which holds until the first updateStatus emission lands.
     */
    val statusFlow: MutableStateFlow<SocketStatus> = MutableStateFlow(SocketStatus.DISCONNECTING)

    fun isStatus(socketStatus: SocketStatus): Boolean {
        return statusFlow.value == socketStatus
    }

    /**
     * Logs each event argument on its own line, prefixed with errorMsg when it is non-null.
     */
    fun createErrorHandler(errorMsg: String?): Emitter.Listener = Emitter.Listener {
        errorMsg?.let { msg ->
            it.forEach { error ->
                Logger.instance.log("onError: $msg $error")
            }
        } ?: kotlin.run {
            it.forEach { error ->
                Logger.instance.log("onError: $error")
            }
        }
    }

    fun updateStatus(socketStatus: SocketStatus) {
        // Each call launches its own coroutine, so two quick calls may emit in either order.
        CoroutineScope(Dispatchers.IO).launch {
            statusFlow.emit(socketStatus)
        }
    }

    /** The listener a subclass registers for "connect"; from names the caller in the log. */
    open fun onConnectListener(from: String?): Emitter.Listener =
        Emitter.Listener { updateStatus(SocketStatus.CONNECTED) }

    /** The listener a subclass registers for "disconnect". */
    open fun onDisconnectListener(from: String?): Emitter.Listener =
        Emitter.Listener { updateStatus(SocketStatus.DISCONNECTED) }

    companion object
}
