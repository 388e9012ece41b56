/*
 * Opens MessageInstructorActivity for room 77 and waits for both served instructors to show. It
 * then taps Sok Chan's row and checks the chain that follows: a POST to /messenger/member/ naming
 * the instructor, then a MessageChatActivity launched for the room id that the member reply
 * returns.
 */
package com.talsazo.hrd.ui.main.menu.notificationmessage.message.instructor

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The instructors of a chat room (its toolbar's instructor item) are listed; one opens a private chat with them. */
// A tall screen, so the whole list is laid out.
@Config(qualifiers = "w411dp-h4000dp")
class MessageInstructorActivityTest : AppTest() {
    private fun ok(data: String) = """{"status_code":200,"message":"ok","request_id":"r1","data":$data}"""

    @Test
    fun listsTheInstructorsAndOpensAChat() {
        PathsConfig.save()
        respond("/messenger/77/instructor/", ok("""[{"id":4,"name":"Dara Vong"},{"id":5,"name":"Sok Chan"}]"""))
        // The member reply's room id, 88, is what the chat launch must carry.
        respond("/messenger/member/", ok("""{"room":{"id":88,"name":"Sok Chan"}}"""))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as the chat screen's instructor menu item does
        MessageInstructorActivity.start(host, 77)
        val activity = Robolectric.buildActivity(MessageInstructorActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewId)
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); PathsConfig.texts(list).containsAll(listOf("Dara Vong", "Sok Chan")) }

        (0 until list.childCount).map { list.getChildAt(it) }.first { "Sok Chan" in PathsConfig.texts(it) }.performClick()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below can still
        // take it.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); shadowOf(activity).peekNextStartedActivity() != null }
        val post = requests.first { it.method == "POST" }
        assertEquals("/messenger/member/", post.requestUrl!!.encodedPath)
        // 5 is Sok Chan's instructor id from the served list.
        assertTrue(post.body.readUtf8().contains("5"))
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(MessageChatActivity::class.java.name, chat.component!!.className)
        // With 0 as the default, a missing room id extra fails here.
        assertEquals(88, chat.getIntExtra("EXTRAS_ROOM_ID", 0))
    }
}
