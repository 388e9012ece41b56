/*
 * Both tests follow the same path. They save the config, answer the three filter calls with empty
 * lists and the tag call with its contents, and start the screen the way a tag chip does. They
 * then poll until the names appear in the list. The first test also taps a row. The second checks
 * the fields each row shows for three content types.
 */
package com.talsazo.hrd.ui.main.relatematerial

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A tag's related materials (a detail screen's tag chip): the filters are loaded first, then the
 * tag's contents are listed under the tag header; a row opens the material.
 */
// A tall screen, so the whole list is laid out.
@Config(qualifiers = "w411dp-h4000dp")
class RelatedMaterialActivityTest : AppTest() {
    /**
     * The tall screen set on the class lets both rows lay out, so each can be found among the
     * list's children.
     */
    @Test
    fun tagListsItsMaterials() {
        PathsConfig.save()
        // Empty filter lists are enough for the screen to go on to the tag's contents.
        respond("/filter/provider/", "[]")
        respond("/filter/instructor/", "[]")
        respond("/filter/sub-category/", "[]")
        // Both results are videos. Only names, ids and dates are read from them below.
        respond("/learning-content/tag/", """{"count":2,"name":"Safety","results":[
            {"id":9,"name":"Fire drill","content_type":{"id":1,"code":"video.video"},"datetime_update":"2026-01-02T10:00:00Z"},
            {"id":10,"name":"First aid","content_type":{"id":1,"code":"video.video"},"datetime_update":"2026-01-03T10:00:00Z"}]}""")
        // A plain activity serves as host so that start() can be called with a real Activity.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as a detail screen's tag chip does (LiveDetailActivity.onTagClick)
        RelatedMaterialActivity.start(host, "Safety", "tag", 21, false, hashMapOf(), 3)
        // Robolectric records the start instead of launching it, so the screen is built from the
        // exact intent start() produced, with its extras.
        val activity = Robolectric.buildActivity(RelatedMaterialActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        // The main looper runs for 100 ms on each poll so the answer is bound and laid out before
        // the texts are read.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); PathsConfig.texts(list).containsAll(listOf("Fire drill", "First aid")) }
        // The tag is sent as the last argument of start(), 3, not 21. The tag call is read from
        // the last request because it follows the filter calls.
        assertEquals("3", requests.last().requestUrl!!.queryParameter("tag_id"))

        // The row is found by its text and not by its position, so the check does not depend on
        // which child holds which item.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Fire drill" in PathsConfig.texts(it) }
        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ObviLinDetailActivity::class.java.name, next.component!!.className)
        // 9 is the id of the "Fire drill" result, handed to the detail screen.
        assertEquals(9, next.getIntExtra("EXTRAS_MATEIAL_ID", 0))
    }

    /**
     * One course, one exam and one video show that each content type keeps its own fields.
     */
    @Test
    fun tagListsACourseAnExamAndAMaterialWhole() {
        PathsConfig.save()
        respond("/filter/provider/", "[]")
        respond("/filter/instructor/", "[]")
        respond("/filter/sub-category/", "[]")
        // The exam carries its end date inside "transaction". The course carries a duration in
        // seconds.
        respond("/learning-content/tag/", """{"count":3,"name":"Safety","results":[
            {"id":77,"name":"Ladder safety","content_type":{"id":1,"code":"course.course"},"is_review":false,"duration":5400},
            {"id":78,"name":"Safety quiz","content_type":{"id":4,"code":"exam.exam"},"transaction":{"id":5,"datetime_end":"2030-05-01T10:00:00Z"}},
            {"id":9,"name":"Fire drill","content_type":{"id":1,"code":"video.video"},"datetime_update":"2026-01-02T10:00:00Z"}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RelatedMaterialActivity.start(host, "Safety", "tag", 21, false, hashMapOf(), 3)
        val activity = Robolectric.buildActivity(RelatedMaterialActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        // All three names must be present before any row is read.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); PathsConfig.texts(list).containsAll(listOf("Ladder safety", "Safety quiz", "Fire drill")) }
        // The helper gives the texts of the row that shows a given name. It fails if no child
        // shows that name.
        val row = { name: String -> (0 until list.childCount).map { list.getChildAt(it) }.first { name in PathsConfig.texts(it) }.let { PathsConfig.texts(it) } }
        // each row keeps the fields the server sent: the course's duration, the exam's end date, the material's date
        assertTrue(row("Ladder safety").contains("1hour_alias 30minute_alias"))
        // The exam's datetime_end, 2030-05-01T10:00:00Z, shows after the expired_on label as "1
        // May 2030, 10:00".
        assertTrue(row("Safety quiz").contains("expired_on 1 May 2030, 10:00"))
        // The video's datetime_update, 2026-01-02T10:00:00Z, shows as "2 Jan 2026, 10:00".
        assertTrue(row("Fire drill").contains("2 Jan 2026, 10:00"))
    }
}
