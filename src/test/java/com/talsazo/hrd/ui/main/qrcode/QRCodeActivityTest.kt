package com.talsazo.hrd.ui.main.qrcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.talsazo.hrd.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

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
}
