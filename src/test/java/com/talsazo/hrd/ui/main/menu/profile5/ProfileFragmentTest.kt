package com.talsazo.hrd.ui.main.menu.profile5

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ui.main.menu.profile5.adapter.MyTeamAdapter
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.util.NavTab
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.ui.main.content.minor.playlist.list.LearningPlaylistListActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.MyLibraryActivity
import com.talsazo.hrd.ui.main.setting5.SettingActivity
import com.talsazo.hrd.ui.main.content.minor.myprofile.profilewebview.MyProfileWebViewActivity
import app.config2.Preferences
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The profile tab shows the signed-in account's name, position and department, rank, quests
 * and points from the server, and opens my tools, the library hub and the settings; the signed-in
 * account's creator ability is kept.
 */
// A tall screen, so the whole list is laid out.
@Config(qualifiers = "w411dp-h2000dp")
class ProfileFragmentTest : AppTest() {
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun profileTabShowsTheAccountFromTheServer() {
        respond("/home/mobile/v5/menu/", """{"status_code":200,"data":[{"code":"home","section":[]},{"code":"profile","section":[]}]}""")
        respond("/om/account/detail", """{"status_code":200,"data":{"id":3,"first_name":"Somchai","last_name":"Jaidee",
            "position_name":"Process Engineer","department_name":"Rayong Plant"}}""")
        // The config the splash screen saved from the server: the app's primary colour.
        GlobalContext.get().get<DataManager>().saveConfigJson("""{"config-primary-color":{"value":"#336699"},"gamification-is-enabled":{"value":true}}""")
        respond("/engagement-transaction/ranking/my-ranking", """{"data":{"current_ranking":3,"last_ranking":5}}""")
        respond("/engagement-transaction/quest-status", """{"status_code":200,"data":{"point":1250,"challenges":4}}""")
        respond("/engagement-transaction/user/point", """{"data":{"point":1250}}""")
        respond("/account/ability/3", """{"status_code":200,"data":{"results":{"is_creator":true}}}""")
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("EXTRAS_MENU", NavTab.PROFILE.id)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The list lays out on the next frame: the clock moves on so the frame runs.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); texts(main.window.decorView).containsAll(listOf("Somchai Jaidee", "Process Engineer", "Rayong Plant", "playlists")) }
        // Rank and quests, the point total among the stats, the library hub and the settings entry.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            texts(main.window.decorView).containsAll(listOf("3rd", "challenges", "my_dashboard", "library", "settings")) &&
                texts(main.window.decorView).count { it == "1,250" } == 2 }
        waitFor { GlobalContext.get().get<Preferences>().isCreator() }

        // The PLAYLIST tool opens the account's own playlists.
        val views = generateSequence(listOf<View>(main.window.decorView)) { level ->
            level.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten()
        views.first { it.hasOnClickListeners() && texts(it) == listOf("playlists") }.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(LearningPlaylistListActivity::class.java.name, next.component!!.className)
        assertEquals(3, next.getParcelableExtra<Profile>("PROFILE")!!.id)
        // Each tap comes a second after the last (the rows' double-tap guard).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        views.first { it.hasOnClickListeners() && texts(it).containsAll(listOf("my_dashboard", "profile_dashboard_desc")) }.performClick()
        assertEquals(MyLibraryActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        views.first { it.hasOnClickListeners() && texts(it).contains("settings") }.performClick()
        assertTrue(shadowOf(main).nextStartedActivity.component!!.className == SettingActivity::class.java.name)

        // The profile button holds its label and opens the account's profile.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val profile = main.findViewById<View>(com.talsazo.kha.R.id.btnProfile)
        val at = IntArray(2).also { profile.getLocationInWindow(it) }
        assertTrue("${profile.width}x${profile.height} at ${at.toList()}", profile.isShown && profile.width > 0 && profile.height > 0 &&
            at[1] >= 0 && at[1] + profile.height <= main.window.decorView.height && "view_my_profile" in texts(profile))
        profile.performClick()
        assertEquals(MyProfileWebViewActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** The team card's rail keeps a single spacing between its items when its row is bound again. */
    @Test
    fun theTeamRailKeepsOneSpacingWhenItsRowIsBoundAgain() {
        respond("/home/mobile/v5/menu/", """{"status_code":200,"data":[{"code":"home","section":[]},{"code":"profile","section":[]}]}""")
        respond("/om/account/detail", """{"status_code":200,"data":{"id":3,"first_name":"Somchai","last_name":"Jaidee","is_team_dashboard":true}}""")
        GlobalContext.get().get<DataManager>().saveConfigJson("""{"config-primary-color":{"value":"#336699"}}""")
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("EXTRAS_MENU", NavTab.PROFILE.id)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val rail = {
            generateSequence(listOf<View>(main.window.decorView)) { level ->
                level.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
            }.flatten().firstOrNull { it is RecyclerView && it.adapter is MyTeamAdapter } as RecyclerView?
        }
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); texts(main.window.decorView).contains("Somchai Jaidee") && rail() != null }

        // the card holding the rail binds its rows again
        generateSequence(rail()!!.parent) { it.parent }.filterIsInstance<RecyclerView>().first().adapter!!.notifyDataSetChanged()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, rail()!!.itemDecorationCount)
    }
}
