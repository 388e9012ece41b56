/*
 * Each test serves a live at /live/{id}/ along with a competency list, opens LiveDetailActivity
 * through startLive from a bare host, and waits for the live's name in its recycler view; openLive
 * bundles these steps. The tests check the header's buttons and their sizes, the viewer badge, the
 * provider and competency rows further down the list, the back control, and that a recreated
 * screen shows its information again. The enrol test serves a start_learning condition before
 * tapping, so the refreshed button opens the live chat screen.
 */
package com.talsazo.hrd.ui.main.content.main.live.detail

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A live broadcast's detail (deep link /live/{id}) shows the live the server gives, its button enrols, and once enrolled
 * it starts learning: the live's screen opens with its player bound.
 */
class LiveDetailActivityTest : AppTest() {
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun showsTheLiveAndEnrols() {
        // Only this test saves the explore and playlist flags; the others save the default config.
        PathsConfig.save("\"config-explore-is-enable\":{\"value\":true}", "\"learning-playlist-is-enabled\":{\"value\":true}")
        val live = """{"id":21,"name":"Quarterly Town Hall","code":"LV-21","desc":"All hands.",
            "content_type":{"id":5,"code":"live.live","external_code":"live"},"status":5,
            "provider":{"id":"3","name":"HR Academy"},"instructor_list":[{"id":4,"name":"Dara Vong"},{"id":5,"name":"Sok Chan"}],
            "url":"http://127.0.0.1:8080/files/live.m3u8","enroll_condition":{"code":"enroll","color":"#22AA44","is_clickable":true,"case":24}}"""
        respond("/live/21/enroll-schedule-conflict/", """{"results":[]}""")
        respond("/live/21/enroll/", """{"id":77,"status":0}""")
        // openLive registers /live/21/ and the competencies, then returns once "Quarterly Town
        // Hall" is drawn.
        val (activity, list) = openLive(21, live, "Quarterly Town Hall")
        assertTrue(PathsConfig.texts(list).any { it.endsWith("LV-21") })
        // beside the enrol button, the add-to-playlist button shows its word, a finger's height
        val add = list.findViewById<TextView>(R.id.btnAddToPlaylist)
        assertTrue(add.isShown && add.text.toString() == activity.getString(R.string.add_to_playlist))
        assertTrue(add.height == (48 * activity.resources.displayMetrics.density).toInt() && add.layout.getEllipsisCount(0) == 0 && add.lineCount == 1)

        val enroll = activity.findViewById<TextView>(R.id.btnEnroll)
        // Serves a changed body for /live/21/ with code start_learning and case 2, so any fetch
        // after the enrol sees the enrolled state.
        respond("/live/21/", live.replace("\"code\":\"enroll\"", "\"code\":\"start_learning\"").replace("\"case\":24", "\"case\":2"))
        enroll.performClick()
        // startsWith still matches when a query string follows the path.
        waitFor { requests.any { it.path!!.startsWith("/live/21/enroll/") } }
        // The button shows the condition's raw code, so the text changes only once the changed
        // live has been reloaded.
        waitFor { activity.findViewById<TextView>(R.id.btnEnroll).text.toString() == "start_learning" }
        activity.findViewById<TextView>(R.id.btnEnroll).performClick()

        // The player's position ticker re-posts itself with no delay once its view is attached, so the main looper
        // would never empty: the live's screen is built without being made visible or idled.
        val chat = Robolectric.buildActivity(LiveChatActivity::class.java, shadowOf(activity).nextStartedActivity)
            .create().start().resume().get()
        // The rerun layout being visible and the player being non-null show the screen bound its
        // player without a layout pass.
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.exo_layoutRerun).visibility)
        assertNotNull(chat.findViewById<PlayerView>(R.id.playerView).player)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun runningLiveShowsItsViewerCount() {
        PathsConfig.save()
        // status 1 with learner_count 14 should show the badge with the text "14".
        val (_, list) = openLive(22, """{"id":22,"name":"Safety Briefing","code":"LV-22","status":1,"learner_count":14,"provider":{"id":"3","name":"HR Academy"},
            "content_type":{"id":5,"code":"live.live","external_code":"live"},"instructor_list":[],"transaction":{"id":9,"status":0},
            "enroll_condition":{"code":"enroll","color":"#22AA44","is_clickable":true,"case":24}}""", "Safety Briefing")
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.layoutViewer).visibility)
        assertEquals("14", list.findViewById<TextView>(R.id.tv_layoutViewer).text.toString())
        // The white count sits on a dark rounded shape (bg_black_rad_4), not on a picture.
        assertTrue(list.findViewById<View>(R.id.layoutViewer).background is GradientDrawable)
        // enrolled, the information tab below shows the live's provider
        list.scrollToPosition(5)
        // RecyclerView holds views only for laid-out items, so after scrolling to position 5 the
        // loop idles until the provider row exists, has height and reads "HR Academy".
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); list.findViewById<TextView>(R.id.txtProviderName)?.let { it.isShown && it.height > 0 && it.text.toString() == "HR Academy" } == true }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aLivesCompetenciesShowAsTags() {
        PathsConfig.save()
        val (_, list) = openLive(24, """{"id":24,"name":"Coaching Basics","code":"LV-24","status":1,"provider":{"id":"3","name":"HR Academy"},
            "content_type":{"id":5,"code":"live.live","external_code":"live"},"instructor_list":[],"transaction":{"id":9,"status":0},
            "enroll_condition":{"code":"enroll","color":"#22AA44","is_clickable":true,"case":24}}""", "Coaching Basics",
            """[{"detail":{"id":1,"name":"Public speaking"}}]""")
        // The competency argument becomes the served competency_list, so the one entry should
        // appear as a tag named "Public speaking" once the list scrolls down.
        list.scrollToPosition(5)
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); list.findViewById<TextView>(R.id.tvTagName)?.let { it.isShown && it.text.toString() == "Public speaking" } == true }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun backControlShowsItsChevronAndCloses() {
        PathsConfig.save()
        val (activity, list) = openLive(23, """{"id":23,"name":"Onboarding Live","code":"LV-23","status":5,
            "content_type":{"id":5,"code":"live.live","external_code":"live"},"instructor_list":[],
            "enroll_condition":{"code":"enroll","color":"#22AA44","is_clickable":true,"case":24}}""", "Onboarding Live")
        // The screen has no toolbar: the header's back control shows the back chevron, a finger's size, and closes it.
        val back = list.findViewById<TextView>(R.id.btn_navigation_back)
        // Index 0 of the relative compound drawables is the start-side drawable, which holds the
        // chevron.
        assertTrue(back.isShown && back.compoundDrawablesRelative[0] != null)
        assertTrue(back.height >= (48 * activity.resources.displayMetrics.density).toInt())
        // The header does not show the live's name text.
        assertFalse(list.findViewById<View>(R.id.txtContentName).isShown)
        back.performClick()
        // finish is requested within the click itself, so no idling is needed before checking.
        assertTrue(activity.isFinishing)
    }

    /** Recreated after a rotation, the screen drops the information page that lost its live and shows the live's again. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun recreatedScreenShowsItsInformationAgain() {
        PathsConfig.save()
        respond("/live/25/", """{"id":25,"name":"Team Sync","code":"LV-25","status":1,"provider":{"id":"3","name":"HR Academy"},
            "content_type":{"id":5,"code":"live.live","external_code":"live"},"instructor_list":[],"transaction":{"id":9,"status":0},
            "enroll_condition":{"code":"enroll","color":"#22AA44","is_clickable":true,"case":24}}""")
        respond("/grow/competency/content/", """{"competency_list":[]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LiveDetailActivity.startLive(host, 25)
        // The controller is kept so that recreate can rebuild the same screen; get() then returns
        // the new instance.
        val controller = Robolectric.buildActivity(LiveDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // The same checks run twice: first on the fresh screen, then after a recreation.
        for (recreated in listOf(false, true)) {
            if (recreated) controller.recreate()
            val list = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
            waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); "Team Sync" in PathsConfig.texts(list) }
            list.scrollToPosition(5)
            waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); list.findViewById<TextView>(R.id.txtProviderName)?.let { it.isShown && it.text.toString() == "HR Academy" } == true }
        }
    }

    /** Serves the live, opens its detail as DeepLinkRouter does for /live/{id} and waits for its name. */
    private fun openLive(id: Int, live: String, name: String, competencies: String = "[]"): Pair<LiveDetailActivity, RecyclerView> {
        // Both endpoints are registered before launch, so the first fetch already finds its
        // answer; the competencies default to an empty list.
        respond("/live/$id/", live)
        respond("/grow/competency/content/", """{"competency_list":$competencies}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LiveDetailActivity.startLive(host, id)
        val activity = Robolectric.buildActivity(LiveDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Idles 100 ms per pass until the name appears among the list's texts.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); name in PathsConfig.texts(list) }
        return activity to list
    }
}
