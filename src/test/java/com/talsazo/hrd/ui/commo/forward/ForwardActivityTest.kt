package com.talsazo.hrd.ui.commo.forward

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessagePayload
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Forwarding a message (as the chat's message menu starts it): my rooms are listed and tapping one forwards the message there. */
@Config(qualifiers = "w411dp-h891dp")
class ForwardActivityTest : AppTest() {
    @Test
    fun listsRoomsAndForwardsTheMessageToTheOneTapped() {
        PathsConfig.save()
        respond("/om/account/0", """{"data":{"id":0,"full_name":"Me","roles":[]}}""")
        respond("/commo/room/list", """{"data":[
            {"message_group_id":7,"message_group_type":2,"target":{"om_id":0,"name":"Design crew"},"datetime_latest_message":"2024-05-02T09:01:00Z"},
            {"message_group_id":8,"message_group_type":1,"target":{"om_id":21,"name":"Ann Lee"},"datetime_latest_message":"2024-05-01T09:01:00Z"}]}""")
        respond("/commo/message/forward", """{"status_code":200,"data":{}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The chat's message menu hands over the chosen messages as JSON.
        ForwardActivity.start(host, Gson().toJson(listOf(MessagePayload(fid = "f1", type = 1, value = "Meeting at ten"))))
        val activity = Robolectric.buildActivity(ForwardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvForward)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(list.height > 0) // the screen gives the list its room, below the title, search and tabs
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(row.findViewById<View>(R.id.btnSend).left >= row.findViewById<View>(R.id.tvName).right) // the send button beside the name
        val shown = PathsConfig.texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Design crew", "Ann Lee")))

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btnSend).performClick()
        waitFor { requests.any { it.path == "/commo/message/forward" } }
        val body = requests.first { it.path == "/commo/message/forward" }.body.readUtf8()
        assertTrue(body, body.contains("\"message_group_id\":8") && body.contains("\"value\":\"Meeting at ten\""))
    }
}
