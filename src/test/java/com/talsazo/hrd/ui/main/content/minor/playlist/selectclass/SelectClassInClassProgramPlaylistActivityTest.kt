/*
 * Checks that the class picker for a class programme in a playlist lists the classes the server
 * returns and, after a tap, shows the picked class as its title. startFrom launches the picker
 * from a host. The row text is awaited before any layout check or tap.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.selectclass

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** A class programme in a playlist lists its classes to pick from; a picked class shows as the choice. */
@Config(qualifiers = "w411dp-h891dp")
class SelectClassInClassProgramPlaylistActivityTest : AppTest() {
    @Test
    fun listsTheClassesAndPicksOne() {
        PathsConfig.save()
        // One class, id 31, on a single page; both its name and its code "LA-1" must reach the
        // row.
        respond("/playlist/4/content/9/class/", ok("""{"count":1,"next":null,"results":[{"id":31,"name":"Leaders A","code":"LA-1",
            "capacity":20,"count_transaction":3,"datetime_start":"2030-01-10T09:00:00","datetime_end":"2030-01-11T12:00:00"}]}"""))
        // as the playlist's curriculum does for a class programme (ProgressCurriculumFragment)
        val activity = startFrom(SelectClassInClassProgramPlaylistActivity::class.java) {
            // The 4 and 9 passed here match the 4 and 9 in the served path
            // /playlist/4/content/9/class/.
            SelectClassInClassProgramPlaylistActivity.start(it, 4, 9, "Leaders", true)
        }
        val list = activity.findViewById<RecyclerView>(R.id.rvItemSelectionGroup)
        waitFor { "Leaders A" in PathsConfig.texts(list) }
        assertTrue(list.height > 0 && "LA-1" in PathsConfig.texts(list))

        // Tapping the first laid-out row should copy its name into dtl_txtTitle.
        tap(list.getChildAt(0))
        assertEquals("Leaders A", activity.findViewById<TextView>(R.id.dtl_txtTitle).text.toString())
    }
}
