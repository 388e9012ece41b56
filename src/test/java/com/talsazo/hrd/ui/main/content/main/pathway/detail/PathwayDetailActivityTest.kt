/*
 * Opens a learning path the way a content row does, through ContentTypeHelper.openContentDetail
 * with code "learning_path.learningpath" and id 7, and checks the detail screen against served
 * answers. In the first test the path has a survey and a certificate, so four tabs appear;
 * enrolling goes through the schedule-conflict check and a confirmation dialog before the enroll
 * request. In the second test the path already has a transaction, and the curriculum tab lists
 * both sections with their slots' content names. Answers are wrapped by ok() from LearnServer, and
 * startFrom builds the started activity from a host.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.detail

import com.google.android.material.tabs.TabLayout
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.custom.dialog.custom.EquivalentDialog
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content.LearningPathEnrollFragment
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * A learning path opened from a content row builds its tabs from the path (information and curriculum, plus
 * survey and certificate tabs when it has surveys and a certificate); enrolling checks the seats and the schedule,
 * confirms, and enrols.
 */
@Config(qualifiers = "h2000dp")
class PathwayDetailActivityTest : AppTest() {
    @Test
    fun buildsTheTabsAndEnrols() {
        PathsConfig.save()
        respond("/learning-path/7/mobile/", ok("""{"id":7,"name":"Onboarding Path","type_learning_path":1,"count_survey":1,
            "is_certificate":true,"content_type":{"id":11,"code":"learning_path.learningpath","external_code":"learning_path"},
            "enroll_condition":{"code":"enroll","case":1,"color":"#22AA44","is_clickable":true,"is_dependency":false,
                "is_show_button":true,"count_waiting_approve_transaction":0}}"""))
        respond("/equivalent/check-enroll/", ok("{}"))
        // Case 1 and an empty conflict list let the enrolment go on to the confirmation dialog.
        respond("/learning-path/7/enroll/validate/coniclex/", ok("""{"case":1}"""))
        respond("/learning-path/schedule/7/enroll-schedule-conflict/", ok("""{"results":[]}"""))
        respond("/learning-path/7/enroll/", ok("""{"id":9,"status":0}"""))
        val activity = startFrom(PathwayDetailActivity::class.java) {
            ContentTypeHelper.openContentDetail(it, false, "learning_path.learningpath", 7)
        }
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        waitFor { tabs.tabCount > 0 }
        // Four tabs: information and curriculum, plus one for the survey (count_survey is 1) and
        // one for the certificate (is_certificate is true).
        assertEquals(4, tabs.tabCount)

        // The enroll button is polled until it is enabled, since it only becomes usable after the
        // path's answer has been applied.
        waitFor { activity.findViewById<android.view.View>(R.id.btnEnroll)?.isEnabled == true }
        tap(activity.findViewById(R.id.btnEnroll))
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/learning-path/schedule/7/enroll-schedule-conflict/" } }
        // EquivalentDialog is looked up among the child fragments of the activity's fragments, not
        // among the activity's own fragments.
        fun dialog() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .firstOrNull { it is EquivalentDialog }
        waitFor { dialog() != null }
        tap(dialog()!!.requireView().findViewById(R.id.btnConfirm))
        // The enroll request is expected only after the dialog's confirm button has been tapped.
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/learning-path/7/enroll/" } }
    }

    @Test
    fun listsTheSectionsAndTheirContent() {
        PathsConfig.save()
        // No surveys and no certificate here, and a transaction is present, so the screen shows
        // the path as already enrolled.
        respond("/learning-path/7/mobile/", ok("""{"id":7,"name":"Onboarding Path","type_learning_path":1,"count_survey":0,
            "is_certificate":false,"content_type":{"id":11,"code":"learning_path.learningpath","external_code":"learning_path"},
            "theme_config":{"config":{"background_color":"#FFFFFF","overview_background_color":"#FFFFFF"}},
            "transaction":{"id":9,"status":0,"is_allow_start":true,"progress":{"status":1}}}"""))
        respond("/equivalent/check-enroll/", ok("{}"))
        respond("/om/account/detail", ok("""{"learning_path_view":1}"""))
        // Each slot's content id is ten times the slot id: slot 11 gives content 110.
        fun slot(id: Int, name: String, code: String) =
            """{"id":$id,"name":"$name","content":{"id":${id * 10},"name":"$name","content_type":{"id":1,"code":"$code"}}}"""
        respond("/learning-path/7/section/", ok("""[
            {"id":1,"name":"Week one","count_slot":2,"sum_duration":0,"slot_list":[${slot(11, "Fire Safety", "course.course")},${slot(12, "Safety Test", "exam.exam")}]},
            {"id":2,"name":"Week two","count_slot":1,"sum_duration":0,"slot_list":[${slot(21, "First Aid", "course.course")}]}]"""))
        val activity = startFrom(PathwayDetailActivity::class.java) {
            ContentTypeHelper.openContentDetail(it, false, "learning_path.learningpath", 7)
        }
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // The wait needs more than one tab because the tab at index 1 is selected next.
        waitFor { tabs.tabCount > 1 }
        tabs.getTabAt(1)!!.select()
        waitFor { activity.supportFragmentManager.fragments.any { it is LearningPathEnrollFragment } }
        val curriculum = activity.supportFragmentManager.fragments.filterIsInstance<LearningPathEnrollFragment>().first()
        // "First Aid" is the last slot of the last section, so waiting for it means both sections
        // have been drawn.
        waitFor { curriculum.view?.let { v -> PathsConfig.texts(v).let { "First Aid" in it.toString() } } == true }
        val texts = PathsConfig.texts(curriculum.requireView()).toString()
        // The collected texts serve as the failure message, so a failed check shows what the
        // curriculum displayed.
        assertTrue(texts, "Week one" in texts && "Week two" in texts && "Fire Safety" in texts && "Safety Test" in texts)
    }
}
