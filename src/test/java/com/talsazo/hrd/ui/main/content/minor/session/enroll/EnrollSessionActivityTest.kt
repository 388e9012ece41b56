package com.talsazo.hrd.ui.main.content.minor.session.enroll

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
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
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A class whose sessions are booked one by one opens the booking screen from its curriculum's "change
 * session" link; the sessions the server offers are listed, the button waits for a pick, and booking checks the
 * schedule first, asks for confirmation and sends the picked sessions.
 */
@Config(qualifiers = "w411dp-h891dp")
class EnrollSessionActivityTest : AppTest() {
    @Test
    fun booksThePickedSession() {
        PathsConfig.save()
        respond("/event/12/", ok(ClassesDetailActivityTest.CLASS.replace("\"enroll_condition\"",
            "\"is_allow_reserve\":true,\"is_session_reserved\":false," +
                "\"transaction\":{\"id\":3,\"status\":0,\"is_allow_start\":true,\"progress\":{\"status\":1}},\"enroll_condition\"")))
        respond("/event/12/curriculum/", ok(ClassesDetailActivityTest.SESSIONS))
        respond("/event/12/survey/v3/", ok("""{"count_survey":0,"survey_list":[],"survey_history_list":[]}"""))
        respond("/event/12/related-content/", ok("[]"))
        respond("/commo/room/info", ok("{}"))
        // 14 sessions, more than the screen holds
        val sessions = (1..14).joinToString(",") { """{"id":${30 + it},"name":"${if (it == 2) "Day two" else "Day $it"}","count_reserved":2,"capacity":10,"is_reserved":false}""" }
        respond("/event/12/reserve/", ok("""{"minimum_session_enrollment":1,"date_list":[{"id":1,"time_list":[{"session_list":[$sessions]}]}]}"""))
        respond("/event/12/enroll-schedule-conflict/", ok("""{"results":[]}"""))
        val classes = startFrom(ClassesDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "event.event", 12) }
        // at phone size the curriculum's link is below the fold: the screen's lists are scrolled down to it
        fun lists(v: View): List<RecyclerView> = (v as? RecyclerView)?.let { listOf(it) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList()
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            classes.findViewById<View>(R.id.tvChangeSession)?.isShown == true || false.also { lists(classes.window.decorView).forEach { it.scrollBy(0, 400) } } }
        tap(classes.findViewById(R.id.tvChangeSession))

        val activity = started(classes, EnrollSessionActivity::class.java)
        waitFor { activity.findViewById<RecyclerView>(R.id.rvSession)?.let { "Day two" in PathsConfig.texts(it) } == true }
        val confirm = activity.findViewById<View>(R.id.btnConfirm)
        assertFalse(confirm.isEnabled)
        val list = activity.findViewById<RecyclerView>(R.id.rvSession)
        tap((0 until list.childCount).map { list.getChildAt(it) }.first { "Day two" in PathsConfig.texts(it) })
        assertTrue(confirm.isEnabled)
        // the list takes the room left; confirm and cancel keep their size at the bottom of the screen
        val cancel = activity.findViewById<View>(R.id.btnCancel)
        assertTrue(list.height > 0 && list.bottom <= confirm.top && confirm.height > 0 && cancel.height > 0)
        assertTrue(cancel.bottom <= (cancel.parent as View).height && confirm.isShown)

        tap(confirm)
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/event/12/enroll-schedule-conflict/" } }
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnSubmit) != null }
        assertTrue(PathsConfig.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("- Day two"))
        // the confirmation is its own card over the clear window; its submit button has a size to tap
        val card = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val submit = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit)
        assertTrue("${submit.width}x${submit.height}", card.background != null && submit.isShown && submit.width > 0 && submit.height > 0)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit))
        waitFor { requests.any { it.method == "POST" && it.requestUrl!!.encodedPath == "/event/12/reserve/" } }
        val sent = JSONObject(requests.single { it.method == "POST" && it.requestUrl!!.encodedPath == "/event/12/reserve/" }.body.readUtf8())
        assertEquals(1, sent.getJSONArray("session_list").length())
        assertEquals(32, sent.getJSONArray("session_list").getInt(0))
    }
}
