/*
 * A Robolectric test that stubs the first continue-learning page with two items, starts the
 * continue activity through its start helper with true, and waits until both item names are drawn
 * in its window.
 */
package com.talsazo.hrd.ui.main.menu.continue5

import android.app.Activity
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The stand-alone continue screen (its nav graph's continue list) lists the server's unfinished learning. */
@Config(qualifiers = "w411dp-h2000dp")
class Continue5ActivityTest : AppTest() {
    @Test
    fun listsTheUnfinishedLearning() {
        PathsConfig.save()
        // The same progress object is spliced into both items. The four leading quotes are the raw
        // string's three delimiters plus the key's opening quote.
        val progress = """"progress":{"percent":40,"status":1}"""
        // The stubbed path carries page=1 and page_size=24, the page and size the screen is
        // expected to ask for.
        respond("/account/mobile/v5/learning/continue-learning/?page=1&page_size=24", """{"status_code":200,"message":"ok","data":{"count":2,"results":[
            {"id":21,"name":"Fire drill","image":"","content_type":{"id":1,"code":"course.course","type":"course"},$progress},
            {"id":22,"name":"Safety exam","image":"","content_type":{"id":4,"code":"exam.exam","type":"exam"},$progress}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Continue5Activity.start(host, true)
        val activity = Robolectric.buildActivity(Continue5Activity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); PathsConfig.texts(activity.window.decorView).containsAll(listOf("Fire drill", "Safety exam")) }
    }
}
