/*
 * Wraps a socket.io client for one message group: init builds the socket with query, auth and
 * lifecycle listeners, connect opens it, and join registers the three inbound event handlers and
 * records the group to filter by. Inbound JSON is parsed with Gson and, when it belongs to the
 * joined group, pushed into one of three StateFlows that callers observe and reset with the clear
 * methods. Outbound sends serialize a payload and emit it under a fixed event name. Connection
 * state moves through SocketStatus so that a dropped connection rejoins the last group and an
 * intended disconnect does not.
 */
package com.talsazo.socket

import com.talsazo.socket.model.SocketInboundPayload
import com.talsazo.socket.model.SocketStatus
import com.talsazo.socket.model.message.JoinMessagePayload
import com.talsazo.socket.model.message.MessageTransaction
import com.talsazo.socket.model.message.MessageTransactionSocketPayload
import com.talsazo.socket.model.message.ReadMessagePayload
import com.talsazo.socket.model.message.ReadOutboundPayload
import com.talsazo.socket.model.room.MessageGroupPayload
import com.talsazo.socket.model.room.PinMessagePayload
import com.google.gson.Gson
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONObject
import prefs.GetSemanticColor
import app.config2.PrefsStore

class MessageGroupSocketHelper(
    private val url: String,
    private val path: String,
    private val sharedPreferences: PrefsStore,
) : SocketHelper() {



    /**
     * Stays null until init succeeds, so connect, the sends and the listener calls do nothing
     * before that.
     */
    private var socket: Socket? = null
    /**
     * Set by join and read by every inbound handler as the group filter; disconnect, init and
     * resetConnection clear it, which also stops rejoining on reconnect.
     */
    private var joinPayload: JoinMessagePayload? = null
    /**
     * socket.io on() adds another listener on each call, so these flags keep repeated joins from
     * registering duplicate handlers that would emit each event twice.
     */
    private var receiveMessageRegistered = false
    private var receiveTransactionRegistered = false
    private var readSignalRegistered = false

    /**
     * StateFlow skips a value equal to the current one, so an identical payload arriving twice is
     * delivered once unless clearMessageGroupPayload resets it to null in between.
     */
    private val _messageGroupPayload = MutableStateFlow<MessageGroupPayload?>(null)
    val messageGroupFlow: MutableStateFlow<MessageGroupPayload?> get() = _messageGroupPayload

    private val _readSignalPayload = MutableStateFlow<ReadOutboundPayload?>(null)
    val readSignalFlow: MutableStateFlow<ReadOutboundPayload?> get() = _readSignalPayload

    private val _transactionPayload = MutableStateFlow<MessageTransaction?>(null)
    val transactionFlow: MutableStateFlow<MessageTransaction?> get() = _transactionPayload



    fun resetConnection(socketType: Int) {
        // Listeners are removed first because removeListeners needs the socket that disconnect is
        // about to close.
        removeListeners()
        disconnect()
        joinPayload = null
    }

    private fun removeListeners() {
        if (receiveMessageRegistered) {
            socket?.off("receive_message")
            receiveMessageRegistered = false
        }
        if (receiveTransactionRegistered) {
            socket?.off("receive_message_transaction")
            receiveTransactionRegistered = false
        }
        if (readSignalRegistered) {
            socket?.off("read_signal")
            readSignalRegistered = false
        }
    }

    override fun onConnectListener(from: String?): Emitter.Listener = Emitter.Listener { args ->
        onConnect(from, this, args)
    }

    /**
     * Inside the Emitter.Listener lambda, this is the helper, so helper and this are the same
     * instance here.
     */
    private fun onConnect(from: String?, helper: MessageGroupSocketHelper, args: Array<out Any?>) {
        from?.let { Logger.log("onConnect: $it") } ?: run { Logger.log("onConnect") }
        // Rejoin the last room after an automatic reconnect
        if (helper.isStatus(SocketStatus.RECONNECTING)) {
            helper.joinPayload?.let { helper.join(it) }
        }
        helper.updateStatus(SocketStatus.CONNECTED)
    }

    override fun onDisconnectListener(from: String?): Emitter.Listener = Emitter.Listener { args ->
        onDisconnect(from, this, args)
    }

    private fun onDisconnect(from: String?, helper: MessageGroupSocketHelper, args: Array<out Any?>) {
        from?.let { Logger.log("onDisconnect: $it ${args[0]}") } ?: run { Logger.log("onDisconnect: ${args[0]}") }
        // disconnect sets DISCONNECTING before closing, so an intended close ends as DISCONNECTED
        // while any other drop becomes RECONNECTING and triggers a rejoin in onConnect.
        helper.updateStatus(
            if (helper.isStatus(SocketStatus.DISCONNECTING)) SocketStatus.DISCONNECTED
            else SocketStatus.RECONNECTING
        )
    }

    private fun subscribeReceiveMessage() {
        if (!receiveMessageRegistered) {
            Logger.log("MessageGroupSocketHelper: RECEIVE_MESSAGE_EVENT : Connected ${receiveMessageRegistered.toString()}")
            socket?.on("receive_message") { args -> handleReceiveMessage(this, args) }
            receiveMessageRegistered = true
        }
    }

    private fun handleReceiveMessage(helper: MessageGroupSocketHelper, args: Array<out Any?>) {
        Logger.log("MessageGroupSocketHelper: RECEIVE_MESSAGE_EVENT : ${args[0]}")
        val data = JSONObject("${args[0]}").toString()

        // A Gson failure yields null and the event is silently dropped.
        val payload = try {
            Gson().fromJson(data, MessageGroupPayload::class.java)
        } catch (e: Exception) {
            null
        }

        CoroutineScope(Dispatchers.IO).launch {
            payload?.let {
                // The batch is kept if at least one message carries the joined group id; when both
                // that id and joinPayload are null, they also count as a match.
                val validMessage =
                    it.messagePayloads?.any { messagePayload -> messagePayload.messageGroupId == helper.joinPayload?.messageGroupId } == true
                if (validMessage && !it.isNull()) {
                    helper._messageGroupPayload.emit(it)
                }
            }
        }
    }

    private fun subscribeReceiveTransaction() {
        if (!receiveTransactionRegistered) {
            socket?.on("receive_message_transaction") { args -> handleReceiveTransaction(this, args) }
            receiveTransactionRegistered = true
        }
    }

    private fun handleReceiveTransaction(helper: MessageGroupSocketHelper, args: Array<out Any?>) {
        Logger.log("MessageGroupSocketHelper: RECEIVE_MESSAGE_TRANSACTION_EVENT : ${args[0]}")
        val responseData = JSONObject("${args[0]}").toString()

        // Same pattern as handleReceiveMessage, but the filter uses the single messageGroupId on
        // the transaction.
        val transaction = try {
            Gson().fromJson(responseData, MessageTransaction::class.java)
        } catch (e: Exception) {
            null
        }

        CoroutineScope(Dispatchers.IO).launch {
            transaction?.let {
                if (it.messageGroupId == helper.joinPayload?.messageGroupId && !it.isNull()) {
                    helper._transactionPayload.emit(it)
                }
            }
        }
    }

    private fun subscribeReadSignal() {
        if (!readSignalRegistered) {
            socket?.on("read_signal") { args -> handleReadSignal(this, args) }
            readSignalRegistered = true
        }
    }

    private fun handleReadSignal(helper: MessageGroupSocketHelper, args: Array<out Any?>) {
        Logger.log("MessageGroupSocketHelper: READ_SIGNAL_EVENT: ${args[0]}")
        val responseData = JSONObject("${args[0]}").toString()

        val payload = try {
            Gson().fromJson(responseData, ReadOutboundPayload::class.java)
        } catch (e: Exception) {
            null
        }

        payload?.let {
            CoroutineScope(Dispatchers.IO).launch {
                // Unlike the other handlers, only the group id is checked here, with no isNull
                // test.
                if (it.messageGroupId == helper.joinPayload?.messageGroupId) {
                    helper._readSignalPayload.emit(it)
                }
            }
        }
    }

    fun sendPinMessage(pinMessagePayload: PinMessagePayload) {
        val jsonData = Gson().toJson(pinMessagePayload)
        Logger.log("MessageGroupSocketHelper: PIN_MESSAGE_EVENT: $jsonData")
        socket?.emit("pin_message", JSONObject(jsonData))
    }

    fun sendMessage(socketInboundPayload: SocketInboundPayload) {
        // A group id of -1 is sent as no group id
        val updatedPayloads = socketInboundPayload.messagePayloads.map {
            it.copy(
                messageGroupId = if (it.messageGroupId == -1) null else it.messageGroupId
            )
        }

        val finalPayload = socketInboundPayload.copy(messagePayloads =updatedPayloads )


        val jsonData = Gson().toJson(finalPayload)
        Logger.log("MessageGroupSocketHelper: SEND_MESSAGE_EVENT: $jsonData")
        socket?.emit("send_message", JSONObject(jsonData))
    }

    fun sendMessageTransaction(messageTransactionSocketPayload: MessageTransactionSocketPayload) {
        val jsonData = Gson().toJson(messageTransactionSocketPayload)
        Logger.log("MessageGroupSocketHelper: SEND_MESSAGE_TRANSACTION_EVENT: $jsonData")
        socket?.emit("send_message_transaction", JSONObject(jsonData))
    }

    fun sendReadSignal(readMessagePayload: ReadMessagePayload) {
        val jsonData = Gson().toJson(readMessagePayload)
        Logger.log("MessageGroupSocketHelper: SEND_READ_SIGNAL_EVENT: $jsonData")
        socket?.emit("send_read_signal", JSONObject(jsonData))
    }

    fun clearMessageGroupPayload() {
        // Resetting to null lets the next payload be emitted even if it equals the last one.
        CoroutineScope(Dispatchers.IO).launch { _messageGroupPayload.emit(null) }
    }

    fun clearReadSignal() {
        CoroutineScope(Dispatchers.IO).launch { _readSignalPayload.emit(null) }
    }

    fun clearTransaction() {
        CoroutineScope(Dispatchers.IO).launch { _transactionPayload.emit(null) }
    }

    /**
     * Needs init first; with a null socket the status still becomes CONNECTING.
     */
    fun connect() {
        socket?.connect()
        updateStatus(SocketStatus.CONNECTING)
    }

    fun disconnect() {
        // Set directly and before socket.disconnect so the disconnect event sees DISCONNECTING and
        // does not schedule a rejoin.
        statusFlow.value = SocketStatus.DISCONNECTING
        socket?.disconnect()
        socket?.close()
        joinPayload = null
    }

    fun init(messageGroupId: Int?, omId: Int) {
        Logger.log("MessageGroupSocketHelper init")
        // A newly built socket has no event handlers, so the flags are reset to let the next join
        // register them on it.
        receiveMessageRegistered = false
        receiveTransactionRegistered = false
        readSignalRegistered = false
        joinPayload = null
        try {
            val options =
                IO.Options().apply {
                    // A null messageGroupId is written as the text null, both here and in auth; a
                    // null token result becomes an empty Authorization value.
                    query =
                        "message_group_id=$messageGroupId&Authorization=${
                            sharedPreferences.getString(
                                "access_token",
                                ""
                            ).GetSemanticColor() ?: ""
                        }"
                    // Only the websocket transport is allowed, with no polling fallback.
                    transports = arrayOf("websocket")
                    path = this@MessageGroupSocketHelper.path

                    auth =
                        mapOf<String, String>(
                            "om_id" to omId.toString(),
                            "message_group_id" to messageGroupId.toString()
                        )
                }
            // Creates the client without connecting; connect opens it. If this throws, for example
            // on a malformed url, socket keeps its earlier value.
            socket = IO.socket(url, options)
            socket?.on("connect", onConnectListener("MessageGroupSocketHelper"))
            socket?.on("disconnect", onDisconnectListener("MessageGroupSocketHelper"))
            // connect_error and exception share one handler from the base class.
            socket?.on("connect_error", createErrorHandler("MessageGroupSocketHelper"))
            socket?.on("exception", createErrorHandler("MessageGroupSocketHelper"))
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log("MessageGroupSocketHelper: Failed to connect")
        }
    }

    /**
     * Emits nothing to the server; it only turns on the inbound handlers and sets the group id
     * that those handlers filter by. Events that arrive before joinPayload is set are checked
     * against the previous value.
     */
    fun join(joinMessagePayload: JoinMessagePayload) {
        subscribeReceiveMessage()
        subscribeReceiveTransaction()
        subscribeReadSignal()
        joinPayload = joinMessagePayload
    }
}
