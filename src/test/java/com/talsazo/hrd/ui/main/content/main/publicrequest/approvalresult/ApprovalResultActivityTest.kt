package com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The legacy result screen of one request, opened with the extras it reads (its request id and
 * view type; nothing in the app starts it): the request and its approval steps from the server, and
 * cancelling the request sends the cancel and reloads it.
 */
@Config(qualifiers = "w411dp-h891dp")
class ApprovalResultActivityTest : AppTest() {
    @Test
    fun showsTheRequestAndItsStepsAndCancelsIt() {
        PathsConfig.save()
        respond("/content-request/40/", """{"status_code":200,"data":{"id":40,"code":"PL-40","status":0,"is_learner":true,"is_cancelable":true,
            "account":{"id":5,"first_name":"Ann","last_name":"Lee"},"datetime_create":"2024-05-02T09:00:00Z",
            "content":{"id":44,"name":"Excel Basics","name_content":"Excel Basics","content_type":{"id":9,"code":"public_learning.solvofen"}},
            "progress":{"id":1,"count_step":2,"count_step_complete":1,"progress_step_list":[
                {"id":401,"step":1,"status":30,"status_label":"approved","is_approvable":false,"account_approve":{"id":7,"first_name":"Cara","last_name":"Moss"}},
                {"id":402,"step":2,"status":1,"status_label":"waiting_approve","is_approvable":false,"account_approve":{"id":8,"first_name":"Dan","last_name":"Hill"}}]}}}""")
        respond("/content-request/40/cancel/", """{"status_code":200}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ApprovalResultActivity::class.java)
            .putExtra("EXTRAS_PUBLIC_REQUEST_ID", 40).putExtra("EXTRAS_TYPE", 0)
        val activity = Robolectric.buildActivity(ApprovalResultActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 4 } // the request, its learning result, its approval, its download
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the request's list alone takes the room under the toolbar: the layout's other list and frame stay hidden
        assertTrue(list.height > 0 && listOf(R.id.rvItem, R.id.frameLayout).none { activity.findViewById<View>(it).isShown })
        val shown = PathsConfig.texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Excel Basics", "Ann Lee", "Cara Moss", "Dan Hill")))

        // Cancel asks first; confirming sends the cancel and loads the request again.
        list.findViewById<View>(R.id.tv_cancel_request).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the confirmation is a card of its own, its OK a button a finger can reach
        val ok = ShadowDialog.getLatestDialog().findViewById<View>(R.id.layoutOk)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0).background != null)
        assertTrue(ok.isShown && ok.width > 0 && ok.height > 0 && IntArray(2).also { ok.getLocationInWindow(it) }[1] + ok.height <= ok.rootView.height)
        ok.performClick()
        waitFor { requests.any { it.method == "POST" && it.path == "/content-request/40/cancel/" } }
        waitFor { requests.count { it.requestUrl!!.encodedPath == "/content-request/40/" } == 2 }
    }
}
