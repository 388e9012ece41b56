package com.talsazo.hrd.ui.main.relatematerial

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A tag's related materials (a detail screen's tag chip): the filters are loaded first, then the
 * tag's contents are listed under the tag header; a row opens the material.
 */
// A tall screen, so the whole list is laid out.
@Config(qualifiers = "w411dp-h4000dp")
class RelatedMaterialActivityTest : AppTest() {
    @Test
    fun tagListsItsMaterials() {
        PathsConfig.save()
        respond("/filter/provider/", "[]")
        respond("/filter/instructor/", "[]")
        respond("/filter/sub-category/", "[]")
        respond("/learning-content/tag/", """{"count":2,"name":"Safety","results":[
            {"id":9,"name":"Fire drill","content_type":{"id":1,"code":"video.video"},"datetime_update":"2026-01-02T10:00:00Z"},
            {"id":10,"name":"First aid","content_type":{"id":1,"code":"video.video"},"datetime_update":"2026-01-03T10:00:00Z"}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as a detail screen's tag chip does (LiveDetailActivity.onTagClick)
        RelatedMaterialActivity.start(host, "Safety", "tag", 21, false, hashMapOf(), 3)
        val activity = Robolectric.buildActivity(RelatedMaterialActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); PathsConfig.texts(list).containsAll(listOf("Fire drill", "First aid")) }
        assertEquals("3", requests.last().requestUrl!!.queryParameter("tag_id"))

        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Fire drill" in PathsConfig.texts(it) }
        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ObviLinDetailActivity::class.java.name, next.component!!.className)
        assertEquals(9, next.getIntExtra("EXTRAS_MATEIAL_ID", 0))
    }
}
