/*
 * Plays the video, audio or YouTube content of one course or class slot on a screen that also
 * lists the section's materials and slots, and hands PDF, article, flashcard and other slot types
 * to openMaterial. The presenter answers through the view callbacks. setCourse asks for the
 * section data, setSlotList or setSectionList fill materialList and pick the current material and
 * slot, and setContent builds the player and starts playback. While playing, progressRunnable
 * ticks once a second to count watched time, limit fast-forward for non-skippable content and fire
 * identification checkpoints, and saveLearningProgress posts those counters and then clears them.
 * Audio is mirrored by PlayerService through local "player-service-receiver" broadcasts,
 * picture-in-picture buttons come back as "media_control" broadcasts, and learning detection binds
 * the front camera to FaceAnalyzer, whose timeout stops the material and shows a countdown dialog.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

import dialog.InfoDialog
import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.core.utils.extension.onSingleClick
import com.talsazo.hrd.base.PlayerController
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.CountdownDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.gone
import com.talsazo.hrd.extension.loadImage
import com.talsazo.hrd.extension.setBackgroundTintColor
import com.talsazo.hrd.extension.setTint
import com.talsazo.hrd.extension.visible
import com.talsazo.hrd.helper.PlayerService
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.FaceAnalyzer
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.identification.MaterialIdentificationHelper
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.hrd.util.ValueCalculator
import com.talsazo.kha.R
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.TimeBar
import com.google.common.util.concurrent.ListenableFuture
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBarListener
import download.ActivityCallbacks
import kotlinx.android.synthetic.main.activity_material_vdo_audio.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.material.MaterialListAdapter
import app.material2.MaterialSlotAdapter
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.min

/**
 * Implements the presenter's view and the listener interfaces for slot clicks, identification,
 * confirm and countdown dialogs and face timeouts, so all of those components call straight back
 * into this activity.
 */
