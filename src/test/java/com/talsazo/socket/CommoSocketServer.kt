package com.talsazo.socket

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.talsazo.hrd.AppTest
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The chat's socket.io server on this machine: netty-socketio on a port of its own, reached where the
 * app opens its sockets (the API host, path /commo/socket/socket.io), whose WebSocket frames the API
 * server relays to it both ways. [emitted] keeps every event the app emits; [push] sends an event to
 * every connected socket.
 */
class CommoSocketServer(private val port: Int = java.net.ServerSocket(0).use { it.localPort }) {
    /** An event the app emitted, on the socket it opened for message group [groupId]. */
    data class Emitted(val event: String, val groupId: String?, val data: Any?)

    val emitted = CopyOnWriteArrayList<Emitted>()
    private val server = SocketIOServer(Configuration().apply {
        hostname = "127.0.0.1"
        port = this@CommoSocketServer.port
        context = PATH
        socketConfig.isReuseAddress = true
    })
    private val client = OkHttpClient()

    /** The namespaces the app's sockets name: api_url with its "api/" replaced (SocketClientFactory, SocketClientFactory2). */
    private val namespaces = listOf("/message-group", "/session").map { server.addNamespace(it) }

    val connectedCount get() = namespaces.sumOf { it.allClients.size }

    fun start(app: AppTest) {
        for (namespace in namespaces) listOf("send_message", "send_message_transaction", "send_read_signal", "pin_message").forEach { event ->
            namespace.addEventListener(event, Any::class.java) { client, data, _ ->
                emitted.add(Emitted(event, client.handshakeData.getSingleUrlParam("message_group_id"), data))
            }
        }
        server.start()
        app.respondWith(PATH) { relay(it) }
    }

    fun stop() = server.stop()

    fun push(event: String, json: String) {
        namespaces.forEach { it.broadcastOperations.sendEvent(event, ObjectMapper().readValue(json, Map::class.java)) }
    }

    private fun relay(request: RecordedRequest) = MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
        @Volatile private var upstream: WebSocket? = null

        override fun onOpen(webSocket: WebSocket, response: Response) {
            val url = "http://127.0.0.1:$port${request.path}"
            upstream = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
                override fun onMessage(ws: WebSocket, text: String) { webSocket.send(text) }
                override fun onMessage(ws: WebSocket, bytes: ByteString) { webSocket.send(bytes) }
                override fun onClosing(ws: WebSocket, code: Int, reason: String) { webSocket.close(code, reason) }
                override fun onFailure(ws: WebSocket, t: Throwable, response: Response?) { webSocket.cancel() }
            })
        }

        override fun onMessage(webSocket: WebSocket, text: String) { upstream?.send(text) }
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) { upstream?.send(bytes) }
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { upstream?.close(code, reason) }
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { upstream?.cancel() }
    })

    companion object {
        const val PATH = "/commo/socket/socket.io"
    }
}
