/*
 * Starts the newer filter screen directly from hand-built intents, with no server, and checks it
 * in two setups. For activity type 2 with an empty filter list, the first row is the sort row. Its
 * layout and the apply button's size are asserted, then the second sort choice is picked, applied,
 * and the result read. For type 7, the screen must still open when the content-type list lacks the
 * learning content entry. The main looper is idled for a second after start and again after the
 * pick.
 */
package com.talsazo.hrd.ui.main.filter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The search results' filter: picking "A-Z" and applying hands the ordering back to the search. */
class NewFilterActivityTest : AppTest() {
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun applyReturnsTheChosenOrdering() {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewFilterActivity::class.java)
            .putExtra("EXTRAS_ACTIVITY_TYPE", 2).putExtra("EXTRAS_FILTER_LIST", ArrayList<Filter>())
            .putExtra("EXTRAS_FILTER_DATA", HashMap<String, Any?>())
        val activity = Robolectric.buildActivity(NewFilterActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Position 0 holds the sort row even though the filter list passed in is empty.
        val sortRow = activity.findViewById<RecyclerView>(R.id.rv_list_filter).findViewHolderForAdapterPosition(0)!!
        // The row's title ("sort_by") lies right above its picker; the row's other, empty picker takes no room.
        val title = sortRow.itemView.findViewById<TextView>(R.id.filterTitle)
        val picker = sortRow.itemView.findViewById<Spinner>(R.id.filterSpinner)
        assertTrue("title ${title.top}-${title.bottom}, picker ${picker.top}", title.text.isNotEmpty() && title.isShown &&
            title.bottom <= picker.top && !sortRow.itemView.findViewById<View>(R.id.spinnerFilter).isShown)
        // Apply is a 48dp button, its label centred.
        val apply = activity.findViewById<TextView>(R.id.btnApply)
        // The height is compared with 48dp converted by density and truncated to an int, since
        // laid-out sizes are whole pixels.
        assertTrue("${apply.height}", apply.height == (48 * activity.resources.displayMetrics.density).toInt() && apply.gravity == android.view.Gravity.CENTER)
        sortRow.itemView.findViewById<Spinner>(R.id.filterSpinner).setSelection(1) // latest, A-Z, Z-A
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.btnApply).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent.getSerializableExtra("filter_data") as HashMap<*, *>
        // The pick at index 1, A-Z, comes back as the ordering value "name".
        assertEquals("name", data["ordering"])
    }

    @Test
    fun learningContentFilterOpensWithoutLearningContentType() {
        // Activity type 7 lists the sub-types of "learning_content.learningcontent"; a list without that entry opens an empty filter.
        val intent = Intent(RuntimeEnvironment.getApplication(), NewFilterActivity::class.java)
            .putExtra("EXTRAS_ACTIVITY_TYPE", 7).putExtra("EXTRAS_FILTER_LIST", ArrayList<Filter>())
            .putExtra("EXTRAS_FILTER_LIST_CONTENT_TYPE", arrayListOf(BaseContentType(id = 1, name = "video", code = "video.video", code_sub = null)))
            .putExtra("EXTRAS_FILTER_DATA", HashMap<String, Any?>())
        val activity = Robolectric.buildActivity(NewFilterActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The screen counts as opened when its list has an adapter and it has not finished itself.
        assertTrue(activity.findViewById<RecyclerView>(R.id.rv_list_filter).adapter != null && !activity.isFinishing)
    }
}
