package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * A learning material (here a video) opened from a content row shows its detail, its instructors and its
 * provider as the server answered, in a list the phone-size screen gives room, with its reviews and related items
 * asked for and, with gamification on, the points it gives, and no empty info bar or playlist bar; its enrol button
 * enrols. Reviewed, it shows its review score.
 */
@Config(qualifiers = "w411dp-h891dp")
class ObviLinDetailActivityTest : AppTest() {
    @Test
    fun showsTheMaterialAndEnrols() {
        PathsConfig.save("\"gamification-is-enabled\":{\"value\":true}")
        respond("/video/11/", ok("""{"id":11,"name":"intro.mp4","name_content":"Intro video","desc":"Why exits matter","image":"",
            "url":"http://127.0.0.1:8080/files/intro.mp4","type":1,"count_view":4,"capacity":20,"enrollment_required":false,
            "category":{"id":1,"name":"Safety"},"provider":{"id":2,"name":"HR Academy","image":""},
            "instructor_list":[{"id":1,"name":"Ann Lee"},{"id":2,"name":"Bo Chan"}],"tag_list":[],
            "content_type":{"id":8,"code":"video.video","external_code":"video"},
            "enroll_condition":{"code":"enroll","case":10,"color":"#22AA44","is_clickable":true,"is_dependency":false,
                "count_success_transaction":3,"count_waiting_approve_transaction":0}}"""))
        respond("/video/11/review/", ok("""{"count":0,"next":null,"results":[],"review":{"is_review":true,"score":4.5,"count":2,
            "count_1":0,"count_2":0,"count_3":0,"count_4":1,"count_5":1}}"""))
        respond("/learning-content/content-type/8/content/11/related-content/", ok("[]"))
        respond("/video/11/enroll/", ok("""{"id":9,"status":0}"""))
        respond("/engagement/challenge/content-type/video/content/11/total-point", ok("""{"current_point":0,"total_point":50}"""))
        val activity = startFrom(ObviLinDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "video.video", 11) }

        val name = activity.findViewById<TextView>(R.id.tvNameContent)
        waitFor { name.text.toString() == "Intro video" }
        // the rows the list lays out on the phone's screen, scrolled through one by one
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        fun rows() = (0 until (list.adapter?.itemCount ?: 0)).flatMap { list.scrollToPosition(it); ShadowLooper.idleMainLooper(); PathsConfig.texts(list) }
        waitFor { "Bo Chan" in rows() }
        assertTrue(list.height > 0)
        val texts = rows()
        assertTrue(texts.toString(), "Ann Lee" in texts && "HR Academy" in texts && "total 50 point_unit" in texts)
        // reviewed: the summary row shows the score under its label
        assertTrue(texts.toString(), "learner_review" in texts && "4.5" in texts.map { it.replace(',', '.') })
        // opened on its own: no empty grey info bars in the list and no playlist bar under it
        val bars = listOf(R.id.rowDate, R.id.rowTime, R.id.rowViews, R.id.rowExtra)
        assertTrue((0 until list.adapter!!.itemCount).none { p -> list.scrollToPosition(p); ShadowLooper.idleMainLooper()
            bars.any { list.findViewHolderForAdapterPosition(p)?.itemView?.findViewById<android.view.View>(it)?.isShown == true } })
        assertTrue(!activity.findViewById<android.view.View>(R.id.view_bottom_playlist_navigation).isShown)
        assertTrue(requests.any { it.requestUrl!!.encodedPath == "/video/11/review/" })
        assertTrue(requests.any { it.requestUrl!!.encodedPath == "/learning-content/content-type/8/content/11/related-content/" })

        // the screen's own enrol button (the header row in the list has one of its own)
        tap(enrollButton(activity.window.decorView))
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/video/11/enroll/" } }
        assertEquals("GET", requests.first { it.requestUrl!!.encodedPath == "/video/11/enroll/" }.method)
    }

    private fun enrollButton(v: android.view.View): android.view.View? = when {
        v is RecyclerView -> null
        v.id == R.id.btnEnroll -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { enrollButton(v.getChildAt(it)) }
        else -> null
    }
}
