/*
 * Opens the learning playlist screen the way the app does. A plain host activity calls
 * LearningPlaylistActivity.start, and the intent it fires builds the real screen against prepared
 * playlist replies. open() idles the main looper on each check until the given texts show, before
 * a test reads any view. The tests check the tab strip's colours and contrast, the single
 * curriculum tab and the follow request. For the owner they also check the more menu's rows, the
 * setting card's follow row and the delete request.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import androidx.viewpager.widget.ViewPager
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.ui.main.PathsConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A playlist opened from its list row shows its contents and the learner follows it. */
// A tall screen: the content cards are long.
@Config(qualifiers = "w411dp-h6000dp")
class LearningPlaylistActivityTest : AppTest() {
    /**
     * shown defaults to the playlist name and both content names; the tab test passes only the
     * name, since it reads the strip alone. The follower's playlist has playlist_type 1 and
     * is_followable true.
     */
    private fun open(vararg shown: String = arrayOf("Onboarding basics", "Fire drill", "First aid")): LearningPlaylistActivity {
        PathsConfig.save()
        respond("/playlist/7/", """{"status_code": 200, "data": {"id": 7, "name": "Onboarding basics", "playlist_type": 1,
            "is_followable": true, "follow_type": 0, "total_content": 2, "count_follower": 4, "count_duplicator": 1}}""")
        respond("/playlist/7/group/", """{"status_code": 200, "data": []}""")
        respond("/playlist/7/progress/", """{"status_code": 200, "data": {"count": 2, "next": null, "content_count": 2, "results": [
            {"id": 1, "content": {"id": 11, "name": "Fire drill", "content_type": {"id": 2, "code": "course.course"}}},
            {"id": 2, "content": {"id": 12, "name": "First aid", "content_type": {"id": 2, "code": "course.course"}}}]}}""")
        respond("/playlist/7/follow/", """{"status_code": 200, "data": {}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LearningPlaylistActivity.start(host, playlistId = 7, fromManage = false)
        // With fromManage = false the screen is started for a result, so the intent is taken from
        // nextStartedActivityForResult. The owner test uses fromManage = true and reads
        // nextStartedActivity instead.
        val activity = Robolectric.buildActivity(LearningPlaylistActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        waitFor {
            // Idling inside the wait lets posted layout and adapter work run before the texts are
            // read again.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            PathsConfig.texts(activity.window.decorView).containsAll(shown.toList())
        }
        return activity
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theSelectedTabsLabelIsReadableOnItsStrip() {
        val tabs = open("Onboarding basics").findViewById<TabLayout>(ViewIds.tabLayoutLearningPlaylist)
        // the strip: white, over a grey line along its bottom
        val strip = tabs.background as LayerDrawable
        // Layer 1 of the strip's background is the white shape. Its bottom inset above 0 leaves
        // the edge of the layer beneath it uncovered.
        assertEquals(Color.WHITE, (strip.getDrawable(1) as GradientDrawable).color!!.defaultColor)
        assertTrue(tabs.height > 0 && strip.getLayerInsetBottom(1) > 0)
        // The label is the first TextView in the selected tab's view. A ratio of 4.5 is the WCAG
        // AA contrast level for normal text, measured here against the white strip.
        val label = tabs.getTabAt(tabs.selectedTabPosition)!!.view.children.filterIsInstance<TextView>().first()
        assertTrue(label.text.isNotEmpty() && ColorUtils.calculateContrast(label.currentTextColor, Color.WHITE) >= 4.5)
    }

    @Test
    fun showsThePlaylistContentsAndFollowsIt() {
        val activity = open()
        // the progress page has the curriculum tab only
        assertEquals(1, activity.findViewById<ViewPager>(ViewIds.viewPagerLearningPlaylist).adapter!!.count)

        // Following asks for confirmation first; the confirm tap on the latest dialog sends the
        // POST.
        activity.findViewById<View>(ViewIds.btnManageFollow).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.tvAlertConfirm).performClick()
        waitFor { requests.any { it.method == "POST" } }
        // single also proves that exactly one POST was sent.
        assertEquals("/playlist/7/follow/", requests.single { it.method == "POST" }.requestUrl!!.encodedPath)
    }

    /** The owner's more menu, every row in reach, opens the playlist setting, a card over the clear window whose follow row is tapped, and deletes the playlist. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun ownerOpensThePlaylistSetting() {
        // User 3 matches created_by and the group reply holds owner. This managed launch is paired
        // with a stub for /content/ in place of /progress/.
        PathsConfig.save().saveUserId(3)
        respond("/playlist/7/", """{"status_code": 200, "data": {"id": 7, "name": "My picks", "playlist_type": 1, "is_followable": true,
            "created_by": {"id": 3}, "total_content": 0}}""")
        respond("/playlist/7/group/", """{"status_code": 200, "data": [{"code": "owner"}]}""")
        respond("/playlist/7/content/", """{"status_code": 200, "data": {"count": 0, "next": null, "results": []}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LearningPlaylistActivity.start(host, playlistId = 7, fromManage = true)
        val activity = Robolectric.buildActivity(LearningPlaylistActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); "My picks" in PathsConfig.texts(activity.window.decorView) }
        // clickMenuItem taps the toolbar item, and the sheet it opens is the latest dialog. A
        // second of idling lets its rows lay out before their sizes are read.
        shadowOf(activity).clickMenuItem(ViewIds.btnMore)
        val sheet = ShadowDialog.getLatestDialog()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // every row has a height; delete, the last one, lies whole inside the window
        val rows = sheet.findViewById<ViewGroup>(ViewIds.layoutItemList).children.toList()
        // The owner's sheet must have exactly two rows, each with a height; the message lists the
        // heights on failure.
        assertTrue(rows.map { it.height }.toString(), rows.size == 2 && rows.all { it.height > 0 })
        // getGlobalVisibleRect returns false when no part of the view is visible. A visible part
        // as tall as the row means the window's bottom does not cut off the delete row.
        val shownPart = Rect().also { assertTrue(rows.last().getGlobalVisibleRect(it)) }
        assertEquals(rows.last().height, shownPart.height())
        sheet.findViewById<ViewGroup>(ViewIds.layoutItemList).getChildAt(0).performClick() // setting_playlist, first for the owner
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(ViewIds.followLayout)?.isShown == true }
        val setting = ShadowDialog.getLatestDialog()
        // The card is the first child of the content frame's first child; its background is what
        // draws it over the clear window.
        val card = (setting.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0)
        val follow = setting.findViewById<View>(ViewIds.followLayout)
        assertTrue("${follow.width}x${follow.height}", card.background != null && follow.width > 0 && follow.height > 0)
        follow.performClick()
        assertFalse(setting.findViewById<CheckBox>(ViewIds.followCheckBox).isChecked)

        // delete asks first, then deletes the playlist
        shadowOf(activity).clickMenuItem(ViewIds.btnMore)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // A fresh menu is opened; its last row is delete, and confirming the dialog it opens sends
        // the DELETE.
        ShadowDialog.getLatestDialog().findViewById<ViewGroup>(ViewIds.layoutItemList).children.last().performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.tvAlertConfirm).performClick()
        waitFor { requests.any { it.method == "DELETE" } }
        // The DELETE goes to the playlist's own path, not to one of its contents.
        assertEquals("/playlist/7/", requests.single { it.method == "DELETE" }.requestUrl!!.encodedPath)
    }
}
