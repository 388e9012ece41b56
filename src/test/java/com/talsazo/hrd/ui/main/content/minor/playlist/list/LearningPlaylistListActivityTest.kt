/*
 * Drives the playlist list screen through its two entry points and checks what it shows and what
 * it requests. Each test registers the shared `two` body for a path with respond. `open` then
 * starts a bare host activity, lets the caller's lambda launch the list from it, and builds the
 * list activity from the intent the host recorded. `shows` pumps the main looper until every
 * expected text is on screen, and the tests then assert on layout, recorded requests and the
 * intent a tapped row starts.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.list

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.minor.playlist.LearningPlaylistActivity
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

/** The playlists list, explored (More tab "playlist") or of a profile (Profile tab PLAYLIST menu). */
@Config(qualifiers = "w411dp-h2000dp")
class LearningPlaylistListActivityTest : AppTest() {
    /**
     * Two playlists on a single page ("next":null), only the first with a creator; its row should
     * show "Malee Srisuk", joined from first and last name.
     */
    private val two = """{"status_code":200,"data":{"count":2,"next":null,"results":[
        {"id":41,"name":"Safety first","playlist_type":1,"total_content":3,"created_by":{"id":8,"first_name":"Malee","last_name":"Srisuk"}},
        {"id":42,"name":"Lean basics","playlist_type":0,"total_content":5}]}}"""

    /**
     * The lambda must launch the list from the host, because the returned activity is built from
     * the intent the host recorded as its next start.
     */
    private fun open(start: (Activity) -> Unit): Activity {
        PathsConfig.save()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        return Robolectric.buildActivity(LearningPlaylistListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * Polls until all the texts are present, advancing the main looper 100 ms on each poll so
     * queued callbacks and delivered responses run; containsAll ignores order and any extra texts.
     */
    private fun shows(activity: Activity, vararg texts: String) = waitFor {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        PathsConfig.texts(activity.window.decorView).containsAll(texts.toList())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun exploreListsThePlaylistsAndOpensOne() {
        respond("/playlist/explore/", two)
        val activity = open { LearningPlaylistListActivity.start(it) }
        shows(activity, "Safety first", "Lean basics", "Malee Srisuk")
        // one toolbar at the top, the list's own with its title inside it, the list below it
        val lists = activity.findViewById<View>(R.id.navHost)
        val bar = lists.findViewById<View>(R.id.toolBar)
        val title = lists.findViewById<View>(R.id.toolbarTitleView)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolBar).visibility)
        assertTrue(rect(bar).top == rect(lists).top && bar.height > 0 && title.isShown && rect(title).bottom <= rect(bar).bottom && lists.height > 600)
        // The explore request must carry ordering=latest; single also fails if that path was
        // requested more than once.
        assertEquals("latest", requests.single { it.path!!.startsWith("/playlist/explore/") }.requestUrl!!.queryParameter("ordering"))

        val list = activity.findViewById<RecyclerView>(ViewIds.rvItemPlaylistList)
        // The last adapter position is "Lean basics" (id 42), so the started intent must carry 42,
        // not the first row's 41.
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LearningPlaylistActivity::class.java.name, next.component!!.className)
        assertEquals(42, next.getIntExtra("EXTRAS_LEARNING_PLAYLIST_ID", 0))
        assertEquals("PAGE_TYPE_LEARNING_PROGRESS", next.getStringExtra("EXTRAS_PAGE_TYPE"))
    }

    @Test
    fun aProfilesOwnPlaylistsAreListedWithTheirTotal() {
        respond("/playlist/", two)
        val activity = open { LearningPlaylistListActivity.start(it, Profile(id = 3)) }
        shows(activity, "Safety first", "Lean basics")
        // Matches the exact encoded path, so a request to the explore path never counts here.
        val sent = requests.single { it.requestUrl!!.encodedPath == "/playlist/" }
        assertEquals("1", sent.requestUrl!!.queryParameter("page"))
        // "My playlist" mode: not the playlists for others
        assertEquals(null, sent.requestUrl!!.queryParameter("playlist_for_others"))
        // Only a text beginning with "total" is required; the rest of the count line's wording is
        // not checked.
        assertTrue(PathsConfig.texts(activity.window.decorView).any { it.startsWith("total") })
        // the owner's list is headed by the titled toolbar only, no empty bars
        assertFalse(activity.findViewById<View>(R.id.playlistToolBar).isShown || activity.findViewById<View>(R.id.tvPost).isShown)
    }
}
