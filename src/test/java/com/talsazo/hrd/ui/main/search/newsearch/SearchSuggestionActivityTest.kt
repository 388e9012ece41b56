package com.talsazo.hrd.ui.main.search.newsearch

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Typing a keyword asks the server for suggestions and lists the phrases it returns; a tapped phrase
 * shows the contents found, and a tapped content opens that content.
 */
@Config(qualifiers = "w411dp-h891dp")
class SearchSuggestionActivityTest : AppTest() {
    @Test
    fun typingShowsTheServersSuggestions() {
        PathsConfig.save("\"config-explore-is-enable\":{\"value\":true}")
        respond("/full-text-search/suggestions/", """{"results":[{"phrase":"Data Science"},{"phrase":"Database design"}]}""")
        respond("/full-text-search/content/", """{"status_code":200,"data":{"count":1,"next":null,"results":[
            {"id":27,"name":"Data basics","is_review":false,"discount_price":0,"content_type":{"id":3,"code":"course.course"}}]}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchSuggestionActivity::class.java)
            .putExtra("EXTRAS_SEARCH_TYPE", 1).putExtra("EXTRAS_CONTENT_ID", 0)
            .putExtra("EXTRAS_FILTER_DATA", hashMapOf<String, Any>())
        val activity = Robolectric.buildActivity(SearchSuggestionActivity::class.java, intent).setup().get()

        activity.findViewById<EditText>(R.id.edtSearch).setText("data")

        val list = activity.findViewById<LinearLayout>(R.id.rvSuggestion)
        waitFor { list.childCount == 2 }
        assertEquals("data", requests.last().requestUrl!!.queryParameter("search"))
        assertEquals("Data Science", list.getChildAt(0).findViewById<TextView>(R.id.tv_suggestion).text.toString())

        list.getChildAt(0).performClick()
        val root = activity.window.decorView
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); "Data basics" in PathsConfig.texts(root) }
        val results = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager).findViewById<RecyclerView>(R.id.rvItem)
        // the results start right under the tabs: no empty toolbar band between them
        val tabs = listOf(R.id.tabs, R.id.tabLayout).map { activity.findViewById<View>(it) }.first { it.isShown }
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        assertEquals(top(tabs) + tabs.height, top(results))
        val row = (0 until results.childCount).map { results.getChildAt(it) }.first { "Data basics" in PathsConfig.texts(it) }
        // a free course shows the free label inside its price row
        assertTrue(row.findViewById<View>(R.id.layoutPrice).findViewById<View>(R.id.tv_label_price_text_free).isShown)
        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CourseDetailActivity::class.java.name, next.component!!.className)
        assertEquals(27, next.getIntExtra("EXTRAS_COURSE_ID", 0))
    }
}
