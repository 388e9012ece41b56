package com.talsazo.hrd.ui.main.relatematerial

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** A tag's related materials: the filters are loaded first, then the tag's contents are listed under the tag header. */
class RelatedMaterialActivityTest : AppTest() {
    @Test
    fun tagListsItsMaterials() {
        respond("/filter/provider/", "[]")
        respond("/filter/instructor/", "[]")
        respond("/filter/sub-category/", "[]")
        respond("/learning-content/tag/", """{"count":2,"name":"Safety","results":[
            {"id":9,"name":"Fire drill","content_type":{"id":1,"code":"video.video"},"datetime_update":"2026-01-02T10:00:00Z"},
            {"id":10,"name":"First aid","content_type":{"id":1,"code":"video.video"},"datetime_update":"2026-01-03T10:00:00Z"}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), RelatedMaterialActivity::class.java)
            .putExtra("ARGS_TITLE", "Safety").putExtra("ARGS_CONTENT_ID", 3).putExtra("ARGS_TYPE", "tag")
            .putExtra("EXTRAS_FILTER_DATA", hashMapOf<String, Any?>()).putExtra("ARGS_TAG_ID", 3)
        val activity = Robolectric.buildActivity(RelatedMaterialActivity::class.java, intent).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        waitFor { list.adapter != null }
        assertEquals("3", requests.last().requestUrl!!.queryParameter("tag_id"))
        assertEquals(3, list.adapter!!.itemCount)
    }
}
