/*
 * Checks that the progress log of course 5 is requested as page 1 and that its rows are laid out
 * below the toolbar.
 */
package com.talsazo.hrd.ui.main.progresslog

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.talsazo.hrd.AppTest
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A course's progress log lists the actions the server returns under the total row, below its toolbar. */
@Config(qualifiers = "w411dp-h891dp")
class ProgressLogDetailActivityTest : AppTest() {
    /**
     * On the 411x891dp screen set on the class, all three rows fit, so the child count can reach
     * the adapter count.
     */
    @Test
    fun courseProgressLogListsItsActions() {
        // Two actions come back with no next page. With the total row that makes three rows.
        respond("/progress-course/5/action-log/", """{"next":null,"count":2,"filter_update":{},"results":[
            {"no":1,"action_type_label":"Enrolled","content_name":"Safety"},
            {"no":2,"action_type_label":"Completed","content_name":"Safety","percent_new":100}]}""")
        // Content type "course.course" with id 5 selects the course's log, so the request goes to
        // /progress-course/5/action-log/.
        val intent = Intent(RuntimeEnvironment.getApplication(), ProgressLogDetailActivity::class.java)
            .putExtra("EXTRAS_CONTENT_TYPE", "course.course").putExtra("EXTRAS_CONTENT_ID", 5)
        val activity = Robolectric.buildActivity(ProgressLogDetailActivity::class.java, intent).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        // The list gets its adapter only after the answer is loaded, so the test polls for it
        // before reading the request or the row count.
        waitFor { list.adapter != null }
        assertEquals("1", requests.single().requestUrl!!.queryParameter("page_next"))
        // 2 results plus the total row give 3.
        assertEquals(3, list.adapter!!.itemCount)
        // Each poll runs 100 ms of the main looper so that posted layout passes happen; the
        // adapter count alone does not show that the rows are on screen.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); list.childCount == 3 }
        val toolbar = activity.findViewById<View>(R.id.toolBar)
        // The toolbar must have a height and end at or above the list's top, and the list must
        // have room.
        assertTrue(toolbar.height > 0 && toolbar.bottom <= list.top && list.height > 0)
    }
}
