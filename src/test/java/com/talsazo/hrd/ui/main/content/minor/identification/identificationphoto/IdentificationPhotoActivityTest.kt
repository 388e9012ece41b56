/*
 * One test starts the identification screen from a host as a course detail screen would. It waits
 * until the server's description has been loaded into the web view. It then checks that the
 * confirm button sits in the lower half of the window and holds its label. Tapping it must POST an
 * acceptance to the accept path and start the camera screen.
 */
package com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto

import android.app.Activity
import android.view.View
import android.webkit.WebView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The identity checkpoint a course asks for shows the server's instructions; confirming accepts
 * them and opens the camera step.
 */
@Config(qualifiers = "w411dp-h891dp")
class IdentificationPhotoActivityTest : AppTest() {
    @Test
    fun showsTheInstructionsAndOpensTheCamera() {
        PathsConfig.save()
        respond("/identification/login-management/", """{"status_code":200,"message":"ok","request_id":"r1",
            "data":{"description":"<p>Take a clear selfie and a photo of your ID card.</p>"}}""")
        respond("/identification/login-management/accept/", """{"status_code":200,"message":"ok","request_id":"r1","data":{}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as CourseDetailActivity does when its content asks for identification
        IdentificationPhotoActivity.start(host, false, IdentificationPhotoActivity.FromPage.CourseDetail)
        val activity = Robolectric.buildActivity(IdentificationPhotoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val web = activity.findViewById<WebView>(R.id.webView)
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Robolectric's shadow records the last loadDataWithBaseURL call; a substring match is
            // enough, so only the description's text must be in the loaded data.
            shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("Take a clear selfie") == true
        }

        // the confirm button (its label inside it) sits at the bottom, below the room the instructions take
        val confirm = activity.findViewById<View>(R.id.btnConfirmProgress)
        val at = IntArray(2).also { confirm.getLocationInWindow(it) }
        // The button's top must be below half the window height, placing it in the lower half.
        assertTrue(confirm.height > 0 && at[1] > activity.window.decorView.height / 2)
        // The label's direct parent is the button itself, so a tap on the label's area reaches the
        // button.
        assertSame(confirm, activity.findViewById<View>(R.id.tvConfirmBtn).parent)
        confirm.performClick()
        waitFor { requests.any { it.method == "POST" } }
        val accept = requests.first { it.method == "POST" }
        assertEquals("/identification/login-management/accept/", accept.requestUrl!!.encodedPath)
        // The raw body is matched as text, so the key and value must appear with no space between
        // them.
        assertTrue(accept.body.readUtf8().contains("\"is_accept\":true"))
        // The camera screen is started by this activity, after the confirm.
        assertEquals(IdentificationPhotoCameraActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
