/*
 * Opens MessageChatActivity for room 77, titled "Welcome Week", against canned instructor and
 * message replies wrapped by ok. Once the messages arrive it checks the layout: the empty state is
 * hidden, the list sits below the toolbar, the title sits inside the toolbar and the send button
 * is 40dp. It then types a message, sends it and checks the POST that follows. The second test
 * checks that the loading state holds no visible spinner.
 */
package com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.santalu.emptyview.EmptyView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The chat with a course's instructors shows the room's messages and sends a new one. */
@Config(qualifiers = "w411dp-h891dp")
class MessageChatActivityTest : AppTest() {
    /**
     * Advances the main looper clock by 100 ms so queued callbacks and layout passes run between
     * checks.
     */
    private fun frame() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    /**
     * Wraps a JSON value in the response envelope. For example, ok("[]") gives
     * {"status_code":200,"message":"ok","request_id":"r1","data":[]}.
     */
    private fun ok(data: String) = """{"status_code":200,"message":"ok","request_id":"r1","data":$data}"""

    @Test
    fun showsTheMessagesAndSendsOne() {
        PathsConfig.save()
        respond("/messenger/77/instructor/", ok("""[{"id":4,"name":"Dara Vong"},{"id":5,"name":"Sok Chan"}]"""))
        respond("/messenger/77/message/", ok("""[
            {"id":301,"message":"Welcome to the course!","is_owner":false,"account":{"id":4,"email":"dara@example.org","name":"Dara Vong"},"datetime_create":"2026-01-02T10:00:00Z"},
            {"id":302,"message":"Thank you","account":{"id":9,"email":"me@example.org","name":"Me"},"is_owner":true,"datetime_create":"2026-01-02T10:05:00Z"}]"""))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as OnboardActivity / CourseDetailActivity do with the room their messenger call names
        MessageChatActivity.start(host, 77, "Welcome Week", true)
        val activity = Robolectric.buildActivity(MessageChatActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        // Only texts inside the list count, so the title or the input cannot satisfy the check.
        waitFor { frame(); PathsConfig.texts(list).containsAll(listOf("Welcome to the course!", "Thank you")) }
        assertFalse(activity.findViewById<View>(R.id.emptyDescText).isShown) // the empty state's texts go with it
        // The send icon must have a non-zero width, so it was really laid out beside the input.
        assertTrue(activity.findViewById<View>(R.id.toolBar).bottom <= list.top && activity.findViewById<View>(R.id.iconSend).width > 0)
        // the room's name is the toolbar's title, and the send button is a 40dp tap area
        val title = activity.findViewById<TextView>(R.id.tvTitle)
        assertTrue(title.isShown && title.parent === activity.findViewById<View>(R.id.toolBar) && title.width > 0)
        assertEquals("Welcome Week", title.text.toString())
        // The height is compared in pixels: 40dp times the screen density, for example 80 px at
        // density 2.0.
        assertEquals(40 * activity.resources.displayMetrics.density, activity.findViewById<View>(R.id.iconSend).height.toFloat())

        activity.findViewById<EditText>(R.id.edtChat).setText("When is the exam?")
        activity.findViewById<View>(R.id.iconSend).performClick()
        // The send tap's request is the only POST expected, so the first POST is taken as it.
        waitFor { requests.any { it.method == "POST" } }
        val post = requests.first { it.method == "POST" }
        assertEquals("/messenger/77/message/", post.requestUrl!!.encodedPath)
        // The typed text must appear in the request body.
        assertTrue(post.body.readUtf8().contains("When is the exam?"))
    }

    /** Once the room's messages arrive, the loading spinner is gone. */
    @Test
    fun theSpinnerIsGoneOnceTheMessagesArrive() {
        PathsConfig.save()
        respond("/messenger/77/instructor/", ok("""[{"id":4,"name":"Dara Vong"}]"""))
        respond("/messenger/77/message/", ok("""[{"id":301,"message":"Welcome to the course!","is_owner":false,"account":{"id":4,"email":"dara@example.org","name":"Dara Vong"},"datetime_create":"2026-01-02T10:00:00Z"}]"""))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MessageChatActivity.start(host, 77, "Welcome Week", true)
        val activity = Robolectric.buildActivity(MessageChatActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { frame(); "Welcome to the course!" in PathsConfig.texts(activity.findViewById(R.id.rvItem)) }
        val loading = activity.findViewById<EmptyView>(R.id.LoadingState)
        // Only the direct children of LoadingState are checked, and no ProgressBar among them may
        // be VISIBLE.
        assertFalse((0 until loading.childCount).any { loading.getChildAt(it) is ProgressBar && loading.getChildAt(it).visibility == View.VISIBLE })
    }
}
