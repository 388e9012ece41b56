package com.talsazo.hrd.ui.main.filter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The search results' filter: picking "A-Z" and applying hands the ordering back to the search. */
class NewFilterActivityTest : AppTest() {
    @Test
    fun applyReturnsTheChosenOrdering() {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewFilterActivity::class.java)
            .putExtra("EXTRAS_ACTIVITY_TYPE", 2).putExtra("EXTRAS_FILTER_LIST", ArrayList<Filter>())
            .putExtra("EXTRAS_FILTER_DATA", HashMap<String, Any?>())
        val activity = Robolectric.buildActivity(NewFilterActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val sortRow = activity.findViewById<RecyclerView>(R.id.rv_list_filter).findViewHolderForAdapterPosition(0)!!
        sortRow.itemView.findViewById<Spinner>(R.id.filterSpinner).setSelection(1) // latest, A-Z, Z-A
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.btnApply).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent.getSerializableExtra("filter_data") as HashMap<*, *>
        assertEquals("name", data["ordering"])
    }
}
