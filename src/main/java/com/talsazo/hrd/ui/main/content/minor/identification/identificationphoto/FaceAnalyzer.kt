/*
 * Watches camera frames for faces with ML Kit and calls the listener's onFaceTimeout when five
 * seconds pass after a faceless frame with no face seen in between. analyze converts each frame
 * and runs a freshly created detector on it. When detection completes, it closes the frame and the
 * detector and passes whether any face was found to onFaceResult. A found face cancels the shared
 * countdownTimer. A missing face starts the timer only if none is running, so the five seconds
 * count from the first faceless frame. A failed detection changes nothing.
 */
package com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto

import android.os.CountDownTimer
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions

class FaceAnalyzer(
    private val listener: TimeoutListener

) : ImageAnalysis.Analyzer {

    interface TimeoutListener {
        fun onFaceTimeout()
    }


    private var countdownTimer: CountDownTimer? = null

    private val detectorOptions: FaceDetectorOptions =
        FaceDetectorOptions.Builder()
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .setLandmarkMode(2)
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .build()


    /**
     * On analyze
     */
    override fun analyze(
        imageProxy: ImageProxy
    ) {
        val mediaImage = imageProxy.image ?: return
        val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

        val detector = FaceDetection.getClient(detectorOptions)

        // The frame is closed only inside the completion listener, so CameraX hands this analyzer
        // no new frame until detection has finished. After onFinish fires, cancelCountdown clears
        // the field, which lets the next faceless frame start a new countdown.
        detector.process(image).addOnCompleteListener { task: Task<List<Face>> ->
            mediaImage.close()
            imageProxy.close()
            detector.close()
            if (task.isSuccessful) onFaceResult(task.result.isNotEmpty())
        }

    }

    /**
     * Start countdown
     */
    private fun startCountdown() {
        countdownTimer = countdownTimer ?: object : CountDownTimer(5000L, 1000L) {

            override fun onTick(millisUntilFinished: Long) = Unit

            override fun onFinish() {
                listener.onFaceTimeout()
                cancelCountdown()
            }

        }.start()
    }

    /**
     * Cancel countdown
     */
    fun cancelCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
    }

    /**
     * On face result
     */
    private fun onFaceResult(
        available: Boolean
    ) = if (available) cancelCountdown()
    else startCountdown()
}
