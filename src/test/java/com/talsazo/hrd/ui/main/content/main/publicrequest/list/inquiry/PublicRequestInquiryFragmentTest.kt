package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity
import com.talsazo.hrd.ui.main.content.main.welretro.main.WelreTroTabListActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The material-request tab of the learning-request screen (shown when the config enables requests
 * for materials and the server counts some): the submitted requests, one approved with a note, one's
 * request form opened.
 */
class PublicRequestInquiryFragmentTest : AppTest() {
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun listsMaterialRequestsApprovesOneAndOpensItsForm() {
        PathsConfig.save("\"content-request-is-enabled\":{\"value\":true}", "\"kms-is-enable\":{\"value\":true}")
        respond("/content-request/status/", """{"status_code":200,"data":{"count_inquiry":0}}""")
        respond("/content-request/inquiry/", """{"status_code":200,"data":{"count":0}}""")
        respond("/content-request/request/", """{"status_code":200,"data":{"page":1,"total_page":1,"count":0,"results":[]}}""")
        respond("/content-request/kms/", """{"status_code":200,"data":{"count":2,"next":null,"results":[
            {"id":51,"status":0,"account":{"first_name":"Ann","last_name":"Lee"},"content":{"name":"Safety video","code":"MV-1"},
             "content_type":{"code":"video.video"},"progress_step":{"status":0},"datetime_create":"2024-05-02T09:00:00Z"},
            {"id":52,"status":0,"account":{"first_name":"Bob","last_name":"Ray"},"content":{"name":"Onboarding article","code":"MA-2"},
             "content_type":{"code":"material.article"},"progress_step":{"status":0},"request_form":{"id":5,"section_id":55},
             "datetime_create":"2024-05-03T09:00:00Z"}]}}""")
        respond("/content-request/51/step-action/", """{"status_code":200}""")
        respond("/filter/request-form/location/1/", """{"status_code":200,"data":[{"id":1,"name":"Bangkok"}]}""")
        respond("/filter/request-form/location/2/", """{"status_code":200,"data":[{"id":2,"name":"Tokyo"}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WelreTroTabListActivity.start(host)
        val activity = Robolectric.buildActivity(WelreTroTabListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get() as FragmentActivity
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        waitFor { (pager.adapter?.itemCount ?: 0) == 2 } // my requests, then the material requests
        pager.setCurrentItem(1, false)
        idle()
        waitFor { activity.supportFragmentManager.fragments.any { it is PublicRequestInquiryFragment && it.view != null } }
        val fragment = activity.supportFragmentManager.fragments.first { it is PublicRequestInquiryFragment }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvItem)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        val shown = PathsConfig.texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Ann Lee", "Safety video", "Bob Ray", "Onboarding article")))

        // Approving asks for a note, then sends the approval step (30) with it.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnApprove).performClick()
        val note = ShadowDialog.getLatestDialog()
        note.findViewById<EditText>(R.id.etNote).setText("Looks good")
        note.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { requests.any { it.path!!.startsWith("/content-request/51/step-action/") } }
        val step = requests.first { it.path!!.startsWith("/content-request/51/step-action/") }.body.readUtf8()
        assertTrue(step, step.contains("30") && step.contains("Looks good"))

        // A request with a form opens it, with the locations its questions offer.
        idle()
        waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 8000)
            list.findViewHolderForAdapterPosition(1) != null
        }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.layoutForm).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(RequestFormActivity::class.java.name, form.component!!.className)
        assertEquals(listOf(52, 5, 55), listOf("EXTRAS_CONTENT_ID", "EXTRAS_FORM_ID", "EXTRAS_SECTION_ID").map { form.getIntExtra(it, -1) })

    }
}
