/*
 * Drives the class programme screen through ContentTypeHelper.openContentDetail with the code
 * "event_program.eventprogram" and id 3, after the programme, upcoming and past paths have each
 * been given a JSON answer. The first test waits for the name to load. It then checks the code
 * suffix, the two tabs, the hidden see-more button and the rows of the first ClassProgramFragment,
 * and it taps a row to check the started intent. The second test feeds an eight-line description
 * on a phone-sized screen and checks that it collapses to three lines and expands on tap.
 */
package com.talsazo.hrd.ui.main.content.main.classprogram.detail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.classprogram.detail.type.ClassProgramFragment
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A class programme shows itself and its upcoming and past classes in tabs; a class row opens that class. A long
 * description shows three lines and "see more" under it, which shows it all.
 */
@Config(qualifiers = "h2000dp")
class ClassesProgramDetailActivityTest : AppTest() {
    @Test
    fun listsTheClassesAndOpensOne() {
        PathsConfig.save()
        // The programme answer carries count_upcoming 2 and count_past 1, which match the two
        // lists answered below, and the test expects two tabs.
        respond("/event-program/3/", ok("""{"id":3,"name":"Leaders Program","code":"EP-3","image":"","desc":"Grow as a leader",
            "category":{"id":1,"name":"Leadership"},"tag_list":[],"count_upcoming":2,"count_past":1}"""))
        respond("/event-program/3/upcoming/", ok("""{"count":2,"next":null,"results":[
            {"id":12,"name":"Leadership Class","code":"CL-12","label":"open_to_enroll","datetime_start":"2030-01-10T09:00:00","capacity":20,"count_transaction":3},
            {"id":13,"name":"Coaching Class","code":"CL-13","label":"open_to_enroll","datetime_start":"2030-02-10T09:00:00","capacity":10,"count_transaction":1}]}"""))
        respond("/event-program/3/past/", ok("""{"count":1,"next":null,"results":[
            {"id":11,"name":"Old Class","code":"CL-11","label":"ended","datetime_start":"2020-01-10T09:00:00"}]}"""))
        val activity = startFrom(ClassesProgramDetailActivity::class.java) {
            ContentTypeHelper.openContentDetail(it, false, "event_program.eventprogram", 3)
        }

        waitFor { activity.findViewById<TextView>(R.id.tv_class_name).text.toString() == "Leaders Program" }
        assertTrue(activity.findViewById<TextView>(R.id.tvId).text.endsWith("EP-3"))
        assertEquals(2, activity.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        // a one-line description has no "see more" under it
        assertTrue(!activity.findViewById<android.view.View>(R.id.btnSeeMore).isShown)
        // The first ClassProgramFragment in the fragment manager is taken as the upcoming tab, and
        // its list must show both upcoming classes.
        val upcoming = activity.supportFragmentManager.fragments.filterIsInstance<ClassProgramFragment>().first()
        val list = upcoming.requireView().findViewById<RecyclerView>(R.id.rvItem)
        waitFor { "Coaching Class" in PathsConfig.texts(list) }
        assertTrue("Leadership Class" in PathsConfig.texts(list))

        // The row is picked by its text, not its position, so the check holds whatever order the
        // rows are laid out in; class 12 is the one whose extra is then read.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Leadership Class" in PathsConfig.texts(it) }
        tap(row)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ClassesDetailActivity::class.java.name, next.component!!.className)
        assertEquals(12, next.getIntExtra("EXTRAS_CLASSES_ID", 0))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aLongDescriptionCollapsesToThreeLines() {
        PathsConfig.save()
        // The description joins eight "Week n" sentences with a JSON newline escape, so the parsed
        // text has eight lines, well past the three shown when collapsed.
        respond("/event-program/3/", ok("""{"id":3,"name":"Leaders Program","code":"EP-3","image":"",
            "desc":"${(1..8).joinToString("\\n") { "Week $it: grow as a leader." }}","tag_list":[],"count_upcoming":0,"count_past":0}"""))
        val activity = startFrom(ClassesProgramDetailActivity::class.java) {
            ContentTypeHelper.openContentDetail(it, false, "event_program.eventprogram", 3)
        }
        val desc = activity.findViewById<TextView>(R.id.tv_classes_see_desc)
        val more = activity.findViewById<TextView>(R.id.btnSeeMore)
        // Idling the main looper inside the wait lets posted work run between checks; the extra
        // idle after it lets layout settle before heights are read.
        waitFor { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); more.isShown }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertEquals(3, desc.maxLines)
        assertEquals("see_more", more.text.toString())
        val collapsed = desc.height
        tap(more)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        // Expanded, eight lines should stand more than twice as tall as the three collapsed lines;
        // if not, the message prints both heights.
        assertTrue("${desc.height} <= $collapsed", desc.height > 2 * collapsed)
    }
}
