package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The news list shows the server's news (behind the pinned row) and the unread count in its title. */
class NewsUpdateListActivityTest : AppTest() {
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun listsTheServersNewsWithTheUnreadCount() {
        val news = """{"id": %d, "name": "%s", "image_list": [], "is_read": false}"""
        respond(
            "/news-update/v2/",
            """{"count": 2, "count_unread": 4, "pin_list": [],
                "results": [${news.format(1, "Office move")}, ${news.format(2, "New canteen")}]}"""
        )
        val activity = Robolectric.buildActivity(NewsUpdateListActivity::class.java).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        waitFor { list.adapter?.itemCount == 3 }
        // The screen's title (in the toolbar; the rows have their own tvTitle).
        val title = activity.findViewById<ViewGroup>(R.id.toolBar).children.first { it.id == R.id.tvTitle } as TextView
        assertTrue(title.text.endsWith("(4)"))
        assertEquals("1", requests.last().requestUrl!!.queryParameter("page"))
        // the first news row is bound as the others: its layout's picture pager, arrows and thumbnails don't show
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        val first = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(listOf(R.id.prevArrow, R.id.nextArrow, R.id.pager, R.id.layout1).none { first.findViewById<View>(it).isShown })
    }
}
