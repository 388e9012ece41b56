package com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The legacy result screen of one request, opened with the extras it reads (its request id and view type): the request from the server. */
class ApprovalResultActivityTest : AppTest() {
    @Test
    fun showsTheRequestFromTheServer() {
        PathsConfig.save()
        respond("/content-request/40/", """{"status_code":200,"data":{"id":40,"code":"PL-40","status":30,"is_learner":true,
            "account":{"first_name":"Ann","last_name":"Lee"},"datetime_create":"2024-05-02T09:00:00Z",
            "content":{"id":44,"name":"Excel Basics","name_content":"Excel Basics","content_type":{"id":9,"code":"public_learning.solvofen"}}}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ApprovalResultActivity::class.java)
            .putExtra("EXTRAS_PUBLIC_REQUEST_ID", 40).putExtra("EXTRAS_TYPE", 1)
        val activity = Robolectric.buildActivity(ApprovalResultActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 } // the request, then its learning result
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val shown = PathsConfig.texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Excel Basics", "Ann Lee")))
    }
}
