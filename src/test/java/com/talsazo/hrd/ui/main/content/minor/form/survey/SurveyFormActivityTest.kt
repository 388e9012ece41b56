/*
 * Two tests start the survey screen with hand-built intents that use the extra keys the start
 * methods put. The first gives one section with no questions. It checks the single page, the "1/1"
 * label and a next button that sits inside the window, then checks that tapping it sends exactly
 * one POST to the survey's submit path. The second adds learning path, section and slot ids and
 * checks only the path the section request is sent to.
 */
package com.talsazo.hrd.ui.main.content.minor.form.survey

import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.talsazo.kha.R
import com.talsazo.hrd.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** A survey form shows the survey's sections with its back and next buttons on the phone's screen and, on the last one, sends the survey. */
@Config(qualifiers = "w411dp-h891dp")
class SurveyFormActivityTest : AppTest() {
    @Test
    fun showsTheSectionsAndSubmits() {
        // An empty single section: the first page is also the last, so next acts as submit.
        respond("/survey/8/section/", """[{"id": 1, "name": "About you", "question_list": []}]""")
        respond("/survey/8/submit/", "{}")
        // as SurveyFormActivity.startSurvey(activity, surveyId = 8, contentId = 8, ..., contentType = "survey.survey")
        val intent = Intent(RuntimeEnvironment.getApplication(), SurveyFormActivity::class.java)
            .putExtra("EXTRAS_SURVEY_ID", 8).putExtra("EXTRA_CONTENT_ID", 8)
            .putExtra("EXTRA_CONTENT_TYPE", "survey.survey")
        // setup() takes the activity through create, start and resume, so its loading has begun.
        val activity = Robolectric.buildActivity(SurveyFormActivity::class.java, intent).setup().get()
        val pages = activity.findViewById<ViewPager>(R.id.surveyViewPager)
        waitFor { pages.adapter != null }
        assertEquals(1, pages.adapter!!.count)
        val label = activity.findViewById<TextView>(R.id.surveySectionLabel).text.toString()
        assertTrue(label, label.endsWith("1/1"))
        // Runs pending main looper work so the button has its final layout before its position is
        // read.
        ShadowLooper.idleMainLooper()
        val next = activity.findViewById<TextView>(R.id.btnNext)
        val at = IntArray(2).also { next.getLocationInWindow(it) }
        // The bottom edge must be at or above the window height, so the button is not pushed off
        // screen.
        assertTrue(next.isShown && next.height > 0 && at[1] + next.height <= activity.window.decorView.height)
        // one section only: next is the submit button
        activity.findViewById<TextView>(R.id.btnNext).performClick()
        waitFor { requests.any { it.method == "POST" } }
        // single() fails on zero or several POSTs, so a double submit also fails the test.
        assertEquals("/survey/8/submit/", requests.single { it.method == "POST" }.requestUrl!!.encodedPath)
    }

    @Test
    fun aLearningPathEventSurveyAsksForTheSectionsOfItsSlot() {
        // as SurveyFormActivity.startSurveyInSlot(activity, surveyId = 8, contentId = 3, learningPathId = 1, learningPathSectionId = 2, contentType = "event.event", slotId = 4, ...)
        val intent = Intent(RuntimeEnvironment.getApplication(), SurveyFormActivity::class.java)
            .putExtra("EXTRAS_SURVEY_ID", 8).putExtra("EXTRA_CONTENT_ID", 3).putExtra("EXTRA_CONTENT_TYPE", "event.event")
            .putExtra("EXTRAS_LEARNINGPATH_ID", 1).putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", 2).putExtra("EXTRAS_SLOT_ID", 4)
        Robolectric.buildActivity(SurveyFormActivity::class.java, intent).setup()
        // The wait matches only the path's end, so the assertion below can check the whole nested
        // path.
        waitFor { requests.any { it.path!!.endsWith("/survey/8/section/") } }
        // The learning path, its section, the event content, the slot and the survey appear in
        // that order, taken from the intent's extras 1, 2, 3, 4 and 8.
        assertEquals("/learning-path/1/section/2/event/3/slot/4/survey/8/section/",
            requests.first { it.path!!.endsWith("/survey/8/section/") }.requestUrl!!.encodedPath)
    }
}
