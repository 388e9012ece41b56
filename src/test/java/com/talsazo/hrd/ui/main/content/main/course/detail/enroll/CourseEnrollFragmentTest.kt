/*
 * Opens an enrolled course, whose enroll_condition code is start_learning and which carries a
 * transaction, and checks the enrolled form of the course detail list. The first test checks the
 * start-learning button's height, tint, label and contrast. It then scrolls to the curriculum and
 * the completed material's status icon, taps the discussion row and checks the started intent.
 * Last, it cancels through the dialog and checks the body of the single POST. The second test
 * gives a slot with no is_preview field and waits for that slot to be listed.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail.enroll

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionActivity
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
 * An enrolled course shows its start learning button in the enrol condition's colour, its curriculum (the first
 * section and its materials) and its discussion row, which
 * opens the course's discussion; cancelling sends the reason typed.
 */
@Config(qualifiers = "w411dp-h891dp")
class CourseEnrollFragmentTest : AppTest() {
    @Test
    fun showsTheCurriculumAndCancels() {
        PathsConfig.save()
        // Slot 101 in section 1 has progress status 30 and percent 100, the completed material.
        // is_discussion true brings in the discussion row, and transaction id 3 is what the cancel
        // body must carry.
        respond("/course/5/", ok("""{"id":5,"name":"Fire Safety","code":"FS-01","image":"","is_review":false,"is_certificate":false,"count_material":2,"duration_expire":0,"is_discussion":true,"count_discussions":2,
            "is_allow_cancel":true,"instructor_list":[],"tag_list":[],"material_count_list":[],
            "content_type":{"id":1,"code":"course.course","external_code":"course"},
            "enroll_condition":{"code":"start_learning","case":7,"color":"#22AA44","is_clickable":true,"is_dependency":false,
                "count_success_transaction":3,"count_waiting_approve_transaction":0,"section_id":1,"slot_id":101},
            "transaction":{"id":3,"status":0,"is_allow_start":true,"progress":{"status":1,"percent":10},"datetime_end":"2031-01-01T00:00:00"},
            "section_list":[{"id":1,"name":"Basics","count_slot":1,"sum_duration":0,"slot_list":[{"id":101,"name":"Intro video","is_preview":false,"progress":{"status":30,"percent":100},
                "content":{"id":201,"name":"Intro video","content_type":{"id":9,"code":"video.video"}}}]},
                {"id":2,"name":"Drills","count_slot":1,"sum_duration":0,"slot_list":[{"id":102,"name":"Handbook","is_preview":false,
                "content":{"id":202,"name":"Handbook","content_type":{"id":10,"code":"material.pdf"}}}]}]}"""))
        respond("/course/5/survey/v2/", ok("""{"count_survey":0,"survey_list":[],"survey_history_list":[]}"""))
        respond("/course/5/related-content/", ok("[]"))
        val activity = startFrom(CourseDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "course.course", 5) }

