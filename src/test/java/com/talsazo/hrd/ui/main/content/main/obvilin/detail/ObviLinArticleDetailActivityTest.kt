/*
 * Tests the article detail screen under Robolectric against canned server replies, with no real
 * network. Each test first calls PathsConfig.save() and registers replies for the article, its
 * reviews and its related content, plus the enrol and stamp paths where the test needs them. It
 * then opens the screen the way a content row does, through ContentTypeHelper.openContentDetail.
 * From there it waits on recorded requests or on laid-out views, never on fixed delays.
 * startStartedArticle sets up an article whose reply already carries an in-progress transaction,
 * for the tests that start past enrolment.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.graphics.Rect
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.started
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * An article opened from a content row enrols by itself when it needs no enrolment, opens again enrolled,
 * shows the article, and reports the reading.
 */
@Config(qualifiers = "h3000dp")
class ObviLinArticleDetailActivityTest : AppTest() {
    @Test
    fun enrolsShowsTheArticleAndStampsTheReading() {
        PathsConfig.save()
        val article = """"id":21,"name":"Good habits","name_content":"Good habits","desc":"Small steps every day","image":"",
            "enrollment_required":false,"category":{"id":1,"name":"Culture"},"instructor_list":[],"tag_list":[],
            "content_type":{"id":6,"code":"material.article","external_code":"article"},
            "enroll_condition":{"code":"read","case":10,"color":"#22AA44","is_clickable":true,"is_dependency":false,
                "count_success_transaction":3,"count_waiting_approve_transaction":0}"""
        respond("/article/21/", ok("{$article}"))
        respond("/article/21/review/", ok("""{"count":0,"next":null,"results":[]}"""))
        respond("/learning-content/content-type/6/content/21/related-content/", ok("[]"))
        respond("/article/21/enroll/", ok("""{"id":9,"status":0}"""))
        respond("/article/21/stamp/", ok("""{"status":1,"percent":10}"""))
        // Every reply this first screen needs is registered above this line; only the article
        // reply is swapped later, for the second screen.
        val first = startFrom(ObviLinArticleDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "material.article", 21) }
        // The enrol request is the only signal that the first screen has moved on, so the swapped
        // article reply is registered only after it.
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/article/21/enroll/" } }
        // the server now knows the enrolment; the screen opens the article again
        respond("/article/21/", ok("""{$article,"transaction":{"id":9,"status":0,"is_allow_start":true,"progress":{"status":0,"status_label":"not_start"}}}"""))
        waitFor { shadowOf(first).peekNextStartedActivity() != null }
        assertTrue(first.isFinishing)

