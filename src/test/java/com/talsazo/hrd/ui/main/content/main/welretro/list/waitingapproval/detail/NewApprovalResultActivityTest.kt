/*
 * Tests the requester's detail screen for one content request. Each test launches it through
 * NewApprovalResultActivity.createIntent from a bare host and builds it from the started intent.
 * The list shows a header, an overall status row and one row per progress step, so the waits count
 * three or four items. The cases are a cancel that needs a reason and then posts, reloads and sets
 * RESULT_OK, a form button, a material request's header, an auto step's label, and a server error
 * whose dialog button closes the screen.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.welretro.form.WelreTroFormActivity
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.dialog.ApprovalActionDialog
import com.talsazo.kha.R
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** One request tracked by its requester (as a row of my requests opens it): its steps and approvers, and cancelling it. */
@Config(qualifiers = "w411dp-h891dp")
class NewApprovalResultActivityTest : AppTest() {
    /**
     * Runs the main looper's work over one simulated second, so rows are bound and laid out before
     * they are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun showsTheRequestsStepsAndCancelsIt() {
        PathsConfig.save()
        // Two steps, the first approved with a named approver, the second waiting with
        // count_approver 3; is_cancelable is true, so the cancel button should show.
        respond("/content-request/41/", """{"status_code":200,"data":{"id":41,"code":"REQ-41","type_rule":0,"status":0,
            "status_label":"waiting_approve","is_cancelable":true,"is_learner":true,"datetime_create":"2024-05-02T09:00:00Z",
            "content":{"id":9,"name":"Leadership course","content_type":{"code":"event.event"}},
            "account":{"id":3,"first_name":"Ann","last_name":"Lee"},
            "progress":{"id":1,"count_step":2,"progress_step_list":[
              {"id":7,"step":1,"status":30,"status_label":"approved","account_approve":{"first_name":"Carl","last_name":"Moe"},"datetime_complete":"2024-05-03T09:00:00Z"},
              {"id":8,"step":2,"status":0,"status_label":"waiting_approve","count_approver":3}]}}}""")
        respond("/content-request/41/cancel/", """{"status_code":200}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The host starts the intent so the test can read it back with nextStartedActivity.
        host.startActivity(NewApprovalResultActivity.createIntent(host, 41, true))
        val activity = Robolectric.buildActivity(NewApprovalResultActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvItemApprovalDetail)
        // Worked count: header and overall status plus two steps gives 4.
        waitFor { (list.adapter?.itemCount ?: 0) >= 4 } // header, overall status, two steps
        idle()
        assertTrue(list.height > 0)
        val shown = PathsConfig.texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Leadership course", "Ann Lee")))
        // the first step, scrolled to as a user does
        list.scrollToPosition(2)
        idle()
        assertTrue(PathsConfig.texts(list).toString(), PathsConfig.texts(list).contains("Carl Moe"))
        // Scrolls back so the header row holding the cancel button is laid out again.
        list.scrollToPosition(0)
        idle()

        // Cancelling needs a reason; with one it is sent with the cancel status.
        val cancel = (0 until list.childCount).map { list.getChildAt(it) }.firstNotNullOf { it.findViewById<View>(R.id.btnCancelRequest) }
        assertEquals(View.VISIBLE, cancel.visibility)
        cancel.performClick()
        idle()
        // The action dialog is found among the activity's fragments.
        val dialog = activity.supportFragmentManager.fragments.first { it is ApprovalActionDialog } as ApprovalActionDialog
        // The dialog opens with no error; confirming with no reason shows it.
        val error = dialog.requireView().findViewById<View>(R.id.tvEditTextError)
        assertTrue(!error.isShown)
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        // Confirming with an empty reason makes the error visible.
        assertTrue(error.isShown)
        dialog.requireView().findViewById<EditText>(R.id.edtInputText).setText("Dates changed")
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { requests.any { it.path!!.startsWith("/content-request/41/cancel/") } }
        val body = requests.first { it.path!!.startsWith("/content-request/41/cancel/") }.body.readUtf8()
        assertTrue(body, body.contains("-1") && body.contains("Dates changed"))
        // The screen reloads the request and tells its caller the request changed.
        waitFor { requests.count { it.path!!.startsWith("/content-request/41/?") } >= 2 }
        // The reload check above matches "/content-request/41/?", so only detail fetches with a
        // query count, never the cancel path, and two of them mean the first load plus the reload.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /** A request sent with a form: tapping "request form" on its detail opens that form. */
    @Test
    fun tappingRequestFormOpensTheRequestsForm() {
        PathsConfig.save()
        // This request carries request_form id 5 with section 51.
        respond("/content-request/43/", """{"status_code":200,"data":{"id":43,"type_rule":0,"status":0,"status_label":"waiting_approve",
            "datetime_create":"2024-05-02T09:00:00Z","content":{"id":9,"name":"Leadership course","content_type":{"code":"event.event"}},
            "account":{"id":3,"first_name":"Ann","last_name":"Lee"},"request_form":{"id":5,"section_id":51},
            "progress":{"id":1,"count_step":1,"progress_step_list":[{"id":8,"step":1,"status":0,"status_label":"waiting_approve","count_approver":3}]}}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.startActivity(NewApprovalResultActivity.createIntent(host, 43, true))
        val activity = Robolectric.buildActivity(NewApprovalResultActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvItemApprovalDetail)
        // Waits until the adapter is set and a view with the "request_form" text can be found in
        // the list.
        waitFor { list.adapter != null && PathsConfig.find(list, "request_form") != null }
        idle()
        // the label lies in the button the code listens on, a finger's size
        val label = PathsConfig.find(list, "request_form")!!
        // Walks up from the label through its parents and takes the first clickable view, which
        // must be the form button itself.
        val button = generateSequence(label) { it.parent as? View }.firstOrNull { it.isClickable }
        assertEquals(R.id.btnRequestForm, button?.id)
        // Worked case: 48 dp at a density of 2 is 96 px, so the button must be at least 95 px
        // tall; the one-pixel slack allows for rounding.
        assertTrue(button!!.isShown && button.height >= 48 * button.resources.displayMetrics.density - 1)
        button.performClick()
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(WelreTroFormActivity::class.java.name, form.component?.className)
        // The request_form id, 5, reaches the form activity under REQUEST_FORM_TYPE_ID.
        assertEquals(5, form.getIntExtra("REQUEST_FORM_TYPE_ID", 0))
    }

    /** A material request (type_rule 1) whose content type names no external code: its header still shows. */
    @Test
    fun aMaterialRequestWithoutAnExternalCodeShowsItsHeader() {
        PathsConfig.save()
        respond("/content-request/44/", """{"status_code":200,"data":{"id":44,"type_rule":1,"status":0,"status_label":"waiting_approve",
            "datetime_create":"2024-05-02T09:00:00Z","content":{"id":9,"name":"Safety video","content_type":{"code":"video.video"}},
            "account":{"id":3,"first_name":"Ann","last_name":"Lee"},
            "progress":{"id":1,"count_step":1,"progress_step_list":[{"id":8,"step":1,"status":0,"status_label":"waiting_approve","count_approver":3}]}}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.startActivity(NewApprovalResultActivity.createIntent(host, 44, true))
        val activity = Robolectric.buildActivity(NewApprovalResultActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvItemApprovalDetail)
        // Worked count: header and overall status plus one step gives 3.
        waitFor { (list.adapter?.itemCount ?: 0) >= 3 } // header, overall status, one step
        idle()
        assertTrue(PathsConfig.texts(list).toString(), PathsConfig.texts(list).containsAll(listOf("Safety video", "Ann Lee")))
    }

    /** An auto step that names no approver and no approver count shows "auto_approve", not "0 approvers". */
    @Test
    fun anAutoStepWithoutAnApproverCountShowsAutoApprove() {
        PathsConfig.save()
        // The only step is approved and is_auto, with neither account_approve nor count_approver.
        respond("/content-request/45/", """{"status_code":200,"data":{"id":45,"type_rule":0,"status":0,"status_label":"waiting_approve",
            "datetime_create":"2024-05-02T09:00:00Z","content":{"id":9,"name":"Leadership course","content_type":{"code":"event.event"}},
            "account":{"id":3,"first_name":"Ann","last_name":"Lee"},
            "progress":{"id":1,"count_step":1,"progress_step_list":[{"id":8,"step":1,"status":30,"status_label":"approved","is_auto":true}]}}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.startActivity(NewApprovalResultActivity.createIntent(host, 45, true))
        val activity = Robolectric.buildActivity(NewApprovalResultActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvItemApprovalDetail)
        waitFor { (list.adapter?.itemCount ?: 0) >= 3 } // header, overall status, one step
        // Scrolls to the step row at position 2 so it is laid out before its texts are read.
        list.scrollToPosition(2)
        idle()
        val shown = PathsConfig.texts(list)
        assertTrue(shown.toString(), "auto_approve" in shown && "0 approvers" !in shown)
    }

    @Test
    fun aServerErrorShowsTheErrorCardAndItsButtonLeavesTheScreen() {
        PathsConfig.save()
        // Every call to this request's detail path answers with status 500.
        respondWith("/content-request/42/") { MockResponse().setResponseCode(500) }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.startActivity(NewApprovalResultActivity.createIntent(host, 42, true))
        val activity = Robolectric.buildActivity(NewApprovalResultActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Idling inside the wait runs the posted work that shows the error dialog; the wait ends
        // once the latest dialog is showing and holds the error image.
        waitFor { idle(); ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.imgError) != null } == true }
        val dialog = ShadowDialog.getLatestDialog()
        // the full-screen clear window holds a white card: the error's texts lie on it, not on the screen beneath
        val card = (dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0)
        val title = dialog.findViewById<View>(R.id.tvTitle)
        assertTrue(card.background != null && title.parent === card)
        // the button is a size a finger can reach, inside the window
        val button = dialog.findViewById<View>(R.id.btnAction)
        // The button's top in the window plus its height must not pass the root's height, so it
        // fits inside the window.
        assertTrue(button.isShown && button.width > 0 && button.height > 0 && IntArray(2).also { button.getLocationInWindow(it) }[1] + button.height <= button.rootView.height)
        button.performClick()
        // One tap both dismisses the dialog and finishes the activity.
        assertTrue(activity.isFinishing && !dialog.isShowing)
    }
}
