package com.talsazo.hrd.ui.main.menu.explore

import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** The explore page loads the request status, then the explore sections, and lists them under its header row. */
class ExploreActivityTest : AppTest() {
    @Test
    fun exploreListsTheServersSections() {
        respond("/content-request/status/", """{"count_inquiry":2}""")
        respond("/home/mobile/v3/explore/", """{"status_code":200,"message":"ok","data":[
            {"title":"Providers","code":"provider","result":[{"id":1,"name":"Academy"}]},
            {"title":"Links","code":"custom_menu","result":[]}]}""")
        val activity = Robolectric.buildActivity(ExploreActivity::class.java).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rv_explore)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("/content-request/status/", "/home/mobile/v3/explore/"), requests.map { it.requestUrl!!.encodedPath })
        assertEquals(3, list.adapter!!.itemCount)
    }
}
