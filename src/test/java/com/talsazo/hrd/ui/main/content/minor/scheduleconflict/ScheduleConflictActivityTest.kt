/*
 * Walks enrolment from a class detail screen into the schedule conflict screen and through the
 * cancel reasons. Class 12's detail is served with the shared CLASS and SESSIONS bodies from
 * ClassesDetailActivityTest, and the enroll button is tapped. Once the conflict check is requested
 * and a start is recorded, `started` yields the conflict screen. The test checks that the bottom
 * bar stays on screen with ten conflicts, confirms, waits for both cancel reasons, enrols, and
 * reads the logged choices from the POST body.
 */
package com.talsazo.hrd.ui.main.content.minor.scheduleconflict

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * Enrolling in a class that clashes with another opens the conflict screen with the clashing class; going on
 * asks for the cancel reasons, and enrolling then logs the choice and cancels the clashing content.
 */
@Config(qualifiers = "w411dp-h891dp")
class ScheduleConflictActivityTest : AppTest() {
    @Test
    fun showsTheClashAndCancelsIt() {
        PathsConfig.save()
        respond("/event/12/", ok(ClassesDetailActivityTest.CLASS))
        respond("/event/12/curriculum/", ok(ClassesDetailActivityTest.SESSIONS))
        respond("/event/12/related-content/", ok("[]"))
        respond("/equivalent/check-enroll/", ok("{}"))
        // Ten conflicts: id 40, Coaching Clinic, plus ids 41 through 49 added by joinToString,
        // each with a leading comma so the array stays valid JSON.
        respond("/event/12/enroll-schedule-conflict/", ok("""{"is_cancelable":true,"total":10,
            "content":{"id":12,"name":"Leadership Class","content_type":{"id":2,"code":"event.event"}},
            "results":[{"id":40,"name":"Coaching Clinic","content_type":{"id":2,"code":"event.event"}}""" +
            (41..49).joinToString("") { """,{"id":$it,"name":"Clinic $it","content_type":{"id":2,"code":"event.event"}}""" } + "]}"))
        respond("/content/cancel-choice/", ok("""{"count":2,"results":[{"id":1,"name":"Busy","is_display":true},{"id":2,"name":"Other","is_display":true}]}"""))
        respond("/event/12/enroll-schedule-conflict/log/", ok("{}"))
        respond("/content/multiple-cancel/", ok("{}"))
        // event.event with id 12 must open ClassesDetailActivity, whose detail requests the
        // /event/12/ paths served above.
        val classes = startFrom(ClassesDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "event.event", 12) }
        // The enroll button sits inside the detail list, so the wait needs both the list and the
        // button inside it.
        waitFor { classes.findViewById<RecyclerView>(R.id.rvItem)?.let { it.findViewById<View>(R.id.btn_enroll) != null } == true }
        val list = classes.findViewById<RecyclerView>(R.id.rvItem)
        tap(list.findViewById<View>(R.id.btn_enroll))
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/event/12/enroll-schedule-conflict/" } }
        // Waits for the start to be recorded, since the conflict screen is built only from that
        // recorded intent.
        waitFor { org.robolectric.Shadows.shadowOf(classes).peekNextStartedActivity() != null }

        val activity = started(classes, ScheduleConflictActivity::class.java)
        waitFor { "Coaching Clinic" in PathsConfig.texts(activity.window.decorView) }

        // With ten conflicts the content takes the room left and the buttons stay on screen with a size.
        val bar = activity.findViewById<View>(R.id.layoutBottom)
        val confirm = bar.findViewById<View>(R.id.btnBottom)
        val content = activity.findViewById<View>(R.id.frameLayout)
        // getLocationInWindow fills x then y, so index 1 plus the height is the button's bottom
        // edge, which must not pass the window's height.
        val bottom = IntArray(2).also { confirm.getLocationInWindow(it) }[1] + confirm.height
        assertTrue("${confirm.width}x${confirm.height} ${content.height} $bottom", confirm.width > 0 && confirm.height > 0 &&
            content.height > 0 && bottom <= activity.window.decorView.height)
        assertTrue(bar.findViewById<View>(R.id.tvCancel).height > 0)
        tap(confirm)
        // Two children match the two served reasons, Busy and Other.
        waitFor { activity.findViewById<LinearLayout>(R.id.cancelReasonContainer)?.childCount == 2 }
        val reasons = activity.findViewById<LinearLayout>(R.id.cancelReasonContainer)
        assertTrue((reasons.getChildAt(0) as CheckBox).isChecked)
        tap(activity.findViewById(R.id.enrollButton))
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/content/multiple-cancel/" } }
        // single also fails if the log was posted more than once.
        val log = requests.single { it.requestUrl!!.encodedPath == "/event/12/enroll-schedule-conflict/log/" }
        assertEquals("POST", log.method)
        // the clashing class is cancelled for the first reason, which starts out ticked
        val body = JSONObject(log.body.readUtf8())
        // 40 is the first conflict served, and the 1 below is the id of Busy, the first reason.
        assertEquals(40, body.getJSONArray("canceled_content_list").getJSONObject(0).getInt("content_id"))
        assertEquals(1, body.getJSONArray("selected_content_list").getInt(0))
    }
}
