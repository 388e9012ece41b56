/*
 * Opens the prerequisites of exam 5 and checks that each served dependency is listed and that
 * tapping the course row starts the course detail screen. launchContent starts the screen from a
 * host with the content id and type. The tall screen lets both rows be laid out, so they can be
 * found among the RecyclerView's children.
 */
package com.talsazo.hrd.ui.main.content.minor.prerequisite

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** An exam's prerequisites list what must be finished first; a row opens that content. */
// A tall screen, so the whole list is laid out.
@Config(qualifiers = "w411dp-h4000dp")
class PrerequisiteActivityTest : AppTest() {
    @Test
    fun listsThePrerequisitesAndOpensOne() {
        PathsConfig.save()
        // Two prerequisites of different content types, course.course and activity.activity; only
        // the course row is tapped.
        respond("/exam/5/dependency/", """{"status_code":200,"message":"ok","request_id":"r1","data":[
            {"content":{"id":31,"name":"Safety 101","code":"C-31","is_display":true,"content_type":{"id":1,"code":"course.course"}},
             "content_type":{"id":1,"code":"course.course"}},
            {"content":{"id":32,"name":"Workshop","code":"A-32","is_display":true,"content_type":{"id":2,"code":"activity.activity"}},
             "content_type":{"id":2,"code":"activity.activity"}}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as ExamDetailFragment does
        PrerequisiteActivity.launchContent(host, 5, "exam.exam")
        val activity = Robolectric.buildActivity(PrerequisiteActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvDependency)
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); PathsConfig.texts(list).containsAll(listOf("Safety 101", "Workshop")) }

        // The row is found by its text among laid-out children, so adapter order is not assumed;
        // first throws if no child holds "Safety 101".
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Safety 101" in PathsConfig.texts(it) }
        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        // A course.course row should open CourseDetailActivity.
        assertEquals(CourseDetailActivity::class.java.name, next.component!!.className)
    }
}
