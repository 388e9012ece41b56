/*
 * Drives ExploreActivity under Robolectric against canned server answers. Each test stores the
 * paths config, queues answers for the status and explore calls, builds the activity and waits
 * until the list is filled. The tests check the order of the calls and the item count, which is
 * the sections plus one header row. They also check what the header's request button and a section
 * card open, that a failed status call still lets the sections load, and that a restart reloads
 * the list without doubling it. The waits idle the main looper in 100 ms steps so that posted work
 * and layout run between checks.
 */
package com.talsazo.hrd.ui.main.menu.explore

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.pathway.PathwayActivity
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFragment
import com.talsazo.hrd.ui.main.content.main.welretro.main.WelreTroTabListActivity
import com.talsazo.kha.R
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The explore page loads the request status, then the explore sections, and lists them under its header row;
 * the header's learning-request button opens the requests.
 */
@Config(qualifiers = "w411dp-h891dp")
class ExploreActivityTest : AppTest() {
    /**
     * Two sections shared by three tests; with the header row the adapter then holds 3 items,
     * which is the count those tests expect.
     */
    private val twoSections = """{"status_code":200,"message":"ok","data":[
            {"title":"Providers","code":"provider","result":[{"id":1,"name":"Academy","code":"provider"}]},
            {"title":"Links","code":"custom_menu","result":[]}]}"""

    @Test
    fun exploreListsTheServersSections() {
        // Turns the content-request flag on; the later click on the learning-request button relies
        // on that button being shown.
        PathsConfig.save("\"content-request-is-enabled\":{\"value\":true}")
        respond("/content-request/status/", """{"count_inquiry":2}""")
        respond("/home/mobile/v3/explore/", twoSections)
        val activity = Robolectric.buildActivity(ExploreActivity::class.java).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rv_explore)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // The whole request log is compared, so the status call must come first and the explore
        // call second, and any extra request also fails this line.
        assertEquals(listOf("/content-request/status/", "/home/mobile/v3/explore/"), requests.map { it.requestUrl!!.encodedPath })
        // Two served sections plus the header row make 3.
        assertEquals(3, list.adapter!!.itemCount)

        // The button counts only once it is shown, so the loop keeps idling the main looper until
        // the header row is bound and visible.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); list.findViewById<View>(R.id.layoutPublicRequest)?.isShown == true }
        list.findViewById<View>(R.id.layoutPublicRequest).performClick()
        // nextStartedActivity consumes the recorded intent, so it is taken only once.
        assertEquals(WelreTroTabListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A "browse by" card opens its section's list.
        list.findViewById<View>(R.id.cardExplore).performClick()
        // The card adds a fragment instead of starting an activity, so the wait polls the fragment
        // manager and not the started intents.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); activity.supportFragmentManager.fragments.any { it is ContentProviderListFragment } }
        // It covers the page under it: its screen has an opaque background.
        val section = activity.supportFragmentManager.fragments.first { it is ContentProviderListFragment }.requireView()
        // Alpha 255 is fully opaque; a translucent color fails the comparison, and a background
        // that is not a ColorDrawable fails with a cast error.
        assertEquals(255, (section.background as ColorDrawable).alpha)
    }

    @Test
    fun pathwayEntryShowsTheServedPaths() {
        // Saved without the content-request key that the first test adds.
        PathsConfig.save()
        respond("/content-request/status/", """{"count_inquiry":0}""")
        respond("/home/mobile/v3/explore/", """{"status_code":200,"message":"ok","data":[
            {"title":"Content","code":"content","result":[{"id":1,"title":"pathway","code":"pathway"}]}]}""")
        // The query parameter picks the body: page 1 returns both paths and any other page returns
        // an empty result list, so paging stops after the first page.
        respondWith("/learning-path/") { MockResponse().setBody(if (it.requestUrl!!.queryParameter("page") == "1")
            """{"status_code":200,"data":{"page":1,"page_size":10,"count":2,"results":[{"id":7,"name":"Safety basics"},{"id":8,"name":"Team leading"}]}}"""
            else """{"status_code":200,"data":{"page":2,"page_size":10,"count":2,"results":[]}}""") }
        val activity = Robolectric.buildActivity(ExploreActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_explore)
        // The served section has one content item, so a child count of 1 in the inner list means
        // it is bound.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); list.findViewById<RecyclerView>(R.id.rvExploreContent)?.childCount == 1 }
        list.findViewById<RecyclerView>(R.id.rvExploreContent).getChildAt(0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PathwayActivity::class.java.name, next.component!!.className)

        // The intent captured from the click is passed on, so PathwayActivity starts with the
        // extras the explore item put in it.
        val pathway = Robolectric.buildActivity(PathwayActivity::class.java, next).setup().get()
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            pathway.findViewById<RecyclerView>(R.id.rvPathway)?.let { PathsConfig.texts(it).containsAll(listOf("Safety basics", "Team leading")) } == true }
        assertTrue(requests.any { it.path!!.startsWith("/learning-path/") })
        // the list has the screen's room under its toolbar
        assertTrue(rect(pathway.findViewById(R.id.rvPathway)).height() > 400)
    }

    @Test
    fun aFailedStatusStillListsTheSections() {
        PathsConfig.save()
        // no answer for /content-request/status/: it gets a 404
        respond("/home/mobile/v3/explore/", twoSections)
        val activity = Robolectric.buildActivity(ExploreActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_explore)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Still 3: the header row stays even though its status call failed.
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun comingBackFromTheRequestsListsEachSectionOnce() {
        PathsConfig.save("\"content-request-is-enabled\":{\"value\":true}")
        respond("/content-request/status/", """{"count_inquiry":2}""")
        respond("/home/mobile/v3/explore/", twoSections)
        val controller = Robolectric.buildActivity(ExploreActivity::class.java).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.rv_explore)
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); list.findViewById<View>(R.id.layoutPublicRequest)?.isShown == true }
        // The click opens the requests screen, and the lifecycle calls below stand in for coming
        // back from it.
        list.findViewById<View>(R.id.layoutPublicRequest).performClick()

        // back from the requests, the page loads again, now with three sections
        respond("/home/mobile/v3/explore/", """{"status_code":200,"message":"ok","data":[
            {"title":"Providers","code":"provider","result":[{"id":1,"name":"Academy","code":"provider"}]},
            {"title":"Links","code":"custom_menu","result":[]},
            {"title":"More links","code":"custom_menu","result":[]}]}""")
        // Walks the activity through pause, stop, restart, start and resume, as returning from
        // another activity would; the page reloads on this path and gets the three-section answer
        // queued just above.
        controller.pause().stop().restart().start().resume()
        // Waits until the count leaves the first load's 3. The expected 4 is three sections plus
        // the header; a list that appended the new sections to the old ones would reach 6 and fail
        // the next line.
        waitFor { list.adapter!!.itemCount != 3 }
        assertEquals(4, list.adapter!!.itemCount)
    }
}
