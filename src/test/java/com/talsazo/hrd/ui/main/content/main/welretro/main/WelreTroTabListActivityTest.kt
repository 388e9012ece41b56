/*
 * Covers the learning-request screen and the form it leads to, using Robolectric and stubbed
 * server paths. open() adds the status and inquiry stubs and launches WelreTroTabListActivity from
 * the intent that a plain host activity records. The main test reads my two requests, searches,
 * picks the second form type in WelreTroTypeDialog and passes the resulting intent to
 * fillsTheFormSectionBySection. That helper builds WelreTroFormActivity from the intent and walks
 * two sections: a warning for a required answer, a learner picked on WelreTroAddLearnerActivity
 * and handed back, a file uploaded through a presigned form, and the last send, which finishes
 * with RESULT_OK. A second test recreates the screen while the type sheet shows and waits for the
 * sheet to go.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.main

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.welretro.form.WelreTroFormActivity
import com.talsazo.hrd.ui.main.content.main.welretro.form.WelreTroFormFragment
import com.talsazo.hrd.ui.main.content.main.welretro.form.addlearner.WelreTroAddLearnerActivity
import com.talsazo.hrd.ui.main.content.main.welretro.form.dialog.SkipWarningDialog
import android.widget.CheckBox
import com.talsazo.hrd.ui.main.content.main.welretro.list.welretro.WelreTroListFragment
import com.talsazo.hrd.ui.main.content.main.welretro.typedialog.WelreTroTypeDialog
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The learning-request screen as the menu opens it: my requests, and a new request started from a
 * form type, whose form shows its sections one after another, adds learners and is sent.
 */
