/*
 * Drives a course detail screen through to its survey list and then a survey form, using mocked
 * server answers. The course body, its v2 survey list and its related content are registered
 * first. The course screen is then started the way a content row opens it, and its survey row is
 * found and tapped. The survey list that follows is checked for layout and for the row that opens
 * a form. Each step waits on what the step before it shows, so the order of the waits matters.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.classes

import app.survey2.ActionViewHolder
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.started
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * An enrolled course's survey row opens the course's survey list, which shows the surveys the server
 * lists for the course; a survey not yet answered opens its form.
 */
@Config(qualifiers = "w411dp-h891dp")
class SurveyActivityTest : AppTest() {
    @Test
    fun listsTheCourseSurveysAndOpensOne() {
        PathsConfig.save()
        respond("/course/3/", ok("""{"id":3,"name":"Fire Safety","code":"FS-01","image":"","is_review":false,"is_certificate":false,
            "count_material":1,"count_survey":2,"duration_expire":0,"instructor_list":[],"tag_list":[],"material_count_list":[],
            "content_type":{"id":1,"code":"course.course","external_code":"course"},
            "enroll_condition":{"code":"start_learning","case":7,"color":"#22AA44","is_clickable":true,"is_dependency":false,
                "count_success_transaction":3,"count_waiting_approve_transaction":0,"section_id":1,"slot_id":101},
            "transaction":{"id":3,"status":0,"is_allow_start":true,"progress":{"status":1,"percent":10},"datetime_end":"2031-01-01T00:00:00"},
            "section_list":[{"id":1,"name":"Basics","count_slot":1,"sum_duration":0,"slot_list":[{"id":101,"name":"Intro video","is_preview":false,
                "content":{"id":201,"name":"Intro video","content_type":{"id":9,"code":"video.video"}}}]}]}"""))
        // Both surveys carry is_submit false, so either row counts as not yet answered. The test
        // taps the first one, "Before the course".
        respond("/course/3/survey/v2/", ok("""{"count_survey":2,"survey_list":[
            {"id":1,"section_content_id":0,"name":"Before the course","is_display":true,"content":{"id":8,"name":"Before the course","is_submit":false}},
            {"id":2,"section_content_id":0,"name":"After the course","is_display":true,"content":{"id":9,"name":"After the course","is_submit":false}}],
            "survey_history_list":[]}"""))
        respond("/course/3/related-content/", ok("[]"))
        val course = startFrom(CourseDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "course.course", 3) }
        // The curriculum slot's name shows up in the list once the course body has loaded and been
        // bound. Scrolling before that point would find no survey row.
        waitFor { course.findViewById<RecyclerView>(R.id.rvItem)?.let { "Intro video" in PathsConfig.texts(it) } == true }
        val rows = course.findViewById<RecyclerView>(R.id.rvItem)
        // the course's survey row, below the curriculum
        rows.scrollToPosition(3)
        // Rows are told apart by their view holder type rather than by text. This returns null
        // until the row at position 3 has been laid out, which is why the next line waits.
        fun surveyRow() = (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { rows.getChildViewHolder(it) is ActionViewHolder }
        waitFor { surveyRow() != null }
        tap(surveyRow())

        val activity = started(course, SurveyActivity::class.java)
        // Waiting on the second survey's name makes sure both entries of survey_list are bound
        // before a row is picked.
        waitFor { activity.findViewById<RecyclerView>(R.id.rv)?.let { "After the course" in PathsConfig.texts(it) } == true }
        val list = activity.findViewById<RecyclerView>(R.id.rv)
        // the list starts right under the toolbar, which shows the screen's title
        assertListUnderTitledToolbar(activity, list, "additional")
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Before the course" in PathsConfig.texts(it) }
        tap(row)
        // not yet answered: the survey's form opens
        started(activity, SurveyFormActivity::class.java)
    }
}
