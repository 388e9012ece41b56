package com.talsazo.hrd.ui.main.search.newsearch

import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.talsazo.hrd.AppTest
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** Typing a keyword asks the server for suggestions and lists the phrases it returns. */
class SearchSuggestionActivityTest : AppTest() {
    @Test
    fun typingShowsTheServersSuggestions() {
        respond("/full-text-search/suggestions/", """{"results":[{"phrase":"Data Science"},{"phrase":"Database design"}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchSuggestionActivity::class.java)
            .putExtra("EXTRAS_SEARCH_TYPE", 1).putExtra("EXTRAS_CONTENT_ID", 0)
            .putExtra("EXTRAS_FILTER_DATA", hashMapOf<String, Any>())
        val activity = Robolectric.buildActivity(SearchSuggestionActivity::class.java, intent).setup().get()

        activity.findViewById<EditText>(R.id.edtSearch).setText("data")

        val list = activity.findViewById<LinearLayout>(R.id.rvSuggestion)
        waitFor { list.childCount == 2 }
        assertEquals("data", requests.last().requestUrl!!.queryParameter("search"))
        assertEquals("Data Science", list.getChildAt(0).findViewById<TextView>(R.id.tv_suggestion).text.toString())
    }
}
