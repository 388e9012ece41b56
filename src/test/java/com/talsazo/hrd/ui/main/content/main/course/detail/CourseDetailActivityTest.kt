/*
 * Opens the course detail screen through ContentTypeHelper.openContentDetail with "course.course"
 * and id 5, feeding the COURSE JSON and an empty related-content list. One test turns the playlist
 * flag on and checks the header texts and the place and size of the "+" add-to-playlist box
 * against the enrol button. It then taps enrol, confirms the EquivalentDialog and checks that the
 * enrol request is a GET. The other test turns the instructor flag on and gives the single
 * instructor an image path that is answered with a 200x200 PNG. It then scrolls to the
 * InstructorSectionViewHolder and checks the row's shown images and the hidden enrol button.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.instructor3.InstructorSectionViewHolder
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.custom.dialog.custom.EquivalentDialog
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A course opened from a content row shows what the server answered; its add-to-playlist "+" is a square beside the
 * enrol button, as tall as it; the enrol button enrols after the confirm dialog. Its instructors' section shows one picture
 * per instructor and no empty button. Its title shows inside its toolbar.
 */
@Config(qualifiers = "h2000dp")
class CourseDetailActivityTest : AppTest() {
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun showsTheCourseAndEnrols() {
        // The extra JSON fragment switches learning-playlist-is-enabled on, which this test relies
        // on for the "+" box in the header.
        PathsConfig.save("\"learning-playlist-is-enabled\":{\"value\":true}")
        respond("/course/5/", ok(COURSE))
        respond("/course/5/related-content/", ok("[]"))
        respond("/equivalent/check-enroll/", ok("{}"))
        respond("/course/5/enroll/", ok("""{"id":9,"status":0}"""))
        val activity = startFrom(CourseDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "course.course", 5) }

        waitFor { activity.findViewById<RecyclerView>(R.id.rvItem)?.let { "Fire Safety" in PathsConfig.texts(it) } == true }
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        val texts = PathsConfig.texts(list)
        assertTrue(texts.toString(), texts.any { it.endsWith("FS-01") })
        // "2 instructors" follows from the two entries in instructor_list, and "3/20 enrolled"
        // follows from count_success_transaction 3 and capacity 20 in COURSE.
        assertTrue(texts.toString(), "2 instructors" in texts)
        assertTrue(texts.toString(), "3/20 enrolled" in texts)
        assertListUnderTitledToolbar(activity, list, "course_detail")
        val enroll = list.findViewById<View>(R.id.btnEnroll)
        val add = list.findViewById<TextView>(R.id.tvAddToPlaylist)
        assertEquals("+", add.text.toString())
        // The box must be a square whose sides equal height_enroll_btn, as tall as the enrol
        // button, level with its top and to its right, while the other add-to-playlist button
        // stays hidden.
        val size = add.resources.getDimensionPixelSize(R.dimen.height_enroll_btn)
        assertTrue("${add.width}x${add.height} at ${add.left},${add.top}; enrol ${enroll.right},${enroll.top} ${enroll.height}",
            add.isShown && add.width == size && add.height == size && enroll.height == size && add.top == enroll.top &&
                add.left >= enroll.right && !list.findViewById<View>(R.id.btnAddToPlaylist).isShown)

        tap(list.findViewById<View>(R.id.btnEnroll))
        waitFor { activity.supportFragmentManager.fragments.any { it is EquivalentDialog } }
        val dialog = activity.supportFragmentManager.fragments.first { it is EquivalentDialog }
        tap(dialog.requireView().findViewById(R.id.btnConfirm))
        // Only the encoded path is matched, so a query on the enrol URL does not matter; the
        // method is checked on the first request to that path.
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/course/5/enroll/" } }
        assertEquals("GET", requests.first { it.requestUrl!!.encodedPath == "/course/5/enroll/" }.method)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun showsOnePictureForItsInstructorAndNoEmptyButton() {
        PathsConfig.save("\"instructor-is-enabled\":{\"value\":true}")
        // The two-instructor list is replaced by one instructor with an image on the local server,
        // so the row has a picture to load.
        respond("/course/5/", ok(COURSE.replace("""{"id":1,"name":"Ann Lee"},{"id":2,"name":"Bo Chan"}""",
            """{"id":1,"name":"Ann Lee","image":"http://127.0.0.1:8080/img/ann.png"}""")))
        respond("/course/5/related-content/", ok("[]"))
        respondWithPng("/img/", 200, 200)
        val activity = startFrom(CourseDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "course.course", 5) }
        waitFor { activity.findViewById<RecyclerView>(R.id.rvItem)?.let { "Fire Safety" in PathsConfig.texts(it) } == true }

        // scrolled to the instructors' section
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        val section = scrollToHolder<InstructorSectionViewHolder>(list)
        val row = section.findViewById<RecyclerView>(R.id.rvItems).getChildAt(0)
        // The picture arrives after the row is bound, so the check waits until the ImageView holds
        // a BitmapDrawable.
        waitFor { row.findViewById<ImageView>(R.id.imgInstructor).drawable is BitmapDrawable }
        // one picture, the instructor's own, beside its chat icon and name; no empty button under the section
        val images = (row as ViewGroup).children.filter { it is ImageView && it.isShown }.toList()
        // Only shown ImageViews count, taken in child order: the chat icon, then the instructor's
        // picture, so any extra shown picture fails the check.
        assertEquals(listOf(R.id.imgIsChat, R.id.imgInstructor), images.map { it.id })
        assertTrue(PathsConfig.texts(row).toString(), "Ann Lee" in PathsConfig.texts(row))
        val enroll = section.findViewById<View>(R.id.btnEnroll)
        assertFalse("${enroll.width}x${enroll.height}", enroll.isShown)
    }

    companion object {
        /**
         * The enrol condition code "enroll" with count_success_transaction 3 and capacity 20 feeds
         * the header. The second test swaps the instructor list by exact string match, so that
         * text must stay exactly as written.
         */
        const val COURSE = """{"id":5,"name":"Fire Safety","code":"FS-01","image":"","is_review":false,"count_view":4,"count_material":3,"duration_expire":0,
            "capacity":20,"category":{"id":1,"name":"Safety"},"overview":"Why it matters","desc":"<p>About fire</p>",
            "instructor_list":[{"id":1,"name":"Ann Lee"},{"id":2,"name":"Bo Chan"}],"tag_list":[],"material_count_list":[],"section_list":[],
            "content_type":{"id":1,"code":"course.course","external_code":"course"},
            "enroll_condition":{"code":"enroll","case":1,"color":"#22AA44","is_clickable":true,"is_dependency":false,
                "count_success_transaction":3,"count_waiting_approve_transaction":0}}"""
    }
}
