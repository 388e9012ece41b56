/*
 * Exercises DirectoryActivity's people tab, teams tab and paging against a mock web server. Each
 * test registers replies for /om/account or /om/team, builds the activity, then idles the main
 * looper and polls with waitFor until the RecyclerView has bound rows before measuring. The layout
 * checks compare on-screen rectangles: the selected tab's label against the indicator, and a
 * team's member avatars against each other and the window. The paging test answers page 1 at once
 * and later pages two seconds late, so the loading row can be caught while it shows.
 */
package com.talsazo.hrd.ui.commo.directory

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import okhttp3.mockwebserver.MockResponse
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The directory lists the people the server returns. */
@Config(qualifiers = "w411dp-h891dp")
class DirectoryActivityTest : AppTest() {
    @Test
    fun directoryListsPeople() {
        // One page of size 24 holding two people with names, emails and positions.
        respond("/om/account", """{"data":{"page":1,"page_size":24,"results":[
            {"id":11,"full_name":"Ann Lee","email":"ann@example.com","position_name":"Designer"},
            {"id":12,"full_name":"Bob Ray","email":"bob@example.com","position_name":"Engineer"}]}}""")
        // No intent extras are needed to open the directory.
        val activity = Robolectric.buildActivity(DirectoryActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the search box's debounce
        val list = activity.findViewById<RecyclerView>(R.id.rvDirectory)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 } // every page the server gives holds these two
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The list must have a height and its shown texts must include both names.
        assertTrue(list.height > 0 && PathsConfig.texts(list).containsAll(listOf("Ann Lee", "Bob Ray"))) // below the tabs, given the screen's room
        // A recorded path includes its query string, so startsWith is needed here. first picks the
        // earliest account request, which must ask for page 1.
        assertEquals("1", requests.first { it.path!!.startsWith("/om/account") }.requestUrl!!.queryParameter("page"))

        // The selected tab's (white) label lies on the indicator's fill, which covers the label's height and width.
        val tabs = activity.findViewById<TabLayout>(R.id.tlDirectory)
        // The indicator drawable's bounds are set while the tab strip draws, so the tabs are drawn
        // once onto a throwaway bitmap before those bounds are read.
        tabs.draw(Canvas(Bitmap.createBitmap(tabs.width, tabs.height, Bitmap.Config.ARGB_8888)))
        // Collects every TextView under a view, depth first, by recursing through ViewGroup
        // children.
        fun labels(v: View): List<View> = if (v is TextView) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { labels(v.getChildAt(it)) } else emptyList()
        // Hidden or empty text views inside the tab are skipped; the first shown one with text is
        // the label.
        val label = labels(tabs.getTabAt(tabs.selectedTabPosition)!!.view).first { it.isShown && (it as TextView).text.isNotEmpty() }
        // Child 0 is the strip that holds the tabs and draws the indicator, so the indicator's
        // bounds are relative to it.
        val strip = rect(tabs.getChildAt(0))
        // The bounds are copied before being offset, so the drawable's own Rect is left unchanged.
        // For example, bounds (0,10,200,90) with the strip at (0,50) give (0,60,200,140).
        val fill = Rect(tabs.tabSelectedIndicator.bounds).apply { offset(strip.left, strip.top) }
        // The failure message prints both rectangles to show how the label sticks out.
        assertTrue("$fill ${rect(label)}", label.height > 0 && fill.contains(rect(label)))
    }

    @Test
    fun teamListShowsItsMembersSideBySide() {
        // An empty people page keeps the people tab out of the way of the team check.
        respond("/om/account", """{"data":{"page":1,"page_size":24,"results":[]}}""")
        // One team whose image_account lists three member pictures, so its member row should show
        // three avatars.
        respond("/om/team", """{"data":{"page":1,"page_size":24,"results":[{"id":5,"name":"Design","account_member":"3",
            "color":{"color_stops_1":"#FF8800","color_stops_2":"#3366FF"},"image_account":[
            {"image":"om/a.png","image_url":"http://127.0.0.1:8080/api/img/a.png"},{"image":"om/b.png","image_url":"http://127.0.0.1:8080/api/img/b.png"},
            {"image":"om/c.png","image_url":"http://127.0.0.1:8080/api/img/c.png"}]}]}}""")
        val activity = Robolectric.buildActivity(DirectoryActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Tab index 1 is the teams tab.
        activity.findViewById<TabLayout>(R.id.tlDirectory).getTabAt(1)!!.view.performClick() // the teams tab
        val list = activity.findViewById<RecyclerView>(R.id.rvDirectory)
        // The lookup runs again on each call because the row and its holder may not exist yet or
        // may be rebound.
        val members = { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RecyclerView>(R.id.rvMembers) }
        // Each poll advances the looper 300 ms so posted work can run before the count is checked
        // again.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); members()?.adapter?.itemCount == 3 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fun avatar(i: Int) = members()!!.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<View>(R.id.imgProfile)
        // The second avatar may be null if it is not laid out; the assertion checks that before
        // measuring it.
        val (first, second) = avatar(0)!! to avatar(1)
        // The second avatar must start at or right of the first one's right edge and end inside
        // the window's width.
        assertTrue("${rect(first)} ${second?.let(::rect)}", second != null && second.isShown && second.width > 0 &&
            rect(second).left >= rect(first).right && rect(second).right <= activity.window.decorView.width)
    }

    /** While the next page of people loads, a loading row shows under the list. */
    @Test
    fun aLoadingRowShowsWhileTheNextPageLoads() {
        // respondWith builds each reply from the request, so page 1 and later pages can be
        // answered differently.
        respondWith("/om/account") { request ->
            val first = request.requestUrl!!.queryParameter("page") == "1"
            // Later pages are delayed two seconds, so their request stays in flight while the
            // loading row is checked.
            MockResponse().setHeader("Content-Type", "application/json").setBodyDelay(if (first) 0L else 2L, TimeUnit.SECONDS)
                .setBody(if (first) """{"data":{"page":1,"page_size":24,"results":[{"id":11,"full_name":"Ann Lee"},{"id":12,"full_name":"Bob Ray"}]}}""" else """{"data":{"results":[]}}""")
        }
        val activity = Robolectric.buildActivity(DirectoryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvDirectory)
        // Two rows are near the list's end, so the second page is asked for at once (and answered late).
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); list.findViewById<View>(R.id.progressBar)?.isShown == true }
    }
}
