/*
 * Drives the approver's waiting tab from start to finish under Robolectric, against stubbed server
 * paths. It starts WelreTroTabListActivity through its start helper with the waiting tab chosen
 * and waits for WaitingForApprovalFragment to bind two rows. It then rejects the first row through
 * ApprovalActionDialog, opens the second row's detail, and rejects the first row again so the
 * server's refusal shows in a MessageDialog. All steps share one activity, fragment, list and
 * recorded request list, so their order matters: the second rejection only gets the 400 because
 * the step-action handler counts the earlier call.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.list

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.NewApprovalResultActivity
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.dialog.ApprovalActionDialog
import com.talsazo.hrd.ui.main.content.main.welretro.main.WelreTroTabListActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import okhttp3.mockwebserver.MockResponse

/**
 * The requests waiting for my approval, as the profile's approval item opens them (the waiting tab of
 * the learning-request screen): the list, rejecting one (a comment is required) and opening one.
 */
@Config(qualifiers = "w411dp-h891dp")
class WaitingForApprovalFragmentTest : AppTest() {
    /**
     * Advances the main looper's clock by the given seconds, one by default, so that posted and
     * delayed work such as debounces and animations runs.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun listsWaitingRequestsAndRejectsOneWithAComment() {
        PathsConfig.save()
        // Stubs the other paths the tab screen calls, so that each load gets an answer;
        // count_inquiry here is 2, like the waiting list below.
        respond("/content-request/status/", """{"status_code":200,"data":{"count_inquiry":2}}""")
        respond("/content-request/request/", """{"status_code":200,"data":{"page":1,"page_size":24,"total_page":1,"count":0,"results":[]}}""")
        respond("/content-request/content-type/ugc/", "[]")
        // The same path gives the tab's count and its list (one page).
        val waiting = """{"status_code":200,"data":{"page":1,"page_size":24,"total_page":1,"count":2,"results":[
            {"id":41,"account":{"first_name":"Ann","last_name":"Lee","email":"ann@example.com","code":"E-01"},
             "content":{"name":"Leadership course","code":"LC-1","content_type":{"code":"event.event"}},"status":0,
             "progress_step":{"id":7,"is_approvable":true,"status":0},"datetime_create":"2024-05-02T09:00:00Z"},
            {"id":42,"account":{"first_name":"Bob","last_name":"Ray","email":"bob@example.com"},
             "content":{"name":"Excel basics","code":"EX-2"},"status":30,
             "progress_step":{"id":8,"is_approvable":false,"status":30},"datetime_create":"2024-05-03T09:00:00Z"}]}}"""
        // Serves page 1 with the two waiting requests and any later page as empty, so paging past
        // the first page adds no rows.
        respondWith("/content-request/inquiry/") { request ->
            val page = request.requestUrl!!.queryParameter("page")?.toInt() ?: 1
            MockResponse().setHeader("Content-Type", "application/json")
                .setBody(if (page == 1) waiting else """{"status_code":200,"data":{"page":$page,"count":2,"results":[]}}""")
        }
        // The first action goes through; the server refuses the next one with its own answer.
        respondWith("/content-request/41/step-action/") {
            // The number of recorded calls to this path decides the reply: when it is 1 the answer
            // is a 200, and otherwise it is a 400 whose detail text the final card must show.
            if (requests.count { it.path == "/content-request/41/step-action/" } == 1) MockResponse().setHeader("Content-Type", "application/json").setBody("""{"status_code":200,"data":{}}""")
            else MockResponse().setResponseCode(400).setHeader("Content-Type", "application/json").setBody("""{"status_code":400,"is_enrollable":false,"detail":"Already approved by another approver"}""")
        }
        // A plain host activity launches the screen, and its shadow records the started intent,
        // which then builds the real WelreTroTabListActivity.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WelreTroTabListActivity.start(host, isSelectWaitingTab = true)
        val activity = Robolectric.buildActivity(WelreTroTabListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get() as FragmentActivity
        // The fragment only exists and has a view after the activity's setup has run its
        // transactions, so the test waits before looking up its list.
        waitFor { activity.supportFragmentManager.fragments.any { it is WaitingForApprovalFragment && it.view != null } }
        val fragment: Fragment = activity.supportFragmentManager.fragments.first { it is WaitingForApprovalFragment }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvItemRequestContent)
        idle(2) // the search box's debounce starts the first load
        // Waits for both rows, then idles longer so layout and binding settle before heights and
        // texts are read.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        idle(3)
        assertEquals("list shown", View.VISIBLE, list.visibility)
        assertTrue(list.height > 0)
        // Rows are numbered from 1, so the two rows show 1. and 2. beside their names and courses.
        val shown = PathsConfig.texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("1.", "Ann Lee", "ann@example.com", "Leadership course", "2.", "Bob Ray", "Excel basics")))
        // The total label must show 2, the count that both stubbed replies carry.
        waitFor { fragment.requireView().findViewById<TextView>(R.id.tvTotalRequestContent).text.contains("2") }

        // Rejecting needs a comment: confirming without one shows the code's own message and sends nothing.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnReject).performClick()
        idle()
        // The reject button opens ApprovalActionDialog in the activity's own fragment manager.
        val dialog = activity.supportFragmentManager.fragments.first { it is ApprovalActionDialog } as ApprovalActionDialog
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.tvEditTextError).visibility)
        // No step-action path has been called, so the empty-comment check stops before the
        // network.
        assertTrue(requests.none { it.path!!.contains("step-action") })
        dialog.requireView().findViewById<EditText>(R.id.edtInputText).setText("Budget is closed")
        // Counts the inquiry loads before confirming, so the later wait can tell the reload after
        // the action apart from earlier loads.
        val loads = requests.count { it.path!!.startsWith("/content-request/inquiry/") }
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { requests.any { it.path == "/content-request/41/step-action/" } }
        val body = requests.first { it.path == "/content-request/41/step-action/" }.body.readUtf8()
        // The action is checked by text in the body only: both -3 and the typed comment must
        // appear.
        assertTrue(body, body.contains("-3") && body.contains("Budget is closed"))

        // A row's detail button opens that request for its approver (the list reloads after the action).
        // The reload empties the list first, so its rows are read once its own request has been answered.
        waitFor { requests.count { it.path!!.startsWith("/content-request/inquiry/") } > loads }
        // Idles so that the reloaded page is bound after its reply.
        idle(2)
        // Waits until the second row has a view holder again, because the reload emptied the list.
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        // Position 1 is request 42, whose progress step has is_approvable false.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.icDetail).performClick()
        idle()
        val next = shadowOf(activity).nextStartedActivity
        // The extras use defaults of 0 and true, so a missing id or a missing requester flag fails
        // these checks.
        assertEquals(NewApprovalResultActivity::class.java.name, next.component!!.className)
        assertEquals(42, next.getIntExtra(NewApprovalResultActivity.EXTRAS_PUBLIC_REQUEST_ID, 0))
        assertEquals(false, next.getBooleanExtra(NewApprovalResultActivity.EXTRAS_IS_REQUESTER, true))

        // The server's answer to a refused action is a card with its text, its OK button sized inside the window.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        // The first row is rejected again; the recorded count for its step-action path is now
        // above 1, so this action gets the 400 reply.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnReject).performClick()
        idle()
        // last takes the most recently added ApprovalActionDialog.
        val again = activity.supportFragmentManager.fragments.last { it is ApprovalActionDialog } as ApprovalActionDialog
        again.requireView().findViewById<EditText>(R.id.edtInputText).setText("Budget is closed")
        again.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        // Waits for a MessageDialog whose view is on screen, not only added.
        waitFor { activity.supportFragmentManager.fragments.any { it is com.talsazo.hrd.ui.commo.dialog.MessageDialog && it.view?.isShown == true } }
        idle()
        val card = activity.supportFragmentManager.fragments.last { it is com.talsazo.hrd.ui.commo.dialog.MessageDialog }.requireView()
        // Sizes are compared in pixels, with density converting the dp floors; at density 2, for
        // example, the card needs at least 560 px of width and the OK button 128 by 72 px.
        val dp = activity.resources.displayMetrics.density
        assertTrue("card ${card.width}", card.background != null && card.width >= 280 * dp)
        assertTrue(PathsConfig.texts(card).toString(), PathsConfig.texts(card).contains("Already approved by another approver"))
        val ok = card.findViewById<View>(R.id.btnConfirm)
        // getLocationInWindow puts x at index 0, and the button must start at or after 0 and end
        // within the root view's width.
        val where = IntArray(2).also { ok.getLocationInWindow(it) }
        assertTrue("${ok.width}x${ok.height} at ${where.toList()} in ${ok.rootView.width}", ok.isShown && ok.width >= 64 * dp &&
            ok.height >= 36 * dp && where[0] >= 0 && where[0] + ok.width <= ok.rootView.width)
    }
}
