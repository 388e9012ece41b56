/*
 * Covers the library hub, the materials screen and a profile's library. Each test saves a config,
 * registers the server answers it needs, and then starts the screen. When a screen has a launcher,
 * a plain host activity starts it and the captured intent is built; otherwise the test builds the
 * intent itself. Each test then polls until the expected texts appear and checks the layout, the
 * requests and the activities started by taps.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary

import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import app.config2.Preferences
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.content.MyLibraryContentActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.profile.MyLibraryProfileActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The "My library" hub, its materials screen (dashboard "materials" arrow) and a profile's library. */
@Config(qualifiers = "w411dp-h2000dp")
class MyLibraryActivityTest : AppTest() {
    /**
     * Each poll first runs the main looper's queued work for 100 ms of clock time, so posted
     * layout and delayed updates happen. It then checks that every given text appears somewhere
     * under the decor view; the order of the texts does not matter.
     */
    private fun shows(activity: Activity, vararg texts: String) = waitFor {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        PathsConfig.texts(activity.window.decorView).containsAll(texts.toList())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun showsTheHubTabsFromTheServer() {
        // Each test saves its config before building the screen, so the screen reads it when it is
        // created.
        PathsConfig.save()
        respond("/transaction/content-type/", """{"status_code":200,"data":[
            {"id":2,"code":"course.course","name":"Course"},
            {"id":5,"code":"exam.exam","name":"Exam"}]}""")
        // The bare host exists only so the launcher has something to start from; the intent it
        // records is the one the library screen is built with.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyLibraryActivity.start(host, Profile(id = 3))
        val activity = Robolectric.buildActivity(MyLibraryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // "e_certification" is shown alongside the two server codes, so the hub has one tab that
        // does not come from the content-type list.
        shows(activity, "e_certification", "course.course", "exam.exam")
        // Opening the hub also requests the certificate path; waiting for that request proves the
        // certificate tab loads by itself.
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/certificate/" } }
        // a learner who doesn't create has search in the menu and no "create material"
        val hub = activity.supportFragmentManager.findFragmentByTag("MyLibraryFragment")!!
        // The menu belongs to the toolbar inside the hub fragment, which is found by its tag, not
        // to the activity's own toolbar.
        val menu = hub.requireView().findViewById<Toolbar>(R.id.toolBar).menu
        assertTrue(menu.findItem(R.id.menu_search).isVisible)
        assertFalse(menu.findItem(R.id.menu_create_material).isVisible)
        // at phone size the hub's own tabs and pages get the room
        val tabs = activity.findViewById<View>(R.id.tl_menu)
        val pages = activity.findViewById<View>(R.id.vp_pages)
        // pages.top being at least tabs.bottom means the pager starts below the tab strip and does
        // not overlap it.
        assertTrue(tabs.height > 0 && pages.height > 0 && pages.top >= tabs.bottom)
        // the hub's own toolbar heads the screen: no empty band above it
        assertEquals(rect(activity.findViewById(android.R.id.content)).top, rect(activity.findViewById(R.id.navHost)).top)
    }

    /** With the user dashboard on, the hub opens on its dashboard tab: each continue card shows its name, status and share. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theDashboardTabShowsMyContinueLearning() {
        // Both config entries go in one save: the dashboard switch and a dashboard list that names
        // only the provider section.
        PathsConfig.save("\"config-enable-user-dashboard\":{\"value\":true}", "\"config-library-dashboard-list\":{\"value\":[\"provider\"]}")
        // Every dashboard list gets an empty page first, so no section waits on a 404 while the
        // continue-learning rail loads.
        val none = """{"status_code":200,"data":{"count":0,"results":[]}}"""
        listOf("/account/competency/", "/account/transaction/", "/account/progress/", "/content-provider-summary/", "/content/my-content/")
            .forEach { respond(it, none) }
        // The provider summary is registered a second time with one provider, and the test expects
        // this later answer to be the one served, since "Acme Academy" must appear.
        respond("/content-provider-summary/", """{"status_code":200,"data":{"count":1,"results":[
            {"provider":{"id":1,"name":"Acme Academy"},"total_lanre_lio_second":"7200","total_time_spending_second":"5400","total_added":4,"total_completed":2}]}}""")
        respond("/account/session/", """{"status_code":200,"data":[]}""")
        respond("/transaction/content-type/", """{"status_code":200,"data":[]}""")
        respond("/account/learning/duration-summary/", """{"status_code":200,"data":{"duration":1.5,"duration_content":3}}""")
        // Both continue cards share this course content type; only their names and percentages
        // differ.
        val course = """"content_type":{"id":2,"code":"course.course"}"""
        respond("/account/learning/continue-learning/", """{"status_code":200,"data":{"count":2,"results":[
            {"content":{"id":31,"name":"Knot tying"},"progress":{"status":21,"percent":40,"status_label":"in_progress"},$course},
            {"content":{"id":32,"name":"Rope care"},"progress":{"status":21,"percent":75,"status_label":"in_progress"},$course}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyLibraryActivity.start(host, Profile(id = 3))
        val activity = Robolectric.buildActivity(MyLibraryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // "40%" is derived from the first card's percent of 40, and "in_progress" from its status
        // label.
        shows(activity, "Knot tying", "in_progress", "40%")
        // the card's progress bar shows its share; the next card is one swipe along the rail
        val card = PathsConfig.find(activity.window.decorView, "Knot tying")!!.parent as View
        // The card is the parent of the name's view, and its progress bar carries the same 40 that
        // the label shows.
        assertEquals(40, card.findViewById<ProgressBar>(R.id.i_cl_progressbar).progress)
        (card.parent as RecyclerView).scrollToPosition(1)
        shows(activity, "Rope care", "75%")
        // on the dashboard: the content provider card shows only the views it fills
        activity.findViewById<RecyclerView>(R.id.rvDashboardList).scrollToPosition(6)
        // Scrolling the dashboard list to position 6 brings the provider section into view, since
        // a recycler lays out only the rows that are visible.
        shows(activity, "Acme Academy")
        val provider = PathsConfig.find(activity.window.decorView, "Acme Academy")!!.parent as ViewGroup
        // The && order matters here: only shown children are cast to TextView, so a hidden child
        // of any type passes, and a shown child with empty text fails the test.
        assertTrue(provider.children.none { it.isShown && (it as TextView).text.isEmpty() })
    }

    @Test
    fun theMaterialsScreenListsMyLearningMaterials() {
        PathsConfig.save()
        // The materials screen uses the id of the entry whose code is
        // learning_content.learningcontent, so the next answer is registered under
        // /transaction/content-type/9/.
        respond("/transaction/content-type/", """{"status_code":200,"data":[
            {"id":2,"code":"course.course","name":"Course"},{"id":9,"code":"learning_content.learningcontent","name":"Materials"}]}""")
        respond("/transaction/content-type/9/", """{"status_code":200,"data":{"count":2,"next":null,"progress_group":{"to_do":0,"doing":2,"done":0},"results":[
            {"id":81,"content":{"id":31,"name":"Knot tying","content_type":{"id":9,"code":"material.article"}}},
            {"id":82,"content":{"id":32,"name":"Rope care","content_type":{"id":9,"code":"material.pdf"}}}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyLibraryContentActivity.launch(host)
        val activity = Robolectric.buildActivity(MyLibraryContentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The two rows come from the results' content names; the rows' differing material codes do
        // not keep either of them off the list.
        shows(activity, "Knot tying", "Rope care")
    }

    /** A public learning in the library opens when tapped, also while it has no progress yet. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aPublicLearningWithoutProgressOpens() {
        // The dynamic card switch is on here, and the row below must still open even though it has
        // no progress field.
        PathsConfig.save("\"config-dynamic-card-is-enabled\":{\"value\":true}")
        // The only content type is id 7, so the hub's list request goes to
        // /transaction/content-type/7/.
        respond("/transaction/content-type/", """{"status_code":200,"data":[{"id":7,"code":"public_learning.solvofen","name":"Public learning"}]}""")
        respond("/transaction/content-type/7/", """{"status_code":200,"data":{"count":1,"next":null,"progress_group":{"to_do":0,"doing":1,"done":0},"results":[
            {"id":71,"content":{"id":41,"name":"First aid","content_type":{"id":7,"code":"public_learning.solvofen"}}}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyLibraryActivity.start(host, Profile(id = 3))
        val activity = Robolectric.buildActivity(MyLibraryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            PathsConfig.find(activity.window.decorView, "First aid") != null
        }
        var row = PathsConfig.find(activity.window.decorView, "First aid")!!
        // The climb stops at the view whose parent is the RecyclerView, which is the item root
        // that owns the row's click listener.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        // A row of type public_learning.solvofen opens SolvoFenActivity even though its result has
        // no progress field.
        assertEquals(SolvoFenActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aProfilesLibraryShowsItsPointsAndContentTabs() {
        PathsConfig.save("\"gamification-is-enabled\":{\"value\":true}", "\"config-learning-history-is-enabled\":{\"value\":true}")
        // The per-type counts decide the tabs: course (3) and exam (1) are shown, while survey,
        // with 0, must be left out.
        respond("/transaction/content-type/", """{"status_code":200,"data":[
            {"id":2,"code":"course.course","name":"Course","count":3},
            {"id":5,"code":"exam.exam","name":"Exam","count":1},
            {"id":6,"code":"survey.survey","name":"Survey","count":0}]}""")
        // A total of 1240 points is expected to show as "1,240", so the value is formatted with a
        // grouping separator.
        respond("/account/gamification/point/", """{"status_code":200,"data":{"total_point":1240}}""")
        // nothing in the app starts it: the intent carries the extras it reads
        val intent = Intent(RuntimeEnvironment.getApplication(), MyLibraryProfileActivity::class.java)
            .putExtra("profile", Profile(id = 3, first_name = "Somchai"))
        val activity = Robolectric.buildActivity(MyLibraryProfileActivity::class.java, intent).setup().get()
        // Alongside the server's types, the profile library also shows the "e_certification" tab
        // that the hub shows.
        shows(activity, "e_certification", "course.course", "exam.exam", "1,240")
        assertFalse("survey.survey" in PathsConfig.texts(activity.window.decorView))
        // the points value and unit stand inside their bordered box
        val box = activity.findViewById<View>(R.id.btnPoint)
        for (id in listOf(R.id.tvPointValue, R.id.tvPoint)) {
            val text = activity.findViewById<View>(id)
            // Each text's top and bottom must lie within the box's, so neither the value nor the
            // unit spills past the border.
            assertTrue(box.isShown && rect(text).top >= rect(box).top && rect(text).bottom <= rect(box).bottom)
        }
        // The learning history button holds its label and opens the export screen.
        val history = activity.findViewById<View>(R.id.metaContainer)
        val at = IntArray(2).also { history.getLocationInWindow(it) }
        // The message holds the size and position, so a failure shows where the button ended up.
        // The button must be shown, have a size, and lie fully inside the decor view's height.
        assertTrue("${history.width}x${history.height} at ${at.toList()}", history.isShown && history.width > 0 && history.height > 0 &&
            at[1] >= 0 && at[1] + history.height <= activity.window.decorView.height)
        // The tap only records a started intent, so the export screen is checked by its class name
        // alone.
        history.performClick()
        assertEquals(com.talsazo.hrd.ui.main.content.minor.learninghistory.LearningHistoryExportActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** A library whose content types fail to load says so, and opens nothing (not the camera). */
    @Test
    fun aProfilesLibraryThatFailsToLoadShowsTheError() {
        // Nothing is registered for the content types here, so the first request of the screen
        // fails.
        PathsConfig.save()
        // /transaction/content-type/ is not answered: its 404 carries no list
        val intent = Intent(RuntimeEnvironment.getApplication(), MyLibraryProfileActivity::class.java)
            .putExtra("profile", Profile(id = 3, first_name = "Somchai"))
        val activity = Robolectric.buildActivity(MyLibraryProfileActivity::class.java, intent).setup().get()
        // The wait needs both the request and a toast, so the error comes from the failed
        // content-type call and not from an earlier step.
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/transaction/content-type/" } && ShadowToast.getLatestToast() != null }
        // After the failure no activity was started at all, not even one from the camera button.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theMaterialsChipsSwitchThePage() {
        // a creator's materials screen has "my materials" and "other materials" chips over two pages
        PathsConfig.save()
        // The creator flag, set in Preferences before launch, is what gives the materials screen
        // its two chips and two pages.
        GlobalContext.get().get<Preferences>().setCreator(true)
        respond("/transaction/content-type/", """{"status_code":200,"data":[{"id":9,"code":"learning_content.learningcontent","name":"Materials"}]}""")
        // The content-cover answer lists the article type the creator may make; the screen fetches
        // it alongside its lists.
        respond("/learning-content/content-cover", """{"status_code":200,"data":[{"id":1,"name":"article","code":"material.article","is_available":true,"type":0}]}""")
        // This one item fills the "my materials" page and is what becomes visible after the chip
        // is tapped.
        respond("/content/my-content/", """{"status_code":200,"data":{"count":1,"next":null,"results":[
            {"id":31,"name_content":"Fire drill notes","content_type":{"code":"material.article"},"is_display":true,"datetime_update":"2024-05-01T10:00:00Z"}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyLibraryContentActivity.launch(host)
        val activity = Robolectric.buildActivity(MyLibraryContentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val chips = activity.findViewById<ChipGroup>(R.id.chipGroup)
        val pager = activity.findViewById<ViewPager2>(R.id.vp)
        // The chips are added once the screen's data arrives, so the test waits for two of them
        // before touching the pager.
        waitFor { chips.childCount == 2 }
        // The pager opens on index 1, the "other materials" page, and not on the creator's own
        // page.
        assertEquals(1, pager.currentItem)
        // tapping "my materials" checks it alone and shows its page
        (chips.getChildAt(0) as Chip).performClick()
        shows(activity, "Fire drill notes")
        assertEquals(0, pager.currentItem)
        // Only the tapped chip stays checked, so the group behaves as a single choice.
        assertEquals(listOf(true, false), (0..1).map { (chips.getChildAt(it) as Chip).isChecked })
    }
}
