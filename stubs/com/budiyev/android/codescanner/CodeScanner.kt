// Stand-in for the Code Scanner library (com.budiyev.android.codescanner, not served here): holds
// the scanner settings and whether a preview is running; it opens no camera and decodes nothing.
package com.budiyev.android.codescanner

import android.content.Context
import com.google.zxing.BarcodeFormat

@Suppress("UNUSED_PARAMETER")
class CodeScanner(context: Context, scannerView: CodeScannerView) {

    var camera: Int = CAMERA_BACK
    var formats: List<BarcodeFormat> = emptyList()
    var autoFocusMode: AutoFocusMode = AutoFocusMode.CONTINUOUS
    var scanMode: ScanMode = ScanMode.SINGLE
    var isAutoFocusEnabled: Boolean = true
    var isFlashEnabled: Boolean = false
    var decodeCallback: DecodeCallback? = null

    private var previewActive = false

    fun startPreview() {
        previewActive = true
    }

    fun releaseResources() {
        previewActive = false
    }

    companion object {
        const val CAMERA_BACK = -1
    }
}
