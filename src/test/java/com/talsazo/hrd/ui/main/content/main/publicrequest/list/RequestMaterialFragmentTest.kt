/*
 * Exercises the material-request tab of the tab list activity that WelreTroTabListActivity.start
 * opens. The config flags for content requests and kms are saved so the pager holds two pages. The
 * other request endpoints answer with empty data, leaving the material list as the only source of
 * rows. The test moves to the second page, waits for that fragment's list, and checks both
 * requests' texts. It then taps a row to open its detail and a row's form link to open the request
 * form with that row's ids.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.NewApprovalResultActivity
import com.talsazo.hrd.ui.main.content.main.welretro.main.WelreTroTabListActivity
import com.talsazo.kha.R
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The material-request tab of the learning-request screen (shown when the config enables requests
 * for materials and the server counts some): the submitted material requests, and one opened.
 */
@Config(qualifiers = "w411dp-h891dp")
class RequestMaterialFragmentTest : AppTest() {
    /**
     * Advances the main looper by the given simulated seconds, one by default, running the work
     * queued in that time.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun listsMaterialRequestsAndOpensOne() {
        PathsConfig.save("\"content-request-is-enabled\":{\"value\":true}", "\"kms-is-enable\":{\"value\":true}")
        // The status, inquiry and my-request endpoints get empty answers, so none of them adds a
        // row.
        respond("/content-request/status/", """{"status_code":200,"data":{"count_inquiry":0}}""")
        respond("/content-request/inquiry/", """{"status_code":200,"data":{"count":0}}""")
        respond("/content-request/request/", """{"status_code":200,"data":{"page":1,"total_page":1,"count":0,"results":[]}}""")
        // Two rows: the first pending and carrying request_form id 7 with section 3, the second
        // with status 30 and no form.
        val materials = """{"status_code":200,"data":{"page":1,"count":2,"results":[
            {"id":51,"status":0,"account":{"first_name":"Ann","last_name":"Lee"},"content":{"name":"Safety video","code":"MV-1"},
             "content_type":{"code":"video.video"},"datetime_create":"2024-05-02T09:00:00Z","is_learner":false,"request_form":{"id":7,"section_id":3}},
            {"id":52,"status":30,"account":{"first_name":"Bob","last_name":"Ray"},"content":{"name":"Onboarding article","code":"MA-2"},
             "content_type":{"code":"material.article"},"datetime_create":"2024-05-03T09:00:00Z","is_learner":false,"progress_step":{"status":30}}]}}"""
        // Page 1 returns both rows and any later page returns none, so loading more never adds
        // rows and positions 0 and 1 stay the two requests.
        respondWith("/content-request/kms/") { request ->
            val page = request.requestUrl!!.queryParameter("page")?.toInt() ?: 1
            MockResponse().setHeader("Content-Type", "application/json")
                .setBody(if (page == 1) materials else """{"status_code":200,"data":{"page":$page,"count":2,"results":[]}}""")
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WelreTroTabListActivity.start(host)
        val activity = Robolectric.buildActivity(WelreTroTabListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get() as FragmentActivity
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        waitFor { (pager.adapter?.itemCount ?: 0) == 2 } // my requests, then the material requests
        // Jumps to the material page without animation.
        pager.setCurrentItem(1, false)
        idle()
        // The page's fragment may not exist until its page is shown, so the wait covers both its
        // creation and its view.
        waitFor { activity.supportFragmentManager.fragments.any { it is RequestMaterialFragment && it.view != null } }
        val fragment = activity.supportFragmentManager.fragments.first { it is RequestMaterialFragment }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvItem)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        idle()
        assertTrue(list.height > 0)
        val shown = PathsConfig.texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Ann Lee", "Safety video", "Bob Ray", "Onboarding article")))

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(NewApprovalResultActivity::class.java.name, next.component!!.className)
        // Tapping the second row opens its detail with its id, 52, under the request id extra.
        assertEquals(52, next.getIntExtra(NewApprovalResultActivity.EXTRAS_PUBLIC_REQUEST_ID, 0))

        // the approved request shows no approve or reject; the first one's form link opens its form
        val settled = list.findViewHolderForAdapterPosition(1)!!.itemView
        // Neither the approve nor the reject button shows on the second row.
        assertFalse(settled.findViewById<View>(R.id.btnApprove).isShown || settled.findViewById<View>(R.id.btnReject).isShown)
        respond("/filter/request-form/location/1/", """{"status_code":200,"data":[{"id":1,"name":"Bangkok"}]}""")
        respond("/filter/request-form/location/2/", """{"status_code":200,"data":[{"id":2,"name":"Osaka"}]}""")
        val link = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutForm)
        assertTrue(link.isShown && link.width > 0)
        link.performClick()
        var form: Intent? = null
        // nextStartedActivity removes the intent it returns, so the wait stores the one it took in
        // form instead of calling again.
        waitFor { form = shadowOf(activity).nextStartedActivity; form != null }
        assertEquals(RequestFormActivity::class.java.name, form!!.component!!.className)
        // Worked case: the first row's id 51, request_form id 7 and section_id 3 arrive as the
        // content, form and section extras.
        assertEquals(listOf(51, 7, 3), listOf("EXTRAS_CONTENT_ID", "EXTRAS_FORM_ID", "EXTRAS_SECTION_ID").map { form!!.getIntExtra(it, 0) })
    }
}
