/*
 * Opens my dashboard from a plain host activity with mocked account, provider and engagement
 * endpoints. It checks the bound counts, the playlist card's arrow and the play card.
 * openDashboard saves the config with the provider dashboard list plus any extra keys a test
 * passes, and marks the user as a creator. It then registers the shared endpoints and builds the
 * screen from the intent the host recorded. Tests that need more endpoints register them before
 * calling it. Each check idles the main looper in 100 ms steps until the expected texts appear.
 */
package com.talsazo.hrd.ui.main.dashboard

import android.app.Activity
import android.widget.ImageView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.minor.playlist.list.LearningPlaylistListActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** My dashboard (Profile tab card): my playlists' progress, completed materials, my materials (a creator's) and content providers (when the library dashboard lists them) from the server. */
@Config(qualifiers = "w411dp-h4000dp")
class DashboardActivityTest : AppTest() {
    @Test
    fun showsMyPlaylistsAndCompletedMaterials() {
        val activity = openDashboard()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Each expected string comes from the bodies in openDashboard. "2/9" comes from the
            // first playlist's count_completed and total_content, and "1/4" from the second's
            // count_completed and total. "17" is total_content of completed materials, "5" is
            // count_created and "6" is the provider summary's count. The h4000dp screen lays out
            // the whole list, so no scrolling is needed.
            PathsConfig.texts(activity.window.decorView).containsAll(listOf("2/9", "1/4", "17", "5", "6"))
        }
    }

    /** Opens my dashboard as the Profile tab's card does, with the server's playlists, completed and created materials and providers. */
    private fun openDashboard(vararg config: String): DashboardActivity {
        // saveIsCreator(true) is chained on the saved config so the creator's materials card is
        // shown. Any extra config keys a test passes are appended after the provider list entry.
        PathsConfig.save("\"config-library-dashboard-list\":{\"value\":[\"provider\"]}", *config).saveIsCreator(true)
        respond("/account/mobile/v5/playlist/", """{"status_code":200,"data":[
            {"playlist_for_others":false,"count_completed":2,"total":3,"total_content":9},
            {"playlist_for_others":true,"count_completed":1,"total":4,"total_content":11}]}""")
        respond("/account/mobile/v5/completed-by-material/", """{"status_code":200,"data":{"results":{"total_content":17}}}""")
        respond("/account/mobile/v5/my-materials/", """{"status_code":200,"data":{"count_created":5}}""")
        respond("/content-provider-summary/", """{"status_code":200,"data":{"count":6,"next":null,"results":[]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DashboardActivity.start(host, Profile(id = 3))
        return Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun playlistArrowHasASizeAndOpensThePlaylists() {
        val activity = openDashboard()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            PathsConfig.texts(activity.window.decorView).contains("2/9")
        }
        // the playlist card's arrow is a 40dp button with its picture, and it opens the playlists
        val arrow = activity.findViewById<ImageView>(R.id.imgArrowPlaylist)
        assertTrue(arrow.isShown && arrow.drawable != null)
        // The comparison is exact: 40dp converted with the screen's density must equal the
        // laid-out height.
        assertEquals(40 * activity.resources.displayMetrics.density, arrow.height.toFloat())
        // the creator's card, 316dp high, holds its counts and labels, each at least a line high
        val card = generateSequence(arrow as android.view.View) { it.parent as? android.view.View }.first { it.parent is androidx.recyclerview.widget.RecyclerView }
        listOf(R.id.tvMaterialType, R.id.tvCountMaterialType, R.id.tvPlaylist, R.id.tvMyPlaylist, R.id.tvCountMyPlaylist, R.id.tvByOther,
            R.id.tvCountByOther, R.id.tvMyMaterial, R.id.tvMyCountMaterial).map { card.findViewById<android.widget.TextView>(it) }.forEach {
            // The message names the text and both rectangles. That way a label spilling out of the
            // card, or squeezed below one line, shows where it went wrong.
            assertTrue("${it.text} ${rect(it)} ${rect(card)}", rect(card).contains(rect(it)) && it.height >= it.lineHeight)
        }
        // The click is run directly rather than through tap. The recorded next activity must then
        // be the playlist list.
        arrow.performClick()
        assertEquals(LearningPlaylistListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** With gamification on, the overview's play card binds the server's rank, top ranks and challenges. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun playCardShowsMyRankTopRanksAndChallenges() {
        respond("/engagement-transaction/ranking/my-ranking", """{"status_code":200,"data":{"current_ranking":2,"last_ranking":5}}""")
        respond("/engagement-transaction/ranking/top-ranking", """{"status_code":200,"data":[
            {"account":{"name":"Anan Wong"},"point":900,"rank":1},{"account":{"name":"Pim Chai"},"point":700,"rank":2}]}""")
        respond("/engagement/user/challenge/criteria-progress", """{"status_code":200,"data":{"page":1,"page_size":3,"previous":0,"count":0,"total":0,"results":[]}}""")
        respond("/engagement/user/challenge/content-progress", """{"status_code":200,"data":{"page":1,"page_size":6,"previous":0,"count":1,"total":1,"results":[
            {"content_id":41,"content_name":"Fire drill","content_code":"FD-1","content_type":"course.course","learning_progress":{"current":1,"total":3}}]}}""")
        respond("/engagement-transaction/user/point", """{"status_code":200,"data":{"point":1250}}""")
        // The gamification flag is passed as extra config, so the engagement endpoints registered
        // above are read along with the shared ones.
        val activity = openDashboard("\"gamification-is-enabled\":{\"value\":true}")
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvMyDashboard)
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // On the phone-size screen the play card sits near the end of the list. Scrolling to
            // the last item on each round brings it into layout.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            // "2nd" and "5th" follow from current_ranking 2 and last_ranking 5. The names come
            // from top-ranking, and "Fire drill" comes from content-progress.
            PathsConfig.texts(activity.window.decorView).containsAll(listOf("2nd", "last_30_days: 5th", "Anan Wong", "Pim Chai", "Fire drill"))
        }
    }
}