        // The wait ends once the enrolled header is bound, which the start-learning button marks.
        waitFor { activity.findViewById<RecyclerView>(R.id.rvItem)?.findViewById<View>(R.id.btnStartLearning) != null }
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)

        // start learning is a 48dp button in the enrol condition's colour, the condition's label inside it
        val start = list.findViewById<View>(R.id.btnStartLearning)
        val label = start.findViewById<TextView>(R.id.tvEnrollCondition)
        val button = Rect().also { start.getGlobalVisibleRect(it) }
        val text = Rect().also { label.getGlobalVisibleRect(it) }
        // 47 dp times density allows one dp of rounding below a 48 dp height; the background must
        // be there for the tint read next to apply to a drawn button.
        assertTrue("$button", start.isShown && start.background != null && start.height >= 47 * activity.resources.displayMetrics.density)
        assertEquals(Color.parseColor("#22AA44"), start.backgroundTintList!!.defaultColor)
        assertEquals("start_learning", label.text.toString())
        assertTrue("$text in $button", label.isShown && button.contains(text))
        // 4.5 is the WCAG AA contrast ratio for normal text, here checked between the label's
        // colour and the #22AA44 tint.
        assertTrue(ColorUtils.calculateContrast(label.currentTextColor, Color.parseColor("#22AA44")) >= 4.5)

        // the curriculum under the header (its cover, title and button): the first section and its material
        waitFor { list.scrollBy(0, 200); "Intro video" in PathsConfig.texts(list) }
        assertTrue(PathsConfig.texts(list).toString(), PathsConfig.texts(list).any { "Basics" in it })
        // the completed material shows its tick, not the "to do" icon beside it
        assertTrue(!list.findViewById<View>(R.id.layoutSlotStatus).isShown && list.findViewById<View>(R.id.iconStatus).isShown)

        // the discussion row (after the information, certificate and request rows) opens the course's discussion
        fun discussionRow() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.txtTitle)?.text?.toString() == "discussion" }
        // Position 7 brings the rows after the information, certificate and request rows into
        // view; the helper then finds the discussion row among the laid-out children by its title
        // text.
        list.scrollToPosition(7)
        waitFor { discussionRow() != null }
        tap(discussionRow())
        val discussion = shadowOf(activity).nextStartedActivity
        assertEquals(DiscussionActivity::class.java.name, discussion.component!!.className)
        assertEquals(5, discussion.getIntExtra("EXTRAS_COURSE_ID", 0))
        // Back at the top, the header is bound again, so the cancel link can be found.
        list.scrollToPosition(0)
        waitFor { list.findViewById<View>(R.id.tvCancel) != null }

        tap(list.findViewById<View>(R.id.tvCancel))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edtNote).setText("Schedule clash")
        // Idling lets the typed note settle in the dialog before its layout is inspected and
        // confirm is tapped.
        ShadowLooper.idleMainLooper()
        // the full-screen window holds a card of its own; confirm is a button a finger can reach
        val card = (dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0)
        val confirm = dialog.findViewById<View>(R.id.tvConfirm)
        assertTrue(card.background != null)
        assertTrue("${confirm.width}x${confirm.height}", confirm.isShown && confirm.width > 0 && confirm.height > 0)
        tap(confirm)
        // The POST is matched by method alone, and single fails the test if more than one POST was
        // sent.
        waitFor { requests.any { it.method == "POST" } }
        val sent = requests.single { it.method == "POST" }
        assertEquals("/course/5/add-cancel-reason/", sent.requestUrl!!.encodedPath)
        // cancel_remark must echo the typed note, and transaction_id must be 3, the id of the
        // transaction in the course answer.
        val body = JSONObject(sent.body.readUtf8())
        assertEquals("Schedule clash", body.getString("cancel_remark"))
        assertEquals(3, body.getInt("transaction_id"))
    }

    @Test
    fun enrolledCourseNotYetStartedShowsMaterialsWithoutAPreviewFlag() {
        PathsConfig.save()
        // Same enrolled course, but with one slot whose entry has no is_preview field and a
        // transaction with is_allow_start false.
        respond("/course/5/", ok("""{"id":5,"name":"Fire Safety","code":"FS-01","image":"","is_review":false,"is_certificate":false,"count_material":1,"duration_expire":0,
            "is_allow_cancel":true,"instructor_list":[],"tag_list":[],"material_count_list":[],
            "content_type":{"id":1,"code":"course.course","external_code":"course"},
            "enroll_condition":{"code":"start_learning","case":7,"color":"#22AA44","is_clickable":true,"is_dependency":false,
                "count_success_transaction":3,"count_waiting_approve_transaction":0,"section_id":1,"slot_id":101},
            "transaction":{"id":3,"status":0,"is_allow_start":false,"datetime_end":"2031-01-01T00:00:00"},
            "section_list":[{"id":1,"name":"Basics","count_slot":1,"sum_duration":0,"slot_list":[{"id":101,"name":"Intro video",
                "content":{"id":201,"name":"Intro video","content_type":{"id":9,"code":"video.video"}}}]}]}"""))
        respond("/course/5/survey/v2/", ok("""{"count_survey":0,"survey_list":[],"survey_history_list":[]}"""))
        respond("/course/5/related-content/", ok("[]"))
        val activity = startFrom(CourseDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "course.course", 5) }

        // a material the server sends without its preview flag is listed like one that is not a preview
        waitFor { activity.findViewById<RecyclerView>(R.id.rvItem)?.let { it.scrollBy(0, 200); "Intro video" in PathsConfig.texts(it) } == true }
    }
}
