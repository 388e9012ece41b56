package com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.helper.ExifBitmapRotator
import com.talsazo.kha.R
import logging.Logger
import java.io.File

/**
 * Shows a camera preview with a face frame. After a capture it hides the overlay and shows the
 * taken photo.
 */
class IdentificationPhotoCameraActivity : BaseMvpActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_identification_photo_camera

    private val presenter by lazy { IdentificationPhotoCameraPresenter() }

    private var captureCount = 0
    private var isPhotoTaken = false
    private var isPreviewMode = true
    private var capturedBitmap: Bitmap? = null

    /**
     * Resets the capture count and the status background five seconds after it is started
     */
    private val statusResetTimer by lazy {
        // Runs 5000 ms. Ticks every 1000 ms are ignored, and only onFinish acts.
        object : CountDownTimer(5000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                captureCount = 0
                findViewById<TextViewCustom>(ViewIds.tvCameraStatus)
                    .setBackgroundResource(R.drawable.bg_yellow_rad_16)
            }
        }
    }

    companion object {
        /**
         * Returns a lambda for Intent.apply that stores the entry point's int value. A null intent
         * is left untouched.
         */
        private fun prepare(
            photoEntryPoint: PhotoEntryPoint
        ): (Intent?) -> Unit {
            return {
                it?.putExtra("EXTRAS_ENTRY_POINT", photoEntryPoint.value)
            }
        }

        fun start(
            activity: Activity, unit: PhotoEntryPoint
        ) {
            activity.startActivityForResult(
                Intent(activity, IdentificationPhotoCameraActivity::class.java)
                    .apply(prepare(unit)), 999
            )
        }
    }

    /**
     * Callback for a picture written to [file]: keeps the bitmap, hides the camera overlay
     * and then shows the captured photo
     */
    private fun createImageSavedCallback(file: File, cameraModeType: CameraModeType) =
        object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                // The bitmap is decoded before runOnUiThread. The view changes sit inside it
                // because the thread of this callback depends on the executor given to the
                // capture.
                val bitmap = ExifBitmapRotator.decodeBitmap(file)
                setCapturedBitmap(bitmap)
                runOnUiThread {
                    isPhotoTaken = true
                    isPreviewMode = false
                    findViewById<ImageView>(ViewIds.ivFaceFrame).visibility = View.GONE
                    findViewById<ImageView>(ViewIds.ivFaceFrameOverlay).visibility = View.GONE
                    findViewById<ConstraintLayout>(ViewIds.layoutCameraControls).visibility = View.GONE
                    findViewById<ImageView>(ViewIds.ivCaptureHint).visibility = View.GONE
                    findViewById<ImageView>(ViewIds.ivCameraIcon).visibility = View.GONE
                    // Blink capture shows the photo on the next main-loop pass. Other modes wait
                    // 500 ms first.
                    if (cameraModeType == CameraModeType.BlinkToTakePhoto) {
                        Handler(Looper.getMainLooper()).post { showCapturedPhoto() }
                    } else {
                        Handler(Looper.getMainLooper()).postDelayed({ showCapturedPhoto() }, 500L)
                    }
                    // Disabling the shutter keeps a second capture from replacing the shown
                    // bitmap.
                    setShutterEnabled(false)
                }
            }

            // Errors are only logged. The preview views stay as they were, so the user can try
            // again.
            override fun onError(exception: ImageCaptureException) {
                Logger.log("Error taking photo:" + exception)
            }
        }

    /**
     * Set captured bitmap
     * @param bitmap the bitmap
     */
    fun setCapturedBitmap(bitmap: Bitmap) {
        capturedBitmap = bitmap
    }

    fun setShutterEnabled(enabled: Boolean) {
        findViewById<ImageView>(ViewIds.ivShutter).isEnabled = enabled
    }

    private fun showCapturedPhoto() {
        findViewById<ImageView>(ViewIds.ivCapturedPhoto).setImageBitmap(capturedBitmap)
    }
}
