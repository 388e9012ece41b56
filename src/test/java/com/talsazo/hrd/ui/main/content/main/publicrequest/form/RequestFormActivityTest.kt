/*
 * Drives the content-request form activity under Robolectric against canned server answers. Each
 * test starts the form from a bare host activity and builds the real activity from the intent the
 * host launched. The first test answers one question and checks the posted body. It then follows
 * the form to its summary screen, confirms there, and expects the finish call and an OK result.
 * The other tests cover a checked choice surviving a step forward and back, the counter of a
 * learner question, and a picked document with no device path posting nothing. Every test saves
 * the config and registers its answers before the form is built.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.form

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.summary.FormSummaryActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The request form of a content request (as its callers start it): a section's question answered and
 * submitted, then the form's summary with its expenses, confirmed.
 */
class RequestFormActivityTest : AppTest() {
    /**
     * Runs the main looper's queued work over one second of simulated time, so posted layout and
     * animation steps are done before views are measured or read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun answersTheSectionThenConfirmsTheSummary() {
        PathsConfig.save()
        // Ids 41, 5 and 51 in this path are the content, form and section ids passed to start
        // below, and its single question, 301, is the one typed into the text area.
        respond("/content-request/41/request-form/5/section/51/information/", """{"status_code":200,"data":{"id":5,"name":"Training request",
            "section_list":[{"id":51,"question_list":[{"id":301,"type":4,"name":"Why this course?","key":"reason"}]}]}}""")
        respond("/content-request/41/request-form/5/section/51/submit/", """{"status_code":200}""")
        // The summary holds two expenses; the tuition value 1500.5 is later expected on screen as
        // "1,500.5", grouped by thousands.
        respond("/content-request/41/request-form/5/summary/", """{"status_code":200,"data":{"name":"Leadership course",
            "date_list":["2024-06-01"],"expense_list":[{"id":1,"key":"tuition_fee","value":1500.5},{"id":2,"key":"total","value":1700.5}]}}""")
        respond("/content-request/41/request-form/5/finish/", """{"status_code":200}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // start only launches from the host; the form itself is then built from that launched
        // intent, taken with nextStartedActivity, so its extras are exactly the ones start sets.
        RequestFormActivity.start(host, 41, 5, 51, arrayListOf(), arrayListOf())
        val form = Robolectric.buildActivity(RequestFormActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The text area exists only once the section is loaded and its question drawn, so this
        // wait orders everything below after the load.
        waitFor { form.findViewById<EditText>(R.id.edtTextArea) != null }
        idle()
        val question = PathsConfig.texts(form.findViewById(R.id.navHost))
        assertTrue(question.toString(), question.any { it.startsWith("Why this course?") })
        form.findViewById<EditText>(R.id.edtTextArea).setText("To lead my team")
        form.findViewById<View>(R.id.btnNext).performClick()
        // Matching by prefix accepts the submit path with anything after it.
        waitFor { requests.any { it.path!!.startsWith("/content-request/41/request-form/5/section/51/submit/") } }
        val body = requests.first { it.path!!.contains("/submit/") }.body.readUtf8()
        // The answer is keyed by the question id, so the body must map "301" to the typed text.
        assertTrue(body, body.contains("\"301\":\"To lead my team\""))

        // After the last section comes the summary of the form.
        waitFor { shadowOf(form).peekNextStartedActivity() != null }
        // The wait above only peeks, leaving the intent in place for nextStartedActivity to take
        // here; taking it inside the wait would have consumed it.
        val next = shadowOf(form).nextStartedActivity
        assertEquals(FormSummaryActivity::class.java.name, next.component!!.className)
        val summary = Robolectric.buildActivity(FormSummaryActivity::class.java, next).setup().get()
        waitFor { summary.findViewById<TextView>(R.id.tvSummaryName).text.toString() == "Leadership course" }
        val expenses = summary.findViewById<RecyclerView>(R.id.rvExpenses)
        // One row per expense in the answer, the total included, so two rows.
        waitFor { expenses.adapter?.itemCount == 2 }
        idle()
        // Worked case: the expense value 1500.5 must show as a text starting "1,500.5".
        assertTrue(PathsConfig.texts(expenses).toString(), PathsConfig.texts(expenses).any { it.startsWith("1,500.5") })
        summary.findViewById<View>(R.id.btnSubmit).performClick()
        idle()
        // the confirmation is a card of its own, its OK a button a finger can reach
        val ok = ShadowDialog.getLatestDialog().findViewById<View>(R.id.layoutOk)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0).background != null)
        // The OK's top in the window plus its height must not pass the root's height, so its
        // bottom edge lies inside the window.
        assertTrue(ok.isShown && ok.width > 0 && ok.height > 0 && IntArray(2).also { ok.getLocationInWindow(it) }[1] + ok.height <= ok.rootView.height)
        ok.performClick()
        waitFor { requests.any { it.path!!.startsWith("/content-request/41/request-form/5/finish/") } }
        // Confirming posts to finish; the summary then closes itself, and its result code must be
        // RESULT_OK for its caller.
        waitFor { summary.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(summary).resultCode)
    }

    @Test
    fun aCheckedChoiceIsStillCheckedAfterBackFromTheNextQuestion() {
        PathsConfig.save()
        // One section with two questions, a choice list allowing two picks and then the text
        // question, so Next moves to the text area without a submit.
        respond("/content-request/41/request-form/5/section/51/information/", """{"status_code":200,"data":{"id":5,"name":"Training request",
            "section_list":[{"id":51,"question_list":[{"id":304,"type":3,"name":"How do you learn?","key":"way","max_select":2,
            "choice_list":[{"id":7,"name":"Online"},{"id":8,"name":"Classroom"}]},{"id":301,"type":4,"name":"Why this course?","key":"reason"}]}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RequestFormActivity.start(host, 41, 5, 51, arrayListOf(), arrayListOf())
        val form = Robolectric.buildActivity(RequestFormActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Gives the i-th child of the choice layout as a CheckBox, or null while the layout or
        // that child does not exist yet.
        fun choice(i: Int) = form.findViewById<ViewGroup>(R.id.layoutChoices)?.getChildAt(i) as CheckBox?
        waitFor { choice(1) != null }
        choice(0)!!.performClick()
        form.findViewById<View>(R.id.btnNext).performClick()
        waitFor { form.findViewById<EditText>(R.id.edtTextArea) != null }
        // Going back redraws the choice question; waiting for its second box again makes the
        // checks below read the redrawn views.
        form.findViewById<View>(R.id.btnBack).performClick()
        waitFor { choice(1) != null }
        idle()
        // Only the first choice was tapped, so only it is checked after returning.
        assertTrue(choice(0)!!.isChecked)
        assertFalse(choice(1)!!.isChecked)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun showsTheLearnerQuestionsText() {
        PathsConfig.save()
        respond("/content-request/41/request-form/5/section/51/information/", """{"status_code":200,"data":{"id":5,"name":"Training request",
            "section_list":[{"id":51,"question_list":[{"id":302,"type":30,"name":"Who takes the course?","key":"learner","max_select":3}]}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RequestFormActivity.start(host, 41, 5, 51, arrayListOf(), arrayListOf())
        val form = Robolectric.buildActivity(RequestFormActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { form.findViewById<View>(R.id.tvAddLearner) != null }
        idle()
        val question = PathsConfig.texts(form.findViewById(R.id.navHost))
        // With no learner picked and max_select 3, the counter reads "0/3".
        assertTrue(question.toString(), question.any { it.startsWith("Who takes the course?") } && question.contains("0/3"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aPickedFileWithNoPathOnTheDeviceUploadsNothing() {
        PathsConfig.save()
        respond("/content-request/41/request-form/5/section/51/information/", """{"status_code":200,"data":{"id":5,"name":"Training request",
            "section_list":[{"id":51,"question_list":[{"id":303,"type":20,"name":"Your certificate","key":"certificate"}]}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RequestFormActivity.start(host, 41, 5, 51, arrayListOf(), arrayListOf())
        val form = Robolectric.buildActivity(RequestFormActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { form.findViewById<View>(R.id.materialButtonUpload)?.isShown == true }
        idle()
        form.findViewById<View>(R.id.materialButtonUpload).performClick()
        // The upload tap launched a picker for a result; the test answers that request next.
        val picker = shadowOf(form).nextStartedActivityForResult
        // a document from a provider that has no file path for it
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.example.documents/document/7")))
        // The picked document has no path on the device, so after the result is handled no POST
        // reaches the server and the form stays open.
        idle()
        assertFalse(form.isFinishing)
        assertTrue(requests.none { it.method == "POST" })
    }
}
