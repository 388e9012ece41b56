package com.talsazo.hrd.ui.commo.directory

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The directory lists the people the server returns. */
@Config(qualifiers = "w411dp-h891dp")
class DirectoryActivityTest : AppTest() {
    @Test
    fun directoryListsPeople() {
        respond("/om/account", """{"data":{"page":1,"page_size":24,"results":[
            {"id":11,"full_name":"Ann Lee","email":"ann@example.com","position_name":"Designer"},
            {"id":12,"full_name":"Bob Ray","email":"bob@example.com","position_name":"Engineer"}]}}""")
        val activity = Robolectric.buildActivity(DirectoryActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the search box's debounce
        val list = activity.findViewById<RecyclerView>(R.id.rvDirectory)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 } // every page the server gives holds these two
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(list.height > 0 && PathsConfig.texts(list).containsAll(listOf("Ann Lee", "Bob Ray"))) // below the tabs, given the screen's room
        assertEquals("1", requests.first { it.path!!.startsWith("/om/account") }.requestUrl!!.queryParameter("page"))
    }
}
