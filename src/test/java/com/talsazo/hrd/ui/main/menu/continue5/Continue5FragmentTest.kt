/*
 * A Robolectric test that opens MainActivity on the CONTINUE tab, with a stubbed menu, content
 * types and one page of unfinished learning. It runs its checks in a fixed order: the list
 * request, tab label contrast, the type chip's request, row layout and progress bar, opening an
 * item, and the filter screen round trip. For the contrast check, the tab bar is drawn through a
 * Canvas subclass that records each filled rect and its colour, then each label's centre is looked
 * up among those rects. Request bodies are read from the recorded request list, and the later
 * checks clone a body before reading it.
 */
package com.talsazo.hrd.ui.main.menu.continue5

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.tabs.TabLayout
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.PathsConfig.find
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.util.NavTab
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The CONTINUE tab lists the unfinished learning the server answers, filters it by type and opens an item. */
@Config(qualifiers = "w411dp-h2000dp")
class Continue5FragmentTest : AppTest() {
    /**
     * This wraps a data payload in the status_code/message envelope used by the stubs in this
     * test.
     */
    private fun ok(data: String) = """{"status_code":200,"message":"ok","data":$data}"""

    /**
     * The method's own qualifiers replace the class's 2000dp height, so every check here runs on
     * an 891dp-high screen.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun continueTabListsFiltersAndOpensTheItems() {
        PathsConfig.save()
        // The ANDROID_ID is set before MainActivity is built, so any read of it during start-up
        // sees this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        respond("/home/mobile/v5/menu/", ok("""[{"code":"home","section":[]},{"code":"continue","section":[]}]"""))
        respond("/account/mobile/v5/learning/continue-learning/content-type/", ok("""[
            {"id":1,"code":"course.course","type":"course"},{"id":4,"code":"exam.exam","type":"exam"}]"""))
        val progress = """"progress":{"percent":40,"status":1}"""
        // One page: the server has no page 2.
        respond("/account/mobile/v5/learning/continue-learning/?page=1&page_size=24", ok("""{"count":2,"results":[
            {"id":21,"name":"Fire drill","image":"","content_type":{"id":1,"code":"course.course","type":"course"},$progress},
            {"id":22,"name":"Safety exam","image":"","content_type":{"id":4,"code":"exam.exam","type":"exam"},$progress}]}"""))
        // The CONTINUE tab's id is passed under EXTRAS_MENU; the menu stub answers both the home
        // and continue codes.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("EXTRAS_MENU", NavTab.CONTINUE.id)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); PathsConfig.texts(main.window.decorView).containsAll(listOf("Fire drill", "Safety exam")) }
        // The prefix ends in "?" so only list requests are kept; the content-type request's path
        // does not match.
        val list = requests.filter { it.path!!.startsWith("/account/mobile/v5/learning/continue-learning/?") }
        assertEquals("POST", list.last().method)
        // readUtf8 drains the body buffer, so this request's body would read empty later; the
        // checks further down clone first.
        assertTrue(list.last().body.readUtf8().contains("\"filter\""))

        // Each tab's label, the selected one ("expired_soon", white) and the two never selected, is readable on what the tab bar paints under it.
        val tabs = main.findViewById<TabLayout>(R.id.tlRoom)
        // Each entry is a copy of the rect passed to drawRect plus the paint colour, kept in
        // drawing order.
        val fills = mutableListOf<Pair<Rect, Int>>()
        // The canvas is backed by a bitmap sized to the tab bar, so the recorded rects are in the
        // bar's own coordinates.
        tabs.draw(object : Canvas(Bitmap.createBitmap(tabs.width, tabs.height, Bitmap.Config.ARGB_8888)) {
            override fun drawRect(r: Rect, paint: Paint) { fills += Rect(r) to paint.color; super.drawRect(r, paint) }
        })
        // Subtracting the bar's window position from each label's window position puts the label
        // centre into the same coordinates as the recorded rects.
        val barAt = IntArray(2).also { tabs.getLocationInWindow(it) }
        for (i in 0 until tabs.tabCount) {
            val label = tabs.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tvTabTitle)
            val labelAt = IntArray(2).also { label.getLocationInWindow(it) }
            // The last rect drawn over the label centre is the fill on top; if none covers it, the
            // strip's background fill is used. For example, a bar at window y 300 and a 40-high
            // label at y 320 give a centre y of 20 + 20 = 40.
            val under = fills.lastOrNull { it.first.contains(labelAt[0] - barAt[0] + label.width / 2, labelAt[1] - barAt[1] + label.height / 2) }?.second
                ?: (tabs.background as MaterialShapeDrawable).fillColor!!.defaultColor // the strip itself
            // A contrast ratio of 4.5 is the WCAG AA minimum for normal text, and the message
            // shows both colours in hex on failure.
            assertTrue("tab $i: ${Integer.toHexString(label.currentTextColor)} on ${Integer.toHexString(under)}",
                label.text.isNotEmpty() && ColorUtils.calculateContrast(label.currentTextColor, under) >= 4.5)
        }

        // The exam chip asks again for that content type only.
        val chips = main.findViewById<ChipGroup>(R.id.chipGroup)
        // There are three chips for two stubbed types, and the chip at index 2 is the one expected
        // to send content_type 4, the exam type's id.
        waitFor { chips.childCount == 3 }
        (chips.getChildAt(2) as Chip).performClick()
        // clone() reads a copy, so each recorded body stays readable for later checks.
        waitFor { requests.any { it.method == "POST" && it.body.clone().readUtf8().contains("\"content_type\":4") } }

        // The row is the list's child that holds the title.
        var row: View = find(main.window.decorView, "Fire drill")!!
        // This climbs from the title's TextView until the parent is the RecyclerView, so row ends
        // up as the list's direct child, which is the view clicked below.
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        // The row (its card holds the picture and texts) has a size on screen.
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val card = row.findViewById<View>(R.id.cardView)
        // The row must fit vertically inside the decor view: its top not above 0 and its bottom
        // not past the decor view's height.
        assertTrue("${row.width}x${row.height} at ${at.toList()}, card ${card.height}", row.isShown && row.width > 0 && row.height > 0 &&
            card.height > 0 && at[1] >= 0 && at[1] + row.height <= main.window.decorView.height)
        // The row's progress is a horizontal bar at the server's 40 of 100; the library row's views take no room.
        val bar = row.findViewById<ProgressBar>(R.id.progress_bar)
        // bar.height in 1 until bar.width / 10 demands a thin horizontal bar; for example, a 300
        // px wide bar must be 1 to 29 px high.
        assertTrue("${bar.width}x${bar.height}", bar.isShown && !bar.isIndeterminate && bar.progress == 40 &&
            bar.max == 100 && bar.height in 1 until bar.width / 10)
        // isShown on a missing view would throw here, so all three views must exist in the row and
        // be hidden.
        assertTrue(listOf(R.id.progressBar, R.id.tvInprogressTitle, R.id.tvPercent).none { row.findViewById<View>(it).isShown })
        row.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(CourseDetailActivity::class.java.name, next.component!!.className)
        // 21 is the first item's id, and its type is course.course, which is why course detail is
        // the expected target.
        assertEquals(21, next.getIntExtra("EXTRAS_COURSE_ID", 0))

        // The filter screen: "self enrolled" applied comes back to the tab, which asks again with it.
        main.findViewById<View>(R.id.imgFilter).performClick()
        // The recorded request is reused both to build the filter screen and to deliver its result
        // back.
        val filterIntent = shadowOf(main).nextStartedActivityForResult
        assertEquals(Continue5FilterActivity::class.java.name, filterIntent.intent.component!!.className)
        val filter = Robolectric.buildActivity(Continue5FilterActivity::class.java, filterIntent.intent).setup().get()
        assertTrue(listOf(R.id.btnReset, R.id.btnApply).all { filter.findViewById<TextView>(it).text.isNotEmpty() }) // each with its word
        (filter.findViewById<ChipGroup>(R.id.chipGroupAddedBy).getChildAt(1) as Chip).performClick()
        filter.findViewById<View>(R.id.btnApply).performClick()
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(filter).resultCode)
        shadowOf(main).receiveResult(filterIntent.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        // The result reaches the tab only through receiveResult, after which a new POST must carry
        // the chosen added_by value.
        waitFor { requests.any { it.method == "POST" && it.body.clone().readUtf8().contains("\"added_by\":\"self_enrolled\"") } }
    }
}
