package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren

import android.Manifest
import android.app.Activity
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The certificate of a completed onboarding shows what the server gives, and its button saves the image. */
@Config(qualifiers = "w411dp-h891dp")
class ObsarenActivityTest : AppTest() {
    @Test
    fun showsTheCertificateAndSavesIt() {
        PathsConfig.save()
        respond("/onboard/18/certificate/", """{"id":5,"name":"Welcome Week Certificate","is_approve":true,"is_active":true,
            "url_thumbnail":"http://127.0.0.1:8080/onboard/18/certificate/image/cert18.png",
            "content_period_download":{"type_expire":0,"is_active":true}}""")
        respond("/onboard/18/certificate/image/cert18.png", "certificate image")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as the certificate row of the onboard screen (ObsarenViewHolder) does
        ObsarenActivity.startWithOnboard(host, Gson().fromJson("""{"id":18,"name":"Welcome Week","is_certificate":true}""", Onboard::class.java))
        val activity = Robolectric.buildActivity(ObsarenActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            activity.findViewById<TextView>(R.id.tvName)?.text?.toString() == "Welcome Week Certificate"
        }
        assertTrue(requests.any { it.path!!.startsWith("/onboard/18/certificate/image/cert18.png") })
        // opened without a class, nothing fills the class check-in bar: it is hidden, no empty button
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutBottom).visibility)
        // the certificate starts right under the toolbar, which shows the screen's title
        assertListUnderTitledToolbar(activity, activity.findViewById(R.id.rv_recyclerview), "e_certification")

        val download = activity.findViewById<View>(R.id.btnDownload)
        assertTrue(download.isEnabled)
        // the button ignores taps closer than 600 ms to the last one (or to the clock's start)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        download.performClick()
        val saved = shadowOf(activity.contentResolver).insertStatements
        assertEquals(1, saved.size)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.authority, saved.single().uri.authority)
    }
}
