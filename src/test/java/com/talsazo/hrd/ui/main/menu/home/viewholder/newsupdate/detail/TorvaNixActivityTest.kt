package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** A news update's page: loaded by its id, its title shown on top. */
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
        waitFor { list.adapter != null }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("Office move", list.getChildAt(0).findViewById<TextView>(R.id.tvNewsTitle).text.toString())
    }
}
