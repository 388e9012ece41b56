/*
 * Starts the filter screen directly with a hand-built intent. The intent holds one provider
 * filter, no categories, empty selections, type 3 and the survey flag. The test then picks the
 * provider in its row's spinner, applies, and reads the result. The main looper is idled for a
 * second after start and again after the pick, so the list lays out and the selection is handled
 * before apply.
 */
package com.talsazo.hrd.ui.main.filter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The survey list's filter (type 3, lists passed in): picking a provider and applying returns it. */
class FilterActivityTest : AppTest() {
    @Test
    fun applyReturnsTheChosenProvider() {
        val providers = Filter(option_list = listOf(Filter.Option(4, null, 4, "Academy")), param = "provider", name = "Provider")
        val intent = Intent(RuntimeEnvironment.getApplication(), FilterActivity::class.java)
            .putExtra(FilterActivity.getFilterListKey(), arrayListOf(providers))
            .putExtra(FilterActivity.getFilterDataKey(), HashMap<String, Any>())
            .putExtra(FilterActivity.getFilterCategoryKey(), ArrayList<SubCategory>())
            .putExtra(FilterActivity.getFilterDataCategoryKey(), HashMap<String, String>())
            .putExtra(FilterActivity.getFilterTypeKey(), 3)
            .putExtra(FilterActivity.getIsFromSurveyKey(), true)
            .putExtra(FilterActivity.getIsShowMandatoryKey(), false)
        val activity = Robolectric.buildActivity(FilterActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The provider filter's row sits at adapter position 1. The !! fails the test if that row
        // has not been laid out.
        val providerRow = activity.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(1)!!
        providerRow.itemView.findViewById<Spinner>(R.id.filterSpinner).setSelection(1) // all, Academy
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.btnApply).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent.getSerializableExtra("filter_data") as HashMap<*, *>
        // The selected option's 4 comes back as the string "4", under the filter's param,
        // provider.
        assertEquals("4", data["provider"])
    }
}
