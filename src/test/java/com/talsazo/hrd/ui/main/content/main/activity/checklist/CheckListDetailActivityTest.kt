/*
 * Follows an enrolled activity's first checklist row to its detail screen, and then to the
 * submission of the note written there. The activity detail opens as in
 * ActivityDetailActivityTest, but with a transaction spliced into the shared ACTIVITY fixture. The
 * row's see-detail control starts CheckListDetailActivity, which requests item 61. The screen's
 * submit button and then the dialog's own submit send the note. The last assertions fix that
 * request as a single POST whose body is the form-encoded note.
 */
package com.talsazo.hrd.ui.main.content.main.activity.checklist

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.started
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivityTest
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** In an enrolled activity a checklist item opens its detail, with no empty bottom bar; the note written there is submitted. */
@Config(qualifiers = "w411dp-h891dp")
class CheckListDetailActivityTest : AppTest() {
    @Test
    fun opensAChecklistItemAndSubmitsIt() {
        PathsConfig.save()
        // The replace puts a transaction whose progress status is 1 just before enroll_condition.
        // If the fixture's key text changed, replace would change nothing and the activity would
        // stay unenrolled.
        respond("/activity/6/", ok(ActivityDetailActivityTest.ACTIVITY.replace("\"enroll_condition\"",
            "\"transaction\":{\"id\":3,\"status\":0,\"is_allow_start\":true,\"progress\":{\"status\":1}},\"enroll_condition\"")))
        respond("/activity/6/checklist/mobile/", ok(ActivityDetailActivityTest.CHECKLIST))
        respond("/activity/6/information/", ok("{}"))
        // Item 61's own answer, with a description and one upload, is what the detail screen must
        // request (the test waits for its path below).
        respond("/activity/6/checklist/61/", ok("""{"id":61,"name":"Check the exits","number":1,"is_attach_file":true,
            "desc":"Take a photo of the gate","progress":{"status":0},"upload_list":[{"id":5,"name":"gate.jpg"}]}"""))
        respond("/activity/6/checklist/61/upload/submit/", ok("{}"))
        val detail = startFrom(ActivityDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "activity.activity", 6) }
        // Waits for the second item's name, so that both checklist rows are bound before the first
        // one is looked up.
        waitFor { detail.findViewById<RecyclerView>(R.id.rvItem)?.let { "Photo of the site" in PathsConfig.texts(it) } == true }
        val list = detail.findViewById<RecyclerView>(R.id.rvItem)
        // the first checklist row ("Check the exits")
        val seeDetail = list.findViewById<View>(R.id.layoutSeeDetail)
        // The control must be shown and laid out with height, so a hidden or zero-height control
        // fails here rather than at the tap.
        assertTrue(seeDetail.isShown && seeDetail.height > 0)
        tap(seeDetail)

        val activity = started(detail, CheckListDetailActivity::class.java)
        // The detail screen must fetch item 61 by its own path, not reuse the checklist's data.
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/activity/6/checklist/61/" } }
        waitFor { activity.findViewById<EditText>(R.id.edtNote) != null }
        assertTrue(PathsConfig.texts(activity.window.decorView).toString(), PathsConfig.texts(activity.window.decorView).any { "Check the exits" in it })
        // not on a waitlist: nothing fills the bottom bar, so it does not show
        assertFalse(activity.findViewById<View>(R.id.layoutBottom).isShown)
        activity.findViewById<EditText>(R.id.edtNote).setText("Gate photographed")
        tap(activity.findViewById(R.id.btnSubmit))
        // The screen's submit only opens a dialog; that dialog's own btnSubmit sends the note.
        // getLatestDialog returns the dialog shown last.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit))
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/activity/6/checklist/61/upload/submit/" } }
        // single also fails if the submit request was sent more than once.
        val sent = requests.single { it.requestUrl!!.encodedPath == "/activity/6/checklist/61/upload/submit/" }
        assertEquals("POST", sent.method)
        // The body is form-encoded, so the space in "Gate photographed" becomes %20. The expected
        // string must change with the note text.
        assertEquals("note=Gate%20photographed", sent.body.readUtf8())
    }
}
