package com.talsazo.hrd.ui.commo.chat

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.talsazo.hrd.AppTest
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** Opening a room (as a notification or the room list does, by its group id) shows its messages. */
class ChatActivityTest : AppTest() {
    @Test
    fun openRoomShowsItsMessages() {
        respond("/commo/room/info", """{"data":{"message_group_id":7,"message_group_type":2,"member_count":3}}""")
        respond("/commo/message/list", """{"data":[
            {"id":"m1","fid":"f1","message_group_id":7,"type":1,"status":1,"value":"Hello team","datetime_create":"2024-05-02T09:00:00Z","owner":{"om_id":2,"name":"Ann"}},
            {"id":"m2","fid":"f2","message_group_id":7,"type":1,"status":1,"value":"Meeting at ten","datetime_create":"2024-05-02T09:01:00Z","owner":{"om_id":3,"name":"Bob"}}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra("ROOM_TYPE", 2).putExtra("MESSAGE_GROUP_ID", 7).putExtra("CAN_BACK", true)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.rvChat) }
        waitFor { (list()?.adapter?.itemCount ?: 0) >= 2 }
        val query = requests.first { it.requestUrl!!.encodedPath == "/commo/message/list" }.requestUrl!!
        assertEquals("7", query.queryParameter("message_group_id"))
    }
}
