/*
 * A Robolectric test for the learning programme detail screen. It stubs the programme, its three
 * content types and the first type's course page, then starts the screen through
 * ContentTypeHelper.openContentDetail as a content row does. It waits for the title, code and
 * pager and checks the pager's page count. It then finds the single course list fragment, waits
 * for both courses, taps the second and expects the course detail screen with that course's id.
 */
package com.talsazo.hrd.ui.main.learningprogram.detail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A learning programme opened from a content row shows itself and a tab for each content type it holds (and its
 * about tab); the course tab lists the programme's courses, and a course row opens that course.
 */
@Config(qualifiers = "h2000dp")
class LearningProgramDetailActivityTest : AppTest() {
    @Test
    fun showsTheProgramAndItsContentByType() {
        PathsConfig.save()
        respond("/content-program/31/", ok("""{"id":31,"name":"New Managers","code":"LP-031","image":""}"""))
        // The three types have counts 2, 1 and 0. The count-0 type is expected to get no page,
        // which leaves course, test and about as three pages.
        respond("/content-program/31/content-type/", ok("""[
            {"id":1,"code":"course.course","external_code":"course","count":2},
            {"id":3,"code":"exam.exam","external_code":"test","count":1},
            {"id":4,"code":"activity.activity","external_code":"activity","count":0}]"""))
        // Only type 1's content list is stubbed, which is the one read by the course tab below.
        respond("/content-program/31/content-type/1/", ok("""{"count":2,"next":null,"results":[
            {"id":5,"name":"Fire Safety","is_review":false,"content_type":{"id":1,"code":"course.course"}},
            {"id":6,"name":"First Aid","is_review":false,"content_type":{"id":1,"code":"course.course"}}]}"""))
        // startFrom receives the launching code and returns the LearningProgramDetailActivity it
        // starts, built from whatever intent that code sends.
        val activity = startFrom(LearningProgramDetailActivity::class.java) {
            ContentTypeHelper.openContentDetail(it, false, "content_program.velralio", 31)
        }

        val title = activity.findViewById<TextView>(R.id.tvVelraLioTitle)
        waitFor { title.text.toString() == "New Managers" }
        // endsWith leaves the label before the colon free, so only the code from the response is
        // checked.
        assertTrue(activity.findViewById<TextView>(R.id.tvId).text.endsWith(": LP-031"))
        val pager = activity.findViewById<ViewPager>(R.id.pagerContent)
        waitFor { pager.adapter != null }
        // course, test, about: the type without content gets no tab
        assertEquals(3, pager.adapter!!.count)

        // single() fails unless exactly one CourseListFragment is attached at this point.
        val courses = activity.supportFragmentManager.fragments.filterIsInstance<CourseListFragment>().single()
        // This waits until the fragment has a view and its list shows the second course; the first
        // course is then checked without waiting.
        waitFor { courses.view?.findViewById<RecyclerView>(R.id.rvItem)?.let { "First Aid" in PathsConfig.texts(it) } == true }
        val list = courses.requireView().findViewById<RecyclerView>(R.id.rvItem)
        assertTrue("Fire Safety" in PathsConfig.texts(list))
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "First Aid" in PathsConfig.texts(it) }
        // The row is found by its text among attached children, not by adapter position, and
        // clicked through LearnServer's tap.
        tap(row)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CourseDetailActivity::class.java.name, next.component!!.className)
        // 6 is the id of the second course in the stubbed page.
        assertEquals(6, next.getIntExtra("EXTRAS_COURSE_ID", 0))
    }
}
