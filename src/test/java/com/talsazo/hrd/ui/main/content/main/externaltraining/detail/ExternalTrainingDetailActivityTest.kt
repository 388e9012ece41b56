package com.talsazo.hrd.ui.main.content.main.externaltraining.detail

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.PathsConfig.find
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * An enrolled external training shows its information, request form, approval result, learning
 * result and survey tabs from the server's answers; the status picked in the learning result is sent
 * by the confirm dialog's submit, not by its cancel; a file row's tap opens its link and its delete
 * sends its DELETE.
 */
@Config(qualifiers = "w411dp-h891dp")
class ExternalTrainingDetailActivityTest : AppTest() {
    private fun frame() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    private fun ok(data: String) = """{"status_code":200,"message":"ok","request_id":"r1","data":$data}"""

    @Test
    fun showsTheTrainingAndSubmitsTheLearningResult() {
        PathsConfig.save()
        respond("/external-training/12/", ok("""{"id":12,"name":"Negotiation Masterclass","code":"EXT-12","desc":"Two days.",
            "provider":{"name":"Partner Co"},"progress_request_form":{"id":3},"tuition_fee_total":1500,
            "enroll_condition":{"case":3,"code":"waiting_approve","color":"#FFAA00","is_show_button":true,"content_request_id":40},
            "transaction":{"progress":{"status":1,"percent":0}}}"""))
        respond("/external-training/12/learning-result/", ok("""{"id":7,"answer_list":["learning_result_learning_status","learning_result_comment"],
            "is_show_submit_button":true,"note":"Useful","upload_list":[{"id":91,"name":"certificate.pdf"}],
            "survey_list":[{"id":5,"name":"Feedback survey","is_submit":false}]}"""))
        respond("/content-request/40/", ok("""{"id":40,"status":30,"status_label":"approved"}"""))
        respond("/external-training/12/learning-result/submit/", ok("{}"))
        respond("/external-training/12/upload/91/", ok("{}"))
        respond("/external-training/12/download/upload/91/", ok("""{"url":"http://127.0.0.1:8080/files/certificate.pdf"}"""))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as ContentTypeHelper.openContentDetail does for an external training
        ExternalTrainingDetailActivity.start(host, 12)
        val activity = Robolectric.buildActivity(ExternalTrainingDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        waitFor { frame(); tabs.tabCount == 5 }
        waitFor { frame(); PathsConfig.texts(activity.window.decorView).contains("Negotiation Masterclass") }
        // the information's rows one under another, not drawn over each other
        val name = find(activity.window.decorView, "Negotiation Masterclass")!!
        assertTrue(name.height > 0 && find(activity.window.decorView, "EXT-12")!!.top >= name.bottom)

        // the approval result tab lies under the screen's own toolbar, with none of its own
        tabs.getTabAt(2)!!.select()
        waitFor { frame(); activity.findViewById<View>(R.id.rvItemApprovalDetail)?.isShown == true }
        assertTrue(activity.findViewById<View>(R.id.approvalResultToolBar)?.isShown != true)

        // the learning result tab
        tabs.getTabAt(3)!!.select()
        frame()
        waitFor { frame(); activity.findViewById<ViewPager2>(R.id.viewPager).currentItem == 3 && activity.findViewById<View>(R.id.tvSubmit)?.isShown == true }
        waitFor { frame(); "certificate.pdf" in PathsConfig.texts(activity.window.decorView) }
        // a tap on the file's row opens its link
        (find(activity.window.decorView, "certificate.pdf")!!.parent as View).performClick()
        waitFor { frame(); shadowOf(activity).peekNextStartedActivity()?.data?.toString() == "http://127.0.0.1:8080/files/certificate.pdf" }
        val pass = activity.findViewById<RadioButton>(R.id.radioPass)
        assertTrue(pass.isShown && pass.height > 0)
        pass.performClick()
        val submit = "/external-training/12/learning-result/submit/"
        // cancel sends nothing; submit sends the picked status
        activity.findViewById<View>(R.id.tvSubmit).performClick()
        frame()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvLeftButton).performClick()
        frame()
        activity.findViewById<View>(R.id.tvSubmit).performClick()
        frame()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvRightButton).performClick()
        waitFor { requests.any { it.method == "POST" && it.path == submit } }
        frame()
        assertEquals(1, requests.count { it.method == "POST" && it.path == submit })
        val body = requests.first { it.method == "POST" && it.path == submit }.body.readUtf8()
        assertTrue(body, body.contains("\"learning_status\":1") && body.contains("Useful"))

        // the file's delete: an icon of its own size beside the name, which sends its DELETE once confirmed
        val file = find(activity.window.decorView, "certificate.pdf")!!
        val delete = (file.parent as View).findViewById<View>(R.id.ivDelete)
        assertTrue(delete.isShown && delete.width == delete.height && delete.left >= file.right && delete.top < file.bottom)
        delete.performClick()
        frame()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvRightButton).performClick()
        waitFor { requests.any { it.method == "DELETE" && it.path == "/external-training/12/upload/91/" } }
    }
}
