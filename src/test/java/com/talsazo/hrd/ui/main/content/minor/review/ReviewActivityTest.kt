/*
 * Opens the review screen for course 7 and checks the score summary, its star bars and the listed
 * reviews, then posts a new review from the pen menu's dialog. Both tests serve the course and its
 * reviews and start the screen from a host with the course parsed by Gson. They then wait, calling
 * `frame`, until the list is laid out. The first test checks the score bar's size on a
 * normal-height screen. The second reads the per-star bars from the review counts and inspects the
 * POST body.
 */
package com.talsazo.hrd.ui.main.content.minor.review

import android.app.Activity
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A course's reviews: the score summary with its bars and the reviews the server gives; a new review is posted. */
// A tall screen, so the whole list is laid out.
@Config(qualifiers = "w411dp-h4000dp")
class ReviewActivityTest : AppTest() {
    /**
     * Advances the main looper 100 ms; called inside waits so posted work and responses are
     * delivered.
     */
    private fun frame() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    /**
     * Wraps data in the success envelope used by every response in this class; data is spliced in
     * raw, so it must already be valid JSON.
     */
    private fun ok(data: String) = """{"status_code":200,"message":"ok","request_id":"r1","data":$data}"""

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theScoreBarIsAsWideAsItsStars() {
        PathsConfig.save()
        val course = """{"id":7,"name":"Safety 101","is_review_submit":false,"transaction":{"id":3,"status":1},
            "enroll_condition":{"code":"start","color":"#22AA44","case":2}}"""
        respond("/course/7/", ok(course))
        // The served score 3.5 fits the counts, one 3 and one 4; the bar's rating must equal it.
        respond("/course/7/review/", ok("""{"count":0,"next":null,"review":{"score":3.5,"count":2,"count_1":0,"count_2":0,
            "count_3":1,"count_4":1,"count_5":0},"results":[]}"""))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ReviewActivity.start(host, Gson().fromJson(course, Course::class.java), 0, 0, 0, 0, 0)
        val activity = Robolectric.buildActivity(ReviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        // Until the row is laid out the bar may be missing, and the elvis treats that as width 0,
        // so the wait continues.
        waitFor { frame(); list.findViewById<RatingBar>(R.id.ratingBarScore)?.width ?: 0 > 0 }
        val bar = list.findViewById<RatingBar>(R.id.ratingBarScore)
        // five stars, each about as wide as the bar is high, not the whole row
        assertEquals(3.5f, bar.rating)
        // With five stars, a bar h pixels high may be at most 5h wide, and it must also be
        // narrower than the list.
        assertTrue("${bar.width} x ${bar.height}", bar.width <= bar.numStars * bar.height && bar.width < list.width)
    }

    @Test
    fun showsTheReviewsAndPostsOne() {
        PathsConfig.save()
        val course = """{"id":7,"name":"Safety 101","is_review_submit":false,"transaction":{"id":3,"status":1},
            "enroll_condition":{"code":"start","color":"#22AA44","case":2}}"""
        respond("/course/7/", ok(course))
        // Two reviews, scored 4 and 5: count 2 becomes each star bar's max, and count_5 of 1
        // becomes progressStar5's progress.
        respond("/course/7/review/", ok("""{"count":2,"next":null,"review":{"score":4.5,"count":2,"count_1":0,"count_2":0,
            "count_3":0,"count_4":1,"count_5":1},"results":[{"message":"Clear and useful","score":5},{"message":"Good pace","score":4}]}"""))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as the course review row (ReviewViewHolder) does
        ReviewActivity.start(host, Gson().fromJson(course, Course::class.java), 0, 0, 0, 0, 0)
        val activity = Robolectric.buildActivity(ReviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        waitFor { frame(); PathsConfig.texts(list).containsAll(listOf("Clear and useful", "Good pace")) }
        // Replacing a comma with a dot lets the check pass under locales that write 4,5.
        assertEquals("4.5", list.findViewById<TextView>(R.id.txScore).text.toString().replace(',', '.'))
        assertEquals(2, list.findViewById<ProgressBar>(R.id.progressStar5).max)
        assertEquals(1, list.findViewById<ProgressBar>(R.id.progressStar5).progress)

        shadowOf(activity).clickMenuItem(R.id.menu_pen)
        val dialog = ShadowDialog.getLatestDialog()
        // the review form is its own card over the clear window; its confirm button has a size to tap
        ShadowLooper.idleMainLooper()
        val confirm = dialog.findViewById<android.view.View>(R.id.btnConfirm)
        // The first child of the dialog's content view must have a background, which is taken as
        // the card.
        assertTrue("${confirm.width}x${confirm.height}", dialog.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0).background != null
            && confirm.isShown && confirm.width > 0 && confirm.height > 0)
        dialog.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        dialog.findViewById<EditText>(R.id.etComment).setText("Well organised")
        dialog.findViewById<android.view.View>(R.id.btnConfirm).performClick()
        waitFor { requests.any { it.method == "POST" } }
        val post = requests.first { it.method == "POST" }
        assertEquals("/course/7/review/", post.requestUrl!!.encodedPath)
        val body = post.body.readUtf8()
        // Only "Well organised" and the character 4 are looked for, so the field names in the body
        // are not pinned.
        assertTrue(body, body.contains("Well organised") && body.contains("4"))
    }
}
