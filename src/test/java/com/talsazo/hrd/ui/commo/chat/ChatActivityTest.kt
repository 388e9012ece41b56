package com.talsazo.hrd.ui.commo.chat

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.commo.chat.adapter.MessageAdapter
import com.talsazo.kha.R
import com.talsazo.socket.CommoSocketServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A room opened as a notification or the room list opens it (by its group id): it shows the room's
 * messages, a sent text leaves the app over the room's socket, and a message the server pushes
 * appears in the open room.
 */
class ChatActivityTest : AppTest() {
    private val socket = CommoSocketServer()

    @Before
    fun room() {
        socket.start(this)
        respond("/commo/room/info", """{"data":{"message_group_id":7,"message_group_type":2,"member_count":3}}""")
        respond("/commo/message/list", """{"data":[
            {"id":"m1","fid":"f1","message_group_id":7,"type":1,"status":1,"value":"Hello team","datetime_create":"2024-05-02T09:00:00Z","owner":{"om_id":2,"name":"Ann"}},
            {"id":"m2","fid":"f2","message_group_id":7,"type":1,"status":1,"value":"Meeting at ten","datetime_create":"2024-05-02T09:01:00Z","owner":{"om_id":3,"name":"Bob"}}]}""")
    }

    @After
    fun closeSocket() = socket.stop()

    private fun openRoom(): Pair<ChatActivity, MessageAdapter> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra("ROOM_TYPE", 2).putExtra("MESSAGE_GROUP_ID", 7).putExtra("CAN_BACK", true)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.rvChat) }
        waitFor { (list()?.adapter?.itemCount ?: 0) >= 2 }
        return activity to list().adapter as MessageAdapter
    }

    private fun MessageAdapter.texts() = currentList.mapNotNull { it.payload?.value }

    /** One test a class: the app loads its Koin modules once a process. */
    @Test
    fun roomShowsItsMessagesSendsOverTheSocketAndShowsPushedOnes() {
        val (activity, adapter) = openRoom()
        assertTrue(adapter.texts().containsAll(listOf("Hello team", "Meeting at ten")))
        val query = requests.first { it.requestUrl!!.encodedPath == "/commo/message/list" }.requestUrl!!
        assertEquals("7", query.queryParameter("message_group_id"))

        // A typed text is sent: it joins the room's messages and leaves the app over the room's socket.
        waitFor { socket.connectedCount >= 1 }
        val input = activity.findViewById<EditText>(R.id.edtMessage)
        input.setText("See you at ten")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<android.view.View>(R.id.btnSend).performClick()
        waitFor { "See you at ten" in adapter.texts() }
        assertEquals("", input.text.toString())
        waitFor { socket.emitted.any { it.event == "send_message" } }
        val sent = socket.emitted.first { it.event == "send_message" }
        assertEquals("7", sent.groupId)
        assertTrue(sent.data.toString(), sent.data.toString().contains("value=See you at ten"))

        // A message the server pushes to the room appears in it.
        socket.push("receive_message", """{"message_payloads":[{"id":"m3","fid":"f3","message_group_id":7,"type":1,"status":1,
            "value":"Coffee first?","datetime_create":"2024-05-02T09:02:00Z","owner":{"om_id":3,"name":"Bob"}}]}""")
        waitFor { "Coffee first?" in adapter.texts() }
    }
}
