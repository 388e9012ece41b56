package com.talsazo.hrd.ui.main.content.minor.approveflow

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The approval flow of an enrolment request shows its steps, lists a step's approvers and cancels
 * the request after confirmation.
 */
@Config(qualifiers = "w411dp-h891dp")
class ApproveFlowActivityTest : AppTest() {
    private fun frame() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    @Test
    fun showsTheStepsAndCancelsTheRequest() {
        PathsConfig.save()
        respond("/content-request/40/", """{"id":40,"code":"REQ-40","status":0,"is_cancelable":true,"is_learner":true,
            "content":{"id":7,"name":"Safety 101","content_type":{"id":1,"code":"course.course"}},
            "progress":{"id":1,"count_step":2,"count_step_complete":1,"progress_step_list":[
              {"id":501,"step":1,"status":30,"status_label":"approved","is_approvable":false,
               "account_approve":{"id":3,"first_name":"Mali","last_name":"Chan"},"count_approver":1},
              {"id":502,"step":2,"status":1,"status_label":"waiting","is_approvable":false,"count_approver":2}]}}""")
        respond("/content-request/40/progress-step/502/account/", """{"count":2,"next":null,"results":[
            {"id":8,"first_name":"Sok","last_name":"Dara"},{"id":9,"first_name":"Vann","last_name":"Nita"}]}""")
        respond("/content-request/40/cancel/", "{}")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as EnrollConditionHandler does for a request waiting for approval
        ApproveFlowActivity.start(host, 40, 0)
        val activity = Robolectric.buildActivity(ApproveFlowActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { frame(); PathsConfig.texts(list).any { it.contains("Mali") } }
        // the toolbar doesn't cover the list's top
        val bar = IntArray(2).also { activity.findViewById<View>(R.id.toolBar).getLocationInWindow(it) }[1] + activity.findViewById<View>(R.id.toolBar).height
        assertTrue(IntArray(2).also { list.getLocationInWindow(it) }[1] >= bar && list.height > 0)

        // the second step's approvers, behind a button the user can see and tap
        val steps = activity.findViewById<RecyclerView>(R.id.rv_progress)
        val approvers = steps.getChildAt(1).findViewById<View>(R.id.btnApprovers)
        assertTrue(approvers.isShown && approvers.height > 0)
        // the step's status is a small circle; its approvers button is a finger's height
        val dp = activity.resources.displayMetrics.density
        val status = steps.getChildAt(1).findViewById<View>(R.id.layoutStatus)
        assertTrue("${status.width}x${status.height} ${approvers.height}", status.width == status.height && status.width <= 32 * dp && approvers.height >= 32 * dp)
        approvers.performClick()
        waitFor { frame(); ShadowDialog.getLatestDialog()?.isShowing == true && PathsConfig.texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("Vann Nita") } }
        assertTrue(PathsConfig.texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("Sok Dara") })
        // the approvers are listed on the dialog's own card over the clear window; its back button has a size to tap
        val card = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        val back = ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivBack)
        assertTrue("${back.width}x${back.height}", card.background != null && back.isShown && back.width > 0 && back.height > 0)
        ShadowDialog.getLatestDialog().dismiss()

        activity.findViewById<View>(R.id.tv_cancel_request).performClick()
        frame()
        // the confirmation is a card of its own, its OK a button a finger can reach
        val ok = ShadowDialog.getLatestDialog().findViewById<View>(R.id.layoutOk)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0).background != null)
        assertTrue(ok.isShown && ok.width > 0 && ok.height > 0 && IntArray(2).also { ok.getLocationInWindow(it) }[1] + ok.height <= ok.rootView.height)
        ok.performClick()
        waitFor { activity.isFinishing }
        assertEquals("POST", requests.last().method)
        assertEquals("/content-request/40/cancel/", requests.last().requestUrl!!.encodedPath)
    }
}
