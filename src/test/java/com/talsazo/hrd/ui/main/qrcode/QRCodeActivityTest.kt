package com.talsazo.hrd.ui.main.qrcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.talsazo.hrd.AppTest
import android.view.View
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** QR check-in: a scanned code is sent to the server's check-in call. */
class QRCodeActivityTest : AppTest() {
    @Test
    fun scannedCodeChecksIn() {
        respond("/check-in/ROOM-42/", """{"check_in_list": [], "popup_text": "check_in_complete"}""")
        // The launcher's start(activity, request) puts the request code extra; 0 is a plain check-in.
        val activity = Robolectric.buildActivity(QRCodeActivity::class.java,
            android.content.Intent().putExtra("EXTRAS_REQUEST_CODE", 0)).setup().get()

        // What the scanner hands over when it reads a code.
        activity.handleResult(Result("ROOM-42", null, null, BarcodeFormat.QR_CODE))

        waitFor { requests.any { it.path!!.startsWith("/check-in/ROOM-42/") } }
        assertEquals("5", requests.last().requestUrl!!.queryParameter("source"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun cameraSwitchSitsBelowTheScannerAtAFingersSize() {
        // as the login screen's QR option starts it
        val activity = Robolectric.buildActivity(QRCodeActivity::class.java,
            android.content.Intent().putExtra("EXTRAS_REQUEST_CODE", 889)).setup().visible().get()
        val switch = activity.findViewById<View>(R.id.switchCameraImage)
        val scanner = activity.findViewById<View>(R.id.scannerContainer)
        assertTrue(switch.isShown && switch.height == (48 * activity.resources.displayMetrics.density).toInt())
        assertTrue(scanner.bottom <= switch.top && switch.bottom <= (switch.parent as View).height)
    }

    /** A code from another site shows the status dialog; a rotation then closes it instead of crashing. */
    @Test
    fun statusDialogIsClosedWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(QRCodeActivity::class.java,
            android.content.Intent().putExtra("EXTRAS_REQUEST_CODE", 0)).setup()
        controller.get().handleResult(Result("https://example.com/page", null, null, BarcodeFormat.QR_CODE))
        waitFor { controller.get().supportFragmentManager.findFragmentByTag("StatusDialog") != null }
        controller.recreate()
        waitFor { controller.get().supportFragmentManager.findFragmentByTag("StatusDialog") == null }
    }
}
