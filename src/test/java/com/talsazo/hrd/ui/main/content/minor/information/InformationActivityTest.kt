/*
 * One test builds a Course from the same JSON the server's course reply carries and starts the
 * information screen as the information row does. It then waits until both review messages appear
 * in the list. The tall screen lets every row be laid out, so texts below the fold are found.
 */
package com.talsazo.hrd.ui.main.content.minor.information

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A course's information (its detail screen's information row) shows the course and its reviews from the server. */
// A tall screen, so the whole list is laid out.
@Config(qualifiers = "w411dp-h4000dp")
class InformationActivityTest : AppTest() {
    /**
     * Wraps data in a status 200 envelope; data is inserted as is, so it must already be valid
     * JSON.
     */
    private fun ok(data: String) = """{"status_code":200,"message":"ok","request_id":"r1","data":$data}"""

    @Test
    fun showsTheCourseInformationAndReviews() {
        PathsConfig.save()
        // Used both for the reply and for the intent's Course, so the two agree.
        val course = """{"id":7,"name":"Safety 101","desc":"Basics of workplace safety.","is_review_submit":false,"is_review":true,"count_material":3,"duration":3600,"duration_expire":2592000,
            "transaction":{"id":3,"status":1},"enroll_condition":{"code":"start","color":"#22AA44","case":2}}"""
        respond("/course/7/", ok(course))
        respond("/course/7/review/", ok("""{"count":2,"next":null,"review":{"score":4.5,"count":2,"count_1":0,"count_2":0,
            "count_3":0,"count_4":1,"count_5":1},"results":[{"message":"Clear and useful","score":5},{"message":"Good pace","score":4}]}"""))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as the course information row (InformationViewHolder) does
        InformationActivity.startForCourse(host, Gson().fromJson(course, Course::class.java), 0, 0, 0, 0, 0, null)
        val activity = Robolectric.buildActivity(InformationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Each poll first runs the main looper's tasks for 100 ms, then checks.
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Both messages must be drawn, so every review row has been bound.
            PathsConfig.texts(list).containsAll(listOf("Clear and useful", "Good pace"))
        }
    }
}
