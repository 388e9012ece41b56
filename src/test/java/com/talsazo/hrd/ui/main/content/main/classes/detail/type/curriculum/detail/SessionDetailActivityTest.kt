/*
 * Opens a session the way a learner reaches it. openSession makes class 12 enrolled by splicing a
 * transaction into ClassesDetailActivityTest.CLASS, puts the given session first in the curriculum
 * and answers the class's other paths. It then opens the class, taps the clickable ancestor of the
 * session's name and returns the SessionDetailActivity that was started. find walks the view tree
 * depth first for a shown TextView containing a text. The tests use it both to wait for content
 * and to pick what to tap.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.detail

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.allViews
import androidx.test.platform.app.InstrumentationRegistry
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.started
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivityTest
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * A session of an enrolled class opens from the class's curriculum and shows the session; joining its
 * conference checks in and opens the conference link; its check-out shows the check-out dialog.
 */
@Config(qualifiers = "h3000dp")
class SessionDetailActivityTest : AppTest() {
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun opensTheSessionAndJoinsItsConference() {
        // The session answer is SESSION unchanged, so its conference label is "join".
        val activity = openSession(SESSION)
        // The session screen must request session 31 of class 12 by its own path.
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/event/12/session/31/" } }
        waitFor { find(activity.window.decorView, "join") != null }
        assertTrue(PathsConfig.texts(activity.window.decorView).any { "Day one" in it })
        // the class's bottom bar and the session list's buttons, which this screen doesn't fill, don't show
        for (id in listOf(R.id.btnBottom, R.id.btnSeeMore, R.id.btnEnroll)) assertTrue(activity.window.decorView.allViews.none { it.id == id && it.isShown })
        // the conference card's join button (the live card above it has a button of the same id)
        tap(find(activity.window.decorView, "join"))
        // Check-in must be requested before the browser intent is read.
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/event/12/session/31/conference-check-in/" } }
        // The started intent opens the session's url with ACTION_VIEW.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://meet.example.org/day-one", browser.dataString)

        // back from the conference the session offers its check-out; the check-out dialog shows its close button only
        respond("/event/12/session/31/", ok(SESSION.replace("\"label\":\"join\"", "\"label\":\"check_out\"")))
        // After check-out, the server answers with a popup text, which the dialog waited for below
        // shows.
        respond("/event/12/session/31/conference-check-out/", ok("{\"popup_text\":\"check_out_complete\"}"))
        // Runs onResume as if the user came back from the browser, so the screen shows the
        // replaced session answer with its "check_out" label.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity)
        waitFor { find(activity.window.decorView, "check_out") != null }
        tap(find(activity.window.decorView, "check_out"))
        // The dialog counts as up once its tvSubmit2 button is shown.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvSubmit2)?.isShown == true }
        // "!= true" also passes when the dialog has no tvSubmit at all, not only when it is
        // hidden.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSubmit)?.isShown != true)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aLongDescriptionShowsFourLinesUntilSeeMore() {
        // In Kotlin "\\n" is a backslash and an n, which the JSON reads as a newline, so the
        // description has 12 lines.
        val desc = (1..12).joinToString("\\n") { "Part $it of the day's agenda." }
        // The text "id":31 with its comma matches only the session's own id, so desc goes into the
        // session object.
        val activity = openSession(SESSION.replace("\"id\":31,", "\"id\":31,\"desc\":\"$desc\","))
        waitFor { find(activity.window.decorView, "Part 1 of") != null }
        val text = find(activity.window.decorView, "Part 1 of") as TextView
        val row = text.parent as View
        // four lines under the description's title, then "see more" shows all of it
        assertEquals(text.layout.getLineTop(4) + text.compoundPaddingTop + text.compoundPaddingBottom, text.height)
        assertTrue(row.findViewById<View>(R.id.titleText).bottom <= text.top)
        // takeIf gives null when see-more is hidden, and tap then fails with "nothing to tap".
        tap(row.findViewById<View>(R.id.btnSeeMore).takeIf { it.isShown })
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Expanded means the view is as tall as its whole text layout plus padding, and it has
            // more than four lines.
            text.height == text.layout.height + text.compoundPaddingTop + text.compoundPaddingBottom && text.lineCount > 4
        }
    }

    /**
     * The session passed in must have id 31, because the session, check-in and row paths are all
     * fixed at 31. It is listed before session 32.
     */
    private fun openSession(session: String): SessionDetailActivity {
        PathsConfig.save()
        respond("/event/12/", ok(ClassesDetailActivityTest.CLASS.replace("\"enroll_condition\"",
            "\"transaction\":{\"id\":3,\"status\":0,\"is_allow_start\":true,\"progress\":{\"status\":1}},\"enroll_condition\"")))
        respond("/event/12/curriculum/", ok("""{"date_list":[{"id":1,"time_list":[{"session_list":[$session,
            {"id":32,"name":"Day two","datetime_start":"2030-01-11T09:00:00","datetime_end":"2030-01-11T12:00:00","type":1,
             "type_display":"classroom","is_display_qr_code":false}]}]}]}"""))
        respond("/event/12/survey/v3/", ok("""{"count_survey":0,"survey_list":[],"survey_history_list":[]}"""))
        respond("/event/12/related-content/", ok("[]"))
        respond("/commo/room/info", ok("{}"))
        respond("/event/12/session/31/", ok(session))
        respond("/event/12/session/31/conference-check-in/", ok("""{"popup_text":"check_in_complete"}"""))
        // Opens the class through the same route as a content row, code "event.event" with id 12.
        val classes = startFrom(ClassesDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "event.event", 12) }
        waitFor { find(classes.window.decorView, "Day one") != null }
        var row: View? = find(classes.window.decorView, "Day one")
        // The name's text view is not the clickable part, so the walk climbs parents until one has
        // a click listener. If none has one, row ends as null and tap fails.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        tap(row)

        // Fails unless tapping the row started SessionDetailActivity.
        return started(classes, SessionDetailActivity::class.java)
    }

    private fun find(v: View, text: String): View? = when {
        // A Button is a TextView, so buttons match too. For "join" the match must also have the id
        // btnJoin, so other shown texts that contain "join" are passed over.
        v is TextView && v.isShown && (text in v.text.toString()) && (text != "join" || v.id == R.id.btnJoin) -> v
        // Children are searched in order, and the first match at any depth wins.
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private companion object {
        /**
         * A conference session (type 5) with the url the browser must open and a conference
         * labelled "join". The first test swaps "label":"join" for "check_out", so that text must
         * stay exact.
         */
        const val SESSION = """{"id":31,"name":"Day one","datetime_start":"2030-01-10T09:00:00","datetime_end":"2030-01-10T12:00:00",
            "type":5,"type_display":"conference","is_display_qr_code":false,"url":"https://meet.example.org/day-one",
            "conference":{"label":"join","is_disable":false},"material_data2":{"session_all":[],"session_list":[]}}"""
    }
}
