/*
 * Two Robolectric tests drive the enrolment form screen against replies set up with respond. Each
 * starts the screen from a plain host activity and rebuilds it from the intent the host recorded,
 * so it gets the same extras the app's start method puts. The first test waits for the pager and
 * answer field and checks the title and single page. It then types an answer and checks that
 * submit unlocks and that a POST carrying the answer goes to the submit path. The second test, on
 * a phone-sized screen with two sections, checks the vertical order of title, pager, page label
 * and buttons.
 */
package com.talsazo.hrd.ui.main.content.minor.form.enroll

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The enrolment form of a document shows the form the server sends, one page per section; the
 * submit stays locked until the required answer is given, then sends the answers.
 */
// A tall screen, so the whole list is laid out.
@Config(qualifiers = "w411dp-h4000dp")
class GarlaZoActivityTest : AppTest() {
    /**
     * Runs the main looper tasks due within the next 100 ms, so posted layout and callbacks run
     * between checks.
     */
    private fun frame() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    @Test
    fun showsTheEnrolmentFormAndSubmitsIt() {
        PathsConfig.save()
        // One section with one question marked not optional, so the pager has exactly one page and
        // submit must stay locked until that question has text.
        respond("/form/77/document/11/", """{"id": 77, "name": "Before you start", "desc": "",
            "section_list": [{"id": 1, "question_list": [{"id": 501, "type": 1, "name": "Your role", "is_optional": false}]}]}""")
        respond("/form/77/document/11/submit/", "{}")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as a document's detail screen does before enrolling
        GarlaZoActivity.start(host, contentId = 11, transactionId = 77, pathwayType = 0, contentType = "material.pdf")
        // Built from the intent start() sent from the host, not from a hand-made one.
        val activity = Robolectric.buildActivity(GarlaZoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val pages = activity.findViewById<ViewPager>(R.id.activity_enroll_form_container)
        // Both are awaited because the form arrives asynchronously, and the answer field exists
        // only once the page has been built.
        waitFor { frame(); pages.adapter != null && activity.findViewById<EditText>(R.id.edtTextArea) != null }
        assertEquals("Before you start", activity.findViewById<TextView>(R.id.activity_enroll_file_title).text.toString())
        assertEquals(1, pages.adapter!!.count)
        assertTrue(PathsConfig.texts(pages).toString(), PathsConfig.texts(pages).any { it.startsWith("Your role") })

        val submit = activity.findViewById<View>(R.id.btnNext)
        assertFalse(submit.isEnabled)
        activity.findViewById<EditText>(R.id.edtTextArea).setText("Team lead")
        frame()
        // The button turns enabled only after the typed text and one frame, so the required check
        // runs as the text changes.
        assertTrue(submit.isEnabled)
        submit.performClick()
        waitFor { requests.any { it.method == "POST" } }
        val post = requests.first { it.method == "POST" }
        assertEquals("/form/77/document/11/submit/", post.requestUrl!!.encodedPath)
        assertTrue(post.body.readUtf8().contains("Team lead"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theFormsTitleIsAboveItsPagesAndBackAndNextBelow() {
        PathsConfig.save()
        // Two sections, the second optional, so the page label should show the first of two pages.
        respond("/form/77/document/11/", """{"id": 77, "name": "Before you start", "desc": "", "section_list": [
            {"id": 1, "question_list": [{"id": 501, "type": 1, "name": "Your role", "is_optional": false}]},
            {"id": 2, "question_list": [{"id": 502, "type": 1, "name": "Your team", "is_optional": true}]}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GarlaZoActivity.start(host, contentId = 11, transactionId = 77, pathwayType = 0, contentType = "material.pdf")
        val activity = Robolectric.buildActivity(GarlaZoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val pages = activity.findViewById<ViewPager>(R.id.activity_enroll_form_container)
        // isShown is also awaited because positions mean nothing before layout; the extra frame
        // lets layout settle.
        waitFor { frame(); pages.adapter != null && pages.isShown && activity.findViewById<EditText>(R.id.edtTextArea) != null }
        frame()
        // Gives a view's top and bottom y in window coordinates; a view at y 200 with height 50
        // gives 200 to 250.
        fun span(id: Int) = activity.findViewById<View>(id).let { v -> IntArray(2).also { v.getLocationInWindow(it) }[1].let { it to it + v.height } }
        val title = span(R.id.activity_enroll_file_title)
        val pager = span(R.id.activity_enroll_form_container)
        val page = span(R.id.activity_enroll_form_page)
        val next = span(R.id.btnNext)
        val window = activity.window.decorView.height
        // All spans go into the failure message. The title must end at or above the pager, and the
        // page label and both buttons must start below it. Next must end inside the window.
        assertTrue("$title $pager $page $next $window", title.second > title.first && title.second <= pager.first &&
            pager.second > pager.first && pager.second <= next.first && page.first >= pager.second && span(R.id.btnBack).first >= pager.second && next.second > next.first && next.second <= window)
        assertEquals("page 1/2", activity.findViewById<TextView>(R.id.activity_enroll_form_page).text.toString())
    }
}