class MaterialVdoAudioActivity : BaseMvpActivity(), MaterialVdoAudioView, ActivityCallbacks,
    MaterialSlotAdapter.OnChildItemClickListener, MaterialIdentificationHelper.IdentificationListener,
    ConfirmDialog.ConfirmListener, CountdownDialog.CountdownListener,
    FaceAnalyzer.TimeoutListener {

    /**
     * Injected in onCreate through getActivityComponent().inject, before attachView. Touching it
     * earlier throws, because it is lateinit.
     */
    @Inject
    lateinit var presenter: VideoMaterialPresenter

    /**
     * Receives this activity and its lifecycle in onCreate and the forwarded permission results.
     * openContent fills its parameters in course mode 1 or class mode 0.
     */
    @Inject
    lateinit var presenterFile: MaterialFileListener

    /**
     * Backs rvSlot. updateSectionList hands it materialList and the current slot and material, and
     * a course progress post gives it a rebuilt list and notifies it.
     */
    @Inject
    lateinit var adapter: MaterialListAdapter

    // video player
    @Inject
    lateinit var exoPlayer: PlayerController

    /**
     * Assigned only through setDataManager. loadData, the lazy learningDetectDialog, the color
     * lookups and every getDict call read it, and as a lateinit it throws if any of them runs
     * before that assignment.
     */
    private lateinit var mDataManager: DataManager

    /**
     * Set from the "EXTRAS_CLASS" extra or by onChildItemClicked. When it is non-null, loads go
     * through the class calls and setContent continues playback at once.
     */
    private var classes: Classes? = null
    /**
     * Filled by setCourse and replaced by onChildItemClicked, which can also set it to null. Most
     * progress, seek and pause bookkeeping in the player listeners runs only while it is non-null.
     */
    private var course: Course? = null
    /**
     * Holds the coroutine that hides the size toggle again. Each tap cancels it first, so only the
     * latest tap's 3 second timer hides the toggle.
     */
    private var playJob: Job? = null
    /**
     * The material that holds the current slot. It is picked by id on the first list result and
     * then changed only by a slot click.
     */
    private var material: Material? = null
    /**
     * The slot being shown. Its content type chooses the player path, the panel in
     * updateMaterialView and whether stopMaterial has anything to stop.
     */
    private var slot: Slot? = null
    /**
     * The content most recently passed to setContent. Type 2 is handled as YouTube, and the
     * content_type code tells audio from video.
     */
    private var content: Content? = null
    /**
     * The last slot list given to setSlotList. openMaterial passes its material_data2 along for
     * class slots.
     */
    private var slotList: SlotList? = null

    //youtube
    internal var youTubePlayer: YouTubePlayer? = null
    /**
     * Keeps the YouTube player's current second and state. getCurrentDuration reads it for YouTube
     * content, and onChildItemClicked reads it to decide whether a pause is needed.
     */
    private var playerTracker: YouTubePlayerTracker? = null

    /**
     * Read from "EXTRAS_FORM_PLAY_BACK". When true, setupView leaves right away through
     * onBackPressed, which then skips all picture-in-picture and fullscreen handling.
     */
    private var isFromPlayback: Boolean = false
    /**
     * Mirrors the last togglePlayerService call. startPlayerService builds and starts a new
     * service only while it is false.
     */
    private var serviceRunning = false
    /**
     * True between onPause and onResume. The presenter reads it through isPaused.
     */
    private var paused: Boolean = false
    /**
     * Set and cleared in onPictureInPictureModeChanged. onBackPressed and onChildItemClicked close
     * the task instead of acting normally while it is set.
     */
    private var inPictureInPicture = false
    /**
     * Created only on API 26 and later in setupPip. Below that it stays null, so enterPipMode and
     * updatePipAction do nothing.
     */
    private var pipParamsBuilder: PictureInPictureParams.Builder? = null
    /**
     * Read from "EXTRAS_IS_FROM_SCHEDULE". It is passed to every class load and is used as
     * isReadOnly in openContent.
     */
    private var isFromSchedule: Boolean = false

    /**
     * Comes only from "EXTRAS_COURSE_ID". 0 means loadData skips the course detail request and
     * onConfirm does not go back.
     */
    private var courseId: Int = 0
    /**
     * The onboard and learning path ids pick the request family. A non-zero onboardId wins, a
     * non-zero learningPathId comes next, and both zero means plain course calls. Missing extras
     * read as 0.
     */
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var learningPathType: Int = 0
    /**
     * The slot and material to select. They come from extras or saved state, are updated on slot
     * changes and are written out in onSaveInstanceState.
     */
    private var slotId = 0
    private var materialId = 0

    /**
     * Built in startPlayerService for audio. togglePlayerService checks isInitialized, so stopping
     * before any start does nothing.
     */
    private lateinit var serviceIntent: Intent

    /**
     * Watched seconds weighted by playback speed through ValueCalculator. saveLearningProgress
     * posts only when it is above 3.0, sends it rounded up and then resets it to 0.
     */
    var durationDiff = 0.0
    /**
     * Highest position in seconds the user has reached. Pause, seek, scrub, the backward button
     * and the end of playback raise it, and it is sent with each progress post.
     */
    var maxPlayed = 0
    /**
     * Raw tick count from progressRunnable. Each ExoPlayer state change overwrites it with the
     * current position, and a successful save threshold resets it.
     */
    var duration = 0

    /**
     * Exists only while identification is set up for the current slot. Every slot change destroys
     * it and sets it to null, so setupAndStartIdentification can create a new one.
     */
    internal var identificationHelper: MaterialIdentificationHelper? = null
    /**
     * Set when fullscreen is left for identification (states 1 and 2 of setFullScreenState). The
     * next continueMaterial or seekMaterial re-enters fullscreen once and clears it.
     */
    private var pendingResume = false

    /**
     * Furthest second a non-skippable item may be moved to. setContent derives it from progress,
     * and the scrub, backward and fast-forward paths raise it whenever the position is past it.
     */
    var skipLimit = 0
    /**
     * True only when content is non-skippable and has progress. It selects the limited
     * fast-forward and the scrub check.
     */
    var nonSkippable = false
        private set
    /**
     * Keeps the last warning toast so a new one, or onPause, can cancel it and warnings do not
     * pile up.
     */
    private var toast: Toast? = null
    /**
     * Makes onScrubMove stop the material only once per drag. continueMaterial clears it.
     */
    var isScrubbing = false
    /**
     * Section list from "EXTRAS_COURSE_SECTION", empty when absent. It is searched by materialId
     * and slotId to detect the last slot of the last material.
     */
    private var sectionMaterials: ArrayList<Material>? = null
    /**
     * One-shot guard, so the "finished last material" dialog appears at most once per activity,
     * whether updateSectionList or a progress post triggers it.
     */
    var congratsShown = false

    /**
     * True until the first play or seek of a slot. It gates the YouTube resume seek, the automatic
     * continue in setupAndStartIdentification and the "continue" branch of the seek listener.
     */
    private var isFirstContinue: Boolean = true
    /**
     * Only the first list result picks material and slot by id. Later results keep the current
     * selection, and the flag survives recreation through saved state.
     */
    private var isFirstCallApi: Boolean = true
    /**
     * seekMaterial sets it. When it is false, the seek listener stops the material once the seek
     * lands and then sets it back to true.
     */
    private var continueAfterSeek: Boolean = true
    /**
     * The list shown in rvSlot. Either the presenter supplies it directly, or setSlotList builds
     * it. saveLearningProgress replaces it with updated copies.
     */
    private var materialList = arrayListOf<Material>()

    /**
     * onConfirm goes back only when actionType equals actionTypeFinish. The last-material checks
     * set that, and the default 1 never matches.
     */
    val actionTypeFinish = 2
    var actionType = 1

    /**
     * Main-looper handler, so progressRunnable and its view updates run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Counts played seconds while the player runs and triggers checkpoints
    private val progressRunnable: Runnable = object : Runnable {
        // Runs once per second while posted, and ends only through updateProgressHandler, which
        // removes it.
        override fun run() {
            // ValueCalculator gets the current playback speed, a step of 1 and the running total,
            // and its result becomes the new weighted count.
            durationDiff = ValueCalculator.instance.calculate(exoPlayer.getPlaybackSpeed(), 1, durationDiff)
            duration += 1
            Timber.d("durationdiff = $durationDiff, duration = $duration")
            // Fast-forward stays usable only while the position is behind the limit. For example,
            // with skipLimit 120 it is enabled at second 119 and disabled from 120.
            if (nonSkippable) {
                setFastForwardEnabled(getCurrentDuration() < skipLimit)
            }
            // A checkpoint fires once, only when none is in progress and no identification dialog
            // is showing.
            identificationHelper?.let { lCheckpointHelper ->
                if (lCheckpointHelper.checkpoint != null && !lCheckpointHelper.isShowingIdenDialog() && !lCheckpointHelper.isCheckpointCalled) {
                    val durationPopup = lCheckpointHelper.checkpoint?.duration_popup ?: 0
                    val current = getCurrentDuration()
                    // The window is two seconds wide, so a one-second tick cannot miss it. With
                    // duration_popup 60, the stop fires at 60 or 61, and isCheckpointCalled blocks
                    // a second firing until continueMaterial clears it.
                    if (current in durationPopup..durationPopup + 1) {
                        lCheckpointHelper.isCheckpointCalled = true
                        lCheckpointHelper.stopMaterialOnUiThread()
                    }
                }
            }
            // Posts itself again, which keeps the tick going until removeCallbacks runs.
            handler.postDelayed(this, 1000L)
        }
    }

    /**
     * Local broadcast on "material-vdo-receiver", registered in onCreate and unregistered in
     * onDestroy. "isPause" true pauses, and anything else resumes unless an identification dialog
     * is showing.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("isPause", false)) {
                exoPlayer.pausePlayback()
            } else if (identificationHelper?.isShowingIdenDialog() != true) {
                exoPlayer.resumePlayback()
            }
        }
    }

    // Picture-in-picture play / pause actions
    private val mediaControlReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Receives the picture-in-picture RemoteAction intents built in updatePipAction. Control
        // type 1 resumes, unless identification is showing, and 2 pauses.
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                if (intent.action != "media_control") {
                    return
                }
                when (intent.getIntExtra("control_type", 0)) {
                    1 -> if (identificationHelper?.isShowingIdenDialog() != true) {
                        exoPlayer.resumePlayback()
                    }
                    2 -> exoPlayer.pausePlayback()
                }
            }
        }
    }

    // learning detect
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> by lazy {
        // Lazily asks CameraX for the process camera provider. Learning detection binds to it, and
        // stopLearningDetect unbinds it.
        ProcessCameraProvider.getInstance(this)
    }
    /**
     * Bound with preview and analysis in startLearningDetect. No capture call appears here.
     */
    private val imageCapture: ImageCapture by lazy { ImageCapture.Builder().build() }
    /**
     * Frames are analyzed by faceAnalyzer on a dedicated single-thread executor, so the analyzer
     * runs off the main thread.
     */
    private val imageAnalysis: ImageAnalysis by lazy {
        ImageAnalysis.Builder().setBackpressureStrategy(0).build().also {
            it.setAnalyzer(Executors.newSingleThreadExecutor(), faceAnalyzer)
        }
    }
    /**
     * Chooses between the large rectangle and the small circle in updateLearningDetectSize. The
     * size toggle flips it.
     */
    private var isLearningDetectExpanded = true
    /**
     * Created lazily with this activity as its TimeoutListener, which makes onFaceTimeout its
     * callback.
     */
    private val faceAnalyzer: FaceAnalyzer by lazy { FaceAnalyzer(this) }
    /**
     * Lazy, so its first use in onFaceTimeout reads mDataManager then and not at construction.
     */
    private val learningDetectDialog: CountdownDialog by lazy { CountdownDialog(this, mDataManager, this) }
    /**
     * Needs previewView, which exists only after the layout is set. It is lazy, so it is first
     * built in startLearningDetect.
     */
    private val preview: Preview by lazy {
        Preview.Builder().build().also {
            it.setSurfaceProvider(previewView.surfaceProvider)
        }
    }
    /**
     * get() blocks until the future completes. startLearningDetect reads it inside the future's
     * listener, after completion.
     */
    private val cameraProvider: ProcessCameraProvider by lazy { cameraProviderFuture.get() }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. A grant starts detection, and a denial shows a toast and
     * finishes the activity.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            startLearningDetect()
        } else {
            showToast("Require camera permission for learning detect.")
            finish()
        }
    }

    /**
     * Layout the base activity inflates, which holds the player views, rvSlot and the learning
     * detect overlay used below.
     */
    override fun getLayoutResId(): Int =
        R.layout.activity_material_vdo_audio

    /**
     * Injection must come before attachView and before presenterFile.attach, because both use
     * injected fields. The two branches differ only in where the ids come from and in the setup
     * order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getActivityComponent().inject(this)
        presenter.attachView(this)
        window.setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        presenterFile.attach(this, lifecycle)
        // Pairs with the unregisterReceiver call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mReceiver,
            IntentFilter("material-vdo-receiver")
        )

        // After recreation the ids and isFirstCallApi come from restoreState instead of extras,
        // and the YouTube player and picture-in-picture builder are prepared before setupView.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
            setupYoutubePlayer()
            setupPip()
            setupView()
            loadData()
            content?.let {
                presenter.updateContent(it)
            }
        } else {
            // Only on a fresh start on Android O and later, before extras are read,
            // DisplayHelper.closeMaterialActivities runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DisplayHelper(this).closeMaterialActivities()
            }
            readExtras()
            setupView()
            setupYoutubePlayer()
            setupPip()
            loadData()
        }
        // Runs in both branches. It only installs the click handlers, and the camera starts later
        // through startLearningDetect.
        setupLearningDetectView()
    }

    /**
     * Releases both players, stops the audio service and the ticker, and tears down identification
     * and the camera before super.onDestroy.
     */
    override fun onDestroy() {
        Timber.d("------------------------------------------- onDestroy")
        presenter.detachView()
        // exoPlayer is lateinit, so it is released only if injection has run.
        if (::exoPlayer.isInitialized) {
            exoPlayer.releasePlayer()
        }
        if (youTubePlayer != null) {
            youtubePlayerView.release()
            youTubePlayer = null
        }
        // Does nothing when no service intent was ever built.
        togglePlayerService(false)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        // Removes the pending tick, so progressRunnable stops posting itself once the activity is
        // gone.
        updateProgressHandler(1)
        identificationHelper?.destroy()
        stopLearningDetect()
        super.onDestroy()
    }

    /**
     * YouTube is simply paused. For ExoPlayer content, being in picture-in-picture or running the
     * audio service keeps playback going unless learning detection is configured. In every other
     * case playback and the ticker stop.
     */
    override fun onPause() {
        Timber.d("-------------------------------- pause")
        paused = true
        if (slot?.content?.type == 2) {
            youTubePlayer?.pause()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (isInPictureInPictureMode || serviceRunning) {
                    if (content?.learning_detect_data != null) {
                        exoPlayer.pausePlayback()
                        updateProgressHandler(1)
                    }
                } else {
                    exoPlayer.pausePlayback()
                    updateProgressHandler(1)
                }
            } else if (serviceRunning) {
                if (content?.learning_detect_data != null) {
                    exoPlayer.pausePlayback()
                    updateProgressHandler(1)
                }
            } else {
                exoPlayer.pausePlayback()
                updateProgressHandler(1)
            }

            // Audio without learning detection stops the service only when is_paused_inactive is
            // true. Audio with learning detection always stops it.
            if (content?.content_type?.code == "audio.audio") { // audio
                if (content?.learning_detect_data == null) {
                    if (content?.is_paused_inactive == true) {
                        exoPlayer.pausePlayback()
                        togglePlayerService(false)
                    }
                } else {
                    exoPlayer.pausePlayback()
                    togglePlayerService(false)
                }
            }
        }
        // Only video and audio progress is saved, with isStop false, so the player is kept.
        val checkCode = content?.content_type?.code
        if (checkCode == "video.video" || checkCode == "audio.audio") {
            saveLearningProgress(course?.id, slot?.id, getCurrentDuration(), false)
        }
        toast?.cancel()

        super.onPause()
    }

    /**
     * When an identification dialog is open and its checkpoint is not method 2, the material is
     * stopped again, which holds playback while the dialog is shown.
     */
    override fun onResume() {
        Timber.d("------------------------------------------------- onResume materialIdentificationHelper $identificationHelper")
        paused = false

        identificationHelper?.let { lMaterialIdentificationHelper ->
            Timber.d("------------------------------------------------- onResume isShowingIdenDialog ${lMaterialIdentificationHelper.isShowingIdenDialog()}")
            if (lMaterialIdentificationHelper.isShowingIdenDialog()) {
                // checkpoint verify step
                val verifyStep = identificationHelper?.checkpoint
                // verifyStep and lMaterialIdentificationHelper.checkpoint read the same property
                // of the same helper.
                val isPreviousVerifyCheckpoint = verifyStep != null && verifyStep.method == 2

                if (!isPreviousVerifyCheckpoint && lMaterialIdentificationHelper.checkpoint != null) {
                    Timber.d("------------------------------------------------- onResume stopMaterialAndCallCheckpoint")
                    lMaterialIdentificationHelper.stopMaterialOnUiThread()
                }
            }
        }

        super.onResume()
    }

    /**
     * Leaves YouTube fullscreen and pauses it. ExoPlayer content is handled in onPause.
     */
    override fun onStop() {
        super.onStop()
        if (youtubePlayerView.isFullScreen()) {
            youtubePlayerView.exitFullScreen()
        }
        youTubePlayer?.pause()
    }

    /**
     * Only the selection ids and isFirstCallApi are kept. Course, content and lists are loaded
     * again through loadData after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("STATE_MATERIAL_ID", materialId)
        outState.putInt("STATE_SLOT_ID", slotId)
        outState.putBoolean("STATE_IF_FIRST_CALL_API", isFirstCallApi)
    }

    /**
     * In fullscreen, back exits fullscreen, unless an identification dialog is open, in which case
     * it returns RESULT_OK and leaves. In picture-in-picture it finishes the whole affinity and
     * clears other tasks.
     */
    override fun onBackPressed() {
        if (!isFromPlayback) {
            if (!inPictureInPicture) {
                if (exoPlayer.isFullScreen()) {
                    if (identificationHelper?.isShowingIdenDialog() == true) {
                        setResult(Activity.RESULT_OK)
                        super.onBackPressed()
                    } else {
                        exoPlayer.exitFullScreen()
                        exoPlayer.setPortraitOrientation()
                    }
                } else {
                    setResult(Activity.RESULT_OK)
                    if (youtubePlayerView.isFullScreen()) {
                        youtubePlayerView.exitFullScreen()
                    } else {
                        super.onBackPressed()
                    }
                }
            } else {
                finishAffinity()
                finish()
                // Brings launcher tasks forward and removes every other app task, so no material
                // screen stays behind the picture-in-picture window.
                closeMaterialActivities(this)
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The fullscreen window flag follows orientation: on in landscape, off otherwise.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        // startLearningDetect unbinds and rebinds the camera, so it runs again here while playing.
        // It returns at once when the content has no learning detection data.
        if (exoPlayer.getPlayer()?.isPlaying == true) {
            startLearningDetect()
        }
    }

    /**
     * The media_control receiver is registered only while in picture-in-picture and unregistered
     * on the way out, so each registration has exactly one matching unregister.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            inPictureInPicture = true
            setPipButtonVisible(false)
            setPipLayout(true)
            registerReceiver(mediaControlReceiver, IntentFilter("media_control"))
        } else {
            inPictureInPicture = false
            setPipButtonVisible(true)
            setPipLayout(false)
            // Leaving picture-in-picture saves video progress, since playback may have continued
            // in the small window.
            if (slot?.content?.content_type?.code == "video.video") {
                saveLearningProgress(course?.id, slot?.id, getCurrentDuration(), false)
            }
            unregisterReceiver(mediaControlReceiver)
        }
    }

    /**
     * Reads the results returned by the identification screens. Missing data gives false, 0 or,
     * for the verify step flag, true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val isBackPressed = data?.getBooleanExtra("isIdenBackPressed", false)
        val newIdentifyStatus = data?.getParcelableExtra<IdentifyStatus>("newIdenStatus")
        val onIdenPhotoFinish = data?.getBooleanExtra("onIdenPhotoFinish", false) ?: false
        val onIdenBelongIn = data?.getIntExtra("belongIn", 0) ?: 0
        val isVerifyStep = data?.getBooleanExtra("EXTRAS_IS_VERIFY_STEP_ID", true) ?: true

        // A timeout result closes this screen, whatever the request code.
        if (resultCode == Activity.RESULT_CANCELED && data?.getBooleanExtra("REQUEST_TIMEOUT", false) == true) {
            onTimeout()
        }

        // 999 is the request code both companion starters use.
        if (requestCode == 999) {

            if (requestCode == Activity.RESULT_OK) {
                Timber.d("-------------------------- onActivityResult REQUEST_REFLESH Activity.RESULT_OK == true")
                setupAndStartIdentification()
            } else {
                // With a helper present, method 2 checkpoints act on the photo result: they leave
                // to the main screen when it was not a verify step and show the identify result
                // when it was. Other checkpoints leave on a finished non-verify photo, or restart
                // identification unless the user backed out.
                val lMaterialIdentificationHelper = identificationHelper
                if (lMaterialIdentificationHelper != null) {
                    // checkpoint verify step
                    val verifyStep = lMaterialIdentificationHelper.checkpoint
                    val isPreviousVerifyCheckpoint = verifyStep != null && verifyStep.method == 2

                    if (isPreviousVerifyCheckpoint) {
                        if (onIdenPhotoFinish) {
                            if (!isVerifyStep) {
                                finish()
                                MainActivity.startMain(this, true)
                            } else {
                                Timber.d("-------------------------- onActivityResult REQUEST_REFLESH onIdenPhotoFinish == true")
                                newIdentifyStatus?.let {
                                    lMaterialIdentificationHelper.showIdentifyResult(it, onIdenBelongIn)
                                }
                            }
                        }
                    } else if (onIdenPhotoFinish) {
                        if (!isVerifyStep) {
                            finish()
                            MainActivity.startMain(this, true)
                        }
                    } else if (isBackPressed != true) {
                        Timber.d("-------------------------- onActivityResult REQUEST_REFLESH isIdenBackPressed != true")
                        // Keeps the helper's player state through isSetPlayer when identification
                        // is restarted.
                        setupAndStartIdentification(lMaterialIdentificationHelper.isSetPlayer())
                    }
                } else if (isBackPressed != true) {
                    Timber.d("-------------------------- onActivityResult REQUEST_REFLESH isIdenBackPressed != true")
                    // Without a helper, the lists are reloaded unless the user backed out of the
                    // identification screen.
                    refreshData()
                }
            }
            Timber.d("-------------------------- onActivityResult REQUEST_REFLESH")
        }
    }

    /**
     * The permission result is passed on to presenterFile, which requested it. Camera permission
     * for learning detection goes through permissionLauncher instead.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenterFile.onPermissionResult(requestCode, permissions, grantResults)
    }

    /**
     * INVISIBLE rather than GONE keeps the layout size while the controls are hidden in
     * picture-in-picture.
     */
    fun setPipLayout(isPip: Boolean) {
        if (isPip) {
            llPlayerControl.visibility = View.INVISIBLE
            rlMaterialTitle.visibility = View.INVISIBLE
            ivFastBackward.visibility = View.INVISIBLE
            ivFF.visibility = View.INVISIBLE
        } else {
            llPlayerControl.visibility = View.VISIBLE
            rlMaterialTitle.visibility = View.VISIBLE
            ivFastBackward.visibility = View.VISIBLE
            ivFF.visibility = View.VISIBLE
        }
    }

    override fun onDialogCancel() {}

    /**
     * Used for a timed-out identification result and for the confirm dialog's answer. Both simply
     * close the screen.
     */
    fun onTimeout() {
        finish()
    }

    override fun onConfirmed(confirmValue: Boolean) = onTimeout()

    override fun hideLoading() {
        emptyView.showLoading()
    }

    override fun showLoading() {
        emptyView.showContent()
    }

    /**
     * Logs the message, shows it as a toast, and lets ServiceResult handle the throwable.
     */
    override fun onError(error: Throwable) {
        Timber.e(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * 423 leaves through onBackPressed. All other codes go to ServiceResult with the data manager
     * for an alert.
     */
    override fun onErrorCode(errorCode: Int) {
        if (errorCode == 423) {
            onBackPressed()
        } else {
            ServiceResult.onAlertError(this, errorCode, mDataManager)
        }
    }

    /**
     * The only assignment of mDataManager.
     */
    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }

    /**
     * The player controller is hidden while the curriculum panel shows, so the two never overlap.
     */
    override fun showCurriculum(isShow: Boolean) {
        if (isShow) { // Show when finish video
            exoPlayer.setControllerShown(false)
            llCurriculum.visibility = View.VISIBLE
        } else { // Hide when playing video
            exoPlayer.setControllerShown(true)
            llCurriculum.visibility = View.GONE
        }
    }

    /**
     * 0 enters landscape fullscreen. 1 leaves fullscreen only if it is active and remembers to
     * come back. 2 only remembers. For example, state 1 in fullscreen sets pendingResume, and the
     * next continueMaterial calls state 0.
     */
    override fun setFullScreenState(state: Int) {
        if (::exoPlayer.isInitialized) {
            when (state) {
                0 -> {
                    exoPlayer.enterFullScreen()
                    exoPlayer.setLandscapeOrientation()
                }
                1 -> {
                    if (exoPlayer.isFullScreen()) {
                        pendingResume = true
                        exoPlayer.exitFullScreen()
                        exoPlayer.setPortraitOrientation()
                    }
                }
                2 -> {
                    pendingResume = true
                }
            }
        }
    }

    /**
     * Keeps only sessions that have slots: the first such entry of session_all, followed by all
     * such entries of session_list. For example, session_all [A empty, B, C] and session_list [D,
     * E empty] give [B, D].
     */
    override fun setSlotList(mSlotList: SlotList) {
        slotList = mSlotList
        materialList.clear()
        val allSessionsWithSlots = mutableListOf<Material>()
        val listedSessionsWithSlots = mutableListOf<Material>()
        val allSessions = mSlotList.material_data2.session_all
        allSessions.forEach {
            if (it.slot_list.isNotEmpty()) {
                allSessionsWithSlots.add(it)
            }
        }
        val listedSessions = mSlotList.material_data2.session_list
        listedSessions.forEach {
            if (it.slot_list.isNotEmpty()) {
                listedSessionsWithSlots.add(it)
            }
        }

        if (allSessionsWithSlots.isNotEmpty()) {
            materialList.add(allSessionsWithSlots[0])
        }

        if (listedSessionsWithSlots.isNotEmpty()) {
            materialList.addAll(listedSessionsWithSlots)
        }

        // The first result selects material and slot from the launch ids. Later results leave the
        // selection untouched.
        if (isFirstCallApi) {
            material = materialList.find { it.id == materialId }
            slot = material?.slot_list?.find { it.id == slotId }
            isFirstCallApi = false
        }

        updateSectionList()
        setupRecyclerView()
        updateMaterialView()
    }

    /**
     * Replaces the list and starts identification. When the next slot is a checkpoint, this
     * happens only for video or audio slots. setupAndStartIdentification does nothing while a
     * helper already exists.
     */
    override fun setSectionList(mMaterialList: ArrayList<Material>, isNextSlotCheckpoint: Boolean) {
        materialList.clear()
        materialList.addAll(mMaterialList)

        if (isFirstCallApi) {
            material = materialList.find { it.id == materialId }
            slot = material?.slot_list?.find { it.id == slotId }
            isFirstCallApi = false
        }

        if (isNextSlotCheckpoint) {
            if (slot?.content?.content_type?.code == "video.video" || slot?.content?.content_type?.code == "audio.audio") {
                Timber.d("---------------setupAndStartIdentification----------111111-- after setSectionList")
                setupAndStartIdentification(true)
            }
        } else {
            Timber.d("---------------setupAndStartIdentification----------222222-- after setSectionList")
            setupAndStartIdentification(true)
        }

        updateSectionList()
        setupRecyclerView()
        updateMaterialView()
    }

    override fun setSectionListFromFinish(mMaterialList: ArrayList<Material>, mMaterial: Material, mSlot: Slot) {
        // Taken before slot is overwritten, so the comparison below uses the old slot.
        val previousSlotId = slot?.id ?: 0
        slot = mSlot
        materialList.clear()
        materialList.addAll(mMaterialList)

        slotId = mSlot.id
        materialId = mMaterial.id
        updateSectionList()
        setupRecyclerView()

        // The same slot again gets a fresh helper for its identification. A different slot is
        // opened as a click, with isNextSlotCheckpoint true.
        if (previousSlotId == mSlot.id) {
            Timber.d("---------------setupAndStartIdentification---------------------  after setSectionList from finish")
            identificationHelper?.destroy()
            identificationHelper = null

            setupAndStartIdentification(true)
        } else {
            onChildItemClicked(classes, course, null, mMaterial, mSlot, true)
        }
    }

    /**
     * The learning detect countdown was dismissed. The analyzer's countdown is cancelled and
     * playback continues.
     */
    override fun onCancelled() {
        faceAnalyzer.cancelCountdown()
        continueMaterial()
    }

    /**
     * Plain courses ask for the section list, while onboard and learning path courses ask for the
     * slot through their BralaVel calls. Onboard wins when both ids are set.
     */
    override fun setCourse(mCourse: Course) {
        course = mCourse
        if (onboardId == 0 && learningPathId == 0) {
            presenter.loadCourseSectionList(mCourse.id, slotId)
        } else if (onboardId != 0) {
            presenter.loadOnboardBralaVel(onboardId, onboardSectionId, mCourse.id, slotId)
        } else {
            presenter.loadLearningPathBralaVel(
                learningPathId, learningPathSectionId, learningPathType,
                mCourse.id, slotId
            )
        }
    }

    /**
     * Derives the skip rules, shows the player that fits the content type, loads the source and
     * attaches listeners. Content that is null or of another type only updates the skip rules and
     * listeners.
     */
    override fun setContent(content: Content?) {
        this.content = content

        // Needs both the non-skippable flag and a progress record. Without progress, fast-forward
        // stays enabled.
        nonSkippable = content != null && content.is_non_skippable == true && content.progress != null
        setFastForwardEnabled(!nonSkippable)
        showCurriculum(false)

        // A duration_max of 0 falls back to the resume point. For example, max 0 and resume 45
        // give 45, and max 120 gives 120. No progress gives 0.
        skipLimit = if (content != null && content.progress?.duration_max == 0) {
            content.progress?.duration_resume ?: 0
        } else {
            content?.progress?.duration_max ?: 0
        }

        if (content != null && content.type == 2) { // youtube
            playerView.visibility = View.GONE
            youtubePlayerView.visibility = View.VISIBLE

            // Starts at second 0. The jump to the saved position happens in the YouTube PLAYING
            // state on the first play.
            loadYoutubeVideo(content.uuid ?: "", 0f)
        } else if (content != null && content.content_type?.code == "audio.audio") { // audio
            playerView.visibility = View.VISIBLE
            youtubePlayerView.visibility = View.GONE

            val color = mDataManager.primaryColor
            // The callback reports the player's play or pause to PlayerService. While an
            // identification dialog is showing it always sends a force pause instead, so the
            // service cannot restart audio.
            exoPlayer.initPlayerWithCallback(
                this,
                color,
                playerView,
                true,
                false,
                content.image,
                true,
                if (nonSkippable) 2 else 1
            ) { isPause ->
                if (identificationHelper?.isShowingIdenDialog() == true) {
                    Intent().also {
                        it.putExtra("type", "playpause")
                        it.putExtra("isForcePause", true)
                        it.action = "player-service-receiver"
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(it)
                    }
                } else {
                    Intent().also {
                        it.putExtra("type", "playpause")
                        it.putExtra("isPause", isPause)
                        it.action = "player-service-receiver"
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(it)
                    }
                }
            }

            // Audio resumes at duration_resume directly, while video below is moved back before
            // any pending checkpoint by getResumePosition.
            exoPlayer.playSource(
                content.url,
                false,
                content.progress?.duration_resume ?: 0,
                content.duration?.toInt() ?: 0
            )
        } else if (content != null && content.content_type?.code == "video.video") { // video
            playerView.visibility = View.VISIBLE
            youtubePlayerView.visibility = View.GONE

            val color = mDataManager.primaryColor
            exoPlayer.initPlayer(
                this,
                color,
                playerView,
                true,
                true,
                null,
                if (nonSkippable) 2 else 1
            )
            exoPlayer.playSource(
                content.url,
                false,
                getResumePosition(content),
                content.duration?.toInt() ?: 0
            )
        }

        // Runs after the source is loaded, so the ExoPlayer listener is added to the player just
        // prepared.
        setupPlayerListener()

        // Only class content continues here. For courses, setupAndStartIdentification calls
        // continueMaterial when no identification applies.
        if (classes != null) {
            continueMaterial()
        }
    }

    /**
     * position is in seconds. ExoPlayer gets milliseconds, and YouTube gets seconds as a float.
     */
    override fun seekMaterial(isContinue: Boolean, position: Int) {
        continueAfterSeek = isContinue
        if (pendingResume) {
            setFullScreenState(0)
            pendingResume = false
        }
        showCurriculum(false)
        Timber.d("---------------------------------- seekMaterial ")
        startPlayerService()

        if (content?.type == 2) { // Youtube
            // Clearing the flag stops the PLAYING handler from jumping back to the saved resume
            // point after this seek.
            isFirstContinue = false
            youTubePlayer?.seekTo(position.toFloat())
        } else {
            exoPlayer.getPlayer()?.seekTo(position * 1000L)
        }
    }

    /**
     * Re-enters fullscreen if identification left it, starts the audio service if needed, restarts
     * the ticker and playback, and turns checkpoints on again. PDF and article slots have no
     * player, so only the checkpoint part runs for them.
     */
    override fun continueMaterial() {
        Timber.d("---------------------------------- continueMaterial")
        if (pendingResume) {
            setFullScreenState(0)
            pendingResume = false
        }
        startPlayerService()
        if (slot?.content?.content_type?.code != "material.pdf" && slot?.content?.content_type?.code != "material.article") {
            updateProgressHandler(2)
            if (content?.type == 2) { // Youtube
                youTubePlayer?.play()
            } else { // Raw video
                exoPlayer.resumePlayback()
                // Tells PlayerService playback is running, so its state matches the activity
                // player.
                Intent().also {
                    it.putExtra("type", "playpause")
                    it.putExtra("isPause", false)
                    it.action = "player-service-receiver"
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(it)
                }
            }
        }
        identificationHelper?.let { lCheckpointHelper ->
            lCheckpointHelper.isCheckpointCalled = false
            Timber.d("--------------------------------------- setNextSlotCheckpoint 33333333333333")
            lCheckpointHelper.setCheckpointEnabled(true)
            lCheckpointHelper.finishCheckIdentifySection {}
        }

        isScrubbing = false
    }

    /**
     * Returns early without a material or slot. Otherwise it shows exactly one panel for the slot
     * type, and unknown types leave the views as they are.
     */
    fun updateMaterialView() {
        val lMaterial = material ?: return
        val lSlot = slot ?: return
        when (lSlot.content?.content_type?.code) {
            "material.pdf" -> {
                clCurriculum.visibility = View.INVISIBLE
                rlViewPdf.visibility = View.VISIBLE
                clViewText.visibility = View.GONE
                rlViewFlashcard.visibility = View.GONE
                img_cover_doc.loadImage(lSlot.content?.image)
                llViewPdf.setOnClickListener { openMaterial(lMaterial, lSlot) }
            }
            "material.article" -> {
                clCurriculum.visibility = View.INVISIBLE
                rlViewPdf.visibility = View.GONE
                clViewText.visibility = View.VISIBLE
                rlViewFlashcard.visibility = View.GONE
                btnArticle.setBackgroundTintColor(mDataManager.primaryColor)
                btnArticle.setOnClickListener { openMaterial(lMaterial, lSlot) }
            }
            "audio.audio", "video.video" -> {
                clCurriculum.visibility = View.VISIBLE
                rlViewPdf.visibility = View.GONE
                clViewText.visibility = View.GONE
                rlViewFlashcard.visibility = View.GONE
            }
            "flashcard.flashcard" -> {
                clCurriculum.visibility = View.INVISIBLE
                rlViewPdf.visibility = View.GONE
                clViewText.visibility = View.GONE
                rlViewFlashcard.visibility = View.VISIBLE
                rlViewFlashcard.setOnClickListener { openMaterial(lMaterial, lSlot) }
            }
            else -> {}
        }
    }

    /**
     * durationDiff 4.0 passes the 3.0 threshold in saveLearningProgress, so a save with position 0
     * is attempted before the expired-session alert.
     */
    override fun onTokenExpired(isSaveProgress: Boolean) {
        hideLoading()
        if (isSaveProgress) {
            durationDiff = 4.0
            saveLearningProgress(course?.id, slot?.id, 0, false)
        }
        ServiceResult.onAlertError(this, 401, mDataManager)
    }

    /**
     * Binding the data manager comes first. A playback launch leaves at once.
     */
    override fun setupView() {
        presenter.bindDataManager()
        if (isFromPlayback) {
            onBackPressed()
        }
    }

    override fun isPaused(): Boolean = paused

    /**
     * The same routing as setCourse, with a final true passed to the BralaVel call for the current
     * slot.
     */
    override fun reloadSlot() {
        val lCourse = course ?: return
        val lSlot = slot ?: return
        if (onboardId == 0 && learningPathId == 0) {
            presenter.loadCourseBralaVel(lCourse.id, lSlot.id, true)
        } else if (onboardId != 0) {
            presenter.loadOnboardBralaVel(onboardId, onboardSectionId, lCourse.id, lSlot.id, true)
        } else {
            presenter.loadLearningPathBralaVel(
                learningPathId, learningPathSectionId, learningPathType,
                lCourse.id, lSlot.id, true
            )
        }
    }

    /**
     * Only the finish action with a course id leaves. Cancel and other actions do nothing.
     */
    override fun onConfirm(textHeader: String) {
        if (actionType == actionTypeFinish && courseId != 0) {
            onBackPressed()
        }
    }

    override fun getPlayerPosition(): Int = getCurrentDuration()

    /**
     * Does nothing while a helper exists. Without section identification, and without usable slot
     * identification (no slot data, no course, or an onboard or learning path launch), playback
     * simply continues, once per slot. Otherwise a helper is built and started with the saved
     * resume point.
     */
    override fun setupAndStartIdentification(isNextSlot: Boolean) {
        if (identificationHelper == null) {
            val identifySection = material?.identification
            val identifySlot = slot?.identification

            Timber.d("-----------------------------------api/------- materialIdentificationHelper mIdentifySection $identifySection")
            Timber.d("-----------------------------------api/------- materialIdentificationHelper mIdentifySlot $identifySlot")

            if (identifySection == null && (identifySlot == null || course == null || onboardId != 0 || learningPathId != 0)) {
                if (isFirstContinue) {
                    Timber.d("---------------------------------------------- continueMaterial setupAndStartIdentification isFirstContinue")
                    setPipButtonVisible(true)
                    continueMaterial()
                }
            } else {
                // The picture-in-picture button stays hidden whenever the slot has its own
                // identification.
                setPipButtonVisible(identifySlot == null)
                course?.let { lCourse ->
                    material?.let { lMaterial ->
                        slot?.let { lSlot ->
                            val lCheckpointHelper = MaterialIdentificationHelper(this)
                            identificationHelper = lCheckpointHelper
                            lCheckpointHelper.startIdentification(
                                lCourse.id,
                                lMaterial.id,
                                lSlot.id,
                                lSlot.name ?: "",
                                content?.progress?.duration_resume ?: 0,
                                isNextSlot,
                                mDataManager,
                                this,
                                identifySection,
                                identifySlot
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignored while finishing, while the countdown dialog is already open, or when the detect
     * overlay is hidden. Otherwise it stops playback and the camera, returns to portrait and shows
     * the countdown with the content's learning detect settings.
     */
    override fun onFaceTimeout() {
        if (!isFinishing && !learningDetectDialog.dialog.isShowing) {
            if (clLearningDetect.visibility != View.GONE) {
                stopMaterial()
                stopLearningDetect()
                exoPlayer.exitFullScreen()
                exoPlayer.setPortraitOrientation()

                learningDetectDialog.show(
                    content?.learning_detect_data?.continue_learning,
                    content?.learning_detect_data?.logout_learning_duration,
                    content?.learning_detect_data?.logout_learning
                )
            }
        }
    }

    /**
     * Course mode 1 maps the onboard ids to section and lesson and the learning path ids to unit
     * and chapter. Class mode 0 maps the learning path ids to section and lesson. With both set,
     * the class call runs last.
     */
    override fun openContent(
        onboardId: Int,
        onboardSectionId: Int,
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        materialId: Int,
        slotId: Int,
        contentId: Int,
        list: ArrayList<Material>?
    ) {
        if (course != null) {
            presenterFile.setParams(
                1,
                courseId = courseId,
                materialId = materialId,
                slotId = slotId,
                sectionId = onboardId,
                lessonId = onboardSectionId,
                unitId = learningPathId,
                chapterId = learningPathSectionId,
                materials = list
            )
        }
        if (classes != null) {
            presenterFile.setParams(
                0,
                slotId = slotId,
                courseId = courseId,
                sectionId = learningPathId,
                lessonId = learningPathSectionId,
                isReadOnly = isFromSchedule,
                materials = null
            )
        }
    }

    /**
     * countdownResume, when given, replaces the live position as the saved point. The ticker stops
     * before the save, so no tick lands between them.
     */
    override fun stopMaterial(isSaveProgress: Boolean, countdownResume: Int?) {
        Timber.d("-------------------------------------------- stopMaterial")
        // pdf and article have no player to stop
        if (slot?.content?.content_type?.code != "material.pdf" && slot?.content?.content_type?.code != "material.article") {
            val currentDuration = countdownResume ?: getCurrentDuration()
            updateProgressHandler(1)

            if (isSaveProgress) {
                if (content?.content_type?.code == "video.video" || content?.content_type?.code == "audio.audio") {
                    saveLearningProgress(course?.id, slot?.id, currentDuration, false)
                }
            }
            if (content?.type == 2) { // Youtube
                youTubePlayer?.pause()
            } else { // Raw video
                exoPlayer.pausePlayback()
                // A force pause tells PlayerService to stop as well.
                Intent().also {
                    it.putExtra("type", "playpause")
                    it.putExtra("isForcePause", true)
                    it.action = "player-service-receiver"
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(it)
                }
            }
        }
    }

    /**
     * Saves with isStop true, which releases the ExoPlayer before posting.
     */
    override fun onSaveProgress() {
        if (content?.content_type?.code == "video.video" || content?.content_type?.code == "audio.audio") {
            saveLearningProgress(course?.id, slot?.id, getCurrentDuration(), true)
        }
    }

    /**
     * Tears down identification and playback, saves progress of the outgoing slot under the new
     * course argument, and then decides whether the clicked slot may open. Statuses 0, 2 and 5
     * lead to the prerequisite dialog instead, when it has names to show.
     */
    override fun onChildItemClicked(classes: Classes?, course: Course?, onboard: Onboard?, mMaterial: Material, mSlot: Slot, isNextSlotCheckpoint: Boolean?) {
        identificationHelper?.destroy()
        identificationHelper = null
        stopMaterial()

        this.course = course
        this.classes = classes
        exoPlayer.resetSpeedIndex()
        // In picture-in-picture, a slot change closes the whole task.
        if (inPictureInPicture) {
            finishAndRemoveTask()
        }

        if (::serviceIntent.isInitialized) {
            togglePlayerService(false)
        }

        if (content?.content_type?.code == "video.video" || content?.content_type?.code == "audio.audio") {
            saveLearningProgress(course?.id, slot?.id, getCurrentDuration(), false)
        }
        exoPlayer.pausePlayback()

        if (playerTracker?.state == PlayerConstants.PlayerState.PLAYING) {
            youTubePlayer?.pause()
        }

        var transaction: Transaction? = null
        var goToPage = ""
        if (classes != null) {
            transaction = classes.transaction
            goToPage = "event.event"
        }
        if (course != null) {
            transaction = course.transaction
            goToPage = "course.course"
        }

        val status = SlotContentHelper.resolveSlotState(mSlot, transaction)
        if (status != 0 && status != 2 && status != 5) {
            when (mSlot.content?.content_type?.code) {
                "audio.audio", "video.video" -> {
                    // Selecting a media slot clears all watch counters, so the new slot starts
                    // counting from zero.
                    isFirstContinue = true
                    material = mMaterial
                    slot = mSlot
                    slotId = mSlot.id
                    maxPlayed = 0
                    duration = 0
                    durationDiff = 0.0
                    // For a checkpoint slot, identification is started and the content load is
                    // left to that flow.
                    if (isNextSlotCheckpoint == true) {
                        setupAndStartIdentification()
                        return
                    }
                    showCurriculum(true)
                    exoPlayer.releasePlayer()
                    // Only media slots check the network before loading. The document slot branch
                    // below loads without that check.
                    if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
                        if (classes != null) {
                            presenter.loadClassesBralaVel(classes.id, mSlot.id, isFromSchedule, learningPathId, learningPathSectionId)
                        }
                        if (course != null) {
                            if (onboardId == 0 && learningPathId == 0) {
                                presenter.loadCourseBralaVel(course.id, mSlot.id)
                            } else if (onboardId != 0) {
                                presenter.loadOnboardBralaVel(onboardId, onboardSectionId, course.id, mSlot.id)
                            } else {
                                presenter.loadLearningPathBralaVel(learningPathId, learningPathSectionId, learningPathType, course.id, mSlot.id)
                            }
                        }
                    }
                }
                "material.pdf", "material.article", "flashcard.flashcard" -> {
                    showCurriculum(true)
                    material = mMaterial
                    slot = mSlot
                    slotId = mSlot.id
                    maxPlayed = 0
                    duration = 0
                    durationDiff = 0.0
                    exoPlayer.releasePlayer()
                    if (classes != null) {
                        presenter.loadClassesBralaVel(classes.id, mSlot.id, isFromSchedule, learningPathId, learningPathSectionId)
                    }
                    if (course != null) {
                        if (onboardId == 0 && learningPathId == 0) {
                            presenter.loadCourseBralaVel(course.id, mSlot.id)
                        } else if (onboardId != 0) {
                            presenter.loadOnboardBralaVel(onboardId, onboardSectionId, course.id, mSlot.id)
                        } else {
                            presenter.loadLearningPathBralaVel(learningPathId, learningPathSectionId, learningPathType, course.id, mSlot.id)
                        }
                    }
                }
                else -> { // interactive
                    showCurriculum(false)
                    openMaterial(mMaterial, mSlot)
                }
            }
        } else if ("" != SlotContentHelper.buildDependencyNames(mSlot, goToPage)) {
            InfoDialog(this).show(
                mDataManager.getDict("prerequisite"),
                SlotContentHelper.buildDependencyNames(mSlot, goToPage),
                false
            )
        }
    }

    /**
     * Class slots and course slots open through different SlotContentHelper calls. Both run if
     * both are set.
     */
    fun openMaterial(mMaterial: Material, mSlot: Slot) {
        classes?.let {
            SlotContentHelper.openSlotContent(
                this, it, mMaterial, mSlot, this, isFromSchedule, learningPathId, learningPathSectionId, true,
                slotList?.material_data2
            )
        }
        course?.let {
            SlotContentHelper.openCourseSlot(
                this, it, mMaterial, mSlot, onboardId, onboardSectionId, learningPathId, learningPathSectionId,
                learningPathType, "course.course", this, true
            )
        }
    }

    /**
     * Nothing is requested without network. Class launches load the slot, and course launches load
     * the course detail.
     */
    override fun loadData() {
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            classes?.let {
                presenter.loadClassesBralaVel(it.id, slotId, isFromSchedule, learningPathId, learningPathSectionId)
            }

            if (courseId != 0) {
                presenter.loadCourseDetail(
                    courseId,
                    onboardId,
                    onboardSectionId,
                    learningPathId,
                    learningPathSectionId,
                    learningPathType
                )
            }
        }
    }

    // Learning Detect

    private fun setupLearningDetectView() {
        // 500 ms single-click guard against double toggles.
        ivLearningDetectSize.onSingleClick(500L) {
            isLearningDetectExpanded = !isLearningDetectExpanded
            updateLearningDetectSize()
        }
        // Tapping the overlay shows the size toggle for 3 seconds. A new tap restarts that timer.
        clLearningDetect.onSingleClick(500L) {
            playJob?.cancel()
            playJob = lifecycleScope.launch {
                clLearningDetectSize.visible()
                delay(3000L)
                clLearningDetectSize.gone()
            }
        }
    }

    /**
     * No-op for content without learning detection data. With camera permission it unbinds
     * everything and then binds preview, capture and analysis to the front camera, so repeated
     * calls do not stack bindings. Without permission it asks, and a denial finishes the screen.
     */
    private fun startLearningDetect() {
        if (content?.learning_detect_data == null) {
            return
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraProviderFuture.addListener(
                {
                    try {
                        cameraProvider.unbindAll()
                        cameraProvider.bindToLifecycle(
                            this,
                            CameraSelector.DEFAULT_FRONT_CAMERA,
                            preview,
                            imageCapture,
                            imageAnalysis
                        )
                        updateLearningDetectSize()
                        clLearningDetect.visible()
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                },
                ContextCompat.getMainExecutor(this)
            )
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * Hides the overlay, releases the camera and stops any running face countdown.
     */
    private fun stopLearningDetect() {
        clLearningDetect.gone()
        cameraProvider.unbindAll()
        faceAnalyzer.cancelCountdown()
    }

    /**
     * Expanded uses the layout's max constraint sizes, and collapsed uses the min sizes with a
     * corner radius of half the min width, which draws a circle. For example, a min width of 80
     * gives radius 40.
     */
    private fun updateLearningDetectSize() {
        clLearningDetectSize.gone()
        clLearningDetectSize.background = if (isLearningDetectExpanded) {
            ContextCompat.getDrawable(this, R.drawable.bg_rectangle)
        } else {
            ContextCompat.getDrawable(this, R.drawable.bg_circle)
        }
        ivLearningDetectSize.setImageDrawable(
            if (isLearningDetectExpanded) {
                ContextCompat.getDrawable(this, R.drawable.ic_new_mini_screen)
            } else {
                ContextCompat.getDrawable(this, R.drawable.ic_new_full_screen)
            }
        )
        // With no ConstraintLayout params, width and height fall back to 0 and the radius to 0.
        val params = cvLearningDetect.layoutParams as? ConstraintLayout.LayoutParams
        val width = if (isLearningDetectExpanded) params?.matchConstraintMaxWidth else params?.matchConstraintMinWidth
        val height = if (isLearningDetectExpanded) params?.matchConstraintMaxHeight else params?.matchConstraintMinHeight
        params?.width = width ?: 0
        params?.height = height ?: 0
        cvLearningDetect.layoutParams = params
        cvLearningDetect.radius = if (!isLearningDetectExpanded && params != null) params.matchConstraintMinWidth / 2.0f else 0.0f
    }

    /**
     * Int extras that are missing read as 0, which the routing treats as "not an onboard, learning
     * path or course launch".
     */
    private fun readExtras() {
        intent.extras?.let { lExtras ->
            if (lExtras.getParcelable<Classes>("EXTRAS_CLASS") != null) {
                this.classes = lExtras.getParcelable("EXTRAS_CLASS")
            }
            this.courseId = lExtras.getInt("EXTRAS_COURSE_ID")
            this.materialId = lExtras.getInt("EXTRAS_MATERIAL_ID")
            this.slotId = lExtras.getInt("EXTRAS_SLOT_ID")
            this.onboardId = lExtras.getInt("EXTRAS_ONBOARD_ID")
            this.onboardSectionId = lExtras.getInt("EXTRAS_ONBOARD_SECTION_ID")

            this.learningPathId = lExtras.getInt("EXTRAS_LEARNINGPATH_ID")
            this.learningPathSectionId = lExtras.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            this.learningPathType = lExtras.getInt("EXTRAS_LEARNINGPATH_TYPE")
            this.isFromPlayback = lExtras.getBoolean("EXTRAS_FORM_PLAY_BACK", false)
            this.isFromSchedule = lExtras.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            this.sectionMaterials = lExtras.getParcelableArrayList("EXTRAS_COURSE_SECTION") ?: arrayListOf()
        }
    }

    /**
     * Restores the selection ids and the first-call flag.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        this.materialId = savedInstanceState.getInt("STATE_MATERIAL_ID")
        this.slotId = savedInstanceState.getInt("STATE_SLOT_ID")
        this.isFirstCallApi = savedInstanceState.getBoolean("STATE_IF_FIRST_CALL_API")
        this.sectionMaterials = savedInstanceState.getParcelableArrayList("EXTRAS_COURSE_SECTION") ?: arrayListOf()
    }

    /**
     * Picture-in-picture is refused while learning detection is configured, since the camera
     * preview would be hidden.
     */
    private fun enterPipMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (content?.learning_detect_data == null) {
                pipParamsBuilder?.let {
                    enterPictureInPictureMode(it.build())
                }
            }
        }
    }

    /**
     * Every task launched with the launcher category is brought forward, and every other task is
     * finished and removed.
     */
    private fun closeMaterialActivities(context: Context) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks = activityManager.appTasks

        for (task in appTasks) {
            Timber.d("appTasks is " + appTasks.size)
            val baseIntent = task.taskInfo.baseIntent
            val categories = baseIntent.categories

            if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                task.moveToFront()
            } else {
                task.finishAndRemoveTask()
            }
        }
    }

    /**
     * Waits for the player to be ready before loading the video at startSeconds.
     */
    private fun loadYoutubeVideo(videoId: String, startSeconds: Float) {
        youtubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                youTubePlayer.loadVideo(videoId, startSeconds)
            }
        })
    }

    /**
     * Does nothing until startPlayerService has built the intent. On Android O and later the
     * service is started as a foreground service.
     */
    private fun togglePlayerService(isStart: Boolean) {
        if (::serviceIntent.isInitialized) {
            serviceRunning = isStart
            if (isStart) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent)
                } else {
                    startService(serviceIntent)
                }
            } else {
                stopService(serviceIntent)
            }
        }
    }

    // Fast forward for non-skippable content, limited to the furthest watched second
    private fun fastForwardWithinLimit() {
        val current = getCurrentDuration()
        if (skipLimit <= current) {
            skipLimit = current
        }
        if (current <= skipLimit && skipLimit - 10 <= current) {
            exoPlayer.getPlayer()?.seekTo(skipLimit * 1000L)
        } else {
            exoPlayer.getPlayer()?.seekTo((current + 10) * 1000L)
        }
    }

    /**
     * Shown only on Android O and later, and only for content type 1.
     */
    private fun setPipButtonVisible(isVisible: Boolean) {
        ivClose.visibility = if (isVisible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && content?.type == 1) View.VISIBLE else View.GONE
    }

    /**
     * Lets onAllowed run while the position is behind skipLimit. Otherwise it warns, unless in the
     * last second, seeks back to the limit and continues. For example, with limit 60, a scrub to
     * 90 returns to 60.
     */
    private fun checkNonSkippable(onAllowed: () -> Unit) {
        if (nonSkippable) {
            val current = getCurrentDuration()
            if (current >= skipLimit) {
                toast?.cancel()
                if (current < (content?.duration?.toInt() ?: 0) - 1) {
                    val mediaName = if (content?.content_type?.code == "audio.audio") {
                        mDataManager.getDict("audio").lowercase(Locale.getDefault())
                    } else {
                        mDataManager.getDict("video").lowercase(Locale.getDefault())
                    }
                    val message = String.format(mDataManager.getDict("warning_cannot_skip_xx"), mediaName)
                    toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
                    toast?.setGravity(Gravity.TOP, 0, 100)
                    toast?.show()
                }
                exoPlayer.getPlayer()?.seekTo(skipLimit * 1000L)
                continueMaterial()
            } else {
                onAllowed()
            }
        } else {
            onAllowed()
        }
    }

    /**
     * Scrolls the list so the current material sits at the top.
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        rvSlot.layoutManager = layoutManager
        rvSlot.adapter = adapter

        // default load current material
        val currentItem = 0 until materialList.size
        val positions = currentItem.filter { material?.id == materialList[it].id }
        positions.forEach {
            layoutManager.scrollToPositionWithOffset(it, 0)
        }
    }

    /**
     * 0 and 1 stop the ticker. 2 restarts it, removing it first so only one runnable is ever
     * queued. Other values do nothing.
     */
    private fun updateProgressHandler(state: Int) {
        when (state) {
            0, 1 -> handler.removeCallbacks(progressRunnable)
            2 -> {
                handler.removeCallbacks(progressRunnable)
                handler.post(progressRunnable)
            }
        }
    }

    /**
     * Audio only, and only when no service is running. The service gets the title, source, image,
     * current second and total length.
     */
    private fun startPlayerService() {
        if (content?.content_type?.code == "audio.audio" && !serviceRunning) {
            serviceIntent = Intent(this, PlayerService::class.java)
            serviceIntent.putExtra("titleName", content?.name ?: "")
            serviceIntent.putExtra("url", content?.url ?: "")
            serviceIntent.putExtra("image", content?.image ?: "")
            serviceIntent.putExtra("activity", 0)
            serviceIntent.putExtra("resumePosition", getCurrentDuration())
            serviceIntent.putExtra("totalDuration", content?.duration?.toInt() ?: 0)
            togglePlayerService(true)
        }
    }

    /**
     * Wrapped in runOnUiThread so it can be called from any thread. When disabled, the button
     * turns grey and a tap only shows the cannot-skip warning, and not in the final second.
     */
    private fun setFastForwardEnabled(isEnabled: Boolean) {
        runOnUiThread {
            if (isEnabled) {
                ivFF.setTint(R.color.white)
                ivFF.setOnClickListener {
                    fastForwardWithinLimit()
                }
            } else {
                ivFF.setTint(R.color.dark_gray)
                ivFF.setOnClickListener(null)
                ivFF.setOnClickListener {
                    toast?.cancel()
                    if (getCurrentDuration() < (content?.duration?.toInt() ?: 0) - 1) {
                        val mediaName = if (content?.content_type?.code == "audio.audio") {
                            mDataManager.getDict("audio").lowercase(Locale.getDefault())
                        } else {
                            mDataManager.getDict("video").lowercase(Locale.getDefault())
                        }
                        val message = String.format(mDataManager.getDict("warning_cannot_skip_xx"), mediaName)
                        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
                        toast?.setGravity(Gravity.TOP, 0, 100)
                        toast?.show()
                    }
                }
            }
        }
    }

    // Current position in seconds
    private fun getCurrentDuration(): Int {
        return if (content?.type == 2) {
            val resume: Number = playerTracker?.currentSecond ?: 0
            val contentDuration = content?.duration?.toInt() ?: 0
            if (contentDuration - resume.toInt() < 3) {
                content?.duration?.toInt() ?: 1
            } else {
                resume.toInt()
            }
        } else {
            (exoPlayer.getPlayer()?.currentPosition ?: 0L).let { millis ->
                val seconds = (millis / 1000).toInt()
                seconds + 1
            }
        }
    }

    /**
     * One action is shown at a time. Each control type uses its own request code, so the play and
     * pause PendingIntents do not overwrite each other.
     */
    private fun updatePipAction(iconId: Int, titleText: String, controlType: Int, requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val actions = ArrayList<RemoteAction>()
            val intent = PendingIntent.getBroadcast(
                this,
                requestCode,
                Intent("media_control").putExtra("control_type", controlType),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val icon: Icon = Icon.createWithResource(this, iconId)
            actions.add(RemoteAction(icon, titleText, titleText, intent))
            pipParamsBuilder?.let {
                it.setActions(actions)
                setPictureInPictureParams(it.build())
            }
        }
    }

    // Resume position, moved back before the first checkpoint that is not passed yet
    private fun getResumePosition(content: Content?): Int {
        val time = content?.progress?.duration_resume ?: 0
        // Reads the field, not the parameter. setContent assigns the field first, so both refer to
        // the same content there.
        val checkpoint = this.content?.identification?.checkpoint_list?.find { it.status != 30 }
            ?: return time
        return (min(time, checkpoint.duration_popup ?: time) - 3).takeIf { it >= 0 } ?: 0
    }

    /**
     * The tracker is created before initialize, so it exists when onReady attaches it to the
     * player.
     */
    private fun setupYoutubePlayer() {
        playerTracker = YouTubePlayerTracker()

        val listener: AbstractYouTubePlayerListener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // Keeps the ready player for play, pause and seek calls elsewhere. It stays null
                // until this point.
                this@MaterialVdoAudioActivity.youTubePlayer = youTubePlayer
                val uiController = DefaultPlayerUiController(youtubePlayerView, youTubePlayer)
                youtubePlayerView?.setCustomPlayerUi(uiController.rootView)

                youtubePlayerView.addFullScreenListener(object : YouTubePlayerFullScreenListener {
                    override fun onYouTubePlayerEnterFullScreen() {
                        // Fullscreen YouTube turns to landscape, and leaving it returns to
                        // portrait.
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }

                    override fun onYouTubePlayerExitFullScreen() {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                })
                playerTracker?.let { youTubePlayer.addListener(it) }
                youTubePlayer.addListener(youtubePlayerSeekbar)
                youtubePlayerSeekbar.youtubePlayerSeekBarListener = object : YouTubePlayerSeekBarListener {
                    override fun seekTo(time: Float) {
                        this@MaterialVdoAudioActivity.youTubePlayer?.seekTo(time)
                    }
                }
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {
                super.onStateChange(youTubePlayer, state)
                when (state) {
                    // Stops the ticker. For courses, the paused position also raises maxPlayed.
                    PlayerConstants.PlayerState.PAUSED -> { // action is click pause button
                        updateProgressHandler(0)
                        if (course != null) {
                            Timber.e("YOUTUBE PAUSE")
                            updateProgressHandler(0)
                            if (maxPlayed < getCurrentDuration()) {
                                maxPlayed = getCurrentDuration()
                            }
                        }
                    }
                    // Shows the curriculum and returns to portrait. With a helper, checkpoints are
                    // turned off. Without one, progress is saved with isStop true.
                    PlayerConstants.PlayerState.ENDED -> { // end of video
                        updateProgressHandler(0)
                        showCurriculum(true)
                        Timber.e("--------------------------------------- VDO FINISH" + resources.configuration.orientation)
                        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        }
                        maxPlayed = getCurrentDuration()

                        Timber.d("------------------------------  materialIdentificationHelper?.checkIdentifyStatusOnVdoEnded 11111111111")
                        identificationHelper?.let { lCheckpointHelper ->
                            lCheckpointHelper.setCheckpointEnabled(false)
                        } ?: run {
                            saveLearningProgress(course?.id, slot?.id, getCurrentDuration(), true)
                        }
                    }
                    // On the first play of a slot, it jumps to the saved second unless that is
                    // within the last 10 seconds. For example, with length 300, resume 120 seeks
                    // and resume 295 plays from the start. The ticker starts only when no
                    // identification dialog is open.
                    PlayerConstants.PlayerState.PLAYING -> { // action is click play button
                        content?.let {
                            Timber.d("-------------------------------------- 3333333 content.progress?.duration_resume ${it.progress?.duration_resume}")

                            val resume = it.progress?.duration_resume
                            if (resume != null && isFirstContinue) {
                                if (resume < (it.duration?.toInt()?.minus(10) ?: 0)) {
                                    this@MaterialVdoAudioActivity.youTubePlayer?.seekTo(resume.toFloat())

                                    if (identificationHelper?.isShowingIdenDialog() == true) {
                                        this@MaterialVdoAudioActivity.youTubePlayer?.pause()
                                    } else {
                                        updateProgressHandler(2) // PLAY
                                    }
                                }
                            }

                            isFirstContinue = false

                            identificationHelper?.let { lCheckpointHelper ->
                                Timber.d("--------------------------------------- setNextSlotCheckpoint 46546464645")
                                lCheckpointHelper.setCheckpointEnabled(true)
                                lCheckpointHelper.finishCheckIdentifySection {}
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        // controls(0) hides the embedded controls, so the custom UI and the separate seek bar
        // drive playback.
        val options = IFramePlayerOptions.Builder()
            .controls(0)
            .build()

        youtubePlayerView.initialize(listener, options)
    }

    /**
     * When the current slot's progress status is 30 and it is the last slot of the last material
     * in sectionMaterials, the finish action is set and the congratulations dialog is shown once.
     * An unknown material index becomes Int.MAX_VALUE, getOrNull then finds nothing, and the check
     * does nothing.
     */
    private fun updateSectionList() {
        // prompt if last finished
        val isCompleteLastMaterial = content?.progress?.status == 30
        if (isCompleteLastMaterial && materialId != 0 && slotId != 0) {
            val indexMaterial = sectionMaterials?.indices?.firstOrNull {
                sectionMaterials?.getOrNull(it)?.id == materialId
            } ?: Int.MAX_VALUE
            val indexSlot = sectionMaterials?.getOrNull(indexMaterial)?.slot_list?.indices?.firstOrNull {
                sectionMaterials?.getOrNull(indexMaterial)?.slot_list?.getOrNull(it)?.id == slotId
            }

            indexSlot?.let { lIndexSlot ->
                if ((lIndexSlot + 1) == sectionMaterials?.getOrNull(indexMaterial)?.slot_list?.size) {
                    if ((indexMaterial + 1) == sectionMaterials?.size) {
                        actionType = actionTypeFinish
                        if (!congratsShown) {
                            congratsShown = true
                            ConfirmDialog(this, mDataManager).show(
                                mDataManager.getDict("congratulations"),
                                mDataManager.getDict("you_have_finished_last_material"),
                                mDataManager.getDict("back_to_curriculum"),
                                mDataManager.getDict("cancel"),
                                this,
                                isCancelable = false
                            )
                        }
                    }
                }
            }
        }

        // Hands the current list and selection to the adapter.
        adapter.setData(this, mDataManager, classes, course, null, null, materialList)
        adapter.setListener(this)
        slot?.let {
            adapter.setCurrentSlot(it)
        }
        material?.let {
            adapter.setCurrentMaterial(it)
        }
        adapter.setData(this, mDataManager, classes, course, null, null, materialList)
        adapter.setListener(this)
    }

    /**
     * Returns when the slot is not plainly non-preview and the content has no progress. isStop
     * releases the ExoPlayer first. Posting needs both ids, unlocked section and slot, and more
     * than 3.0 weighted seconds, which are sent rounded up (for example 3.2 becomes 4). The
     * counters are cleared whether or not the network check passes.
     */
    private fun saveLearningProgress(courseId: Int?, slotId: Int?, currentDuration: Int, isStop: Boolean) {
        val isNotPreview = slot?.is_preview == false
        if (!isNotPreview && content?.progress == null) {
            return
        }
        if (isStop) {
            exoPlayer.releasePlayer()
        }

        if (courseId != null && slotId != null) {
            val isSectionLocked = identificationHelper?.getSectionStatus()?.is_locked == true
            val isSlotLocked = identificationHelper?.getSlotStatus()?.is_locked == true
            if (!isSectionLocked && !isSlotLocked && durationDiff > 3.0) {
                if (maxPlayed < getCurrentDuration()) {
                    maxPlayed = getCurrentDuration()
                }
                if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
                    if (onboardId == 0 && learningPathId == 0) {
                        // Only plain course posts get a result callback. It updates the saved
                        // slot's row or runs the last-material check.
                        presenter.postCourseSlotStamp(courseId, slotId, currentDuration, ceil(durationDiff).toInt(), maxPlayed, isStop) { progress ->
                            if (progress.status != 30) {
                                if (course?.id == courseId) {
                                    // update progress of the saved slot
                                    materialList = ArrayList(materialList.map { item ->
                                        item.copy(slot_list = ArrayList(item.slot_list.map { slotItem ->
                                            slotItem.copy(progress = if (slotItem.id != slotId) slotItem.progress else progress)
                                        }))
                                    })
                                    adapter.setData(this, mDataManager, classes, course, null, null, materialList)
                                    adapter.notifyDataSetChanged()
                                }
                            } else if (materialId != 0 && slotId != 0) {
                                // The same last-slot-of-last-material search as in
                                // updateSectionList, applied to a status 30 result.
                                val indexMaterial = sectionMaterials?.indices?.firstOrNull {
                                    sectionMaterials?.getOrNull(it)?.id == materialId
                                } ?: Int.MAX_VALUE
                                val indexSlot = sectionMaterials?.getOrNull(indexMaterial)?.slot_list?.indices?.firstOrNull {
                                    sectionMaterials?.getOrNull(indexMaterial)?.slot_list?.getOrNull(it)?.id == slotId
                                }
                                if (indexSlot != null &&
                                    (indexSlot + 1) == sectionMaterials?.getOrNull(indexMaterial)?.slot_list?.size &&
                                    (indexMaterial + 1) == sectionMaterials?.size
                                ) {
                                    actionType = actionTypeFinish
                                    if (!congratsShown) {
                                        congratsShown = true
                                        ConfirmDialog(this, mDataManager).show(
                                            mDataManager.getDict("congratulations"),
                                            mDataManager.getDict("you_have_finished_last_material"),
                                            mDataManager.getDict("back_to_curriculum"),
                                            mDataManager.getDict("cancel"),
                                            this,
                                            isCancelable = false
                                        )
                                    }
                                }
                            }
                        }
                    } else if (onboardId != 0) {
                        presenter.postOnboardSlotStamp(
                            onboardId, onboardSectionId, courseId,
                            slotId, currentDuration, ceil(durationDiff).toInt(), maxPlayed, isStop
                        )
                    } else {
                        presenter.postLearningPathSlotStamp(
                            learningPathId, learningPathSectionId, learningPathType,
                            courseId, slotId, currentDuration, ceil(durationDiff).toInt(), maxPlayed, isStop
                        )
                    }
                }

                maxPlayed = 0
                duration = 0
                durationDiff = 0.0
            }
        }
    }

    /**
     * Reloads the lists with network only. Plain courses reload from slot 0 with reload true.
     */
    private fun refreshData() {
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            classes?.let {
                presenter.loadClassesSlotList(it.id)
            }
            course?.let {
                if (onboardId == 0 && learningPathId == 0) {
                    presenter.loadCourseSectionList(it.id, 0, reload = true)
                } else if (onboardId != 0) {
                    presenter.loadOnboardSectionList(onboardId, onboardSectionId, it.id)
                } else {
                    presenter.loadLearningPathSectionList(learningPathId, learningPathSectionId, learningPathType, it.id)
                }
            }
        }
    }

    // Video Material

    private fun setupPip() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pipParamsBuilder = PictureInPictureParams.Builder()
        }
    }

    /**
     * Returns when there is no content. YouTube only hides the ExoPlayer views. ExoPlayer content
     * gets the seek, error and state listeners, scrub handling and the close, backward and
     * fast-forward buttons.
     */
    private fun setupPlayerListener() {
        val content = content ?: return

        if (content.type == 2) { // Youtube
            llCurriculum.visibility = View.GONE
            playerView.visibility = View.GONE
        } else {
            exoPlayer.getPlayer()?.addListener(object : Player.Listener {
                // Reacts only to seeks. For courses, the first resume seek of a slot just keeps
                // the ticker running, while a user seek stops it, tells PlayerService the new
                // second and updates the skip or maxPlayed state.
                override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                    if (reason != Player.DISCONTINUITY_REASON_SEEK) return
                    if (course != null) {
                        updateProgressHandler(2) // PLAY
                        val isResumeFromStart = content.progress?.duration_resume == 0
                        if (!isResumeFromStart && isFirstContinue) {
                            Timber.d("----------------------------------------------------- 111111111111 onSeekProcessed")
                            Timber.e("VDO CONTINUE")
                        } else {
                            Timber.d("----------------------------------------------------- 2222222222 onSeekProcessed")
                            updateProgressHandler(0)
                            Timber.e("VDO SEEK")
                            val current = getCurrentDuration()
                            Intent().also {
                                it.putExtra("type", "seek")
                                it.putExtra("isSeek", true)
                                it.putExtra("duration", current)
                                it.action = "player-service-receiver"
                                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(it)
                            }
                            if (nonSkippable) {
                                setFastForwardEnabled(getCurrentDuration() < skipLimit)
                            } else if (maxPlayed < current) {
                                maxPlayed = current
                            }
                        }
                    }

                    // Any seek ends the first-continue phase and turns checkpoints on again.
                    isFirstContinue = false

                    identificationHelper?.let { lCheckpointHelper ->
                        Timber.d("--------------------------------------- setNextSlotCheckpoint 22222222222222222222222")
                        lCheckpointHelper.setCheckpointEnabled(true)
                        lCheckpointHelper.finishCheckIdentifySection {}
                    }

                    if (!continueAfterSeek) {
                        Timber.d("--------------------------------------- stopMaterial xoPlayer.player?.addList")
                        stopMaterial()
                        continueAfterSeek = true
                    }
                }

                // Playback errors stop without saving and shut the camera down.
                override fun onPlayerError(error: PlaybackException) {
                    stopMaterial(false)
                    stopLearningDetect()
                    Timber.e(error.message)
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    // Both counters take the current second on every state change.
                    duration = getCurrentDuration()
                    durationDiff = getCurrentDuration().toDouble()
                    if (playWhenReady) {
                        // At the end it leaves fullscreen if landscape, pauses the service and
                        // records maxPlayed. With a helper, checkpoints are turned on only if the
                        // screen was landscape. Without one, progress is saved with isStop true.
                        if (playbackState == Player.STATE_ENDED) { // end of video
                            updateProgressHandler(0)
                            showCurriculum(true)
                            Timber.e("----- VDO FINISH")
                            val isLandscape: Boolean
                            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                exoPlayer.exitFullScreen()
                                exoPlayer.setPortraitOrientation()
                                isLandscape = true
                            } else {
                                isLandscape = false
                            }
                            Intent().also {
                                it.putExtra("type", "playpause")
                                it.putExtra("isPause", true)
                                it.action = "player-service-receiver"
                                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(it)
                            }
                            maxPlayed = getCurrentDuration()

                            Timber.d("------------------------------  materialIdentificationHelper?.checkIdentifyStatusOnVdoEnded 2222222222")
                            identificationHelper?.let { lCheckpointHelper ->
                                lCheckpointHelper.setCheckpointEnabled(isLandscape)
                            } ?: run {
                                saveLearningProgress(course?.id, slot?.id, getCurrentDuration(), true)
                            }
                        } else {
                            // For courses, ready playback starts learning detection, the ticker
                            // and the audio service.
                            if (course != null) {
                                if (playbackState == Player.STATE_READY) {
                                    startLearningDetect()
                                }
                                Timber.e("----- VDO RESUME")
                                updateProgressHandler(2)
                                startPlayerService()
                                isFirstContinue = false
                            }
                            // While playing, the picture-in-picture button offers pause (type 2),
                            // and while paused it offers play (type 1).
                            updatePipAction(R.drawable.ic_pause, "pause", 2, 2)
                        }
                    } else {
                        // pause
                        stopLearningDetect()
                        // A pause stops detection and the ticker, and for courses it raises
                        // maxPlayed to the paused second.
                        if (course != null) {
                            Timber.e(" --------------------------------- onPause VDO PAUSE: " + getCurrentDuration())
                            updateProgressHandler(0)
                            val current = getCurrentDuration()
                            if (maxPlayed < current) {
                                maxPlayed = current
                            }
                        }
                        updatePipAction(R.drawable.ic_play, "Play", 1, 1)
                    }
                }
            })

            // Scrubbing stops playback once at the first move, raises skipLimit and maxPlayed at
            // the start, and on release lets checkNonSkippable decide between continuing and
            // snapping back.
            exo_progress.addListener(object : TimeBar.OnScrubListener {
                override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                    Timber.d("--------------------------------- onScrubStop: ")
                    checkNonSkippable {
                        continueMaterial()
                    }
                }

                override fun onScrubStart(timeBar: TimeBar, position: Long) {
                    Timber.d("--------------------------------- onScrubStart: ")

                    val current = getCurrentDuration()
                    if (skipLimit <= current) {
                        skipLimit = current
                    }
                    if (maxPlayed < current) {
                        maxPlayed = current
                    }
                }

                override fun onScrubMove(timeBar: TimeBar, position: Long) {
                    if (!isScrubbing) {
                        Timber.d("--------------------------------- onScrubMove ")
                        updateProgressHandler(1) // PAUSE
                        stopMaterial(false)
                        isScrubbing = true
                    }
                }
            })

            // Picture-in-picture is entered only when the device reports the feature.
            ivClose.setOnClickListener {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                ) {
                    enterPipMode()
                }
            }
            // Jumps back 10 seconds and never before 0. For example, second 25 goes to 15 and
            // second 8 goes to 0. The limit and maxPlayed are raised first, so the user can
            // fast-forward back to where they were.
            ivFastBackward.setOnClickListener {
                val current = getCurrentDuration()
                if (skipLimit <= current) {
                    skipLimit = current
                }
                if (maxPlayed < current) {
                    maxPlayed = current
                }
                // go to the first second when less than 10 seconds were played
                if (current <= 10) {
                    exoPlayer.getPlayer()?.seekTo(0L)
                } else {
                    exoPlayer.getPlayer()?.seekTo((current - 10) * 1000L)
                }
            }
            // Non-skippable content uses the limited jump. Otherwise it moves 10 seconds ahead and
            // stops at the end. For example, with length 300, second 295 goes to 300.
            ivFF.setOnClickListener {
                if (nonSkippable) {
                    fastForwardWithinLimit()
                } else {
                    val current = getCurrentDuration()
                    val maxDuration = content.duration?.toInt() ?: 0
                    // go to the last second when less than 10 seconds are left
                    if (current >= maxDuration - 10) {
                        exoPlayer.getPlayer()?.seekTo(maxDuration * 1000L)
                    } else {
                        exoPlayer.getPlayer()?.seekTo((current + 10) * 1000L)
                    }
                }
            }
        }
    }

    /**
     * Both starters use request code 999, which onActivityResult checks.
     */
    companion object {
        /**
         * Sends every id and the section list. Routing later depends on which onboard and learning
         * path ids are non-zero.
         */
        fun startForCourse(
            activity: Activity,
            courseId: Int,
            materialId: Int,
            slotId: Int,
            onboardId: Int,
            onboardSectionId: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            list: ArrayList<Material>
        ) {
            val intent = Intent(activity, MaterialVdoAudioActivity::class.java)
            intent.putExtra("EXTRAS_COURSE_ID", courseId)
            intent.putExtra("EXTRAS_MATERIAL_ID", materialId)
            intent.putExtra("EXTRAS_SLOT_ID", slotId)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTRAS_COURSE_SECTION", list)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Sends no course id, so courseId stays 0 and only the class path loads.
         */
        fun startForClass(
            activity: Activity,
            mClasses: Classes,
            materialId: Int,
            slotId: Int,
            isFromSchedule: Boolean,
            learningPathId: Int,
            learningPathSectionId: Int
        ) {
            val intent = Intent(activity, MaterialVdoAudioActivity::class.java)
            intent.putExtra("EXTRAS_CLASS", mClasses)
            intent.putExtra("EXTRAS_MATERIAL_ID", materialId)
            intent.putExtra("EXTRAS_SLOT_ID", slotId)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            activity.startActivityForResult(intent, 999)
        }
    }
}
