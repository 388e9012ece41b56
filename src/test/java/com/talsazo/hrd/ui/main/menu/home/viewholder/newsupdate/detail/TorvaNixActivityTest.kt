package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A news update's page: loaded by its id, its title shown on top and its body row below it on the screen. */
@Config(qualifiers = "w411dp-h891dp")
class TorvaNixActivityTest : AppTest() {
    @Test
    fun showsTheNewsUpdateLoadedById() {
        respond(
            "/news-update/v2/9/",
            """{"id": 9, "name": "Office move", "desc": "<p>Floor 3</p>", "image_list": [], "is_read": true,
                "datetime_create": "2026-01-02T03:04:05Z"}"""
        )
        // As TorvaNixActivity.start(activity, 9) puts it.
        val intent = Intent().putExtra(TorvaNixActivity.EXTRA_NEWS_UPDATE_ID, 9)
        val activity = Robolectric.buildActivity(TorvaNixActivity::class.java, intent).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); list.childCount > 0 }
        assertTrue(list.height > 0)
        assertEquals("Office move", list.getChildAt(0).findViewById<TextView>(R.id.tvNewsTitle).text.toString())
        // the body row (the description's web view) is laid out inside the list's room
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); list.childCount == 4 }
        val body = list.getChildAt(3)
        assertTrue(body.findViewById<WebView>(R.id.wvContent) != null && body.top < list.height)
    }
}