@Config(qualifiers = "w411dp-h891dp")
class WelreTroTabListActivityTest : AppTest() {
    /**
     * Advances the main looper's clock by the given seconds, one by default, so that delayed work
     * such as debounces runs.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Callers stub the list and form-type paths first. open() adds the status and inquiry replies
     * and builds the screen from the intent that the host's shadow recorded.
     */
    private fun open(): FragmentActivity {
        PathsConfig.save()
        respond("/content-request/status/", """{"status_code":200,"data":{"count_inquiry":0}}""")
        respond("/content-request/inquiry/", """{"status_code":200,"data":{"count":0}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WelreTroTabListActivity.start(host)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(WelreTroTabListActivity::class.java, intent).setup().get()
    }

    /** What the list shows in the room the screen gives it. */
    private fun texts(list: RecyclerView): List<String> {
        // Asserts a laid-out, non-zero height first, so a list that got no room fails here and not
        // at a later text check.
        assertTrue(list.height > 0)
        return PathsConfig.texts(list)
    }

    @Test
    fun listsMyRequestsAndStartsAFormOfTheChosenType() {
        // Two of my requests on one page; each row must show its content name and source.
        respond("/content-request/request/", """{"status_code":200,"data":{"page":1,"page_size":24,"total_page":1,"count":2,"results":[
            {"id":41,"content":{"name":"Leadership course","source":"Acme Academy"},"status_label":"waiting","datetime_create":"2024-05-02T09:00:00Z","is_learner":true},
            {"id":42,"content":{"name":"Excel basics","source":"Sheet School"},"status_label":"approved","datetime_create":"2024-05-03T09:00:00Z","is_learner":true}]}}""")
        // Two form types, each with an id and a section id; the one tapped later must pass both as
        // extras, 6 and 61.
        respond("/request-form/multiple/", """{"status_code":200,"data":[
            {"id":5,"section_id":51,"name":"External training","is_related":false},
            {"id":6,"section_id":61,"name":"Conference","is_related":false}]}""")
        val activity = open()
        // the header's back button draws its arrow
        assertTrue(activity.findViewById<android.widget.ImageView>(R.id.ivIconLeft).drawable != null)
        // A lambda, so each call looks the list up again and keeps no stale view reference.
        val list = { activity.findViewById<RecyclerView>(R.id.recyclerView) }
        waitFor { (list()?.adapter?.itemCount ?: 0) >= 3 } // the count, then the two requests
        idle()
        val shown = texts(list())
        assertTrue(shown.toString(), shown.containsAll(listOf("Leadership course", "Acme Academy", "Excel basics", "Sheet School", "1.", "2.")))

        // The search box filters the list by the typed words.
        activity.findViewById<EditText>(R.id.etSearch).setText("excel")
        idle()
        // The search reaches the server: the wait looks for a recorded request whose search query
        // parameter is excel.
        waitFor { requests.any { it.requestUrl!!.queryParameter("search") == "excel" } }

        // The tap shows WelreTroTypeDialog in WelreTroListFragment's child fragment manager, not
        // in the activity's manager.
        activity.findViewById<View>(R.id.clRequestForm).performClick()
        val fragment = activity.supportFragmentManager.fragments.first { it is WelreTroListFragment }
        idle()
        val dialog = fragment.childFragmentManager.fragments.first { it is WelreTroTypeDialog } as WelreTroTypeDialog
        val types = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for both stubbed types, which must appear in the server's order.
        waitFor { types.adapter?.itemCount == 2 }
        idle()
        assertEquals(listOf("External training", "Conference"), texts(types))
        // Tapping the second type's name starts WelreTroFormActivity; the -1 defaults below make a
        // missing extra fail.
        types.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tvName).performClick()
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(WelreTroFormActivity::class.java.name, form.component!!.className)
        assertEquals(6, form.getIntExtra("REQUEST_FORM_TYPE_ID", -1))
        assertEquals(61, form.getIntExtra("REQUEST_FORM_TYPE_SECTION_ID", -1))

        // The form test builds its screen from this same intent, so it depends on the extras
        // checked above.
        fillsTheFormSectionBySection(form)
    }

    /** A rotation while the form-type sheet shows closes that sheet, which lost the list's callback, instead of crashing. */
    @Test
    fun theFormTypeSheetIsClosedWhenTheScreenIsRecreated() {
        // Stubs what open() would, but keeps the controller, which recreate() needs.
        PathsConfig.save()
        respond("/content-request/status/", """{"status_code":200,"data":{"count_inquiry":0}}""")
        respond("/content-request/inquiry/", """{"status_code":200,"data":{"count":0}}""")
        respond("/content-request/request/", """{"status_code":200,"data":{"page":1,"page_size":24,"total_page":1,"count":1,"results":[
            {"id":41,"content":{"name":"Leadership course","source":"Acme Academy"},"status_label":"waiting","datetime_create":"2024-05-02T09:00:00Z","is_learner":true}]}}""")
        respond("/request-form/multiple/", """{"status_code":200,"data":[{"id":5,"section_id":51,"name":"External training","is_related":false}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WelreTroTabListActivity.start(host)
        val controller = Robolectric.buildActivity(WelreTroTabListActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // At least 2 items: the count row and the one request.
        waitFor { (controller.get().findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) >= 2 }
        idle()
        controller.get().findViewById<View>(R.id.clRequestForm).performClick()
        idle()
        val sheet = { controller.get().supportFragmentManager.fragments.first { it is WelreTroListFragment }
            .childFragmentManager.fragments.any { it is WelreTroTypeDialog } }
        assertTrue(sheet())
        controller.recreate()
        // Idles inside each check, and the lambda reads controller.get() again, so it looks at the
        // recreated activity's fragments.
        waitFor { idle(); !sheet() }
    }

    /** The form opened with [intent]: its first section answered (learners added), then its last, then the form ends. */
    private fun fillsTheFormSectionBySection(intent: android.content.Intent) {
        // The first section holds a required question keyed reason and an optional learner
        // question with max_select 3, under a form whose desc is shown.
        respond("/request-form/6/section/61/", """{"status_code":200,"data":{"id":61,"name":"Your training",
            "form":{"id":6,"name":"Conference","desc":"Tell us about the conference","is_display":true},
            "question_list":[{"id":301,"key":"reason","type":4,"name":"Why this conference?","question_number":1},
                {"id":302,"key":"learner","type":30,"name":"Who goes?","question_number":2,"max_select":3,"is_optional":true}]}}""")
        // Answering section 61 returns id 62, which names the section the form opens next.
        respond("/request-form/6/section/61/answer/", """{"status_code":200,"data":{"id":62}}""")
        // The last section: a budget question and an upload question.
        respond("/request-form/6/section/62/", """{"status_code":200,"data":{"id":62,"name":"Costs",
            "question_list":[{"id":303,"key":"budget","type":4,"name":"What does it cost?","question_number":3},
                {"id":304,"key":"quote","type":20,"name":"Attach the quote","question_number":4}]}}""")
        // The storage server signs an upload form for the key the app asks for.
        respondWith("/storage/get-presigned-upload") { request ->
            val key = org.json.JSONObject(request.body.clone().readUtf8()).getString("file_path")
            // The reply echoes the requested key among the signed fields.
            okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "application/json").setBody(
                """{"url":"http://127.0.0.1:8080/api/bucket/","fields":{"acl":"private","key":"$key","policy":"p","x-amz-signature":"s"}}""")
        }
        respond("/bucket/", "")
        respond("/request-form/6/section/62/answer/", """{"status_code":200,"data":{}}""")
        // Two learners on one page; the second has no email.
        respond("/request-form/6/learner", """{"status_code":200,"data":{"page":1,"total_page":1,"count":2,"results":[
            {"id":21,"first_name":"Ann","last_name":"Lee","code":"E-21","email":"ann@example.com"},
            {"id":22,"first_name":"Bob","last_name":"Ray","code":"E-22"}]}}""")
        // Built from the intent that the type sheet started, so it carries form type 6 and section
        // 61.
        val activity = Robolectric.buildActivity(WelreTroFormActivity::class.java, intent).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.recyclerView) }
        waitFor { (list()?.adapter?.itemCount ?: 0) >= 5 }
        idle()
        assertTrue(texts(list()).toString(), texts(list()).containsAll(listOf("Tell us about the conference", "Your training", "1. Why this conference?", "2. Who goes?")))

        // Next with the required question unanswered names it and sends nothing.
        activity.findViewById<View>(R.id.btnNext).performClick()
        idle()
        // The form fragment sits in the primary navigation fragment's child manager, and its
        // warning dialog sits in the form fragment's own child manager.
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first { it is WelreTroFormFragment }
        assertTrue(fragment.childFragmentManager.fragments.any { it is SkipWarningDialog })
        // No answer path of any section has been called yet.
        assertTrue(requests.none { it.path!!.contains("/answer/") })

        // Learners are picked on the add-learner screen and come back into the question.
        list().findViewById<EditText>(R.id.etAnswer).setText("To meet the speakers")
        list().findViewById<View>(R.id.clAddLearner).performClick()
        // The add-learner tap starts WelreTroAddLearnerActivity, and its intent is then used to
        // build that screen.
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(WelreTroAddLearnerActivity::class.java.name, pick.component!!.className)
        // The learners the form type allows fit one page; the one ticked is handed back.
        val picker = Robolectric.buildActivity(WelreTroAddLearnerActivity::class.java, pick).setup().get()
        idle(2)
        // its toolbar shows no second back arrow and no placeholder logo beside the up arrow
        assertTrue(!picker.findViewById<View>(R.id.btnLeft).isShown && !picker.findViewById<View>(R.id.toolBarLogo).isShown)
        val learners = picker.findViewById<RecyclerView>(R.id.rvItemLearner)
        waitFor { (learners.adapter?.itemCount ?: 0) >= 2 && texts(learners).containsAll(listOf("Ann Lee", "Bob Ray")) }
        // The first learner load carries no search parameter.
        assertEquals(null, requests.first { it.requestUrl!!.encodedPath == "/request-form/6/learner" }.requestUrl!!.queryParameter("search"))
        // Only the first learner is ticked, so only id 21 should come back.
        learners.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.checkBoxLearner).isChecked = true
        picker.findViewById<View>(R.id.btnAdd).performClick()
        assertTrue(picker.isFinishing)
        // receiveResult hands the picker's result intent to the form with RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // Idles inside each check until the picked learner's code E-21 shows in the question.
        waitFor { idle(); texts(list()).contains("E-21") }

        // Next sends the section's answers and opens the section the answer names; the last one ends the form.
        activity.findViewById<View>(R.id.btnNext).performClick()
        waitFor { requests.any { it.path!!.startsWith("/request-form/6/section/61/answer/") } }
        val sent = requests.first { it.path!!.startsWith("/request-form/6/section/61/answer/") }.body.readUtf8()
        // The answer is checked by text: the reason key with the typed answer, and the picked
        // learner's id 21.
        assertTrue(sent, sent.contains("\"reason\":\"To meet the speakers\"") && sent.contains("\"id\":21"))
        // Question numbers continue from the first section, so the next section starts at 3.
        waitFor { texts(list()).contains("3. What does it cost?") }
        list().findViewById<EditText>(R.id.etAnswer).setText("1200")
        // The upload question's button picks a file; it is stored under a new key and shown by its name.
        list().findViewById<View>(R.id.btnUpload).performClick()
        // The upload button starts ACTION_GET_CONTENT for a result; the test answers with the URI
        // of a small file written into the cache directory.
        val fileChooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, fileChooser.intent.action)
        val quote = java.io.File(activity.cacheDir, "quote.pdf").apply { writeText("%PDF quote") }
        shadowOf(activity).receiveResult(fileChooser.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(quote)))
        // Picking the file leads to the presign call and then the upload to /bucket/.
        waitFor { requests.any { it.path == "/bucket/" } }
        // The key comes from the presign request's file_path and must keep the picked file's .pdf
        // extension.
        val key = org.json.JSONObject(requests.first { it.path == "/storage/get-presigned-upload" }.body.readUtf8()).getString("file_path")
        assertTrue(key, key.endsWith(".pdf"))
        waitFor { idle(); texts(list()).contains("quote.pdf") }
        activity.findViewById<View>(R.id.btnNext).performClick()
        // Next on the last section finishes the form.
        waitFor { activity.isFinishing }
        val last = requests.first { it.path!!.startsWith("/request-form/6/section/62/answer/") }.body.readUtf8()
        // The last answer must carry the budget, the uploaded key under file, and the file's name.
        assertTrue(last, last.contains("\"budget\":\"1200\"") && last.contains("\"file\":\"$key\"") && last.contains("quote.pdf"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
