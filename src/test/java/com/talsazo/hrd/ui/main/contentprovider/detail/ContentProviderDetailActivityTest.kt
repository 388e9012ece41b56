package com.talsazo.hrd.ui.main.contentprovider.detail

import android.app.Activity
import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The content-provider screen shows the provider the server gives for the id it was started with. */
class ContentProviderDetailActivityTest : AppTest() {
    @Test
    fun showsTheProvider() {
        PathsConfig.save()
        respond("/provider/9/", """{"id":"9","name":"HR Academy","image":""}""")
        respond("/provider/9/content-type/", "[]")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ContentProviderDetailActivity.start(host, 9)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(ContentProviderDetailActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.tvContentProviderName)
        waitFor { name.text.toString() == "HR Academy" }
    }
}
