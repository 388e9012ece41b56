/*
 * Drives LearningLibraryActivity, opened for Profile(id = 3) from a bare host activity, against
 * canned replies. The content-type list decides which tabs exist, each type id loads its own
 * /transaction/content-type/{id}/ page, and the history type loads /learning-history/ page by
 * page. The tests check that contents and history appear and that a refused later history page
 * takes its progress dialog down. At phone size they check that no spinner or gap is left, that a
 * course row has no blank visible text, and that public requests get a row each.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.learning

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import okhttp3.mockwebserver.MockResponse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** My learning (Profile tab LEARNING): a tab per content type I enrolled in, with its contents, plus my learning history. */
@Config(qualifiers = "w411dp-h2000dp")
class LearningLibraryActivityTest : AppTest() {
    @Test
    fun showsTheContentsOfATypeAndMyHistory() {
        // PathsConfig.save is called with no argument before each screen is opened.
        PathsConfig.save()
        respond("/transaction/content-type/", """{"status_code":200,"data":[
            {"id":2,"code":"course.course","name":"Course"},
            {"id":20,"code":"learning_history.learninghistory","name":"History"}]}""")
        // Type 2's contents are served at the path built from the id in the list above.
        respond("/transaction/content-type/2/", """{"status_code":200,"data":{"count":2,"next":null,"progress_group":{"to_do":0,"doing":2,"done":0},"results":[
            {"id":71,"content":{"id":11,"name":"Fire drill"}},{"id":72,"content":{"id":12,"name":"First aid"}}]}}""")
        respond("/learning-history/", """{"status_code":200,"data":{"count":2,"next":null,"results":[
            {"content_name":"Forklift basics","duration":2,"code":"FB-1","content_type":{"id":2,"code":"course.course"},"datetime_start":"2025-01-05T09:00:00Z","datetime_end":"2025-01-06T09:00:00Z","status":{"status":30,"status_label":"completed"}},
            {"content_name":"Ladder safety","duration":1,"code":"LS-4","content_type":{"id":2,"code":"course.course"},"datetime_start":"2025-02-05T09:00:00Z","datetime_end":"2025-02-06T09:00:00Z","status":{"status":30,"status_label":"completed"}}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LearningLibraryActivity.start(host, Profile(id = 3))
        val activity = Robolectric.buildActivity(LearningLibraryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // The tabs are expected to show each type's code, such as course.course, together with
            // both contents of type 2 and both history entries.
            PathsConfig.texts(activity.window.decorView).containsAll(listOf("course.course", "learning_history.learninghistory",
                "Fire drill", "First aid", "Forklift basics", "Ladder safety"))
        }
        // History paging starts at page 1.
        assertEquals("1", requests.first { it.requestUrl!!.encodedPath == "/learning-history/" }.requestUrl!!.queryParameter("page"))
    }

    /** A later page of my history that the server refuses (429) takes its progress dialog away again. */
    @Test
    fun aRefusedLaterHistoryPageHidesItsProgress() {
        PathsConfig.save()
        respond("/transaction/content-type/", """{"status_code":200,"data":[{"id":20,"code":"learning_history.learninghistory","name":"History"}]}""")
        // Page 1 answers with two of three entries and next = 2, so the screen goes on to ask for
        // page 2. Every other page gets HTTP 429.
        respondWith("/learning-history/") { request ->
            if (request.requestUrl!!.queryParameter("page") != "1") MockResponse().setResponseCode(429)
            else MockResponse().setHeader("Content-Type", "application/json").setBody("""{"status_code":200,"data":{"count":3,"next":2,"results":[
                {"content_name":"Forklift basics","duration":2,"code":"FB-1","content_type":{"id":2,"code":"course.course"},"datetime_start":"2025-01-05T09:00:00Z","datetime_end":"2025-01-06T09:00:00Z","status":{"status":30,"status_label":"completed"}},
                {"content_name":"Ladder safety","duration":1,"code":"LS-4","content_type":{"id":2,"code":"course.course"},"datetime_start":"2025-02-05T09:00:00Z","datetime_end":"2025-02-06T09:00:00Z","status":{"status":30,"status_label":"completed"}}]}}""")
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LearningLibraryActivity.start(host, Profile(id = 3))
        Robolectric.buildActivity(LearningLibraryActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // the page's progress dialog (dialog_progressbar, an empty LinearLayout) shows before page 2 is asked for
        val progress = { ShadowDialog.getShownDialogs().filter { (it.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? LinearLayout)?.childCount == 0 } }
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Both halves must hold on the same pass: page 2 was asked for, and no matching
            // progress dialog is still showing after the 429.
            requests.any { it.requestUrl!!.encodedPath == "/learning-history/" && it.requestUrl!!.queryParameter("page") == "2" } && progress().none { it.isShowing }
        }
    }

    /** At phone size: once the lists are in, no spinner is left and nothing stands between the toolbar and the tabs. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun noSpinnerOnceTheListsLoad() {
        val activity = openCourses()
        // Only spinners that are both indeterminate and on screen fail this check. Determinate
        // progress bars are allowed.
        assertFalse(views(activity.window.decorView).any { it is ProgressBar && it.isIndeterminate && it.isShown })
        val tabs = activity.findViewById<View>(R.id.tablLayout)
        // The toolbar is looked up under the tabs' parent, and its bottom edge must equal the
        // tabs' top edge, so nothing sits between them.
        assertEquals(rect((tabs.parent as View).findViewById(R.id.toolBar)).bottom, rect(tabs).top)
    }

    /** At phone size: a course row shows no empty line. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aCourseRowShowsNoEmptyLine() {
        // The row is the parent of the view whose text is "Fire drill".
        val row = PathsConfig.find(openCourses().window.decorView, "Fire drill")!!.parent as View
        // Each blank visible TextView is mapped to its resource entry name, so a failing assertion
        // lists which fields came out empty.
        assertEquals(emptyList<String>(), views(row).filter { it is TextView && it.isShown && it.text.isEmpty() }.map { row.resources.getResourceEntryName(it.id) })
    }

    /** At phone size: my library's public-request tab draws a row for each served request. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun thePublicRequestTabShowsTheServedRequests() {
        PathsConfig.save()
        // Only the public request type (id 7) is served, so its tab is the only one.
        respond("/transaction/content-type/", """{"status_code":200,"data":[{"id":7,"code":"public_learning.publicrequest","name":"Request"}]}""")
        respond("/transaction/content-type/7/", """{"status_code":200,"data":{"count":2,"next":null,"results":[
            {"id":91,"content_request":5,"content":{"id":21,"name":"Welding course"}},{"id":92,"content_request":6,"content":{"id":22,"name":"Crane licence"}}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LearningLibraryActivity.start(host, Profile(id = 3))
        val activity = Robolectric.buildActivity(LearningLibraryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Each row is expected to show its content name after a "name : " label.
            PathsConfig.texts(activity.window.decorView).containsAll(listOf("name : Welding course", "name : Crane licence"))
        }
    }

    /**
     * This is a pre-order walk: the view itself comes first, then each child's subtree in order. A
     * view that is not a ViewGroup yields just itself.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Serves one content type with one in-progress course (1 of 2 materials, 50%). It returns the
     * activity only once "Fire drill" is on screen, so callers start from a loaded list.
     */
    private fun openCourses(): Activity {
        PathsConfig.save()
        respond("/transaction/content-type/", """{"status_code":200,"data":[{"id":2,"code":"course.course","name":"Course"}]}""")
        respond("/transaction/content-type/2/", """{"status_code":200,"data":{"count":1,"next":null,"progress_group":{"to_do":0,"doing":1,"done":0},"results":[
            {"id":71,"content":{"id":11,"name":"Fire drill"},"progress":{"status":1,"status_label":"in_progress","count_material_complete":1,"count_material":2,"percent":50.0}}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LearningLibraryActivity.start(host, Profile(id = 3))
        val activity = Robolectric.buildActivity(LearningLibraryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); "Fire drill" in PathsConfig.texts(activity.window.decorView) }
        return activity
    }
}