        // The second screen, built from the intent the first one started, reads the reply that now
        // holds transaction 9 with is_allow_start true.
        val activity = started(first, ObviLinArticleDetailActivity::class.java)
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/article/21/stamp/" } }
        // The query is read from the first stamp request seen, so a later stamp with another
        // action would not fail this check.
        assertEquals("10", requests.first { it.requestUrl!!.encodedPath == "/article/21/stamp/" }.requestUrl!!.queryParameter("action"))
        // The title is looked up among every text in the list, so the test does not depend on
        // which row shows it.
        waitFor { activity.findViewById<RecyclerView>(R.id.recyclerView)?.let { "Good habits" in PathsConfig.texts(it) } == true }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aStartedArticleOffersItsPlaylistButton() {
        val activity = startStartedArticle()
        val playlist = activity.findViewById<TextView>(R.id.btnAddToPlaylists)
        // The height check makes sure the button has been laid out before the rectangle checks
        // below read its geometry.
        waitFor { playlist.text.toString() == "add_to_playlist" && playlist.height > 0 }
        // the enrol row is put away with its panel; "add to playlist" shows whole below the article
        val shown = Rect()
        assertTrue(!activity.findViewById<View>(R.id.btnEnroll).isShown && playlist.isShown)
        // getGlobalVisibleRect alone is true even when the button is partly clipped; a matching
        // height shows it is shown whole.
        assertTrue(playlist.getGlobalVisibleRect(shown) && shown.height() == playlist.height)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val listAt = IntArray(2).also { list.getLocationOnScreen(it) }
        // listAt[1] is the list's top on screen. With the list at y=100 and 500 tall, the button's
        // top must be at 600 or lower.
        assertTrue(shown.top >= listAt[1] + list.height)
        // the time row: "no expiry" (the holder looks its icon and text up on the whole row), and the duration under it
        list.scrollToPosition(2)
        // A view holder exists only after the scroll has been laid out, so the test waits for it
        // before reading its texts.
        waitFor { list.findViewHolderForAdapterPosition(2) != null }
        // The reply's duration of 90 is expected to read "1 mins" under the expiry text.
        assertEquals(listOf("no_expiry", "1 mins"), PathsConfig.texts(list.findViewHolderForAdapterPosition(2)!!.itemView))
        tap(playlist)
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(SelectPlaylistActivity::class.java.name, picker.component?.className)
        // the picker asks for the playlists of this article: its own id and its type's id
        respond("/playlist/add-playlist-list/", ok("""{"count":0,"next":null,"results":[]}"""))
        Robolectric.buildActivity(SelectPlaylistActivity::class.java, picker).setup()
        waitFor { requests.any { it.path!!.startsWith("/playlist/add-playlist-list/") } }
        val asked = requests.first { it.path!!.startsWith("/playlist/add-playlist-list/") }.requestUrl!!
        // 21 is the article's id, and 6 on the next line is the id of its content_type in the
        // reply, not the article's.
        assertEquals("21", asked.queryParameter("content_id"))
        assertEquals("6", asked.queryParameter("content_type"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theEnrolLabelLiesOnItsButtonAndNoPlaylistBarShows() {
        PathsConfig.save()
        // Here enrolment is required and no transaction exists, so the screen must wait for a tap
        // instead of enrolling by itself; no enrol reply is registered.
        respond("/article/21/", ok("""{"id":21,"name":"Good habits","name_content":"Good habits","desc":"Small steps every day","image":"",
            "enrollment_required":true,"category":{"id":1,"name":"Culture"},"instructor_list":[],"tag_list":[],
            "content_type":{"id":6,"code":"material.article","external_code":"article"},
            "enroll_condition":{"code":"enroll","case":1,"color":"#22AA44","is_clickable":true,"is_dependency":false}}"""))
        respond("/article/21/review/", ok("""{"count":0,"next":null,"results":[]}"""))
        respond("/learning-content/content-type/6/content/21/related-content/", ok("[]"))
        respond("/article/21/stamp/", ok("""{"status":1,"percent":10}"""))
        // opened from a content row, not from a playlist
        val activity = startFrom(ObviLinArticleDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "material.article", 21) }
        val label = activity.findViewById<TextView>(R.id.tvEnroll)
        waitFor { label.text.toString() == "enroll" && label.height > 0 }
        val button = activity.findViewById<View>(R.id.btnEnroll)
        // The failure message prints both rectangles, so a misplaced label can be seen in the test
        // output.
        assertTrue("${rect(label)} ${rect(button)}", button.isShown && rect(button).contains(rect(label)))
        assertTrue(!activity.findViewById<View>(R.id.view_bottom_playlist_navigation).isShown)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theTextSizeActionsLargerButtonEnlargesTheArticle() {
        val activity = startStartedArticle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Waiting for the full row count keeps the menu click from running before the list is
        // filled.
        waitFor { list.adapter?.itemCount == 11 }
        shadowOf(activity).clickMenuItem(R.id.text_size)
        val larger = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnIncrease)
        // The dialog's button is measured only after layout, so the size check below would
        // otherwise read a height of 0.
        waitFor { larger.height > 0 }
        // a finger-sized button on the dialog's own card, over the clear full-screen window
        assertTrue(larger.isShown && larger.height >= 47 * activity.resources.displayMetrics.density && (larger.parent as View).background != null)
        tap(larger)
        list.scrollToPosition(5)
        waitFor { list.findViewHolderForAdapterPosition(5) != null }
        // A single tap on the larger button is expected to raise the web view's default font size
        // to 18.
        assertEquals(18, list.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<WebView>(R.id.webView).settings.defaultFontSize)
    }

    /** A started article, opened from a content row. */
    private fun startStartedArticle(): ObviLinArticleDetailActivity {
        PathsConfig.save()
        // Unlike the shared body in the first test, this reply includes HTML content, a duration
        // and an in-progress transaction with a "continue" condition, so the screen opens already
        // started.
        respond("/article/21/", ok("""{"id":21,"name":"Good habits","name_content":"Good habits","desc":"Small steps every day","image":"","content":"<p>Small steps</p>",
            "enrollment_required":false,"category":{"id":1,"name":"Culture"},"instructor_list":[],"tag_list":[],"duration":90,
            "content_type":{"id":6,"code":"material.article","external_code":"article"},
            "enroll_condition":{"code":"continue","case":20,"color":"#22AA44","is_clickable":true,"is_dependency":false},
            "transaction":{"id":9,"status":1,"is_allow_start":true,"progress":{"status":1,"status_label":"in_progress"}}}"""))
        respond("/article/21/review/", ok("""{"count":0,"next":null,"results":[]}"""))
        respond("/learning-content/content-type/6/content/21/related-content/", ok("[]"))
        // No enrol or stamp reply is registered here; tests that call this function look only at
        // the layout and the playlist picker.
        return startFrom(ObviLinArticleDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "material.article", 21) }
    }
}
