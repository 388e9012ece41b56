package com.talsazo.hrd.ui.main.content.main.exam.testing

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.Rect
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.started
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivityTest
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Starting an enrolled test opens its first section, laid out with its toolbar on top and the question below
 * it; the answers chosen question by question are submitted
 * with the section, and confirming the end (a white card) finishes the test and returns to its detail.
 */
@Config(qualifiers = "w411dp-h891dp")
class TestingActivityTest : AppTest() {
    @Test
    fun answersAndSubmitsTheTest() {
        PathsConfig.save()
        respond("/exam/4/", ok(ExamDetailActivityTest.ENROLLED))
        respond("/exam/4/start/", ok("""{"section":51}"""))
        respond("/exam/4/section/51/", ok("""{"id":51,"number":1,"exam_name":"Final Test","next":{"section_id":-1},"question_list":[
            {"id":81,"number":1,"type":1,"desc":"Pick the exit sign colour","choice_list":[{"id":1,"text":"Green"},{"id":2,"text":"Purple"}]},
            {"id":82,"number":2,"type":1,"desc":"Pick the alarm sound","choice_list":[{"id":3,"text":"Bell"},{"id":4,"text":"Silence"}]}]}"""))
        respond("/exam/4/section/51/submit/", ok("{}"))
        respond("/exam/4/check/", ok("""{"section_skip":{}}"""))
        respond("/exam/4/finish/", ok("{}"))
        val detail = startFrom(ExamDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "exam.exam", 4) }
        waitFor { detail.findViewById<RecyclerView>(R.id.rvItem)?.let { it.findViewById<View>(R.id.btnTesting) != null } == true }
        val list = detail.findViewById<RecyclerView>(R.id.rvItem)
        // a test without a cover image shows its coloured header band in the cover's place
        val band = list.findViewById<View>(R.id.headerLayout)
        assertTrue("${band.width}x${band.height}", band.isShown && band.width > 0 && band.height > 0 && band.getGlobalVisibleRect(Rect()))
        tap(list.findViewById<View>(R.id.btnTesting))
        waitFor { shadowOf(detail).peekNextStartedActivity() != null }

        val activity = started(detail, TestingActivity::class.java)
        waitFor { PathsConfig.texts(activity.window.decorView).any { "Pick the exit sign colour" in it } }
        ShadowLooper.idleMainLooper()
        val question = activity.findViewById<View>(R.id.containerQuestion)
        assertTrue(activity.findViewById<View>(R.id.toolBar).bottom <= question.top && question.height > 0)
        choose(activity, "Green")
        tap(activity.findViewById(R.id.ivNext))
        waitFor { PathsConfig.texts(activity.window.decorView).any { "Pick the alarm sound" in it } }
        choose(activity, "Bell")
        tap(activity.findViewById(R.id.btnSubmit))
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/exam/4/check/" } }
        val sent = requests.single { it.requestUrl!!.encodedPath == "/exam/4/section/51/submit/" }
        val answers = JSONObject(sent.body.readUtf8()).toString()
        assertTrue(answers, answers.contains("\"81\":\"1\"") && answers.contains("\"82\":\"3\""))

        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.btnSubmit) != null } == true } // not the progress dialog
        // the confirmation is its own card over the clear window; its submit button has a size to tap
        val card = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        val submit = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit)
        assertTrue("${submit.width}x${submit.height}", card.background != null && submit.isShown && submit.width > 0 && submit.height > 0)
        // the card stays white although the detail screen coloured its start button, drawn from the same shape
        assertEquals(Color.WHITE, (card.background as GradientDrawable).color!!.defaultColor)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit))
        waitFor { activity.isFinishing }
        assertTrue(requests.any { it.requestUrl!!.encodedPath == "/exam/4/finish/" })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    private fun choose(activity: Activity, text: String) {
        fun find(v: View): RadioButton? = when {
            v is RadioButton && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        tap(find(activity.window.decorView))
    }
}
