/*
 * A Robolectric test that starts the sub-category filter screen with a hand-built intent carrying
 * two sub-categories, a preselected filter map and a parent category. It waits until both
 * sub-category names are drawn, presses apply, and checks that the screen finishes with RESULT_OK
 * and returns the selection map under "filter_data".
 */
package com.talsazo.hrd.ui.main.filter.subcategory

import android.app.Activity
import android.content.Intent
import android.view.View
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The sub-category filter lists the sub-categories it is given and hands the chosen filter back. */
class FilterSubcategoryActivityTest : AppTest() {
    @Test
    fun listsTheSubcategoriesAndAppliesTheFilter() {
        PathsConfig.save()
        val subs = arrayListOf(SubCategory(4, "Leadership", 3, null), SubCategory(5, "Safety", 1, null))
        // The extras use the keys the screen reads. The map "1" to "4" is the preselected filter,
        // and the last assertion expects key "1" to come back as "4", so applying with no change
        // must return the incoming selection.
        val intent = Intent(RuntimeEnvironment.getApplication(), FilterSubcategoryActivity::class.java)
            .putParcelableArrayListExtra("EXTRAS_FILTER_LIST", subs)
            .putExtra("EXTRAS_FILTER_DATA", hashMapOf("1" to "4"))
            .putExtra("EXTRAS_CATEGORY", Category(2, "Management", "", 4))
        val activity = Robolectric.buildActivity(FilterSubcategoryActivity::class.java, intent).setup().get()

        // Each check first idles the main looper for 100 ms, so posted work such as list binding
        // can run between checks.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); PathsConfig.texts(activity.window.decorView).containsAll(listOf("Leadership", "Safety")) }
        activity.findViewById<View>(R.id.btnApply).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("4", (shadowOf(activity).resultIntent.getSerializableExtra("filter_data") as HashMap<*, *>)["1"])
    }
}
