package com.talsazo.hrd.ui.main.qrcode5

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.budiyev.android.codescanner.CodeScanner
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/**
 * The QR check-in screen opened for a class (as the class screen's check-in bar opens it) sends the code the
 * scanner reads to the class's check-in and shows the result.
 */
class QrCodeActivityTest : AppTest() {
    @Test
    fun checksInToTheClassWithTheScannedCode() {
        PathsConfig.save()
        respond("/event/12/check-in/android/ROOM-7/", ok("""{"popup_text":"check_in_complete","datetime_checkin":"2030-01-10T09:05:00","is_late":false}"""))
        val activity = startFrom(QrCodeActivity::class.java) {
            QrCodeActivity.startForResult(it, 0, 2, 12, false, 0, 0)
        }
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        waitFor { all(activity.supportFragmentManager).any { it is QrCodeScanFragment } }
        val scan = all(activity.supportFragmentManager).first { it is QrCodeScanFragment }

        // the camera (a stand-in here) reads the code and hands it to the screen's decode callback
        val scanner = QrCodeScanFragment::class.java.getDeclaredField("codeScanner\$delegate")
            .apply { isAccessible = true }.get(scan) as Lazy<*>
        (scanner.value as CodeScanner).decodeCallback!!.onDecoded(Result("ROOM-7", null, null, BarcodeFormat.QR_CODE))

        waitFor { requests.any { it.requestUrl!!.encodedPath == "/event/12/check-in/android/ROOM-7/" } }
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && PathsConfig.texts(it.window!!.decorView).isNotEmpty() } == true } // not the (empty) loading dialog
        val texts = PathsConfig.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(texts.toString(), texts.any { "check_in_complete" in it })
    }

    @Test
    fun checksInWithTheScannedCodeFromTheProfile() {
        PathsConfig.save()
        respond("/check-in/SITE-9/", ok("""{"datetime_checkin":"2030-01-10T09:05:00","is_late":false,"check_in_list":[]}"""))
        // as the profile tab's header action opens it
        val activity = startFrom(QrCodeActivity::class.java) { QrCodeActivity.startForResult(it, 0) }
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        waitFor { all(activity.supportFragmentManager).any { it is QrCodeScanFragment } }
        val scan = all(activity.supportFragmentManager).first { it is QrCodeScanFragment }
        val scanner = QrCodeScanFragment::class.java.getDeclaredField("codeScanner\$delegate")
            .apply { isAccessible = true }.get(scan) as Lazy<*>
        (scanner.value as CodeScanner).decodeCallback!!.onDecoded(Result("SITE-9", null, null, BarcodeFormat.QR_CODE))

        waitFor { requests.any { it.requestUrl!!.encodedPath == "/check-in/SITE-9/" } }
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && PathsConfig.texts(it.window!!.decorView).isNotEmpty() } == true } // not the (empty) loading dialog
        val texts = PathsConfig.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // the date of the check-in the server answered
        assertTrue(texts.toString(), texts.any { "Jan 2030" in it })
    }
}
