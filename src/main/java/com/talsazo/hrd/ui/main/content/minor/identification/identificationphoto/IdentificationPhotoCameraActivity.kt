/*
 * Runs the photo identity check in steps: a blink-driven selfie, an ID card shot or upload, and a
 * selfie holding the card. Each step can be preceded by an auto-scrolling example slideshow, and
 * the result is uploaded at the end. onCreate wires the presenter and step list, then calls
 * checkCameraPermission, which reads the extras and loads the checkpoint; the presenter answers
 * through showCheckpointPassed, showCheckpointPending or showCheckpointFailed. setupStepView then
 * resolves the step from the checkpoint, lays it out, resets the camera through setupCaptureStep
 * and wires the buttons. During the selfie step, FaceAnalyzer2 and PhotoCaptureStateMachine
 * callbacks update the status text, and two blink cycles trigger an automatic capture. The
 * captured or picked image is shown for review and uploaded on confirm, and the caller gets the
 * outcome under request code 999.
 */
package com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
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
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Size
import android.util.TypedValue
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.copyUriToFile
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.custom.dialog.custom.CameraPermissionDialog
import com.talsazo.hrd.custom.dialog.custom.CustomAlertDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.UploadPhotoIdentificationRequest
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentificationManagement
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatusPhoto
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setDrawableRes
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.ConfirmButtonTimer
import com.talsazo.hrd.util.MediaFileUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper
import com.google.common.util.concurrent.ListenableFuture
import com.santalu.emptyview.EmptyView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.ceil

/**
 * The activity is the presenter's view and also the listener for the permission dialog, the
 * confirm timer, the capture state machine, the alert dialog and the face analyzer. Most state
 * changes therefore arrive through the overrides below rather than through direct calls.
 */
