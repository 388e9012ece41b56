package com.talsazo.hrd.ui.commo.chat

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Sending a text in an open room adds it to the room's messages and clears the input. */
class ChatActivitySendTest : AppTest() {
    @Test
    fun sentTextJoinsTheRoomMessages() {
        respond("/commo/room/info", """{"data":{"message_group_id":7,"message_group_type":2}}""")
        respond("/commo/message/list", """{"data":[{"id":"m1","fid":"f1","message_group_id":7,"type":1,"status":1,
            "value":"Hello team","datetime_create":"2024-05-02T09:00:00Z","owner":{"om_id":2,"name":"Ann"}}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra("ROOM_TYPE", 2).putExtra("MESSAGE_GROUP_ID", 7).putExtra("CAN_BACK", true)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.rvChat) }
        waitFor { (list()?.adapter?.itemCount ?: 0) >= 1 }
        val before = list().adapter!!.itemCount
        val input = activity.findViewById<EditText>(R.id.edtMessage)
        input.setText("See you at ten")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<android.view.View>(R.id.btnSend).performClick()
        val adapter = list().adapter as com.talsazo.hrd.ui.commo.chat.adapter.MessageAdapter
        waitFor { adapter.itemCount > before }
        assertEquals(true, adapter.currentList.any { it.payload?.value == "See you at ten" })
        assertEquals("", input.text.toString())
    }
}
