package com.talsazo.hrd.ui.main.content.minor.playlist

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** A playlist opened for its learning progress loads the playlist, then the progress of its contents. */
class LearningPlaylistActivityTest : AppTest() {
    @Test
    fun loadsThePlaylistAndItsProgress() {
        // the config the splash screen saved from the server: the app's colours
        GlobalContext.get().get<DataManager>().saveConfigJson(listOf("primary", "secondary", "header-background", "header-text",
            "header-title", "button-disable").joinToString(",", "{", "}") { "\"config-$it-color\":{\"value\":\"#336699\"}" })
        respond("/playlist/7/", """{"status_code": 200, "data": {"id": 7, "name": "Onboarding basics", "playlist_type": 1}}""")
        respond("/playlist/7/group/", """{"status_code": 200, "data": []}""")
        respond("/playlist/7/progress/", """{"status_code": 200, "data": {"count": 0, "results": []}}""")
        // as LearningPlaylistActivity.start(activity, playlistId = 7, fromManage = false) puts them
        val intent = Intent(RuntimeEnvironment.getApplication(), LearningPlaylistActivity::class.java)
            .putExtra("EXTRAS_LEARNING_PLAYLIST_ID", 7)
            .putExtra("EXTRAS_PLAYLIST_OWNER_ID", 0)
            .putExtra("EXTRAS_PAGE_TYPE", "PAGE_TYPE_LEARNING_PROGRESS")
        val activity = Robolectric.buildActivity(LearningPlaylistActivity::class.java, intent).setup().get()
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/playlist/7/progress/" } }
        // the progress page has the curriculum tab only
        assertEquals(1, activity.findViewById<ViewPager>(ViewIds.viewPagerLearningPlaylist).adapter!!.count)
    }
}
