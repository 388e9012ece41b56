/*
 * One test opens a course detail screen whose enrolment condition points at section 1 and slot
 * 101. It taps start learning and follows the player screen that the course screen started. The
 * player must request the video slot and list the section's slots, including the document. Tapping
 * the document row must request that slot and show its view button inside the window.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.started
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * "start learning" in an enrolled course opens the video slot the course points at, with the materials of its
 * section listed below it; a document row loads that document into the same screen.
 */
@Config(qualifiers = "w411dp-h891dp")
class MaterialVdoAudioActivityTest : AppTest() {
    @Test
    fun playsTheSlotAndListsTheSectionsMaterials() {
        PathsConfig.save()
        // Two slots in one section, a video then a document, so the list must show both.
        val slots = """[{"id":101,"name":"Intro video","is_preview":false,"content":{"id":201,"name":"Intro video","content_type":{"id":9,"code":"video.video"}}},
            {"id":102,"name":"Handbook","is_preview":false,"content":{"id":202,"name":"Handbook","content_type":{"id":10,"code":"material.pdf"}}}]"""
        // The same section goes into the course reply and the section list reply, keeping the two
        // consistent.
        val section = """{"id":1,"name":"Basics","count_slot":2,"sum_duration":0,"slot_list":$slots}"""
        // The enrolment condition names section 1 and slot 101; the request for slot 101 below
        // shows start learning follows it.
        respond("/course/5/", ok("""{"id":5,"name":"Fire Safety","code":"FS-01","image":"","is_review":false,"is_certificate":false,
            "count_material":2,"duration_expire":0,"is_allow_cancel":true,"instructor_list":[],"tag_list":[],"material_count_list":[],
            "content_type":{"id":1,"code":"course.course","external_code":"course"},
            "enroll_condition":{"code":"start_learning","case":7,"color":"#22AA44","is_clickable":true,"is_dependency":false,
                "count_success_transaction":3,"count_waiting_approve_transaction":0,"section_id":1,"slot_id":101},
            "transaction":{"id":3,"status":0,"is_allow_start":true,"progress":{"status":1,"percent":10},"datetime_end":"2031-01-01T00:00:00"},
            "section_list":[$section]}"""))
        // Further replies the course detail screen asks for, each empty.
        respond("/course/5/survey/v2/", ok("""{"count_survey":0,"survey_list":[],"survey_history_list":[]}"""))
        respond("/course/5/related-content/", ok("[]"))
        respond("/course/5/section/", ok("[$section]"))
        respond("/course/5/slot/101/", ok("""{"id":101,"name":"Intro video","content":{"id":201,"name":"Intro video","type":1,
            "url":"http://127.0.0.1:8080/files/intro.mp4","content_type":{"id":9,"code":"video.video"}}}"""))
        respond("/course/5/slot/102/", ok("""{"id":102,"name":"Handbook","content":{"id":202,"name":"Handbook",
            "url":"http://127.0.0.1:8080/files/handbook.pdf","content_type":{"id":10,"code":"material.pdf"}}}"""))
        // The course detail screen is opened through the same helper the app uses for course
        // content.
        val course = startFrom(CourseDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "course.course", 5) }
        // The button is looked up until it exists, since it appears only once the course reply is
        // handled.
        waitFor { course.findViewById<View>(R.id.btnStartLearning) != null }
        tap(course.findViewById(R.id.btnStartLearning))

        // The player screen is taken from what the course screen started.
        val activity = started(course, MaterialVdoAudioActivity::class.java)
        // A request for slot 101 shows the slot named by the enrolment condition was loaded.
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/course/5/slot/101/" } }
        // The list may not exist yet, hence the safe call and the explicit true comparison.
        waitFor { activity.findViewById<RecyclerView>(R.id.recyclerMaterialSlots)?.let { "Handbook" in PathsConfig.texts(it) } == true }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerMaterialSlots)
        assertTrue("Intro video" in PathsConfig.texts(list))
        // The slot area must have a height, so it is not collapsed.
        assertTrue(activity.findViewById<View>(R.id.rvSlot).height > 0)

        // a document row opens that document in the same player screen
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Handbook" in PathsConfig.texts(it) }
        tap(row)
        // The document is fetched by its own slot path within the same screen.
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/course/5/slot/102/" } }
        // the document's cover shows its view button, which has a size on screen
        val viewPdf = activity.findViewById<View>(R.id.llViewPdf)
        // Waits until the button is both shown and laid out with a height.
        waitFor { viewPdf.isShown && viewPdf.height > 0 }
        val at = IntArray(2).also { viewPdf.getLocationInWindow(it) }
        // The failure message gives the size and position; the button must lie fully within the
        // window's height.
        assertTrue("${viewPdf.width}x${viewPdf.height} at ${at.toList()}", viewPdf.width > 0 && at[1] >= 0 && at[1] + viewPdf.height <= activity.window.decorView.height)
    }
}
