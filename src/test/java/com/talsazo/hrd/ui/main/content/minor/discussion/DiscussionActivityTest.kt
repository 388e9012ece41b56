package com.talsazo.hrd.ui.main.content.minor.discussion

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import jp.wasabeef.richeditor.RichEditor
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A course's discussion lists the comments the server gives, a comment's "reply" opens and closes its reply box, and a new comment is posted. */
@Config(qualifiers = "w411dp-h891dp")
class DiscussionActivityTest : AppTest() {
    private fun frame() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    @Test
    fun listsTheCommentsAndPostsOne() {
        PathsConfig.save()
        respond("/course/8/discussion/", """{"status_code":200,"message":"ok","request_id":"r1","data":{"count":2,"next":null,"results":[
            {"id":61,"body":"<p>When is the exam?</p>","author":{"name":"Sok Dara"},"author_role":"User","count_likes":1,"datetime_create":"2026-01-02T10:00:00Z"},
            {"id":62,"body":"<p>Next week.</p>","author":{"name":"Mali Chan"},"author_role":"Instructor","count_likes":0,"datetime_create":"2026-01-03T10:00:00Z"}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as the course discussion row (DiscussionInfoViewHolder) does
        DiscussionActivity.start(host, 8)
        val activity = Robolectric.buildActivity(DiscussionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        waitFor { frame(); PathsConfig.texts(list).containsAll(listOf("Sok Dara", "Mali Chan [Instructor]")) }
        // the toolbar is at the top; the list below it gets the room left
        assertTrue(activity.findViewById<View>(R.id.toolBar).bottom <= list.top && list.height > 400)

        // "reply" opens the comment's reply box, with its editor and button in it, below the comment; again closes it
        val row = list.children.first { it.findViewById<View>(R.id.tvReply) != null }
        val box = row.findViewById<View>(R.id.layoutReply)
        assertEquals(View.GONE, box.visibility)
        row.findViewById<View>(R.id.tvReply).performClick()
        frame()
        assertEquals(View.VISIBLE, box.visibility)
        val send = row.findViewById<View>(R.id.btnReplyPost)
        assertTrue(send.parent.parent === box && send.height > 0)
        assertTrue(box.top > row.findViewById<View>(R.id.tvAuthor).bottom)
        row.findViewById<View>(R.id.tvReply).performClick()
        assertEquals(View.GONE, box.visibility)

        // the post button shows its word on its own background, whole on the screen
        val postButton = list.findViewById<android.widget.TextView>(R.id.btnPost)
        val shown = android.graphics.Rect()
        assertTrue(postButton.text.isNotEmpty() && postButton.background != null)
        assertTrue(postButton.width > postButton.paddingLeft + postButton.paddingRight && postButton.getGlobalVisibleRect(shown) && shown.width() == postButton.width && shown.height() == postButton.height)
        list.findViewById<RichEditor>(R.id.edtComment).html = "Thanks!"
        postButton.performClick()
        waitFor { requests.any { it.method == "POST" } }
        val post = requests.first { it.method == "POST" }
        assertTrue(post.path!!.startsWith("/course/8/discussion/"))
        assertTrue(post.body.readUtf8().contains("Thanks!"))
    }

    @Test
    fun deletesTheCommentChosenAfterAReplyMenuWasClosed() {
        PathsConfig.save()
        respond("/course/8/discussion/", """{"status_code":200,"message":"ok","request_id":"r1","data":{"count":1,"next":null,"results":[
            {"id":62,"body":"<p>Next week.</p>","author":{"name":"Mali Chan"},"author_role":"User","count_likes":0,"datetime_create":"2026-01-03T10:00:00Z"}]}}""")
        respond("/course/8/discussion/62/", """{"status_code":200,"message":"ok","request_id":"r1","data":{}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DiscussionActivity.start(host, 8)
        val activity = Robolectric.buildActivity(DiscussionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { frame(); PathsConfig.texts(activity.findViewById<RecyclerView>(R.id.rvItem)).contains("Mali Chan") }

        // a reply's menu is opened and left without a choice, then the comment's menu deletes
        activity.showReplyOptions(62, 71)
        activity.showCommentOptions(62)
        activity.onSubmitButtonClicked(android.app.Dialog(activity), 1)
        waitFor { requests.any { it.method == "DELETE" } }
        assertEquals("/course/8/discussion/62/", requests.first { it.method == "DELETE" }.requestUrl!!.encodedPath)
    }
}
