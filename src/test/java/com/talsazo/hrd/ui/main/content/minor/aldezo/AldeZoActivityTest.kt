/*
 * Takes a scored survey from its detail screen under Robolectric. The survey, its sections and the
 * submit path are stubbed, and SurveyDetailActivity is opened through
 * ContentTypeHelper.openContentDetail for survey 8. Tapping its survey button starts
 * AldeZoActivity, where two questions are rated 5 and 4. Next must then send a single POST to the
 * submit path, whose JSON maps each question id to its rating as a string, and finish with
 * RESULT_OK.
 */
package com.talsazo.hrd.ui.main.content.minor.aldezo

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.started
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** A scored survey is taken on its own screen: each question is rated, and the ratings are submitted. */
@Config(qualifiers = "h2000dp")
class AldeZoActivityTest : AppTest() {
    @Test
    fun ratesTheQuestionsAndSubmits() {
        PathsConfig.save()
        respond("/survey/8/", ok("""{"id":8,"name":"Team Pulse","type":2,"image":"","is_submit":false,"is_allow_take":true,
            "survey_type_display":"Scored","instructor_list":[],"content_type":{"id":5,"code":"survey.survey","external_code":"survey"}}"""))
        // the scored-survey service answers without the envelope
        respond("/survey/8/section/", """[{"id":1,"name":"About work","question_list":[
            {"id":11,"name":"I like my team","label_min":"No","label_max":"Yes","sort":1},
            {"id":12,"name":"I learn every week","label_min":"No","label_max":"Yes","sort":2}]}]""")
        respond("/survey/8/submit/", "{}")
        // The survey id 8 ties this call to the stubbed paths above.
        val detail = startFrom(SurveyDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "survey.survey", 8) }
        // The survey button lives inside the rvItem list, so the wait is for the list to have
        // bound it.
        waitFor { detail.findViewById<RecyclerView>(R.id.rvItem)?.let { it.findViewById<View>(R.id.btnSurvey) != null } == true }
        val header = detail.findViewById<RecyclerView>(R.id.rvItem)
        tap(header.findViewById<View>(R.id.btnSurvey))

        val activity = started(detail, AldeZoActivity::class.java)
        waitFor { "I learn every week" in PathsConfig.texts(activity.window.decorView) }
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Finds a row among the list's attached children by its question text, so the lookup does
        // not rely on adapter positions.
        fun row(text: String) = (0 until rows.childCount).map { rows.getChildAt(it) }.first { text in PathsConfig.texts(it) }
        // ivValue5 and ivValue4 must yield 5 and 4, the values the submit body is checked for
        // under ids 11 and 12.
        tap(row("I like my team").findViewById(R.id.ivValue5))
        ShadowLooper.idleMainLooper()
        tap(row("I learn every week").findViewById(R.id.ivValue4))
        ShadowLooper.idleMainLooper()
        tap(activity.findViewById(R.id.btnNext))
        waitFor { requests.any { it.method == "POST" } }
        // single fails if more than one POST was sent.
        val sent = requests.single { it.method == "POST" }
        assertEquals("/survey/8/submit/", sent.requestUrl!!.encodedPath)
        val body = JSONObject(sent.body.readUtf8())
        // Ratings are sent as strings keyed by question id.
        assertEquals("5", body.getString("11"))
        assertEquals("4", body.getString("12"))
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
