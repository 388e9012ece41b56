/*
 * Checks the partner catalogue screen started with the entry key "learning_content_coniclex". The
 * filter and course paths answer empty, and the learning-content path answers two materials. The
 * screen must land on page 1 of its pager, with a list under it that shows both materials. It then
 * checks that the toolbar title lies within the toolbar's bounds in window coordinates, and that
 * the last learning-content request carried is_coniclex=true.
 */
package com.talsazo.hrd.ui.main.content.main.coniclex

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The partner catalogue opened on its material tab lists the partner materials the server gives. */
// A tall screen, so the whole list is laid out.
@Config(qualifiers = "w411dp-h4000dp")
class TalsazoXTabActivityTest : AppTest() {
    /**
     * Collects every RecyclerView under a view in a depth-first walk, so the material list can be
     * found without knowing which pager child holds it.
     */
    private fun lists(v: View): List<RecyclerView> = when (v) {
        is RecyclerView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun materialTabListsPartnerMaterials() {
        PathsConfig.save()
        respond("/filter/provider/", "[]")
        respond("/filter/instructor/", "[]")
        respond("/filter/sub-category/", "[]")
        respond("/course/", """{"count":0,"next":null,"results":[]}""")
        respond("/learning-content/", """{"count":2,"next":null,"results":[
            {"id":9,"name":"Fire drill","content_type":{"id":1,"code":"video.video"},"datetime_update":"2026-01-02T10:00:00Z"},
            {"id":10,"name":"First aid","content_type":{"id":1,"code":"video.video"},"datetime_update":"2026-01-03T10:00:00Z"}]}""")
        // A plain host activity receives the start intent, which is handed to buildActivity so the
        // screen is created with exactly the extras that start put in.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as MoreExploreFragment does for the "learning_content_coniclex" entry
        TalsazoXTabActivity.start(host, "learning_content_coniclex")
        val activity = Robolectric.buildActivity(TalsazoXTabActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        // Each pass idles the main looper for 100 ms so paging and loading callbacks can run
        // before the page index and the list texts are read again.
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            pager.currentItem == 1 && lists(pager).any { PathsConfig.texts(it).containsAll(listOf("Fire drill", "First aid")) }
        }
        // the title lies inside the toolbar
        val bar = activity.findViewById<View>(R.id.toolBar)
        val title = activity.findViewById<View>(R.id.toolbarTitleView)
        val b = IntArray(2).also { bar.getLocationInWindow(it) }
        val t = IntArray(2).also { title.getLocationInWindow(it) }
        assertTrue("${t[1]}+${title.height} in ${b[1]}+${bar.height}", title.isShown && t[1] >= b[1] && t[1] + title.height <= b[1] + bar.height)
        // The query is read from the newest request to the learning-content path, so only the
        // latest load must carry is_coniclex=true.
        assertEquals("true", requests.last { it.path!!.startsWith("/learning-content/") }.requestUrl!!.queryParameter("is_coniclex"))
    }
}
