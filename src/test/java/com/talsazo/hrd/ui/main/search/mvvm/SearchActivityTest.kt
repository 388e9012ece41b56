/*
 * Both tests start the screen with search type 1, type a keyword and poll the suggestion container
 * until its child count matches the answer. The second test changes the answer and types again to
 * see the old rows replaced.
 */
package com.talsazo.hrd.ui.main.search.mvvm

import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The view-model search screen: typing asks the server for suggestions and lists them. */
class SearchActivityTest : AppTest() {
    @Test
    fun typingListsSuggestions() {
        respond("/full-text-search/suggestions/", """{"results":[{"phrase":"Leadership"},{"phrase":"Lean basics"}]}""")
        // Search type 1 is passed as an extra, just as the screen is opened elsewhere.
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java).putExtra("EXTRAS_SEARCH_TYPE", 1)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()

        // Setting the text is enough to send the request. No key or button press is needed.
        activity.findViewById<EditText>(R.id.edtSearch).setText("lea")

        val list = activity.findViewById<LinearLayout>(R.id.suggestionList)
        // The answer arrives asynchronously, so the test polls until two children, one per phrase,
        // are in the container.
        waitFor { list.childCount == 2 }
        // The typed text goes out unchanged as the "search" query parameter.
        assertEquals("lea", requests.last().requestUrl!!.queryParameter("search"))
        assertEquals("Leadership", list.getChildAt(0).findViewById<TextView>(R.id.suggestionText).text.toString())
    }

    @Test
    fun aNewSearchReplacesTheSuggestions() {
        respond("/full-text-search/suggestions/", """{"results":[{"phrase":"Leadership"},{"phrase":"Lean basics"}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java).putExtra("EXTRAS_SEARCH_TYPE", 1)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val input = activity.findViewById<EditText>(R.id.edtSearch)
        val list = activity.findViewById<LinearLayout>(R.id.suggestionList)
        input.setText("lea")
        waitFor { list.childCount == 2 }

        // The new answer is registered before the second keyword, so the second request gets one
        // phrase.
        respond("/full-text-search/suggestions/", """{"results":[{"phrase":"Safety first"}]}""")
        input.setText("saf")
        // Both conditions are needed. The two old rows stay until the "saf" answer is applied, and
        // a count of 1 alone would not show which request produced it.
        waitFor { requests.last().requestUrl!!.queryParameter("search") == "saf" && list.childCount == 1 }
        assertEquals("Safety first", list.getChildAt(0).findViewById<TextView>(R.id.suggestionText).text.toString())
        // After the new search the container layoutSuggestionItem has no children.
        assertEquals(0, activity.findViewById<LinearLayout>(R.id.layoutSuggestionItem).childCount)
    }
}