@Suppress("DEPRECATION")
class IdentificationPhotoCameraActivity : BaseMvpActivity(), IdentificationPhotoView,
    CameraPermissionDialog.CameraPermissionListener, ConfirmButtonTimer.FinishCallback,
    PhotoCaptureStateMachine.Listener, CustomAlertDialog.OnAlertConfirmListener,
    FaceAnalyzer2.FaceCheckListener {

    override fun getLayoutResId(): Int = R.layout.activity_identification_photo_camera

    /**
     * Not injected. It is built in onCreate before anything else runs, and it must exist before
     * readIntentExtras, which writes presenter.currentStep.
     */
    lateinit var presenter: IdentificationPhotoPresenter

    private var captureCount = 0
    private var isPhotoTaken = false
    private var isPreviewMode = true
    private var capturedBitmap: Bitmap? = null

    /**
     * Resets the capture count and the status background five seconds after it is started
     */
    private val statusResetTimer by lazy {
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
         * Returns a lambda for Intent.apply that stores the entry point's int value. The safe call
         * skips a null intent.
         */
        private fun prepare(
            photoEntryPoint: PhotoEntryPoint
        ): (Intent?) -> Unit {
            return {
                it?.putExtra("EXTRAS_TYPE", photoEntryPoint.value)
            }
        }

        /**
         * Only the type travels. readIntentExtras therefore sees allowClick and belongIn as 0 and
         * checkpoint as null.
         */
        fun start(
            activity: Activity, unit: PhotoEntryPoint
        ) {
            activity.startActivityForResult(
                Intent(activity, IdentificationPhotoCameraActivity::class.java)
                    .apply(prepare(unit)), 999
            )
        }
        fun startWithType(activity: Activity, type: PhotoEntryPoint) {
            val intent = Intent(activity, IdentificationPhotoCameraActivity::class.java)
            intent.putExtra("EXTRAS_TYPE", type.value)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Used to relaunch after a permission request, carrying the updated allowClick count into
         * the new instance.
         */
        fun startWithAllowClick(activity: Activity, type: PhotoEntryPoint, allowClick: Int) {
            val intent = Intent(activity, IdentificationPhotoCameraActivity::class.java)
            intent.putExtra("EXTRAS_ALLOW_CLICK", allowClick)
            intent.putExtra("EXTRAS_TYPE", type.value)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Used for the content-enroll path, where the checkpoint and belongIn are needed later for
         * uploads and the returned result.
         */
        fun startWithCheckpoint(activity: Activity, type: PhotoEntryPoint, allowClick: Int, checkpoint: Checkpoint, belongIn: Int) {
            val intent = Intent(activity, IdentificationPhotoCameraActivity::class.java)
            intent.putExtra("EXTRAS_ALLOW_CLICK", allowClick)
            intent.putExtra("EXTRAS_TYPE", type.value)
            intent.putExtra("EXTRAS_CHECK_POINT", checkpoint)
            intent.putExtra("EXTRAS_BELONG_IN", belongIn)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * The auto-logout flag is read back by the lazy autoLogout property and decides the status
         * code sent by sendValidateStatus.
         */
        fun startForLogout(activity: Activity, type: PhotoEntryPoint, checkpoint: Checkpoint, belongIn: Int, isAutoLogout: Boolean? = false) {
            val intent = Intent(activity, IdentificationPhotoCameraActivity::class.java)
            intent.putExtra("EXTRAS_TYPE", type.value)
            intent.putExtra("EXTRAS_CHECK_POINT", checkpoint)
            intent.putExtra("EXTRAS_BELONG_IN", belongIn)
            intent.putExtra("EXTRAS_IS_AUTO_LOGOUT", isAutoLogout)
            activity.startActivityForResult(intent, 999)
        }
    }

    /**
     * Callback for a picture written to [file]: keeps the bitmap, hides the camera overlay
     * and then shows the captured photo
     */
    private fun createImageSavedCallback(file: File, cameraModeType: CaptureSource) =
        object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                // Decoding runs on the capture executor thread. Only the view changes are moved to
                // the UI thread.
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
                    // A blink-triggered capture shows the photo on the next main-loop pass; any
                    // other source waits 500 ms first.
                    if (cameraModeType == CaptureSource.BlinkToTakePhoto) {
                        Handler(Looper.getMainLooper()).post { showCapturedPhoto() }
                    } else {
                        Handler(Looper.getMainLooper()).postDelayed({ showCapturedPhoto() }, 500L)
                    }
                    setShutterEnabled(false)
                }
            }

            override fun onError(exception: ImageCaptureException) {
                Logger.log("Error taking photo:" + exception)
            }
        }

    /**
     * Set captured bitmap
     * @param bitmap the bitmap
     */
    fun setCapturedBitmap(bitmap: Bitmap?) {
        capturedBitmap = bitmap
    }

    fun setShutterEnabled(enabled: Boolean) {
        findViewById<ImageView>(ViewIds.ivShutter).isEnabled = enabled
    }

    private fun showCapturedPhoto() {
        findViewById<ImageView>(ViewIds.ivCapturedPhoto).setImageBitmap(capturedBitmap)
    }

    /**
     * Set in onCreate from the data manager helper. The dictionary texts, feature flags, colors
     * and the CSRF token below are all read through it.
     */
    private lateinit var dataManager: DataManager
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    private lateinit var cameraSelector: CameraSelector
    private var imageCapture: ImageCapture? = null
    private lateinit var dialogProgressCustom: ProgressDialog
    /**
     * Created in onCreate. onDestroy shuts it down, which assumes onCreate has run.
     */
    private lateinit var imgCaptureExecutor: ExecutorService
    /**
     * A single thread, so FaceAnalyzer2 receives frames one at a time. It is created with the
     * instance and shut down in onDestroy.
     */
    private val analysisExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * A five-second window that is restarted on each completed blink cycle and on each camera
     * switch. When it expires it resets blinkCount and turns the hint yellow.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * True means the live camera is up and the next setupCaptureStep takes a photo. False means a
     * photo is on screen and the next call resets to the camera instead.
     */
    private var previewMode = true
    /**
     * Number of times the permission dialog asked again. It is carried through relaunches, reset
     * when the user goes to settings and handed to CameraPermissionDialog.
     */
    private var allowClick = 0
    /**
     * Set by setupStepView. If onResume finds it still false, it relaunches this screen.
     */
    private var cameraStarted = false
    /**
     * Set after the first upload. On the content-enroll path it makes loadCheckpoint validate
     * instead of load, and the failure messages depend on it.
     */
    private var photoTaken = false
    private var belongIn = 0

    private var timerFinished = false
    private var uploadType = ""
    /**
     * True while a captured or picked image is shown for review. It suppresses failure messages
     * and the automatic blink capture.
     */
    private var validated = false
    /**
     * Set when any checkpoint status is Failed or ValidateTimeOut, and cleared only when a photo
     * is uploaded.
     */
    private var validateTimedOut = false
    private var checkpoint: Checkpoint? = null
    private var identifyStatus: IdentifyStatus? = null
    /**
     * Seconds handed to ConfirmButtonTimer as the step countdown. It is reset to 300 whenever the
     * failure message is hidden.
     */
    private var countdownSeconds = 300
    /**
     * Blink cycles completed inside the current five-second window. Two cycles on the selfie step
     * start the automatic capture; any warning text resets the count.
     */
    private var blinkCount = 0

    /**
     * The liveness flags below are written by the FaceAnalyzer2 callbacks and by the blink capture
     * sequence, and read by updateStatusText to choose the hint.
     */
    private var faceTurned = false
    private var blinkDetected = false
    private var multipleFaces = false
    private var faceInFrame = false
    private var backgroundPeople = false
    private var facingStraight = false
    private var objectDetected = false
    private var pendingPermissionRetry = false
    /**
     * Set only when the picked file is under 10,000,000 bytes. It is shown by setupIdCardLayout
     * and cleared by a manual capture or an upload.
     */
    private var pickedUri: Uri? = null

    private val stepAdapter by lazy { SuggestionAdapter() }
    /**
     * The coroutine that auto-scrolls the example slideshow. It is cancelled before a new one
     * starts.
     */
    private var stepJob: Job? = null

    private var currentStep: IdentificationStep = IdentificationStep.StepSelfies
    /**
     * Captured at the start of setupStepView, before the step is resolved again. The duration
     * helpers compare old and new steps to carry the countdown over.
     */
    private var previousStep: IdentificationStep = IdentificationStep.Step0None
    private val autoLogout: Boolean by lazy { intent?.getBooleanExtra("EXTRAS_IS_AUTO_LOGOUT", false) ?: false }
    /**
     * Registered when the activity is constructed, as the Activity Result API requires. The chosen
     * URI goes to onPhotoPicked.
     */
    private val photoPickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> onPhotoPicked(uri) }

    fun getStepCurrent(): IdentificationStep = currentStep


    /**
     * Skips the onResume that directly follows onCreate, because onCreate has already run the
     * permission check.
     */
    private var firstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        // The presenter is attached and the state machine listener is set before the views and
        // camera objects, and checkCameraPermission runs last because it reads the presenter and
        // the data manager.
        presenter = IdentificationPhotoPresenter(dataManagerUtils.dataManager())
        presenter.attachView(this)
        dialogProgressCustom = ProgressDialog(this)
        // Registers this activity as the listener on the shared state machine instance, which
        // delivers onCycleCompleted for each blink cycle.
        PhotoCaptureStateMachine.INSTANCE.setListener(this)

        dataManager = dataManagerUtils.dataManager()
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
        imgCaptureExecutor = Executors.newSingleThreadExecutor()
        val stepLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvListStep).layoutManager = stepLayoutManager
        findViewById<RecyclerView>(R.id.rvListStep).adapter = stepAdapter

        //SnapHelper
        val snapHelper = LinearSnapHelper()
        val recyclerView = findViewById<RecyclerView>(R.id.rvListStep)
        snapHelper.attachToRecyclerView(recyclerView)

        //Listener for indicator color
        findViewById<RecyclerView>(R.id.rvListStep).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // On every scroll, the item found by getCurrentPosition names the label text from its
            // dictionary key, and the matching indicator is tinted. For example, position 2 tints
            // indicator3 and grays the other three; a position above 3 tints none.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val indicators = listOf(
                    findViewById<View>(R.id.indicator1),
                    findViewById<View>(R.id.indicator2),
                    findViewById<View>(R.id.indicator3),
                    findViewById<View>(R.id.indicator4)
                )

                val pos = getCurrentPosition()
                pos?.let {
                    indicators.forEachIndexed { index, view ->
                        findViewById<TextViewCustom>(R.id.tvSuggestionLabel).text = stepAdapter.currentList.getOrNull(pos)?.second?.let { dataManager.getDict(it) ?: "" } ?: ""

                        if (index == pos) {
                            view.setBackgroundTintRes(R.color.session_live)
                        } else {
                            view.setBackgroundTintRes(R.color.gray_medium)
                        }
                    }
                }
            }
        })
        checkCameraPermission()
    }

    // region Camera / Capture

    private fun checkCameraPermission() {
        // The flag is raised only while the permission is still needed. The next onResume that
        // finds the camera permission granted then runs this check once more, re-reading the
        // extras and loading the checkpoint.
        if (PermissionHelper.needsCameraPermission(this)) {
            // With the flag raised, onResume calls this check again once permission is granted.
            pendingPermissionRetry = true
            readIntentExtras()
            // Confirm stays disabled while the permission answer is pending.
            ConfirmButtonTimer.setConfirmEnabled(
                false, dataManager,
                findViewById<ConstraintLayout>(R.id.btnConfirmProgress),
                findViewById<TextViewCustom>(R.id.tvConfirmBtn),
                findViewById<ProgressBar>(R.id.progressBar)
            )
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 2)
        } else {
            // With permission already granted, the checkpoint load starts now. The camera is bound
            // only when the starting step is not an example slideshow.
            readIntentExtras()
            loadCheckpoint()
            if (!presenter.isSuggestionStep(currentStep)) {
                startCamera()
            }
        }
    }

    private fun startCamera() {
        // Binding waits for the camera provider and runs on the main thread. Each call rebinds
        // with the current cameraSelector, so layout helpers that change the selector must run
        // first.
        cameraProviderFuture.addListener({ bindCameraUseCases() }, ContextCompat.getMainExecutor(this))
    }

    private fun bindCameraUseCases() {
        // get does not block here, because this runs only from the future's listener after the
        // future has completed.
        val provider = cameraProviderFuture.get()
        imageCapture = ImageCapture.Builder()
            .setTargetResolution(Size(1920, 1080))
            .build()
        // Preview
        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(findViewById<PreviewView>(R.id.previewView).surfaceProvider)
        }
        // The analyzer crop is 67% of the mask's width. For example, a 600 px mask gives 402 px,
        // and a mask not yet laid out gives 0.
        val cropWidth = findViewById<ImageView>(R.id.imgMask).width * 0.67
        val imageAnalyzer = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .also {
                it.setAnalyzer(analysisExecutor, FaceAnalyzer2(this, cropWidth.toInt(), this))
            }
        // All earlier use cases are unbound first, so switching cameras or steps does not stack
        // bindings. A binding failure is only logged, and the camera stays unbound.
        try {
            // Unbind use cases before rebinding
            provider.unbindAll()
            // Bind use cases to camera
            provider.bindToLifecycle(this, cameraSelector, preview, imageCapture, imageAnalyzer)
        } catch (e: Exception) {
            Logger.debug("Use case binding failed")
        }
    }

    /**
     * Toggles between two states. In camera mode it flashes and captures; the loading dialog shown
     * here is dismissed by showCapturedImage or by the capture error. In review mode it clears the
     * liveness flags and validation, disables confirm, switches back to camera mode, lays out the
     * current step and, for camera steps, rebinds the camera.
     */
    private fun setupCaptureStep(source: CaptureSource) {
        if (previewMode) {
            // Camera mode: flash, capture photo
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // View.setForeground, used by the flash, exists only from API 23.
                scheduleFlashOverlay()
            }
            takePhotoToFile(source)
            showLoading()
        } else {
            // Preview mode: reset the camera view
            facingStraight = false
            faceTurned = false
            validated = false
            blinkDetected = false
            updateValidateMessage()
            ConfirmButtonTimer.setConfirmEnabled(
                false, dataManager,
                findViewById<ConstraintLayout>(R.id.btnConfirmProgress),
                findViewById<TextViewCustom>(R.id.tvConfirmBtn),
                findViewById<ProgressBar>(R.id.progressBar)
            )
            previewMode = true
            // The blink hint is reset to the dictionary's plural form for two blinks.
            findViewById<TextViewCustom>(R.id.tvBlinkText).text = String.format(
                PluralFormatter.pickChoice(
                    dataManager.getDict("blink_your_eyes_xx_times"),
                    2
                ), 2
            )
            findViewById<TextViewCustom>(R.id.tvBlinkText).setBackgroundResource(R.drawable.bg_gray_rad_16)

            applyStepVisibility()
            when (currentStep) {
                IdentificationStep.StepSelfies -> setupFrontCameraLayout()
                IdentificationStep.StepIdCard -> setupIdCardLayout()
                IdentificationStep.StepSelfiesAndIdCard -> setupSelfieLayout()
                else -> {
                    findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.btnSwitchCamera).visibility = View.VISIBLE
                }
            }

            updateMaskOverlays()

            // Camera steps get the preview and are bound after their layout helpers have picked
            // the camera. Example slideshow steps hide the preview and capture controls and bind
            // nothing.
            if (!presenter.isSuggestionStep(currentStep)) {
                findViewById<ConstraintLayout>(R.id.slideShowHomeEnroll).visibility = View.GONE
                findViewById<PreviewView>(R.id.previewView).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.btnSwitchCamera).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imgCameraFrame).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivImgPreview).visibility = View.GONE
                findViewById<TextViewCustom>(R.id.tvTakePhotoAgain).visibility = View.GONE
                findViewById<CheckBox>(R.id.cbNeverShowAgain).visibility = View.GONE
                when (currentStep) {
                    IdentificationStep.StepSelfies -> setupFrontCameraLayout()
                    IdentificationStep.StepIdCard -> setupIdCardLayout()
                    IdentificationStep.StepSelfiesAndIdCard -> setupSelfieLayout()
                    else -> {
                        findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.btnSwitchCamera).visibility = View.VISIBLE
                    }
                }
                updateMaskOverlays()
                startCamera()
            } else {
                findViewById<PreviewView>(R.id.previewView).visibility = View.GONE
                findViewById<ImageView>(R.id.ivImgPreview).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_btn_take_photo).hide()
                findViewById<ImageView>(R.id.btnSwitchCamera).hide()
            }
        }
    }

    private fun updateMaskOverlays() {
        // The ID card overlay is mirrored for the front camera. The back camera uses
        // id_card_overlay, the front uses the reversed drawable.
        if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
            findViewById<ImageView>(R.id.mask2).setDrawableRes(R.drawable.id_card_overlay)
            findViewById<ImageView>(R.id.imgMask2).setDrawableRes(R.drawable.id_card_overlay)
        } else {
            findViewById<ImageView>(R.id.mask2).setDrawableRes(R.drawable.id_card_overlay_reverse)
            findViewById<ImageView>(R.id.imgMask2).setDrawableRes(R.drawable.id_card_overlay_reverse)
        }
    }
    // endregion

    // region Layout setups

    private fun setupFrontCameraLayout() {
        // The blink selfie step captures automatically, so the manual capture and camera switch
        // buttons are hidden and the front camera is forced.
        findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.GONE
        findViewById<ImageView>(R.id.btnSwitchCamera).visibility = View.GONE
        findViewById<TextViewCustom>(R.id.tvBlinkText).visibility = View.VISIBLE
        cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
        findViewById<ImageView>(R.id.imgMask).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imgMask2).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.layoutMask3).visibility = View.GONE
    }

    private fun applyStepVisibility() {
        // Example slideshow steps show the slideshow in place of the capture button; every other
        // step shows the capture controls.
        if (presenter.isSuggestionStep(currentStep)) {
            findViewById<ConstraintLayout>(R.id.slideShowHomeEnroll).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.btnCaptureImage).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.slideShowHomeEnroll).visibility = View.GONE
            findViewById<ImageView>(R.id.btnCaptureImage).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.VISIBLE
        }
        findViewById<PreviewView>(R.id.previewView).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.btnSwitchCamera).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imgCameraFrame).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivImgPreview).visibility = View.GONE
        findViewById<TextViewCustom>(R.id.tvTakePhotoAgain).visibility = View.GONE
    }

    private fun setupSelfieLayout() {
        // The selfie holding the card is taken manually with the front camera inside layoutMask3.
        findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.btnSwitchCamera).visibility = View.GONE
        cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
        findViewById<TextViewCustom>(R.id.tvBlinkText).visibility = View.GONE
        findViewById<ImageView>(R.id.imgMask).visibility = View.GONE
        findViewById<ImageView>(R.id.imgMask2).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.layoutMask3).visibility = View.VISIBLE
    }

    private fun setupIdCardLayout() {
        // The ID card step offers a choice between taking and uploading, and uses the back camera.
        findViewById<ConstraintLayout>(R.id.clIdCardResourceType).show()
        findViewById<TextViewCustom>(R.id.tvBlinkText).hide()
        findViewById<LinearLayout>(R.id.layout_btn_take_photo).show()
        findViewById<ImageView>(R.id.imgMask).hide()
        findViewById<ImageView>(R.id.imgMask2).show()
        findViewById<ConstraintLayout>(R.id.layoutMask3).hide()
        findViewById<ImageView>(R.id.btnSwitchCamera).show()
        cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        // A previously picked file is loaded and shown at once. previewMode becomes false, so the
        // next setupCaptureStep resets rather than captures.
        pickedUri?.let {
            capturedBitmap = ExifBitmapRotator.loadBitmap(it, this)
            previewMode = false
            showCapturedImage()
        }
    }

    // endregion

    // region Step progress

    private fun checkStepProgress() {
        // Handles four combinations of the checkpoint's step flags. In this first one, where all
        // three steps are enabled, the step already chosen by showCurrentStep is kept. In the
        // other three the step is recomputed from what is pending. With no matching combination,
        // for example is_selfie false or a null checkpoint, nothing changes.
        if (checkpoint?.is_selfie_with_id_card == true && checkpoint?.is_id_card == true && checkpoint?.is_selfie == true) {
            Logger.debug("-- Kim Test: checkStepProgress $currentStep")
            when (currentStep) {
                IdentificationStep.StepSelfies -> {
                    updateStepProgress()
                    findViewById<TextViewCustom>(R.id.tvBlinkText).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.GONE
                }

                IdentificationStep.StepIdCard -> {
                    updateStepProgress()
                    findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.VISIBLE
                    findViewById<TextViewCustom>(R.id.tvBlinkText).visibility = View.GONE
                    findViewById<ImageView>(R.id.imgMask).visibility = View.GONE
                    findViewById<ImageView>(R.id.imgMask2).visibility = View.VISIBLE
                }

                IdentificationStep.StepSelfiesAndIdCard -> {
                    updateStepProgress()
                    findViewById<TextViewCustom>(R.id.tvBlinkText).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.imgMask).visibility = View.GONE
                    findViewById<ImageView>(R.id.imgMask2).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.layoutMask3).visibility = View.VISIBLE
                }
                IdentificationStep.StepSuccess -> showSuccess()
                IdentificationStep.StepContactAdmin -> showWaitAdminCheck()
                else -> {}
            }
        } else if (checkpoint?.is_selfie_with_id_card == false && checkpoint?.is_id_card == true && checkpoint?.is_selfie == true) {
            // The pending-step order depends on the entry point. The home page takes the ID card
            // first, content enroll takes the selfie first. For example, on the home page with
            // both pending the result is StepIdCard.
            currentStep = if (presenter.currentStep == PhotoEntryPoint.HomePageIdentification) {
                if (presenter.isIdCardPending(checkpoint)) {
                    IdentificationStep.StepIdCard
                } else if (presenter.isSelfiePending(checkpoint)) {
                    IdentificationStep.StepSelfies
                } else {
                    IdentificationStep.StepSuccess
                }
            } else {
                if (presenter.isSelfiePending(checkpoint)) {
                    IdentificationStep.StepSelfies
                } else if (presenter.isIdCardPending(checkpoint)) {
                    IdentificationStep.StepIdCard
                } else {
                    IdentificationStep.StepSuccess
                }
            }
            when (currentStep) {
                IdentificationStep.StepSelfies -> {
                    updateStepProgress()
                    findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.VISIBLE
                    findViewById<TextViewCustom>(R.id.tvBlinkText).visibility = View.GONE
                    findViewById<ImageView>(R.id.imgMask).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.imgMask2).visibility = View.VISIBLE
                }

                IdentificationStep.StepIdCard -> {
                    updateStepProgress()
                    findViewById<ImageView>(R.id.imgMask).visibility = View.GONE
                    findViewById<ImageView>(R.id.imgMask2).visibility = View.GONE
                    findViewById<TextViewCustom>(R.id.tvBlinkText).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.GONE
                }

                IdentificationStep.StepSuccess -> showSuccess()
                IdentificationStep.StepContactAdmin -> showWaitAdminCheck()
                else -> {}
            }
        } else if (checkpoint?.is_selfie_with_id_card == false && checkpoint?.is_id_card == false && checkpoint?.is_selfie == true) {
            // Only the selfie is enabled, so the step is either the selfie or success.
            currentStep = if (presenter.isSelfiePending(checkpoint)) {
                IdentificationStep.StepSelfies
            } else {
                IdentificationStep.StepSuccess
            }
            when (currentStep) {
                IdentificationStep.StepSelfies -> {
                    updateStepProgress()
                    findViewById<TextViewCustom>(R.id.tvBlinkText).visibility = View.VISIBLE
                }

                IdentificationStep.StepSuccess -> showSuccess()
                IdentificationStep.StepContactAdmin -> showWaitAdminCheck()
                else -> {}
            }
        } else if (checkpoint?.is_selfie_with_id_card == true && checkpoint?.is_id_card == false && checkpoint?.is_selfie == true) {
            // The plain selfie comes before the selfie holding the card; success follows when
            // neither is pending.
            currentStep = if (presenter.isSelfiePending(checkpoint)) {
                IdentificationStep.StepSelfies
            } else if (presenter.isSelfieWithIdCardPending(checkpoint)) {
                IdentificationStep.StepSelfiesAndIdCard
            } else {
                IdentificationStep.StepSuccess
            }
            when (currentStep) {
                IdentificationStep.StepSelfies -> {
                    updateStepProgress()
                    findViewById<TextViewCustom>(R.id.tvBlinkText).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.GONE
                }

                IdentificationStep.StepSelfiesAndIdCard -> {
                    updateStepProgress()
                    findViewById<TextViewCustom>(R.id.tvBlinkText).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.imgMask).visibility = View.GONE
                    findViewById<ImageView>(R.id.imgMask2).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.layoutMask3).visibility = View.VISIBLE
                }

                IdentificationStep.StepSuccess -> showSuccess()
                IdentificationStep.StepContactAdmin -> showWaitAdminCheck()
                else -> {}
            }
        }
    }

    private fun updateStepProgress() {
        // completedSteps counts the enabled step flags, and verifiedSteps counts statuses equal to
        // Complete. For example, 3 enabled and 1 Complete hides tvStep1, shows imgCheck1, tvStep2,
        // tvStep3 and both dashes, and hides imgCheck2.
        val completedSteps = listOf(checkpoint?.is_id_card, checkpoint?.is_selfie, checkpoint?.is_selfie_with_id_card).count { it == true }
        val verifiedSteps = listOf(checkpoint?.selfieStatusType, checkpoint?.idCardStatusType, checkpoint?.selfieWithIdCardStatusType).count { it == VerifyStatus.Complete }

        findViewById<TextViewCustom>(R.id.tvStep1).visibility = if (completedSteps > 0 && verifiedSteps < 1) View.VISIBLE else View.GONE
        findViewById<TextViewCustom>(R.id.tvStep2).visibility = if (completedSteps > 1 && verifiedSteps < 2) View.VISIBLE else View.GONE
        findViewById<TextViewCustom>(R.id.tvStep3).visibility = if (completedSteps > 2 && verifiedSteps < 3) View.VISIBLE else View.GONE

        findViewById<AppCompatImageView>(R.id.imgCheck1).visibility = if (verifiedSteps > 0) View.VISIBLE else View.GONE
        findViewById<AppCompatImageView>(R.id.imgCheck2).visibility = if (verifiedSteps > 1) View.VISIBLE else View.GONE
        findViewById<AppCompatImageView>(R.id.imgDash1).visibility = if (completedSteps > 1) View.VISIBLE else View.GONE
        findViewById<AppCompatImageView>(R.id.imgDash2).visibility = if (completedSteps > 2) View.VISIBLE else View.GONE

        findViewById<LinearLayout>(R.id.layoutStepProgress).show()

        // Example slideshow steps share the instructions of the step they introduce.
        when (currentStep) {
            IdentificationStep.StepSelfies, IdentificationStep.StepSuggestionSelfies -> {
                findViewById<TextViewCustom>(R.id.tv_head_toast).text = dataManager.getDict("selfie_condition")
                findViewById<TextViewCustom>(R.id.toast2).text = "${dataManager.getDict("selfie_desc_1")}\n" +
                        "${dataManager.getDict("selfie_desc_2")}\n" +
                        dataManager.getDict("selfie_desc_3")
            }

            IdentificationStep.StepIdCard, IdentificationStep.StepSuggestionIdCard -> {
                findViewById<TextViewCustom>(R.id.tv_head_toast).text = dataManager.getDict("idcard_condition")
                findViewById<TextViewCustom>(R.id.toast2).text = "${dataManager.getDict("idcard_desc_1")}\n" +
                        "${dataManager.getDict("idcard_desc_2")}\n" +
                        dataManager.getDict("idcard_desc_3")
            }

            IdentificationStep.StepSelfiesAndIdCard, IdentificationStep.StepSuggestionSelfiesWithIdCard -> {
                findViewById<TextViewCustom>(R.id.tv_head_toast).text = dataManager.getDict("selfie_and_idcard_condition")
                findViewById<TextViewCustom>(R.id.toast2).text = "${dataManager.getDict("selfie_idcard_desc_1")}\n" +
                        "${dataManager.getDict("selfie_idcard_desc_2")}\n" +
                        "${dataManager.getDict("selfie_idcard_desc_3")}\n" +
                        "${dataManager.getDict("selfie_idcard_desc_4")}\n" +
                        dataManager.getDict("selfie_idcard_desc_5")
            }

            else -> {}
        }
    }
    // endregion

    // region UI helpers

    private fun showCapturedImage() {
        // Switches from the live preview to review mode. Confirm is enabled, loading is dismissed
        // and validated is set, which keeps failure messages hidden while the image is shown.
        ConfirmButtonTimer.setConfirmEnabled(
            true, dataManager,
            findViewById<ConstraintLayout>(R.id.btnConfirmProgress),
            findViewById<TextViewCustom>(R.id.tvConfirmBtn),
            findViewById<ProgressBar>(R.id.progressBar)
        )
        hideLoading()

        findViewById<ConstraintLayout>(R.id.clIdCardResourceType).hide()
        findViewById<PreviewView>(R.id.previewView).visibility = View.GONE
        findViewById<ImageView>(R.id.imgMask).visibility = View.GONE
        findViewById<ImageView>(R.id.imgMask2).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.layoutMask3).visibility = View.GONE
        findViewById<ImageView>(R.id.btnSwitchCamera).visibility = View.GONE
        findViewById<ImageView>(R.id.imgCameraFrame).visibility = View.GONE
        findViewById<TextViewCustom>(R.id.tvBlinkText).visibility = View.GONE
        findViewById<ImageView>(R.id.ivImgPreview).visibility = View.VISIBLE
        validated = true
        findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.VISIBLE
        findViewById<TextViewCustom>(R.id.tvTakePhotoAgain).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivImgPreview).setImageBitmap(capturedBitmap)
        updateValidateMessage()
    }

    private fun sendValidateStatus() {
        // Sends -9 when the status or the launch extras mark an auto logout, otherwise -5. A
        // missing checkpoint is sent as id 0.
        val status = if (identifyStatus?.is_auto_logout == true || autoLogout) {
            SendValidateStatus(-9)
        } else {
            SendValidateStatus(-5)
        }
        presenter.submitStatusValidation(dataManager.csrfToken, checkpoint?.id ?: 0, status)
    }

    private fun getCurrentPosition(): Int? {
        val layoutManager = findViewById<RecyclerView>(R.id.rvListStep).layoutManager as? LinearLayoutManager
        // Uses the last visible item, which with the snap helper is the item on screen. Returns
        // null when nothing is visible or the layout manager is not linear.
        return layoutManager?.findLastVisibleItemPosition()?.takeIf { it != RecyclerView.NO_POSITION }
    }

    // endregion

    // region Camera capture

    private fun takePhotoToFile(source: CaptureSource) {
        // Does nothing until a camera binding has created imageCapture.
        imageCapture?.let {
            // The file name uses the current milliseconds, so each capture writes a new file in
            // cacheDir.
            val name = "JPEG_${System.currentTimeMillis()}.jpeg"
            val file = File(cacheDir, name)
            val outputOptions = ImageCapture.OutputFileOptions.Builder(file)
                .build()
            it.takePicture(outputOptions, imgCaptureExecutor, object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // The bitmap is loaded with its EXIF rotation before the temporary file is
                    // deleted. previewMode is set to false so the next setupCaptureStep resets to
                    // the camera.
                    runOnUiThread {
                        setCapturedBitmap(ExifBitmapRotator.loadBitmap(Uri.fromFile(file), this@IdentificationPhotoCameraActivity))
                        file.delete()
                        setPreviewMode(false)
                        showCapturedImage()
                    }
                }

                // On failure, the file is removed and only the loading dialog is dismissed. The
                // live preview stays.
                override fun onError(exception: ImageCaptureException) {
                    Logger.error("$source: ${exception.message}")
                    file.delete()
                    runOnUiThread { hideLoading() }
                }
            })
        }
    }

    // endregion

    // region Photo upload

    private fun onPhotoPicked(uri: Uri?) {
        // A null URI or a failed copy returns silently.
        val file = uri.copyUriToFile(this) ?: return
        // Files of 10,000,000 bytes or more are refused with a toast filled with "10". Smaller
        // files are only remembered here; setupIdCardLayout shows them.
        if (file.length() >= 10000000L) {
            showShortToast(String.format(dataManager.getDict("file_size_less_than_xx"), "10"))
        } else {
            pickedUri = uri
        }
    }

    private fun updateValidateMessage() {
        // Together, these four branches set validateTimedOut when any status is Failed or when any
        // of the three statuses is ValidateTimeOut. They never clear it.
        if (checkpoint?.selfieStatusType == VerifyStatus.Failed || checkpoint?.idCardStatusType == VerifyStatus.Failed || checkpoint?.selfieWithIdCardStatusType == VerifyStatus.Failed) {
            validateTimedOut = true
        } else if (checkpoint?.selfieStatusType != VerifyStatus.ValidateTimeOut && checkpoint?.idCardStatusType != VerifyStatus.ValidateTimeOut && checkpoint?.selfieWithIdCardStatusType == VerifyStatus.ValidateTimeOut) {
            validateTimedOut = true
        } else if (checkpoint?.selfieStatusType != VerifyStatus.ValidateTimeOut && checkpoint?.idCardStatusType == VerifyStatus.ValidateTimeOut) {
            validateTimedOut = true
        } else if (checkpoint?.selfieStatusType == VerifyStatus.ValidateTimeOut) {
            validateTimedOut = true
        }
        when (presenter.currentStep) {
            PhotoEntryPoint.ContentEnroll -> {
                // On content enroll, a Failed status outside review shows long_validate. Otherwise
                // a positive attempt_count shows the mismatch text with a counter, for example
                // attempt_count 1 and attempt 3 give (1/3). Reaching the counter check requires a
                // non-null checkpoint and attempt_count, because of the !! operator.
                if ((checkpoint?.selfieStatusType == VerifyStatus.Failed
                    || checkpoint?.idCardStatusType == VerifyStatus.Failed
                    || checkpoint?.selfieWithIdCardStatusType == VerifyStatus.Failed) && !validated
                ) {
                    findViewById<TextViewCustom>(R.id.tvValidateFail).visibility = View.VISIBLE
                    findViewById<TextViewCustom>(R.id.tvValidateFail).text = String.format("%s", dataManager.getDict("long_validate"))
                } else if (checkpoint?.attempt_count!! > 0) {
                    findViewById<TextViewCustom>(R.id.tvValidateFail).visibility = View.VISIBLE
                    val message = "%s %s (%s/%s)".format(
                        dataManager.getDict("photo_doesnt_match_1_1"),
                        dataManager.getDict("photo_doesnt_match_1_2").lowercase(Locale.ROOT),
                        checkpoint?.attempt_count,
                        checkpoint?.attempt
                    )
                    findViewById<TextViewCustom>(R.id.tvValidateFail).text = message
                } else {
                    countdownSeconds = 300
                    findViewById<TextViewCustom>(R.id.tvValidateFail).visibility = View.GONE
                }
            }

            PhotoEntryPoint.HomePageIdentification -> {
                val enableTest = dataManager.identificationValidatePhotoIdCardIsEnabled
                // On the home page, a timeout status shows login_long_validate only when not in
                // review, after an upload and with validateTimedOut set. Otherwise a Failed status
                // under the same conditions shows invalid_photo, or the ID card warning on the ID
                // card step when that check is enabled.
                if (checkpoint?.selfieStatusType == VerifyStatus.ValidateTimeOut || checkpoint?.idCardStatusType == VerifyStatus.ValidateTimeOut || checkpoint?.selfieWithIdCardStatusType == VerifyStatus.ValidateTimeOut) {
                    if (!validated && photoTaken && validateTimedOut) {
                        findViewById<TextViewCustom>(R.id.tvValidateFail).visibility = View.VISIBLE
                        findViewById<TextViewCustom>(R.id.tvValidateFail).text = String.format("%s", dataManager.getDict("login_long_validate"))
                    } else {
                        if (checkpoint?.selfieStatusType == VerifyStatus.Failed || checkpoint?.idCardStatusType == VerifyStatus.Failed || checkpoint?.selfieWithIdCardStatusType == VerifyStatus.Failed) {
                            if (!validated && photoTaken && validateTimedOut) {
                                findViewById<TextViewCustom>(R.id.tvValidateFail).visibility = View.VISIBLE
                                var message = dataManager.getDict("invalid_photo")
                                if (enableTest && currentStep == IdentificationStep.StepIdCard) {
                                    message = dataManager.getDict("warning_id_card_invalid")
                                }
                                findViewById<TextViewCustom>(R.id.tvValidateFail).text = String.format("%s", message)
                            } else {
                                countdownSeconds = 300
                                findViewById<TextViewCustom>(R.id.tvValidateFail).visibility = View.GONE
                            }
                        } else {
                            countdownSeconds = 300
                            findViewById<TextViewCustom>(R.id.tvValidateFail).visibility = View.GONE
                        }
                    }
                } else {
                    if (checkpoint?.selfieStatusType == VerifyStatus.Failed || checkpoint?.idCardStatusType == VerifyStatus.Failed || checkpoint?.selfieWithIdCardStatusType == VerifyStatus.Failed) {
                        if (!validated && photoTaken && validateTimedOut) {
                            findViewById<TextViewCustom>(R.id.tvValidateFail).visibility = View.VISIBLE
                            var message = dataManager.getDict("invalid_photo")
                            if (enableTest && currentStep == IdentificationStep.StepIdCard) {
                                message = dataManager.getDict("warning_id_card_invalid")
                            }
                            findViewById<TextViewCustom>(R.id.tvValidateFail).text = String.format("%s", message)
                        } else {
                            countdownSeconds = 300
                            findViewById<TextViewCustom>(R.id.tvValidateFail).visibility = View.GONE
                        }
                    } else {
                        countdownSeconds = 300
                        findViewById<TextViewCustom>(R.id.tvValidateFail).visibility = View.GONE
                    }
                }
            }

            else -> {}
        }
    }
    // endregion

    // region Step resolution

    private fun showCurrentStep() {
        // The home page resolves the step from completed steps, while content enroll resolves it
        // from checked steps.
        currentStep = if (presenter.currentStep == PhotoEntryPoint.HomePageIdentification) presenter.resolveStepFromCompleted(checkpoint) else presenter.resolveStepFromChecked(checkpoint)
        Logger.debug("-- Kim Test: $currentStep")
        when (currentStep) {
            IdentificationStep.StepSuggestionIdCard -> {
                updateStepProgress()
                showSuggestionLayout()
                findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.GONE
                showStepSuggestion(IdentificationStep.StepSuggestionIdCard)
                // The never-show-again box appears for the ID card example only on the home page,
                // and for the selfie example only off it.
                findViewById<CheckBox>(R.id.cbNeverShowAgain).visibility = if (presenter.currentStep == PhotoEntryPoint.HomePageIdentification) View.VISIBLE else View.GONE
            }

            IdentificationStep.StepSuggestionSelfies -> {
                updateStepProgress()
                showSuggestionLayout()
                findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.GONE
                showStepSuggestion(IdentificationStep.StepSuggestionSelfies)
                findViewById<CheckBox>(R.id.cbNeverShowAgain).visibility = if (presenter.currentStep == PhotoEntryPoint.HomePageIdentification) View.GONE else View.VISIBLE
            }

            IdentificationStep.StepSuggestionSelfiesWithIdCard -> {
                updateStepProgress()
                showSuggestionLayout()
                findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.GONE
                showStepSuggestion(IdentificationStep.StepSuggestionSelfiesWithIdCard)
                findViewById<CheckBox>(R.id.cbNeverShowAgain).visibility = View.GONE
            }

            else -> if (checkpoint?.is_selfie_with_id_card == true && checkpoint?.is_id_card == true && checkpoint?.is_selfie == true) {
                updateStepProgress()
                findViewById<CheckBox>(R.id.cbNeverShowAgain).visibility = View.GONE
                findViewById<TextViewCustom>(R.id.tvSuggestionTitle).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.slideShowHomeEnroll).visibility = View.GONE

                findViewById<TextViewCustom>(R.id.tv_title_step).visibility = View.VISIBLE
                findViewById<PreviewView>(R.id.previewView).visibility = View.VISIBLE
                checkStepProgress()
            } else if (checkpoint?.is_selfie_with_id_card == false && checkpoint?.is_id_card == true && checkpoint?.is_selfie == true) {
                updateStepProgress()
                findViewById<TextViewCustom>(R.id.tvSuggestionTitle).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.slideShowHomeEnroll).visibility = View.GONE

                findViewById<TextViewCustom>(R.id.tv_title_step).visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.cbNeverShowAgain).visibility = View.GONE

                findViewById<PreviewView>(R.id.previewView).visibility = View.VISIBLE
                checkStepProgress()
            } else if (checkpoint?.is_selfie_with_id_card == false && checkpoint?.is_id_card == false && checkpoint?.is_selfie == true) {
                updateStepProgress()
                findViewById<TextViewCustom>(R.id.tvSuggestionTitle).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.slideShowHomeEnroll).visibility = View.GONE

                findViewById<TextViewCustom>(R.id.tv_title_step).visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.cbNeverShowAgain).visibility = View.GONE

                findViewById<PreviewView>(R.id.previewView).visibility = View.VISIBLE
                checkStepProgress()
            } else if (checkpoint?.is_selfie_with_id_card == true && checkpoint?.is_id_card == false && checkpoint?.is_selfie == true) {
                updateStepProgress()
                findViewById<TextViewCustom>(R.id.tvSuggestionTitle).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.slideShowHomeEnroll).visibility = View.GONE
                findViewById<TextViewCustom>(R.id.tv_title_step).visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.cbNeverShowAgain).visibility = View.GONE

                findViewById<PreviewView>(R.id.previewView).visibility = View.VISIBLE
                checkStepProgress()
            }
        }
        // The camera area is shown whichever branch ran, including when no flag combination
        // matched.
        findViewById<LinearLayout>(R.id.layoutCameraView).show()
    }

    private fun showSuggestionLayout() {
        findViewById<TextViewCustom>(R.id.tv_title_step).visibility = View.GONE
        findViewById<TextViewCustom>(R.id.tvSuggestionTitle).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.slideShowHomeEnroll).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layoutStepProgress).visibility = View.GONE

        findViewById<CheckBox>(R.id.cbNeverShowAgain).visibility = View.VISIBLE
        findViewById<TextViewCustom>(R.id.tvSuggestionTitle).text = dataManager.getDict("example")
        findViewById<TextViewCustom>(R.id.tvSuggestionTitle).setTextColorRes(R.color.color_success2)
        findViewById<ImageView>(R.id.imgMask).visibility = View.GONE
        findViewById<ImageView>(R.id.imgMask2).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.layoutMask3).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_btn_take_photo).visibility = View.GONE
        findViewById<ImageView>(R.id.btnSwitchCamera).visibility = View.GONE
        findViewById<CheckBox>(R.id.cbNeverShowAgain).text = dataManager.getDict("dont_show_again")
        findViewById<PreviewView>(R.id.previewView).visibility = View.GONE
        findViewById<ImageView>(R.id.ivImgPreview).visibility = View.GONE
    }

    private fun showWaitAdminCheck() {
        // Replaces the camera area with a two-line waiting notice. Its OK button closes through
        // resetAndFinish.
        val firstLine = dataManager.getDict("warning_wait_admin_check1")
        val secondLine = dataManager.getDict("warning_wait_admin_check2")
        findViewById<EmptyView>(R.id.emptyViewHealth).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutCameraView).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.SuccessTab).visibility = View.VISIBLE
        findViewById<TextViewCustom>(R.id.tvSuccess).text = firstLine
        findViewById<TextViewCustom>(R.id.tvSuccess).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_24))
        findViewById<TextViewCustom>(R.id.tvSuccess).setTextColorRes(R.color.black)
        findViewById<ImageView>(R.id.ImgStatus).visibility = View.GONE
        findViewById<TextViewCustom>(R.id.tvSuccessSecond).text = secondLine
        findViewById<TextViewCustom>(R.id.tvSuccessSecond).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_16))
        findViewById<TextViewCustom>(R.id.tvSuccessSecond).updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = (resources.getDimension(R.dimen.text_10)).toInt() }
        findViewById<TextViewCustom>(R.id.tvConfirmBtn2).text = dataManager.getDict("ok")
        findViewById<ConstraintLayout>(R.id.btnConfirmProgress2).setOnThrottledClickListener {
            resetAndFinish()
        }
    }

    private fun showSuccess() {
        saveSuccessPopup()
    }

    private fun saveSuccessPopup() {
        findViewById<EmptyView>(R.id.emptyViewHealth).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutCameraView).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.SuccessTab).visibility = View.VISIBLE
        var getTitle = dataManager.getDict("save_success_popup")
        var getDesc = ""

        // Content enroll shows a completion title and description; the home page shows only the
        // save title.
        if (presenter.currentStep == PhotoEntryPoint.ContentEnroll) {
            getTitle = dataManager.getDict("identity_verification_complete")
            getDesc = dataManager.getDict("identity_verification_success")
        }
        findViewById<TextViewCustom>(R.id.tvSuccess).text = getTitle
        findViewById<TextViewCustom>(R.id.tvSuccessSecond).text = getDesc
        // The second confirm button gets createDialogCallback, so both the timer expiring and a
        // tap end up in handleDialogConfirm.
        ConfirmButtonTimer.setupConfirmButton(
            this, dataManager,
            findViewById<ConstraintLayout>(R.id.btnConfirmProgress2),
            findViewById<TextViewCustom>(R.id.tvConfirmBtn2),
            findViewById<ProgressBar>(R.id.progressBar2),
            3, 3, presenter.currentStep, belongIn, true, createDialogCallback()
        )
        ConfirmButtonTimer.setConfirmEnabled(
            true, dataManager,
            findViewById<ConstraintLayout>(R.id.btnConfirmProgress2),
            findViewById<TextViewCustom>(R.id.tvConfirmBtn2),
            findViewById<ProgressBar>(R.id.progressBar2)
        )
        findViewById<ConstraintLayout>(R.id.btnConfirmProgress2).setOnThrottledClickListener {
            resetConfirmButton()
            handleDialogConfirm()
        }
    }

    private fun handleCheckpointStatus(checkpoint: Checkpoint?) {
        // When the current step's own status is already Complete or Verify, the presenter is reset
        // with false. Other steps and statuses leave it untouched.
        when (currentStep) {
            IdentificationStep.StepSelfies -> {
                if (checkpoint?.selfieStatusType == VerifyStatus.Complete || checkpoint?.selfieStatusType == VerifyStatus.Verify) {
                    presenter.reset(false)
                }
            }

            IdentificationStep.StepIdCard -> {
                if (checkpoint?.idCardStatusType == VerifyStatus.Complete || checkpoint?.idCardStatusType == VerifyStatus.Verify) {
                    presenter.reset(false)
                }
            }

            IdentificationStep.StepSelfiesAndIdCard -> {
                if (checkpoint?.selfieWithIdCardStatusType == VerifyStatus.Complete || checkpoint?.selfieWithIdCardStatusType == VerifyStatus.Verify) {
                    presenter.reset(false)
                }
            }

            else -> {}
        }
    }

    // endregion

    // region Navigation

    private fun handleTimerFinished() {
        // On the home page, an expired example slideshow counts as seen and moves on, while an
        // expired camera step sends the timeout status. Elsewhere, success without permission
        // reloads the checkpoint. The last branch is always true when reached from onFinished,
        // which sets timerFinished first.
        if (presenter.currentStep == PhotoEntryPoint.HomePageIdentification) {
            if (presenter.isSuggestionStep(currentStep)) {
                presenter.markSuggestionShown(currentStep)
                setupStepView()
            } else {
                sendValidateStatus()
            }
        } else if (currentStep == IdentificationStep.StepSuccess && !presenter.allowed) {
            loadCheckpoint()
        } else if (timerFinished) {
            sendValidateStatus()
        }
    }

    private fun resetAndFinish() {
        timerFinished = false
        finishWithResult(belongIn)
    }

    private fun finishWithResult(belongIn: Int) {
        // A checkpoint status of -9 raises the 401 alert and does not finish here. Otherwise
        // RESULT_OK carries the extras that IdentificationPhotoActivity copies on.
        if (checkpoint?.status == -9) {
            ServiceResult.onAlertError(this, 401, dataManager)
        } else {
            val intent = Intent().apply {
                putExtra("onIdenPhotoFinish", true)
                putExtra("belongIn", belongIn)
                putExtra("newIdenStatus", identifyStatus)
                putExtra("EXTRAS_IS_VERIFY_STEP_ID", presenter.allowed)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun handleDialogConfirm() {
        // On the home page, when verification is not allowed, the user sees the wait-for-admin
        // notice instead of leaving.
        if (!presenter.allowed && presenter.currentStep == PhotoEntryPoint.HomePageIdentification) {
            currentStep = IdentificationStep.StepContactAdmin
            showWaitAdminCheck()
        } else {
            resetAndFinish()
        }
    }

    // endregion

    // region Confirm button timer

    private fun createDialogCallback(): ConfirmButtonTimer.FinishCallback {
        return object : ConfirmButtonTimer.FinishCallback {
            override fun onFinished(finishAction: Int) {
                handleDialogConfirm()
            }
        }
    }

    private fun showStepSuggestion(step: IdentificationStep) {
        // The previous auto-scroll is cancelled so only one loop drives the list. The loop runs in
        // lifecycleScope and stops with the activity.
        stepAdapter.submitSuggestionsForStep(step)

        stepJob?.cancel()
        stepJob = lifecycleScope.launch {
            findViewById<RecyclerView>(R.id.rvListStep).scrollToPosition(0)
            repeat(Int.MAX_VALUE) {
                delay(3000L)
                // Advances one item every three seconds and wraps after position 3. For example, 3
                // or null goes to 0, and 1 goes to 2.
                val nextPos = getCurrentPosition()?.takeIf { it < 3 }?.plus(1) ?: 0
                findViewById<RecyclerView>(R.id.rvListStep).smoothScrollToPosition(nextPos)
            }
        }
    }

    // endregion

    // region Extras / Permission

    fun readIntentExtras() {
        // Missing int extras read as 0. A type of 0 makes fromValue fall back to
        // HomePageIdentification, and checkpoint stays null unless it was passed.
        intent.extras?.let {
            allowClick = it.getInt("EXTRAS_ALLOW_CLICK")
            presenter.currentStep = PhotoEntryPoint.fromValue(it.getInt("EXTRAS_TYPE"))
            belongIn = it.getInt("EXTRAS_BELONG_IN")
            checkpoint = it.getParcelable("EXTRAS_CHECK_POINT")
        }
    }

    // endregion

    // region Base helpers

    override fun showProgress() {
        // Ends the screen as cancelled with REQUEST_TIMEOUT set, for the caller to detect.
        setResult(Activity.RESULT_CANCELED, Intent().putExtra("REQUEST_TIMEOUT", true))
        finish()
    }

    override fun showLoading() {
        dialogProgressCustom.show()
    }

    override fun hideLoading() {
        dialogProgressCustom.dismiss()
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showManagement(identificationManagement: IdentificationManagement) {
    }

    override fun hideProgress() {
        // With image storing disabled, opens the notice screen with consent already accepted,
        // which hides its cancel button. Otherwise the auto-logout alert appears, and its
        // confirmation arrives in onConfirmed.
        if (!dataManager.identificationStoreImageLoginIsEnabled) {
            IdentificationPhotoActivity.start(this, true, IdentificationPhotoActivity.FromPage.IdenPhoto)
            finish()
        } else {
            val getTitle = dataManager.getDict("auto_logout")
            val getDesc = dataManager.getDict("auto_logout_change_revision_description")
            val getOk = dataManager.getDict("ok")
            CustomAlertDialog(this, dataManager, this, getTitle, getDesc, getOk, false).show()
        }
    }

    fun loadCheckpoint() {
        // Nothing is requested without a network.
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            when (presenter.currentStep) {
                PhotoEntryPoint.ContentEnroll -> {
                    // Content enroll loads the checkpoint before the first upload and validates it
                    // afterwards. The home page fetches login management and checks the current
                    // step's status.
                    if (!photoTaken) {
                        presenter.loadCheckPoint(checkpoint?.id ?: 0, null)
                    } else {
                        presenter.validateCheckPoint(checkpoint?.id ?: 0)
                    }
                }

                PhotoEntryPoint.HomePageIdentification -> {
                    presenter.fetchLoginManagement { checkpoint -> handleCheckpointStatus(checkpoint) }
                }

                else -> {}
            }
        }
    }

    // endregion

    // region Listener callbacks

    override fun onOpenSettings() {
        // The count is cleared before opening this app's settings page. The answer comes back
        // under request code 888 in onActivityResult.
        allowClick = 0
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivityForResult(intent, 888)
    }

    override fun onRequestPermission() {
        // Relaunches this screen with the incremented count and closes the current one. The
        // non-home path requires a checkpoint, because of the !! operator.
        allowClick += 1
        if (presenter.currentStep == PhotoEntryPoint.HomePageIdentification) {
            startWithAllowClick(this, presenter.currentStep, allowClick)
            finish()
        } else {
            startWithCheckpoint(this, presenter.currentStep, allowClick, checkpoint!!, belongIn)
            finish()
        }
    }

    override fun showCheckpointPassed(checkpoint: Checkpoint, identifyStatus: IdentifyStatus?) {
        this.checkpoint = checkpoint
        this.identifyStatus = identifyStatus
        // A missing suggestion flag counts as enabled.
        presenter.isSuggestionEnabled = checkpoint.is_suggestion ?: true
        handleCheckpointStatus(checkpoint)
        blinkDetected = false
        setupStepView()
    }

    override fun showCheckpointFailed(checkpoint: Checkpoint, newIdenStatus: IdentifyStatus) {
        identifyStatus = newIdenStatus
        this.checkpoint = checkpoint
        // A failed checkpoint ends the screen straight away with the new status in the result.
        finishWithResult(belongIn)
    }

    override fun showCheckpointPending(checkpoint: Checkpoint, identifyStatus: IdentifyStatus?) {
        this.checkpoint = checkpoint
        this.identifyStatus = identifyStatus
        blinkDetected = false
        blinkCount = 0
        // A pending checkpoint is requested again at once, so this repeats until another callback
        // arrives.
        loadCheckpoint()
    }

    override fun showResponseError(code: Int) {
        ServiceResult.onAlertError(this, code, dataManager)
    }

    override fun onNotified() {
        blinkCount = 0
    }

    override fun onConfirmed() {
        // Logs the blink samples, then raises the 401 alert.
        trackFaceDetection()
        ServiceResult.onAlertError(this, 401, dataManager)
    }

    override fun onFinished(finishAction: Int) {
        // The activity is the finish callback for camera-step countdowns set up in
        // updateConfirmProgress. finishAction is not used.
        timerFinished = true
        handleTimerFinished()
    }

    // endregion

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            return
        }
        // Each return to the screen rechecks access. A missing permission brings the dialog back,
        // a pending retry re-runs the check, and a step view that never started relaunches the
        // screen.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            CameraPermissionDialog(this, dataManager, allowClick, this).showDialog()
        } else if (pendingPermissionRetry) {
            pendingPermissionRetry = false
            checkCameraPermission()
        } else if (!cameraStarted) {
            if (presenter.currentStep == PhotoEntryPoint.HomePageIdentification) {
                startWithType(this, presenter.currentStep)
                finish()
            } else {
                startForLogout(this, presenter.currentStep, checkpoint!!, belongIn)
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Both executors are shut down before the base teardown. Work already queued on them may
        // still finish.
        analysisExecutor.shutdown()
        imgCaptureExecutor.shutdown()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the settings round trip under 888 is handled. A granted permission relaunches the
        // screen so binding starts fresh; otherwise the dialog is shown again.
        if (requestCode == 888) {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (presenter.currentStep == PhotoEntryPoint.HomePageIdentification) {
                    hideLoading()
                    startWithType(this, presenter.currentStep)
                    finish()
                } else {
                    hideLoading()
                    startForLogout(this, presenter.currentStep, checkpoint!!, belongIn)
                    finish()
                }
            } else {
                hideLoading()
                CameraPermissionDialog(this, dataManager, allowClick, this).showDialog()
            }
        }
    }

    private fun trackFaceDetection() {
        val bundle = Bundle().apply {
            // The state machine's joined samples are logged as a face_detection analytics event.
            putString("prob_eye_opens", PhotoCaptureStateMachine.INSTANCE.joinSamples())
        }
        mFirebaseAnalytics.logEvent("face_detection", bundle)
    }

    /**
     * super is not called, so back does not close the screen; it only logs the samples.
     */
    override fun onBackPressed() {
        trackFaceDetection()
    }

    override fun onCycleCompleted() {
        trackFaceDetection()
        blinkCount++
        if (!blinkDetected) {
            findViewById<TextViewCustom>(R.id.tvBlinkText).setBackgroundResource(R.drawable.bg_gray_rad_16)
        }
        // Each cycle restarts the five-second window. For example, cycles at 0 s and 3 s make two
        // and trigger capture, while cycles at 0 s and 6 s do not, because the timer clears the
        // count at 5 s.
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                blinkCount = 0
                findViewById<TextViewCustom>(R.id.tvBlinkText).setBackgroundResource(R.drawable.bg_yellow_rad_16)
            }
        }.start()
        // The sequence shows success, then after 1 s asks to keep the face straight, and after 2
        // more seconds captures. faceTurned then blocks a second start until setupCaptureStep
        // clears it.
        if (currentStep == IdentificationStep.StepSelfies && blinkCount > 1 && !blinkDetected && !validated && !faceTurned) {
            lifecycleScope.launch {
                blinkCount = 0
                facingStraight = true
                findViewById<TextViewCustom>(R.id.tvBlinkText).setBackgroundResource(R.drawable.bg_green_rad_16)
                findViewById<TextViewCustom>(R.id.tvBlinkText).text = dataManager.getDict("success")
                delay(1000L)
                faceTurned = true
                findViewById<TextViewCustom>(R.id.tvBlinkText).setBackgroundResource(R.drawable.bg_green_rad_16)
                findViewById<TextViewCustom>(R.id.tvBlinkText).text = dataManager.getDict("keep_your_face_straight")
                delay(2000L)
                setupCaptureStep(CaptureSource.BlinkToTakePhoto)
            }
        }
    }

    private fun updateStatusText(bound: FaceAnalyzer2.FaceCheckWarning? = null) {
        val isEnableTestNumberOfFacesMovements = dataManager.identificationLivenessFaceNumberIsEnable
        val isEnableTestKeepFaceWithinImagePlan = dataManager.identificationLivenessFaceLocationIsEnable
        val isEnableTestObjectDetection = dataManager.identificationLivenessObjectDetectIsEnable
        // Only the selfie step shows liveness hints. The checks run in priority order, and every
        // warning resets blinkCount, so the user must blink twice again after it.
        if (currentStep != IdentificationStep.StepSelfies) return
        if (isEnableTestNumberOfFacesMovements && multipleFaces) {
            blinkCount = 0
            findViewById<TextViewCustom>(R.id.tvBlinkText).setBackgroundResource(R.drawable.bg_yellow_rad_16)
            findViewById<TextViewCustom>(R.id.tvBlinkText).text = dataManager.getDict("warning_background_other_people")
        } else if (!backgroundPeople && bound != null) {
            blinkCount = 0
            findViewById<TextViewCustom>(R.id.tvBlinkText).setBackgroundResource(R.drawable.bg_yellow_rad_16)
            findViewById<TextViewCustom>(R.id.tvBlinkText).text = dataManager.getDict(bound.getMessageKey())
        } else if (isEnableTestKeepFaceWithinImagePlan && !faceInFrame) {
            blinkCount = 0
            findViewById<TextViewCustom>(R.id.tvBlinkText).setBackgroundResource(R.drawable.bg_yellow_rad_16)
            findViewById<TextViewCustom>(R.id.tvBlinkText).text = dataManager.getDict("warning_put_your_face_frame")
        } else if (isEnableTestObjectDetection && objectDetected) {
            blinkCount = 0
            findViewById<TextViewCustom>(R.id.tvBlinkText).setBackgroundResource(R.drawable.bg_red_rad_16)
            findViewById<TextViewCustom>(R.id.tvBlinkText).text = dataManager.getDict("warning_not_verify_via_image")
        } else if (facingStraight) {
            findViewById<TextViewCustom>(R.id.tvBlinkText).setBackgroundResource(R.drawable.bg_green_rad_16)
            findViewById<TextViewCustom>(R.id.tvBlinkText).text = if (faceTurned) dataManager.getDict("keep_your_face_straight") else dataManager.getDict("success")
        } else {
            findViewById<TextViewCustom>(R.id.tvBlinkText).text = String.format(PluralFormatter.pickChoice(dataManager.getDict("blink_your_eyes_xx_times"), 2), 2)
            findViewById<TextViewCustom>(R.id.tvBlinkText).setBackgroundResource(R.drawable.bg_gray_rad_16)
        }
    }

    override fun onMultipleFaces(isMultiple: Boolean) {
        multipleFaces = isMultiple
        updateStatusText()
    }

    override fun onNoseAligned(aligned: Boolean) {
        faceInFrame = aligned
        updateStatusText()
    }

    /**
     * The only callback that passes a bound warning into the hint text.
     */
    override fun onFaceBoundResult(isOutOfBounds: Boolean, bound: FaceAnalyzer2.FaceCheckWarning?) {
        backgroundPeople = isOutOfBounds
        updateStatusText(bound)
    }

    override fun onObjectsDetected(detected: Boolean) {
        objectDetected = detected
        updateStatusText()
    }

    private fun getDefaultDuration(): Int {
        // The remaining countdown is carried over when the ID card step repeats or when an example
        // slideshow leads into its own step. For example, 120 s left from the selfie example into
        // the selfie step stays 120; anything else gets 300.
        if (previousStep == IdentificationStep.StepIdCard && currentStep == IdentificationStep.StepIdCard || previousStep == IdentificationStep.StepSuggestionIdCard && currentStep == IdentificationStep.StepIdCard || previousStep == IdentificationStep.StepSuggestionSelfies && currentStep == IdentificationStep.StepSelfies || previousStep == IdentificationStep.StepSuggestionSelfiesWithIdCard && currentStep == IdentificationStep.StepSelfiesAndIdCard) {
            if (ConfirmButtonTimer.remainingSeconds > 0) {
                return ConfirmButtonTimer.remainingSeconds
            }
        }
        return 300
    }

    private fun getDurationLeft(): Int {
        // Like getDefaultDuration but without the repeated ID card case. The fallback rounds the
        // checkpoint's duration_left up, so 42.3 gives 43, and a null checkpoint or duration_left
        // throws.
        if (previousStep == IdentificationStep.StepSuggestionIdCard && currentStep == IdentificationStep.StepIdCard || previousStep == IdentificationStep.StepSuggestionSelfies && currentStep == IdentificationStep.StepSelfies || previousStep == IdentificationStep.StepSuggestionSelfiesWithIdCard && currentStep == IdentificationStep.StepSelfiesAndIdCard) {
            if (ConfirmButtonTimer.remainingSeconds > 0) {
                return ConfirmButtonTimer.remainingSeconds
            }
        }
        return ceil(checkpoint?.duration_left!!).toInt()
    }

    // region Timer helpers

    private fun updateConfirmButton(isVerifyAllowed: Boolean) {
        // Content enroll uses the checkpoint's time left, while the home page uses the default
        // duration. isVerifyAllowed selects the ok label over confirm.
        if (presenter.currentStep == PhotoEntryPoint.ContentEnroll) {
            countdownSeconds = getDurationLeft()
            updateEnrollConfirmProgress(isVerifyAllowed)
        } else {
            countdownSeconds = getDefaultDuration()
            updateConfirmProgress(isVerifyAllowed)
        }
    }

    private fun updateConfirmProgress(isVerifyAllowed: Boolean) {
        // The success screen uses the second button with the dialog callback. Camera steps use the
        // main button with countdownSeconds and this activity as callback, so expiry reaches
        // onFinished.
        if (currentStep == IdentificationStep.StepSuccess) {
            ConfirmButtonTimer.setupConfirmButton(
                this, dataManager,
                findViewById<ConstraintLayout>(R.id.btnConfirmProgress2),
                findViewById<TextViewCustom>(R.id.tvConfirmBtn2),
                findViewById<ProgressBar>(R.id.progressBar2),
                3, 3, presenter.currentStep, belongIn, true, createDialogCallback(),
                if (isVerifyAllowed) "ok" else "confirm"
            )
        } else {
            ConfirmButtonTimer.setupConfirmButton(
                this, dataManager,
                findViewById<ConstraintLayout>(R.id.btnConfirmProgress),
                findViewById<TextViewCustom>(R.id.tvConfirmBtn),
                findViewById<ProgressBar>(R.id.progressBar),
                countdownSeconds, 2, presenter.currentStep, belongIn, false, this,
                if (isVerifyAllowed) "ok" else "confirm"
            )
        }
    }

    private fun updateEnrollConfirmProgress(isVerifyAllowed: Boolean) {
        // Same split as updateConfirmProgress, used on the content-enroll path.
        if (currentStep == IdentificationStep.StepSuccess) {
            ConfirmButtonTimer.setupConfirmButton(
                this, dataManager,
                findViewById<ConstraintLayout>(R.id.btnConfirmProgress2),
                findViewById<TextViewCustom>(R.id.tvConfirmBtn2),
                findViewById<ProgressBar>(R.id.progressBar2),
                3, 3, presenter.currentStep, belongIn, true, createDialogCallback(),
                if (isVerifyAllowed) "ok" else "confirm"
            )
        } else {
            ConfirmButtonTimer.setupConfirmButton(
                this, dataManager,
                findViewById<ConstraintLayout>(R.id.btnConfirmProgress),
                findViewById<TextViewCustom>(R.id.tvConfirmBtn),
                findViewById<ProgressBar>(R.id.progressBar),
                countdownSeconds, 2, presenter.currentStep, belongIn, false, this,
                if (isVerifyAllowed) "ok" else "confirm"
            )
        }
    }

    fun setPreviewMode(mode: Boolean) {
        previewMode = mode
    }

    fun setupStepView() {
        // previewMode is forced to false so that setupCaptureStep takes its reset branch and ends
        // in camera mode. previousStep is saved before showCurrentStep recomputes the step.
        cameraStarted = true
        previewMode = false
        previousStep = currentStep
        showCurrentStep()
        setupCaptureStep(CaptureSource.UserTakePhoto)
        // Applies the same rule as updateValidateMessage: any Failed or ValidateTimeOut status
        // sets validateTimedOut.
        if (checkpoint?.selfieStatusType == VerifyStatus.Failed || checkpoint?.idCardStatusType == VerifyStatus.Failed || checkpoint?.selfieWithIdCardStatusType == VerifyStatus.Failed) {
            validateTimedOut = true
        } else if (checkpoint?.selfieStatusType != VerifyStatus.ValidateTimeOut && checkpoint?.idCardStatusType != VerifyStatus.ValidateTimeOut && checkpoint?.selfieWithIdCardStatusType == VerifyStatus.ValidateTimeOut) {
            validateTimedOut = true
        } else if (checkpoint?.selfieStatusType != VerifyStatus.ValidateTimeOut && checkpoint?.idCardStatusType == VerifyStatus.ValidateTimeOut) {
            validateTimedOut = true
        } else if (checkpoint?.selfieStatusType == VerifyStatus.ValidateTimeOut) {
            validateTimedOut = true
        }
        updateValidateMessage()
        findViewById<TextViewCustom>(R.id.tvOr).text = dataManager.getDict("or").uppercase(Locale.ROOT)
        findViewById<TextViewCustom>(R.id.tv_take_photo).text = dataManager.getDict("take_photo")
        findViewById<TextViewCustom>(R.id.tv_upload_file).text = dataManager.getDict("upload_file")
        findViewById<TextViewCustom>(R.id.tvTakePhotoAgain).text = dataManager.getDict("take_photo_again")
        findViewById<TextViewCustom>(R.id.tvBlinkText).text = String.format(PluralFormatter.pickChoice(dataManager.getDict("blink_your_eyes_xx_times"), 2), 2)
        findViewById<TextViewCustom>(R.id.tvBlinkText).setBackgroundResource(R.drawable.bg_gray_rad_16)
        if (presenter.currentStep == PhotoEntryPoint.HomePageIdentification) {
            findViewById<TextViewCustom>(R.id.tv_title_step).text = dataManager.getDict("login_step")
        } else {
            // The title follows belongIn: 0 is enroll, 1 is start section, 2 and 3 are learning,
            // and any other value is login.
            findViewById<TextViewCustom>(R.id.tv_title_step).text = when (belongIn) {
                0 -> dataManager.getDict("enroll_step")
                1 -> dataManager.getDict("start_section_step")
                2 -> dataManager.getDict("learning_step")
                3 -> dataManager.getDict("learning_step")
                else -> dataManager.getDict("login_step")
            }
        }
        findViewById<ImageView>(R.id.btnCaptureImage).setImageTintHex(dataManager.primaryColor)
        updateConfirmButton(presenter.isSuggestionStep(currentStep))
        // Example slideshow steps can be confirmed at once. Camera steps enable confirm only when
        // a picked file exists; otherwise showCapturedImage enables it after a capture.
        if (presenter.isSuggestionStep(currentStep)) {
            ConfirmButtonTimer.setConfirmEnabled(
                true, dataManager,
                findViewById<ConstraintLayout>(R.id.btnConfirmProgress),
                findViewById<TextViewCustom>(R.id.tvConfirmBtn),
                findViewById<ProgressBar>(R.id.progressBar)
            )
        } else {
            ConfirmButtonTimer.setConfirmEnabled(
                pickedUri != null, dataManager,
                findViewById<ConstraintLayout>(R.id.btnConfirmProgress),
                findViewById<TextViewCustom>(R.id.tvConfirmBtn),
                findViewById<ProgressBar>(R.id.progressBar)
            )
        }
        // Listeners are set again on every call, replacing the earlier ones. On a slideshow step,
        // an unchecked box means the examples should show again, and the view then moves to the
        // camera step and binds.
        findViewById<ConstraintLayout>(R.id.btnConfirmProgress).setOnThrottledClickListener {
            if (presenter.isSuggestionStep(getStepCurrent())) {
                presenter.markSuggestionShown(getStepCurrent())
                val showAgain = !findViewById<CheckBox>(R.id.cbNeverShowAgain).isChecked
                presenter.updateSuggestion(showAgain)
                setupStepView()
                startCamera()
            } else {
                uploadCapturedPhoto()
            }
        }
        findViewById<ConstraintLayout>(R.id.btnConfirmProgress2).setOnThrottledClickListener {
            when (getStepCurrent()) {
                IdentificationStep.StepSuccess -> {
                    resetConfirmButton()
                    handleDialogConfirm()
                }

                else -> {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        // Choosing to take a photo only hides the take-or-upload chooser and leaves the camera
        // preview in place.
        findViewById<AppCompatImageView>(R.id.ivTakePhoto).setOnThrottledClickListener {
            findViewById<ConstraintLayout>(R.id.clIdCardResourceType).hide()
        }
        findViewById<AppCompatImageView>(R.id.ivUploadPhoto).setOnThrottledClickListener {
            photoPickerLauncher.launch("image/*")
        }
        // Clears any picked file. In camera mode the tap captures; in review mode the first tap
        // returns to the camera and a second one captures.
        findViewById<ImageView>(R.id.btnCaptureImage).setOnThrottledClickListener {
            pickedUri = null
            setupCaptureStep(CaptureSource.UserTakePhoto)
        }
        // Toggles the camera, mirrors the card overlay to match and rebinds. On the selfie step,
        // the blink window is also restarted.
        findViewById<ImageView>(R.id.btnSwitchCamera).setOnThrottledClickListener {
            cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                CameraSelector.DEFAULT_FRONT_CAMERA
            } else {
                CameraSelector.DEFAULT_BACK_CAMERA
            }
            if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                findViewById<ImageView>(R.id.mask2).setDrawableRes(R.drawable.id_card_overlay)
                findViewById<ImageView>(R.id.imgMask2).setDrawableRes(R.drawable.id_card_overlay)
            } else {
                findViewById<ImageView>(R.id.mask2).setDrawableRes(R.drawable.id_card_overlay_reverse)
                findViewById<ImageView>(R.id.imgMask2).setDrawableRes(R.drawable.id_card_overlay_reverse)
            }
            startCamera()

            if (getStepCurrent() == IdentificationStep.StepSelfies) {
                findViewById<TextViewCustom>(R.id.tvBlinkText).setBackgroundResource(R.drawable.bg_gray_rad_16)
                countDownTimer?.cancel()
                countDownTimer = null
                countDownTimer = object : CountDownTimer(5000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        blinkCount = 0
                        findViewById<TextViewCustom>(R.id.tvBlinkText).setBackgroundResource(R.drawable.bg_yellow_rad_16)
                    }
                }.start()
            }
        }
    }

    // endregion

    // region Camera flash

    private fun scheduleFlashOverlay() {
        // The white flash starts 100 ms after the request and clears 50 ms later.
        findViewById<LinearLayout>(R.id.layoutFlash).postDelayed({ flashForeground() }, 100)
    }

    private fun flashForeground() {
        findViewById<LinearLayout>(R.id.layoutFlash).foreground = ColorDrawable(Color.WHITE)
        findViewById<LinearLayout>(R.id.layoutFlash).postDelayed({ clearForeground() }, 50)
    }

    private fun clearForeground() {
        findViewById<LinearLayout>(R.id.layoutFlash).foreground = null
    }

    // endregion

    // region Upload / capture logic

    private fun uploadCapturedPhoto() {
        // Confirm is disabled and the flags are set before encoding. The bitmap is cleared after
        // encoding, so a repeated tap finds nothing and sends nothing.
        resetConfirmButton()
        photoTaken = true
        blinkDetected = true
        validateTimedOut = false
        pickedUri = null
        capturedBitmap?.let { bitmap ->
            val base64 = MediaFileUtils.toBase64(bitmap)
            capturedBitmap = null
            // Each step sets its upload type and request field. Content enroll submits for
            // validation with the CSRF token, while the home page patches progress. Other steps
            // send nothing, though the flags are still set.
            when (currentStep) {
                IdentificationStep.StepSelfies -> {
                    uploadType = "selfie"
                    presenter.reset(true)
                    if (presenter.currentStep == PhotoEntryPoint.ContentEnroll) {
                        uploadValidatePhoto("selfie", base64)
                    } else {
                        presenter.patchProgress(checkpoint?.id ?: 0, uploadType, UploadPhotoIdentificationRequest(selfie = base64))
                    }
                }

                IdentificationStep.StepIdCard -> {
                    uploadType = "id_card_image"
                    presenter.reset(true)
                    if (presenter.currentStep == PhotoEntryPoint.ContentEnroll) {
                        uploadValidatePhoto("id_card_image", base64)
                    } else {
                        presenter.patchProgress(checkpoint?.id ?: 0, uploadType, UploadPhotoIdentificationRequest(idCard = base64))
                    }
                }

                IdentificationStep.StepSelfiesAndIdCard -> {
                    uploadType = "selfie_with_id_card_image"
                    presenter.reset(true)
                    if (presenter.currentStep == PhotoEntryPoint.ContentEnroll) {
                        uploadValidatePhoto("selfie_with_id_card_image", base64)
                    } else {
                        presenter.patchProgress(checkpoint?.id ?: 0, uploadType, UploadPhotoIdentificationRequest(selfieWithIdCard = base64))
                    }
                }

                else -> {}
            }
        }
    }

    private fun uploadValidatePhoto(type: String, base64: String) {
        presenter.submitPhotoValidation(dataManager.csrfToken, checkpoint?.id ?: 0, SendValidateStatusPhoto(base64), type)
    }

    // endregion

    // region Confirm button control

    fun resetConfirmButton() {
        // Stops the shared countdown and disables the main confirm button; the second button is
        // not touched.
        ConfirmButtonTimer.cancelTimer()
        ConfirmButtonTimer.setConfirmEnabled(
            false, dataManager,
            findViewById<ConstraintLayout>(R.id.btnConfirmProgress),
            findViewById<TextViewCustom>(R.id.tvConfirmBtn),
            findViewById<ProgressBar>(R.id.progressBar)
        )
    }

    // endregion
}
