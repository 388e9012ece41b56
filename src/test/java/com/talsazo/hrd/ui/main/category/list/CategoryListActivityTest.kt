/*
 * Serves one page of two sub-categories and starts CategoryListActivity through its start helper.
 * It checks that the list has three items, that the nav host begins at the top of the content
 * frame, and that the list came from the bare /sub-category/ path. Last, it checks that tapping
 * Safety's card opens NewCategoryDetailActivity with id 5.
 */
package com.talsazo.hrd.ui.main.category.list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity
import java.util.concurrent.TimeUnit

/** The category screen lists the sub-categories the server gives (a header row, then one cell each); a tapped cell opens its category. */
@Config(qualifiers = "w411dp-h891dp")
class CategoryListActivityTest : AppTest() {
    @Test
    fun listsTheCategories() {
        PathsConfig.save()
        respond("/sub-category/", """{"count":2,"next":null,"results":[
            {"id":4,"name":"Leadership","image":"","count":3},{"id":5,"name":"Safety","image":"","count":1}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CategoryListActivity.start(host)
        val intent = org.robolectric.Shadows.shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(CategoryListActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<RecyclerView>(R.id.rvItem)?.adapter != null }
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        // Three items: the header row plus one cell for each of the two results.
        assertEquals(3, list.adapter!!.itemCount)
        // the list's own toolbar heads the screen: no empty band above it
        assertEquals(rect(activity.findViewById(android.R.id.content)).top, rect(activity.findViewById(R.id.navHost)).top)
        // encodedPath leaves out any query string, so a page parameter on the request would not
        // change the match.
        assertEquals("/sub-category/", requests.last { it.path!!.startsWith("/sub-category/") }.requestUrl!!.encodedPath)

        // Rows are laid out asynchronously; idling the looper on each poll lets the Safety cell
        // show up among the list's visible texts.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); "Safety" in PathsConfig.texts(list) }
        // The row is chosen from the attached children, not by adapter position, so it is the view
        // actually laid out on screen.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Safety" in PathsConfig.texts(it) }
        // The click goes to the card inside the row, not to the row itself.
        row.findViewById<android.view.View>(R.id.cardView).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(NewCategoryDetailActivity::class.java.name, next.component!!.className)
        // 5 is Safety's id in the served results.
        assertEquals(5, next.getIntExtra(NewCategoryDetailActivity.EXTRAS_CATEGORY_ID, 0))
    }
}
