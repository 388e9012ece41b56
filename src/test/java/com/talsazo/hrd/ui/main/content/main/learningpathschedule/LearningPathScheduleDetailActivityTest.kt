/*
 * Launches the schedule detail for schedule 15 and path 7 from a bare host, serving only the
 * schedule's mobile endpoint. It then waits for a request to path 7's mobile endpoint and checks
 * that the content container holds the enroll fragment.
 */
package com.talsazo.hrd.ui.main.content.main.learningpathschedule

import android.app.Activity
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content.LearningPathEnrollFragment
import com.talsazo.kha.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The schedule screen loads the schedule it was started with and opens the curriculum of the schedule's path. */
class LearningPathScheduleDetailActivityTest : AppTest() {
    @Test
    fun opensTheCurriculumOfTheSchedulesPath() {
        PathsConfig.save()
        respond("/learning-path/schedule/15/mobile/", """{"id":7,"name":"Sales Path","type_learning_path":1,
            "transaction":{"status":1}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The trailing 0, 0 arguments are passed as they stand.
        LearningPathScheduleDetailActivity.launch(host, 15, 7, 0, 0)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(LearningPathScheduleDetailActivity::class.java, intent).setup().get()
        // This path is never served, so the test checks only that the request was made, not its
        // answer.
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/learning-path/7/mobile/" } }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.layoutScheduleDetailContent) is LearningPathEnrollFragment)
    }
}
