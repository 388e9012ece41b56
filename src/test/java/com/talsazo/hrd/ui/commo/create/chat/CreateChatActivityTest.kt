package com.talsazo.hrd.ui.commo.create.chat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.ui.PersonModel
import com.talsazo.hrd.ui.commo.chat.ChatActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * New single chat: picking a person (shown with their served picture) from the server's list and
 * confirming opens a chat with them.
 * New group chat: the group is named, its members picked, its picture (a snapshot of its
 * initials) uploaded, and its room opened; the room's first message creates the group over the socket.
 */
@Config(qualifiers = "w411dp-h891dp")
class CreateChatActivityTest : AppTest() {
    @org.junit.Before
    fun newProcess() {
        app.theme.ContentTypeGroups.lastDelayClickTime = 0L // no tap counted yet
    }

    @Test
    fun pickingAPersonOpensTheirChat() {
        respond("/om/account/0", """{"data":{"id":0,"full_name":"Me"}}""")
        respond("/om/account", """{"data":{"page":1,"page_size":24,"results":[
            {"id":21,"first_name":"Ann","full_name":"Ann Lee","email":"ann@example.com",
             "image":"om/account/ann.png","image_url":"http://127.0.0.1:8080/api/img/ann.png"}]}}""")
        respondWithPng("/img/", 200, 200) // the server's picture of Ann: a black PNG
        // The extra CreateChatActivity.start puts for a single chat.
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateChatActivity::class.java).putExtra("TYPE", 1)
        val activity: Activity = Robolectric.buildActivity(CreateChatActivity::class.java, intent).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.rvPeople) }
        waitFor { (list()?.adapter?.itemCount ?: 0) >= 2 } // the letter header, then Ann
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // delayed clicks count after 600 ms
        assertTrue(list().height > 0) // the screen gives the list its room
        // Ann's row shows her served picture (black), not the blue placeholder.
        val avatar = list().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.widget.ImageView>(R.id.imgProfile)
        waitFor { (avatar.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) } == android.graphics.Color.BLACK }
        list().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.findViewById<View>(R.id.btnCreate).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, next.component!!.className)
        val person = next.getParcelableExtra<PersonModel>("PERSON")!!
        assertEquals(listOf(21, "http://127.0.0.1:8080/api/img/ann.png", "om/account/ann.png"), listOf(person.id, person.image, person.key))
        // The chat opened shows her served picture (black) in its header.
        val header = Robolectric.buildActivity(ChatActivity::class.java, next).setup().get().findViewById<android.widget.ImageView>(R.id.imgProfile)
        waitFor { (header.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) } == android.graphics.Color.BLACK }
    }

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun namingAGroupAndPickingMembersCreatesItsRoom() {
        val socket = com.talsazo.socket.CommoSocketServer().apply { start(this@CreateChatActivityTest) }
        try {
            respond("/om/account", """{"data":{"page":1,"page_size":24,"results":[
                {"id":21,"first_name":"Ann","full_name":"Ann Lee"},{"id":22,"first_name":"Bob","full_name":"Bob Ray"}]}}""")
            respond("/storage/get-presigned-upload", """{"url":"http://127.0.0.1:8080/api/bucket/","fields":{"acl":"private","Content-Type":"image/jpeg","key":"k","policy":"p","x-amz-signature":"s"}}""")
            respond("/bucket/", "")
            respond("/storage/get-presigned", """{"results":[{"url":"http://127.0.0.1:8080/api/img/group.png","file_path":"commo/groupProfile/g.png"}]}""")
            // The extra CreateChatActivity.start puts for a group chat.
            val intent = Intent(RuntimeEnvironment.getApplication(), CreateChatActivity::class.java).putExtra("TYPE", 2)
            val activity: Activity = Robolectric.buildActivity(CreateChatActivity::class.java, intent).setup().get()
            idle()
            activity.findViewById<android.widget.EditText>(R.id.edtGroupName).setText("Design crew")
            idle()
            activity.findViewById<View>(R.id.btnAddUser).performClick()
            idle()
            val list = { activity.findViewById<RecyclerView>(R.id.rvPeople) }
            waitFor { (list()?.adapter?.itemCount ?: 0) >= 3 } // the letter headers, then Ann and Bob
            idle()
            // Each pick is found by its name on the list as it stands after the last pick.
            assertTrue(list().height > 0) // the screen gives the list its room
            listOf("Ann Lee", "Bob Ray").forEach { name ->
                (0 until list().adapter!!.itemCount).mapNotNull { list().findViewHolderForAdapterPosition(it)?.itemView }
                    .first { name in com.talsazo.hrd.ui.main.PathsConfig.texts(it) }.performClick()
                idle()
            }
            activity.findViewById<View>(R.id.btnCreate).performClick()

            // The snapshot goes up under a group-picture key, its address is asked for, then the room opens.
            waitFor { idle(); shadowOf(activity).peekNextStartedActivity() != null }
            val upload = org.json.JSONObject(requests.first { it.path == "/storage/get-presigned-upload" }.body.readUtf8())
            assertTrue(upload.getString("file_path"), upload.getString("file_path").startsWith("commo/groupProfile/"))
            assertTrue(requests.any { it.path == "/bucket/" })
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(ChatActivity::class.java.name, next.component!!.className)
            val group = next.getParcelableExtra<com.talsazo.hrd.data.model.ui.GroupModel>("GROUP")!!
            assertEquals("Design crew", group.name)
            assertEquals("commo/groupProfile/g.png", group.imageKey)
            assertEquals(listOf(21, 22), group.member!!.map { it.id })
            assertTrue(activity.isFinishing)

            // The new room's first message carries the group to create: its name, picture and members.
            val room = Robolectric.buildActivity(ChatActivity::class.java, next).setup().get()
            waitFor { socket.connectedCount >= 1 }
            idle()
            room.findViewById<android.widget.EditText>(R.id.edtMessage).setText("Welcome, crew")
            idle()
            room.findViewById<View>(R.id.btnSend).performClick()
            waitFor { idle(); socket.emitted.any { it.event == "send_message" } }
            val sent = socket.emitted.first { it.event == "send_message" }.data.toString()
            assertTrue(sent, sent.contains("value=Welcome, crew") && sent.contains("name=Design crew") && sent.contains("target_ids=[21, 22]") && sent.contains("key=commo/groupProfile/g.png"))
        } finally {
            socket.stop()
        }
    }
}
