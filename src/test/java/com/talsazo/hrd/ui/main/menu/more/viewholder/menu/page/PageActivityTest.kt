/*
 * Opens the informative page screen with id 5 in its intent. The test checks that this id leads to
 * a request to the informative endpoint, that the response's HTML description is loaded into the
 * web view as data, and that the response's title appears among the screen's texts.
 */
package com.talsazo.hrd.ui.main.menu.more.viewholder.menu.page

import android.content.Intent
import android.webkit.WebView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An informative page: its id asks the server for the page, whose title heads the screen and whose text fills the web view. */
class PageActivityTest : AppTest() {
    @Test
    fun showsTheInformativePage() {
        PathsConfig.save()
        respond("/home/web/v3/informative/5", """{"status_code":200,"message":"ok","data":
            {"id":5,"title":"Code of conduct","type":1,"is_display":true,"description":"<p>Be kind</p>"}}""")
        // The id travels only as this extra, and it becomes the last segment of the requested
        // path, /informative/5.
        val intent = Intent(RuntimeEnvironment.getApplication(), PageActivity::class.java).putExtra(PageActivity.EXTRAS_INFORMATIVE_ID, 5)
        val activity = Robolectric.buildActivity(PageActivity::class.java, intent).setup().get()

        val web = activity.findViewById<WebView>(R.id.webView)
        // The description arrives through loadDataWithBaseURL after the network answer. The
        // shadow's last such call is polled until its data holds the paragraph's text.
        waitFor { shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("Be kind") == true }
        assertTrue(PathsConfig.texts(activity.window.decorView).contains("Code of conduct"))
        assertTrue(requests.any { it.requestUrl!!.encodedPath == "/home/web/v3/informative/5" })
    }
}
