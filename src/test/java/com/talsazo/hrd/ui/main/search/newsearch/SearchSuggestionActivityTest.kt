/*
 * The first test saves a config with explore enabled and searches with type 1 and no filters. It
 * types a keyword and taps a phrase, then checks where the results sit and taps a free course that
 * opens its detail screen. The second test searches a sub-category with type 2 and a content-type
 * filter. Its first content request is refused with 429 and a counter answers the second. The test
 * waits until the failed page has put its progress bar away, then taps the same phrase and checks
 * that both requests carried the filter. Polls that wait on layout run the main looper for 100 ms
 * each time.
 */
package com.talsazo.hrd.ui.main.search.newsearch

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.kha.R
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Typing a keyword asks the server for suggestions and lists the phrases it returns; a tapped phrase
 * shows the contents found, and a tapped content opens that content.
 */
@Config(qualifiers = "w411dp-h891dp")
class SearchSuggestionActivityTest : AppTest() {
    @Test
    fun typingShowsTheServersSuggestions() {
        // The explore flag is set in the saved config.
        PathsConfig.save("\"config-explore-is-enable\":{\"value\":true}")
        respond("/full-text-search/suggestions/", """{"results":[{"phrase":"Data Science"},{"phrase":"Database design"}]}""")
        // Course 27 has discount_price 0, which makes it a free course for the price check below.
        respond("/full-text-search/content/", """{"status_code":200,"data":{"count":1,"next":null,"results":[
            {"id":27,"name":"Data basics","is_review":false,"discount_price":0,"content_type":{"id":3,"code":"course.course"}}]}}""")
        // Type 1 with content id 0 and an empty filter map is the plain keyword search.
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchSuggestionActivity::class.java)
            .putExtra("EXTRAS_SEARCH_TYPE", 1).putExtra("EXTRAS_CONTENT_ID", 0)
            .putExtra("EXTRAS_FILTER_DATA", hashMapOf<String, Any>())
        val activity = Robolectric.buildActivity(SearchSuggestionActivity::class.java, intent).setup().get()

        activity.findViewById<EditText>(R.id.edtSearch).setText("data")

        val list = activity.findViewById<LinearLayout>(R.id.rvSuggestion)
        // Two phrases are answered, so two children are expected. The search parameter must be the
        // typed "data".
        waitFor { list.childCount == 2 }
        assertEquals("data", requests.last().requestUrl!!.queryParameter("search"))
        assertEquals("Data Science", list.getChildAt(0).findViewById<TextView>(R.id.tv_suggestion).text.toString())

        // Tapping a phrase starts the content search for that phrase.
        list.getChildAt(0).performClick()
        val root = activity.window.decorView
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); "Data basics" in PathsConfig.texts(root) }
        // The lookup is scoped to the pager so the results list of its page is the one measured.
        val results = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager).findViewById<RecyclerView>(R.id.rvItem)
        // the results start right under the tabs: no empty toolbar band between them
        val tabs = listOf(R.id.tabs, R.id.tabLayout).map { activity.findViewById<View>(it) }.first { it.isShown }
        // Window coordinates let views under different parents be compared.
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        // For example, tabs at y 200 with height 48 put the results top at 248.
        assertEquals(top(tabs) + tabs.height, top(results))
        val row = (0 until results.childCount).map { results.getChildAt(it) }.first { "Data basics" in PathsConfig.texts(it) }
        // a free course shows the free label inside its price row
        assertTrue(row.findViewById<View>(R.id.layoutPrice).findViewById<View>(R.id.tv_label_price_text_free).isShown)
        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CourseDetailActivity::class.java.name, next.component!!.className)
        // 27 is the course's id from the content answer.
        assertEquals(27, next.getIntExtra("EXTRAS_COURSE_ID", 0))
    }

    @Test
    fun aSubCategorySearchThatFailedRunsAgainWithItsContentTypes() {
        // A category screen's search (CategoryViewHolder): type 2, the category's id and the screen's filters.
        PathsConfig.save()
        respond("/full-text-search/suggestions/", """{"results":[{"phrase":"Data Science"}]}""")
        // The counter counts calls to the sub-category content path on the server's side.
        val searches = AtomicInteger()
        respondWith("/sub-category/5/content/") {
            // the first search is refused (too many requests), the second one answered
            if (searches.incrementAndGet() == 1) MockResponse().setResponseCode(429)
            else MockResponse().setHeader("Content-Type", "application/json").setBody("""{"status_code":200,"data":{"count":1,"next":null,"results":[
                {"id":27,"name":"Data basics","is_review":false,"discount_price":0,"content_type":{"id":3,"code":"course.course"}}]}}""")
        }
        // Type 2 with content id 5 sends the content search to /sub-category/5/content/. The
        // filter map's "category-content-type" entry becomes a query parameter.
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchSuggestionActivity::class.java)
            .putExtra("EXTRAS_SEARCH_TYPE", 2).putExtra("EXTRAS_CONTENT_ID", 5)
            .putExtra("EXTRAS_FILTER_DATA", hashMapOf<String, Any>("category-content-type" to arrayListOf("video.video")))
        val activity = Robolectric.buildActivity(SearchSuggestionActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.edtSearch).setText("data")
        val phrases = activity.findViewById<LinearLayout>(R.id.rvSuggestion)
        // One phrase is answered, so one child is expected.
        waitFor { phrases.childCount == 1 }

        phrases.getChildAt(0).performClick()
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager)
        // the refusal has come back once the results page has put its progress bar away
        waitFor {
            // The page can be null before the pager has built it, so the check guards for that.
            val page = pager.findViewById<ViewGroup>(R.id.emptyView)
            // Exactly one search must have been made, and no child of the empty view may be a
            // visible ProgressBar. Together these show the refused search has finished and has not
            // been retried yet.
            searches.get() == 1 && page != null && (0 until page.childCount).none { page.getChildAt(it) is ProgressBar && page.getChildAt(it).visibility == View.VISIBLE }
        }
        // the same phrase again, with the same filters
        phrases.getChildAt(0).performClick()
        // The second call returns course 27, so its name appears inside the pager.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); "Data basics" in PathsConfig.texts(pager) }
        val sent = requests.filter { it.requestUrl!!.encodedPath == "/sub-category/5/content/" }
        // Two requests each carried "video.video": the retry sent the same filter as the refused
        // call.
        assertEquals(listOf("video.video", "video.video"), sent.map { it.requestUrl!!.queryParameter("category-content-type") })
    }
}
