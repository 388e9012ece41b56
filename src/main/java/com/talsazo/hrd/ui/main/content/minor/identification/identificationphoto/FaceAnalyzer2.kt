/*
 * Runs face and object detection on each camera frame from ImageAnalysis and reports the results
 * through FaceCheckListener. For each face found, it smooths the face width over recent frames and
 * checks it against targetWidth. It also checks the nose landmark against the frame centre and
 * passes the average eye-open probability to PhotoCaptureStateMachine. The width history in
 * faceWidths lives across frames and is cleared when a frame has no face. Both detectors are built
 * per frame, and they are closed together with the frame only after both detection tasks finish.
 */
package com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto

import android.content.Context
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.talsazo.hrd.util.DisplayHelper
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions
import logging.Logger

class FaceAnalyzer2(
    private val context: Context,
    private val targetWidth: Int, // in pixels
    private val faceListener: FaceCheckListener
) : ImageAnalysis.Analyzer {

    /**
     * Face callbacks fire once per detected face, so in a frame with several faces the listener
     * hears one result per face, in list order.
     */
    interface FaceCheckListener {
        fun onMultipleFaces(multiple: Boolean)
        fun onObjectsDetected(detected: Boolean)
        fun onNoseAligned(aligned: Boolean)
        fun onFaceBoundResult(inBound: Boolean, warn: FaceCheckWarning?)
    }

    /**
     * Accepted face widths, oldest first and at most maxSamples long. The list is replaced on each
     * change rather than mutated, and emptied when a frame has no face.
     */
    private var faceWidths = listOf<Float>()

    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        // The rotation is handed to InputImage so detection runs on the frame as it is meant to be
        // viewed.
        val rotationDegrees = imageProxy.imageInfo.rotationDegrees

        // Define center region of image
        val imageWidth =
            imageProxy.image?.width?.div(2)
        // Together with imageWidth above, this is half the raw frame size, i.e. the centre point.
        // A 640x480 frame gives 320 and 240. Both stay null when the proxy has no image.
        val imageHeight =
            imageProxy.image?.height?.div(2)

        // With no media image nothing is analysed and no callback fires.
        if (mediaImage != null) {
            val image = InputImage.fromMediaImage(mediaImage, rotationDegrees)


            // Face detector
            val faceOptions = FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .build()

            // The landmark mode is needed for the nose check and classification for the eye-open
            // probabilities; both detectors are closed in the completion listener below.
            val faceDetector = FaceDetection.getClient(faceOptions)

            // Object detector (base model)

            val objectOptions = ObjectDetectorOptions.Builder()
                .setDetectorMode(1)
                .enableMultipleObjects()
                .build()

            val objectDetector = ObjectDetection.getClient(objectOptions)


            // Object detection
            val objectTask = objectDetector.process(image)
                .addOnSuccessListener { objects ->
                    val detected = objects.isNotEmpty()
                    // Any object at all counts, whatever its kind or position.
                    faceListener.onObjectsDetected(detected = detected)
                }

            val faceTask = faceDetector.process(image)
                .addOnSuccessListener { faces ->
                    if (faces.isNotEmpty()) {
                        for (face in faces) {
                            // Sent inside the loop, so a frame with two faces reports true twice.
                            faceListener.onMultipleFaces(faces.size > 1)

                            val bounds = face.boundingBox
                            // The box width is scaled by 1.3 before smoothing, so a 200 px box
                            // becomes a 260 px sample. The value returned is the average of the
                            // recent accepted samples, not this frame's width.
                            val currentWidth = recordFaceWidth(bounds.width() * 1.3f)

                            var inBound = false

                            // Face Out Of Bound
                            val heightAt70Percent = DisplayHelper(context).dpToPx(60)

                            // Passes when the smoothed width is within 25 px of targetWidth on
                            // either side. A target of 300 accepts 275 to 325 inclusive.
                            val isInBound =
                                currentWidth >= (targetWidth.minus(25)) && currentWidth <= (targetWidth.plus(
                                    25
                                ))
                            if (isInBound) {
                                Logger.log("-- Face In Bound(Pass) : $currentWidth")
                                faceListener.onFaceBoundResult(true, null)
                                inBound = true
                            }

                            // Exactly one bound result, pass or fail, is sent per face.
                            if (!inBound) {
                                Logger.log("-- Face In Bound(Fail) : $currentWidth")
                                // Out of bound
                                faceListener.onFaceBoundResult(
                                    false,
                                    FaceCheckWarning.FACE_OUT_OF_BOUND
                                )
                            }


                            // Nose point to center detection
                            val nose = face.getLandmark(FaceLandmark.NOSE_BASE)
                            // Without a nose landmark no onNoseAligned call is made for this face.
                            nose?.let {
                                val noseX = it.position.x
                                val noseY = it.position.y
                                // y is compared with the width centre and x with the height centre
                                if (noseY >= (imageWidth!! - 80f) && noseY <= (imageWidth + 80f)
                                    &&
                                    noseX >= (imageHeight!! - 45f) && noseX <= (imageHeight + 45f)
                                ) {
                                    faceListener.onNoseAligned(true)
                                } else {
                                    faceListener.onNoseAligned(false)
                                }
                            }

                            val leftEyeOpen = face.leftEyeOpenProbability ?: 0f
                            val rigthtEyeOpen = face.rightEyeOpenProbability ?: 0f

                            // The 0f defaults above never reach the average, because it is taken
                            // only when both probabilities exist. For example, 0.9 and 0.7 give
                            // 0.8.
                            if (face.rightEyeOpenProbability != null && face.leftEyeOpenProbability != null) {
                                val open =
                                    (rigthtEyeOpen + leftEyeOpen) / 2
                                Logger.log("eye open :$open")
                                PhotoCaptureStateMachine.INSTANCE.addSample(open)
                            }
                        }
                    } else {
                        // A frame with no face resets the width history, so smoothing starts fresh
                        // when a face returns.
                        PhotoCaptureStateMachine.INSTANCE.notifyListener()
                        faceWidths = emptyList()
                    }

                }
                .addOnFailureListener { Logger.log("face detection failed: ${it.message}") }

            // The frame is closed once both detectors have finished. Closing the proxy
            // lets ImageAnalysis deliver the next frame.
            Tasks.whenAllComplete(objectTask, faceTask).addOnCompleteListener {
                // whenAllComplete fires whether the tasks succeed or fail, so a failed detection
                // still releases both detectors and the frame.
                faceDetector.close()
                objectDetector.close()
                mediaImage.close()
                imageProxy.close()
            }

        }

    }

    // SECTION: Face Width Calculate
    private fun averageFaceWidth(): Double {
        // Returns 0.0 until a sample has been accepted, which fails the bound check for any
        // targetWidth above 25.
        return if (faceWidths.isNotEmpty()) faceWidths.average() else 0.0
    }

    /**
     * Caps faceWidths, so the width reported is the mean of at most the five newest accepted
     * samples.
     */
    private val maxSamples = 5 // use last N frames to smooth

    private fun recordFaceWidth(newWidth: Float): Double {

        // Samples outside 100..500 px are ignored, but the average of the existing history is
        // still returned. A 60 px box scales to 78 and is dropped.
        if (newWidth in 100.0..500.0) {
            // The oldest sample is dropped before appending, so [a,b,c,d,e] plus f becomes
            // [b,c,d,e,f].
            if (faceWidths.size >= maxSamples ) {
                if (faceWidths.isNotEmpty()) {
                    faceWidths = faceWidths.drop(1)
                }
            }
            // Add new sample
            faceWidths = faceWidths + newWidth
        }
        return averageFaceWidth()
    }

    enum class FaceCheckWarning {
        FACE_OUT_OF_BOUND
        ;

        /**
         * The when is exhaustive, so any new warning entry must be given its own key here.
         */
        fun getMessageKey(): String {
            return when (this) {
                FACE_OUT_OF_BOUND -> "warning_put_your_face_frame"
            }
        }
    }
}
