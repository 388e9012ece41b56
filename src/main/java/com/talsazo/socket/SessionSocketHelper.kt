/*
 * Holds one Socket.IO connection over the websocket transport and turns its incoming
 * "receive_message" and "receive_notification" events into coroutine channels and state flows for
 * collectors. The expected order is: openSocket builds the socket and its lifecycle listeners,
 * connect starts it, and bindOmId stores an id and registers the message listeners, while
 * resetOmId or disconnect clear that id again. Connection state moves through updateStatus and
 * statusFlow from SocketHelper, and the disconnect handler reads that state to tell an intended
 * close from a dropped link.
 */
package com.talsazo.socket

import com.talsazo.socket.model.SocketStatus
import com.talsazo.socket.model.room.RoomPayload
import com.talsazo.socket.model.room.SessionPayload
import com.google.gson.Gson
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONObject
import app.config2.PrefsStore
import app.config2.SemanticColorDecrypter

class SessionSocketHelper(
    private val url: String,
    private val path: String,
    private val shared: PrefsStore,
    private val fetchDataHelper: SocketListener
) : SocketHelper() {

    /**
     * Stays null until openSocket builds it, so every call on it is null-safe.
     */
    private var socket: Socket? = null
    private var omId: Int? = null

    /**
     * Guards addMessageListeners and removeMessageListener so each event gets at most one
     * registered handler.
     */
    private var listenersRegistered: Boolean = false

    // --- Channel and Flow Definitions ---
    private val sessionPayloadChannel = Channel<SessionPayload>(Channel.CONFLATED)
    /**
     * Holds the latest room payload, and null means none is held or it was cleared; a StateFlow
     * skips a value equal to the one it holds.
     */
    private val roomPayloadFlow = MutableStateFlow<RoomPayload?>(null)
    private val timestampChannel = Channel<Long>()
    private val notificationChannel = Channel<Unit>()
    /**
     * Holds the time of the last sendTrigger call, or null after clearTrigger.
     */
    private val sendTriggerFlow = MutableStateFlow<Long?>(null)

    // --- Public Functions ---

    fun openSocket(omId: Int) {
        // A socket is built only while no omId is bound; the listener flag is cleared so the next
        // bindOmId registers the message handlers again.
        if (this.omId == null) {
            listenersRegistered = false
            this.omId = null
            Logger.log("SessionSocketHelper: $url$path")
            try {
                val options = IO.Options().apply {
                    this.transports = arrayOf("websocket")
                    this.path = this@SessionSocketHelper.path
                    // The id goes in the handshake auth map, and the token comes from the
                    // "access_token" preference passed through
                    // SemanticColorDecrypter.decryptValue.
                    this.auth = mapOf("om_id" to omId.toString())
                    this.query =
                        "Authorization=" + SemanticColorDecrypter.decryptValue(shared.getString("access_token", ""))
                }
                socket = IO.socket(url, options)
                socket?.on("connect", onConnectListener("SessionSocketHelper"))
                socket?.on("disconnect", onDisconnectListener("SessionSocketHelper"))
                socket?.on("connect_error", createErrorHandler("SessionSocketHelper"))
                socket?.on("exception", createErrorHandler("SessionSocketHelper"))
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.log("SessionSocketHelper: Failed to connect")
            }
        }
    }

    private fun onConnectEvent(tag: String?, socketHelper: SessionSocketHelper, params: Array<Any?>) {
        Logger.log("onConnect".run { tag?.let { "onConnect: $it" } ?: this })
        // Only when the previous status was RECONNECTING and an omId is stored is bindOmId called
        // again.
        if (socketHelper.isStatus(SocketStatus.RECONNECTING)) omId?.let { bindOmId(it) }
        updateStatus(SocketStatus.CONNECTED)
    }

    private fun onDisconnectEvent(tag: String?, socketHelper: SessionSocketHelper, params: Array<Any?>) {
        // Logs "onDisconnect: tag reason" when a tag is given, otherwise "onDisconnect: reason".
        Logger.log("onDisconnect".run { tag?.let { "onDisconnect: $it ${params[0]}" } ?: "$this: ${params[0]}" })
        // Update connection status
        updateStatus(if (socketHelper.isStatus(SocketStatus.DISCONNECTING)) SocketStatus.DISCONNECTED else SocketStatus.RECONNECTING)
    }

    private fun addMessageListeners() {
        if (!listenersRegistered) {
            socket?.on("receive_message") { params -> onReceiveMessage(this, params) }
            listenersRegistered = true
            socket?.on("receive_notification") { params -> onReceiveNotification(this, params)}
        }
    }

    private fun removeMessageListener() {
        if (listenersRegistered) {
            socket?.off("receive_message")
            socket?.off("receive_notification")
            listenersRegistered = false
        }
    }

    private fun onReceiveMessage(socketHelper: SessionSocketHelper, params: Array<Any?>) {
        Logger.log("-- SessionSocketHelper: RECEIVE_MESSAGE_EVENT : ${params[0]}")
        // Parse
        val sessionJson = JSONObject("${params[0]}").toString()
        // The same event JSON is parsed into both models, and a Gson failure gives null for that
        // model only.
        val sessionModel: SessionPayload? = try {
            Gson().fromJson(sessionJson, SessionPayload::class.java)
        } catch (e: Exception) {
            null
        }
        val roomJson = JSONObject("${params[0]}").toString()
        val roomModel: RoomPayload? = try {
            Gson().fromJson(roomJson, RoomPayload::class.java)
        } catch (e: Exception) {
            null
        }
        // The timestamp channel is unbuffered, so a send suspends until a collector takes the value.
        // Sending from IO coroutines keeps the socket callback from waiting.
        CoroutineScope(Dispatchers.IO).launch {
            // The conflated channel keeps only the newest session payload if no collector is
            // waiting.
            if (sessionModel != null && !sessionModel.isNull())
                socketHelper.sessionPayloadChannel.send(sessionModel)
        }
        CoroutineScope(Dispatchers.IO).launch {
            if (roomModel != null && !roomModel.isNull())
                socketHelper.roomPayloadFlow.emit(roomModel)
        }

        CoroutineScope(Dispatchers.IO).launch {
            // A timestamp is sent only when the room payload is usable, so collectors of
            // getTimestampFlow see one tick per accepted room update.
            if (roomModel != null && !roomModel.isNull()) {
                val timestamp = System.currentTimeMillis()
                socketHelper.timestampChannel.send(timestamp)
            }
        }
    }

    private fun onReceiveNotification(socketHelper: SessionSocketHelper, params: Array<Any?>) {
        CoroutineScope(Dispatchers.IO).launch {
            // Each notification event sends Unit, and the event's content is not passed on.
            if (params != null) socketHelper.notificationChannel.send(Unit)
        }
    }

    // --- Flow getters ---
    fun getTimestampFlow(): Flow<Long> = timestampChannel.receiveAsFlow()
    fun getNotificationFlow(): Flow<Unit> = notificationChannel.receiveAsFlow()
    /**
     * Returns the mutable flow itself, so callers can also emit into it.
     */
    fun getRoomPayloadFlow(): MutableStateFlow<RoomPayload?> = roomPayloadFlow
    fun getSendTriggerFlow(): MutableStateFlow<Long?> = sendTriggerFlow

    // --- Triggers ---
    fun sendTrigger() {
        // Two calls within the same millisecond emit equal values, and the StateFlow passes on
        // only the first.
        CoroutineScope(Dispatchers.IO).launch {
            val timestamp = System.currentTimeMillis()
            sendTriggerFlow.emit(timestamp)
        }
    }

    fun clearRoomPayload() {
        CoroutineScope(Dispatchers.IO).launch {
            roomPayloadFlow.emit(null)
        }
    }

    fun clearTrigger() {
        CoroutineScope(Dispatchers.IO).launch {
            sendTriggerFlow.emit(null)
        }
    }

    // --- Socket lifecycle hooks ---
    fun resetOmId(omId: Int) {
        // Clears the bound id and removes the message listeners so a later bindOmId can bind
        // again; the argument is not read.
        this.omId = null
        removeMessageListener()
    }

    fun bindOmId(omId: Int) {
        // The first bind wins, and a bindOmId call with another id is ignored until resetOmId or
        // disconnect clears the stored id.
        if (this.omId == null) {
            this.omId = omId
            addMessageListeners()
        }
    }

    fun connect() {
        // CONNECTING is set straight after the connect call, and the connect event later moves the
        // status to CONNECTED.
        if (omId == null) {
            socket?.connect()
            updateStatus(SocketStatus.CONNECTING)
        }
    }

    fun disconnect() {
        // Set before the socket closes so onDisconnectEvent maps the close to DISCONNECTED.
        statusFlow.value = SocketStatus.DISCONNECTING
        socket?.disconnect()
        omId = null
    }

    /**
     * These factories route socket events to the private handlers with this helper as the status
     * source.
     */
    override fun onConnectListener(tag: String?): Emitter.Listener = Emitter.Listener { params -> onConnectEvent(tag, this, params) }
    override fun onDisconnectListener(tag: String?): Emitter.Listener = Emitter.Listener { params -> onDisconnectEvent(tag, this, params) }
}
