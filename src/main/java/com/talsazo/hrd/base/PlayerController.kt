/*
 * Wraps one ExoPlayer and its PlayerView for the app's playback screens, with live and rerun
 * variants. initPlayer or initPlayerWithCallback must run first, because they set the context,
 * activity and playerView that most other methods use, and they build the player. bindView or
 * bindLiveData then sets up the live or rerun controls, comment bar and exit button. playSource
 * turns a URL into a progressive or HLS source and prepares it at a computed start offset.
 * Full-screen toggling changes orientation, icons, layout params and comment bar visibility. A
 * Timer thread counts elapsedSeconds while a self-reposting Runnable shows that count as a clock.
 */
package com.talsazo.hrd.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Live
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.kha.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import java.util.Timer
import java.util.TimerTask

class PlayerController {
    private lateinit var context: Context
    private lateinit var activity: Activity
    /**
     * Passed to Color.parseColor in applyPrimaryColor, so a non-simple init needs a color string
     * such as "#FF0000" here.
     */
    private var primaryColor: String = ""
    private lateinit var playerView: PlayerView
    private lateinit var coverImage: ImageView
    private lateinit var btnExit: ConstraintLayout
    private lateinit var fullScreenIcon: ImageView
    /**
     * Looked up only when speedMode is non-zero, so it stays null otherwise.
     */
    private var setSpeedIcon: ImageView? = null
    /**
     * Set by bindView; positionUpdater dereferences it with !!, so that runnable must only be
     * posted after bindView finds the view.
     */
    private var tvPosition: TextView? = null
    /**
     * Nothing in this class changes it from 0, so the windowIndex check in playSource always
     * passes.
     */
    private var windowIndex = 0
    /**
     * Start offset in milliseconds from playSource; pausePlayback overwrites it with the player's
     * current position.
     */
    private var position: Long = 0

    private var player: ExoPlayer? = null
    private var timer: Timer? = null
    /**
     * Read by onFullScreenClicked to choose the direction of the toggle. The setters below change
     * only this flag, not the layout.
     */
    private var isFullScreen = false

    private lateinit var commentInput: EditText

    private lateinit var mediaDataSourceFactory: DataSource.Factory

    private lateinit var viewPager: ViewPager

    @Volatile
    private var elapsedSeconds = 0
    private var coverUrl: String? = null

    /**
     * 0 means no speed button. 1 offers seven speeds, 2 offers the three up to Normal, and any
     * other value shows a single empty item.
     */
    private var speedMode = 0
    /**
     * When true, full-screen changes also toggle the comment bar and exit button and use the
     * new_full/new_mini icons.
     */
    private var landscapeMode = false
    private var showCommentBar = true
    /**
     * When true, the init method mutes the player and each speed change is broadcast locally.
     */
    private var enableBroadcastSpeed = false

    private var speedChangeListener: SpeedChangeListener? = null
    private var onFullScreenListener: ((isFullScreen: Boolean) -> Unit)? = null
    private var commentBar: LinearLayout? = null

    interface SpeedChangeListener {
        fun onSpeedChanged(speed: Float)
    }

    private var showFullScreenButton = true

    private fun onExitClicked(view: View) {
        activity.onBackPressed()
    }

    // Re-posts itself so the live position text keeps refreshing
    private val positionUpdater: Runnable = object : Runnable {
        override fun run() {
            updatePositionText()
            // Posting with no delay queues the next refresh straight away, so the text keeps
            // updating on the main thread for as long as the view processes its queue.
            tvPosition!!.post(this)
        }
    }

    /**
     * Example: 45 gives "00:45"; 125 gives min 2 and s 5, so "02:05"; 3725 gives hour 1, min 2 and
     * s 5, so "1:02:05". Negative counts fall through to the hour format.
     */
    private fun updatePositionText() {
        if (tvPosition != null) {
            // The parts are computed from one snapshot, but the branch tests below read the field
            // again, so a tick between them can choose a format from the newer value.
            val sec = elapsedSeconds
            val hour: Int = sec / 3600
            val min: Int = (sec % 3600) / 60
            val s: Int = sec % 60
            tvPosition!!.text = if (elapsedSeconds in 0..59) {
                String.format("00:%02d", s)
            } else if (60 <= elapsedSeconds && elapsedSeconds < 3600) {
                String.format("%02d:%02d", min, s)
            } else {
                String.format("%d:%02d:%02d", hour, min, s)
            }
        }
    }

    /**
     * Runs only on the simple init path. It is the only caller of setupFullScreenButton, so
     * fullScreenIcon is only assigned when isSimple is true.
     */
    private fun setupCoverImage() {
        val shutterImage = playerView.findViewById<ImageView>(R.id.exo_shutter)
        if (coverUrl != null) {
            loadCropped(shutterImage, coverUrl)
        }
        setupFullScreenButton()
        if (speedMode != 0) {
            setupSpeedButton()
        }
    }

    fun setExitButtonVisible(isVisible: Boolean) {
        btnExit.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing before an init method has assigned playerView.
     */
    fun setControllerShown(showController: Boolean) {
        if (::playerView.isInitialized) {
            if (showController) playerView.showController() else playerView.hideController()
        }
    }

    /**
     * While the cover shows, touches no longer hide the controller; hiding the cover restores
     * hide-on-touch.
     */
    fun setCoverVisible(isVisible: Boolean) {
        if (::coverImage.isInitialized) {
            if (isVisible) {
                playerView.setControllerHideOnTouch(false)
                coverImage.visibility = View.VISIBLE
            } else {
                playerView.setControllerHideOnTouch(true)
                coverImage.visibility = View.GONE
            }
        }
    }

    /** Reports the controller being shown (true) or hidden; does nothing before an init method set playerView. */
    fun setOnControllerVisibilityListener(listener: (isVisible: Boolean) -> Unit) {
        if (::playerView.isInitialized) {
            playerView.setControllerVisibilityListener(
                com.google.android.exoplayer2.ui.PlayerControlView.VisibilityListener { listener(it == View.VISIBLE) })
        }
    }

    fun setOnFullScreenListener(listener: (Boolean) -> Unit) {
        onFullScreenListener = listener
    }

    /**
     * Notifies the listener before any view changes. It requires fullScreenIcon, which is set only
     * by the simple init path.
     */
    fun exitFullScreen() {
        if (onFullScreenListener != null) {
            onFullScreenListener!!.invoke(false)
        }
        isFullScreen = false
        // The comment bar and exit button come back only in landscape mode; portrait mode just
        // swaps the icon.
        if (landscapeMode) {
            if (showCommentBar) {
                commentBar?.let {
                    commentBar!!.visibility = View.VISIBLE
                }
            }
            setImageFromResource(fullScreenIcon, R.drawable.ic_new_full_screen)
            if (::btnExit.isInitialized) {
                setExitButtonVisible(true)
            }
        } else {
            setImageFromResource(fullScreenIcon, R.drawable.ic_fullscreen)
        }
        val layoutParams = playerView.layoutParams
        // A width and height of 0 mean match-constraint in a ConstraintLayout parent, so the view
        // shrinks back to its constrained size, such as the ratio from setAspectRatio.
        layoutParams.width = 0
        layoutParams.height = 0
        playerView.layoutParams = layoutParams
        // ViewPager page index 1 is the only page whose comment bar follows showCommentBar here.
        if (::viewPager.isInitialized && viewPager.currentItem == 1) {
            if (showCommentBar) {
                if (commentBar != null) {
                    commentBar!!.visibility = View.VISIBLE
                }
            } else {
                if (commentBar != null) {
                    commentBar!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Mirror of exitFullScreen; it needs the same fullScreenIcon precondition.
     */
    fun enterFullScreen() {
        if (onFullScreenListener != null) {
            onFullScreenListener!!.invoke(true)
        }
        isFullScreen = true
        if (landscapeMode) {
            commentBar?.let {
                commentBar!!.visibility = View.GONE
            }
            setImageFromResource(fullScreenIcon, R.drawable.ic_new_mini_screen)
            if (::btnExit.isInitialized) {
                setExitButtonVisible(false)
            }
        } else {
            setImageFromResource(fullScreenIcon, R.drawable.ic_fullscreen_exit)
        }
        val layoutParams = playerView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        playerView.layoutParams = layoutParams
        // On page index 1 the comment bar is hidden in full screen whatever showCommentBar says.
        if (::viewPager.isInitialized && viewPager.currentItem == 1) {
            if (commentBar != null) {
                commentBar!!.visibility = View.GONE
            }
        }
    }

    /**
     * Saves the current position in milliseconds, so getPosition returns where playback paused.
     */
    fun pausePlayback() {
        player?.let {
            it.setPlayWhenReady(false)
            position = it.currentPosition
            it.getPlaybackState()
        }
    }

    /**
     * Index 2 is "Normal" (1.0x) in the dialog lists. This resets only the checked item, not
     * playbackSpeed or the player.
     */
    fun resetSpeedIndex() {
        speedIndex = 2
    }

    fun resumePlayback() {
        player?.let {
            it.setPlayWhenReady(true)
            it.getPlaybackState()
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so counting resumes only when bindView creates
     * a new one.
     */
    fun stopTimer() {
        timer?.cancel()
    }

    /**
     * Nulling the field turns every later player?.let call into a no-op until an init method
     * builds a new player.
     */
    fun releasePlayer() {
        player?.let {
            it.release()
            player = null
        }
    }

    /** [playSource] under the name the hint and live screens call. */
    fun playMedia(source: String?, playImmediately: Boolean, playPosition: Int = 0, serverTime: Int = 0) =
        playSource(source, playImmediately, playPosition, serverTime)

    /**
     * playPosition and serverTime are treated as seconds. Example: 100 and 200 give 200 - 100 =
     * 100, which is over 10, so the start is (100 - 1) * 1000 = 99000 ms. With 198 and 200 the gap
     * is 2, so playback starts at 0.
     */
    fun playSource(source: String?, playImmediately: Boolean, playPosition: Int = 0, serverTime: Int = 0) {

        position = if (playPosition != 0) {
            if (serverTime - playPosition <= 10) {
                0
            } else {
                (playPosition.toLong() - 1L) * 1000L
            }
        } else {
            0
        }

        // A null source, or a player that is null or released, leaves everything unchanged apart
        // from position.
        if (source != null) {
            val uri = Uri.parse(source)
            val mediaSource = buildMediaSource(uri)
            player?.let { player ->
                if (windowIndex != -1) {
                    // The seek happens before prepare, so the prepare call must keep that
                    // position.
                    playerView.player?.seekTo(windowIndex, position)
                }
                if (position != 0L) {
                    // This prepare overload takes resetPosition and resetState, both false, so the
                    // earlier seek survives. The one-argument overload resets to the default
                    // position.
                    player.prepare(mediaSource, false, false)
                } else {
                    player.prepare(mediaSource)
                }
                // When false, the player keeps its previous playWhenReady value.
                if (playImmediately) {
                    player.setPlayWhenReady(true)
                }
            }
        }
    }

    /**
     * Index of the checked dialog item; it starts at 2, which is "Normal".
     */
    private var speedIndex: Int = 2
    private var playbackSpeed: Float = 1f

    /**
     * The local broadcast reaches only receivers in this process that are registered for the
     * "player-service-receiver" action. It carries type "speed" and the float speed.
     */
    private fun sendSpeedBroadcast() {
        if (enableBroadcastSpeed) {
            val intent = Intent()
            intent.putExtra("type", "speed")
            intent.putExtra("speed", playbackSpeed)
            intent.action = "player-service-receiver"
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    /**
     * The item index maps to a speed, so mode 2, with three items, tops out at 1.0x.
     */
    private fun showSpeedDialog(speedMode: Int) {
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Dialog_Alert)

        val items = when (speedMode) {
            1 -> arrayOf("0.5x", "0.75x", "Normal", "1.25x", "1.5x", "1.75x", "2x")
            2 -> arrayOf("0.5x", "0.75x", "Normal")
            else -> arrayOf("")
        }

        builder.setSingleChoiceItems(items, speedIndex) { di, which ->
            playbackSpeed = when (which) {
                0 -> 0.50f
                1 -> 0.75f
                2 -> 1.0f
                3 -> 1.25f
                4 -> 1.50f
                5 -> 1.75f
                6 -> 2.0f
                else -> 1.0f
            }
            // Choosing a speed also resumes playback. speedIndex is updated before the listener
            // and broadcast run, so they see the new state.
            player?.setPlaybackParameters(PlaybackParameters(playbackSpeed))
            player?.setPlayWhenReady(true)
            speedIndex = which
            speedChangeListener?.onSpeedChanged(playbackSpeed)
            sendSpeedBroadcast()
            di.dismiss()
        }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    private fun onSpeedButtonClicked(view: View) {
        showSpeedDialog(speedMode)
    }

    /**
     * Assigns the lateinit fullScreenIcon that enterFullScreen and exitFullScreen dereference.
     */
    private fun setupFullScreenButton() {
        fullScreenIcon = playerView.findViewById(R.id.btnFullScreen)
        fullScreenIcon.setOnClickListener { onFullScreenClicked(it) }

        if (!showFullScreenButton) {
            fullScreenIcon.visibility = View.GONE
        } else {
            fullScreenIcon.visibility = View.VISIBLE
        }
    }

    private fun setupSpeedButton() {
        setSpeedIcon = playerView.findViewById(R.id.btnSetSpeed)
        setSpeedIcon?.setOnClickListener {
            onSpeedButtonClicked(it)
        }
    }

    fun setLandscapeOrientation() {
        // Sensor landscape lets the device use either landscape direction.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

    }

    fun setPortraitOrientation() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Hides the keyboard before rotating, then changes orientation before resizing the view.
     */
    private fun onFullScreenClicked(view: View) {
        if (!isFullScreen) {
            if (::commentInput.isInitialized) {
                KeyboardUtils.hideKeyboard(context, commentInput)
            }
            setLandscapeOrientation()
            enterFullScreen()
        } else {
            setPortraitOrientation()
            exitFullScreen()
        }
    }

    /**
     * position is in milliseconds. The call does nothing at all, including no layout change, when
     * there is no player.
     */
    fun setFullScreenAndSeek(isFullScreen: Boolean, position: Long) {
        player?.let {
            this.isFullScreen = isFullScreen
            if (isFullScreen) {
                enterFullScreen()
            } else {
                exitFullScreen()
            }
            it.seekTo(position)
        }
    }

    /**
     * Needs an init method first for playerView. liveStatus 1 or 2 shows the live layout and 5
     * shows the rerun layout; any other value leaves both as inflated. It also posts the clock
     * refresher and starts a one-second Timer with zero delay, so the first tick comes at once.
     */
    fun bindView(liveStatus: Int, mCommentBar: LinearLayout, edtComment: EditText, landscapeMode: Boolean, showCommentBar: Boolean) {
        isFullScreen = false
        commentBar = mCommentBar
        commentInput =  edtComment
        this.landscapeMode = landscapeMode
        this.showCommentBar = showCommentBar

        btnExit = playerView.findViewById(R.id.btnExit)
        coverImage = playerView.findViewById(R.id.imgCover)
        loadCropped(coverImage, coverUrl)

        val layoutLive = playerView.findViewById<LinearLayout>(R.id.exo_layoutLive)
        tvPosition = playerView.findViewById(R.id.exo_live_position)
        tvPosition?.post(positionUpdater)
        val layoutRerun = playerView.findViewById<LinearLayout>(R.id.exo_layoutRerun)
        val layoutPlayPause = playerView.findViewById<RelativeLayout>(R.id.layoutPlayPause)
        val timelineProgress = playerView.findViewById<DefaultTimeBar>(R.id.exo_progress)
        val livePositionRerun = playerView.findViewById<TextView>(R.id.exo_position)

        when (liveStatus) {
            1, 2 -> {
                layoutLive.visibility = View.VISIBLE
                layoutRerun.visibility = View.GONE
            }
            5 -> {
                layoutLive.visibility = View.GONE
                layoutRerun.visibility = View.VISIBLE
            }
        }
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Locks the controller itself, the same monitor used by addElapsedSeconds and
                // setElapsedSeconds, so the Timer thread and callers on other threads do not lose
                // increments.
                synchronized(this@PlayerController) {
                    elapsedSeconds += 1
                }
            }
        }, 0, 1000)

        setExitButtonVisible(true)

        btnExit.setOnClickListener { onExitClicked(it) }
    }

    /**
     * Status 1 or 2 hides the position and play/pause controls. Status 5, a rerun, shows them and
     * relabels the live badge with the "rerun" dictionary text. The local btnExit here gets a
     * click handler, but the btnExit field is not assigned.
     */
    fun bindLiveData(mDataManager: DataManager, mLive: Live, vpItem: ViewPager, mCommentBar: LinearLayout, edtComment: EditText) {
        this.viewPager = vpItem
        commentBar = mCommentBar
        commentInput = edtComment
        val layoutPosition = playerView.findViewById<LinearLayout>(R.id.layoutPosition)
        val layoutPlayPause = playerView.findViewById<RelativeLayout>(R.id.layoutPlayPause)
        val layoutLiveStatus = playerView.findViewById<LinearLayout>(R.id.layoutLiveStatus)
        val btnExit = playerView.findViewById<ImageView>(R.id.btnExit)
        val tvLiveLabel = playerView.findViewById<TextViewCustom>(R.id.tvLive)
        when (mLive.status) {
            1, 2 -> {
                layoutPosition.visibility = View.INVISIBLE
                layoutPlayPause.visibility = View.GONE
                layoutLiveStatus.visibility = View.VISIBLE
            }
            5 -> {  // Rerun
                layoutPosition.visibility = View.VISIBLE
                layoutPlayPause.visibility = View.VISIBLE
                layoutLiveStatus.visibility = View.VISIBLE
                tvLiveLabel.background =
                    context.getDrawable(R.drawable.stroke_white_rad_3)
                tvLiveLabel.text =
                    mDataManager.getDict("rerun")
            }
        }
        btnExit.setOnClickListener { onBackIconClicked(it) }
    }

    private fun onBackIconClicked(view: View) {
        activity.onBackPressed()
    }


    /**
     * Adds to the timer count under the same lock as the ticks, for example to move the live clock
     * forward.
     */
    fun addElapsedSeconds(increaseTime: Int) {
        synchronized(this) {
            elapsedSeconds += increaseTime
        }
    }

    fun getElapsedSeconds(): Int {
        return elapsedSeconds
    }

    fun setElapsedSeconds(callTime: Int) {
        synchronized(this) {
            this.elapsedSeconds = callTime
        }
    }

    fun setFullScreen(isFullScreen: Boolean) {
        this.isFullScreen = isFullScreen
    }

    fun setLandscapeMode(landscapeMode: Boolean) {
        this.landscapeMode = landscapeMode
    }

    /**
     * Only the last path segment is checked, so a query string does not matter: ".../a.mp4?x=1" is
     * progressive. Anything else, for example ".../index.m3u8", goes to HLS. A URI with no path
     * segment throws at the !!.
     */
    fun buildMediaSource(uri: Uri): MediaSource {
        return if (uri.lastPathSegment!!.endsWith(".mp3") || uri.lastPathSegment!!.endsWith(".mp4")) {
            ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory())
                .createMediaSource(MediaItem.fromUri(uri))
        } else {
            // Uses the factory built by the init methods, so an init method must run before this
            // call.
            HlsMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri))
        }
    }

    /**
     * Example: 16 and 9 give "16:9". clone copies the layout's current constraints, and applyTo
     * writes them back with the ratio on R.id.playerView.
     */
    fun setAspectRatio(layout: ConstraintLayout, width: Int, height: Int) {
        val set = ConstraintSet()
        val dimensionRatio = String.format("%d:%d", width, height)
        set.clone(layout)
        set.setDimensionRatio(R.id.playerView, dimensionRatio)
        set.applyTo(layout)
    }

    fun setSpeedListener(speedChangeListener: SpeedChangeListener) {
        this.speedChangeListener = speedChangeListener
    }

    /**
     * Only STATE_READY reaches the callback: false while playing, true while paused. Buffering,
     * idle and ended states are ignored.
     */
    class PlayerListener(private val click: (Boolean) -> Unit) : Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    if (playWhenReady) { // Playing
                        click(false)
                    } else { // Paused
                        click(true)
                    }
                }
            }
        }
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException. Unlike initPlayer, this
     * leaves speedIndex as it was and attaches a PlayerListener that forwards play/pause to click.
     */
    fun initPlayerWithCallback(
        context: Context, primaryColor: String, playerView: PlayerView, isSimple: Boolean,
        showFullScreenButton: Boolean, coverUrl: String?, enableBroadcastSpeed: Boolean, speedMode: Int, click: (Boolean) -> Unit
    ) {
        this.context = context
        this.activity = context as Activity
        this.primaryColor = primaryColor
        this.playerView = playerView
        this.showFullScreenButton = showFullScreenButton
        this.coverUrl = coverUrl
        this.enableBroadcastSpeed = enableBroadcastSpeed
        this.speedMode = speedMode
        if (isSimple) {
            setupCoverImage()
        } else {
            applyPrimaryColor()
        }
        val mainHandler = Handler()
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()

        // The HLS path in buildMediaSource uses this factory, with a user agent built from the app
        // name.
        mediaDataSourceFactory = DefaultDataSourceFactory(
            context, Util.getUserAgent(
                context,
                context.getString(R.string.app_name)
            )
        )

        val trackSelector = DefaultTrackSelector(context)
        player = ExoPlayer.Builder(context).setTrackSelector(trackSelector).build()
        if (enableBroadcastSpeed) {
            player?.setVolume(0f)
        } else {
            player?.setVolume(player?.getVolume()!!)
        }
        playerView.requestFocus()
        playerView.player = player
        playerView.player?.addListener(PlayerListener(click))
    }

    /**
     * Same setup as initPlayerWithCallback without the listener, muting or broadcast flag.
     * speedMode defaults to 0, which means no speed button.
     */
    fun initPlayer(
        context: Context,
        primaryColor: String,
        playerView: PlayerView,
        isSimple: Boolean,
        showFullScreenButton: Boolean,
        coverUrl: String?,
        speedMode: Int = 0
    ) {

        this.context = context
        this.activity = context as Activity
        this.primaryColor = primaryColor
        this.playerView = playerView

        this.showFullScreenButton = showFullScreenButton
        this.coverUrl = coverUrl
        this.speedMode = speedMode

        // Puts the dialog back on "Normal" for the new player, which starts at 1.0x.
        resetSpeedIndex()

        if (isSimple) {
            setupCoverImage()
        } else {
            applyPrimaryColor()
        }

        val mainHandler = Handler()
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()

        mediaDataSourceFactory = DefaultDataSourceFactory(
            context, Util.getUserAgent(
                context,
                context.getString(R.string.app_name)
            )
        )
        val trackSelector = DefaultTrackSelector(context)
        player = ExoPlayer.Builder(context).setTrackSelector(trackSelector).build()
        playerView.requestFocus()
        playerView.player = player
    }

    /**
     * The non-simple layout becomes a 60dp-high strip with the video frame hidden. A timeout of 0
     * stops the controller from auto-hiding, and the play, pause and progress controls are tinted
     * with primaryColor.
     */
    private fun applyPrimaryColor() {
        val layoutParams = playerView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = DisplayHelper(context).dpToPx(60)
        playerView.layoutParams = layoutParams
        playerView.setControllerHideOnTouch(false)
        playerView.setControllerShowTimeoutMs(0)
        playerView.findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame).visibility =
            View.GONE
        playerView.findViewById<ImageButton>(R.id.exo_play)
            .setColorFilter(Color.parseColor(primaryColor))
        playerView.findViewById<ImageButton>(R.id.exo_pause)
            .setColorFilter(Color.parseColor(primaryColor))
        val progressBar = playerView.findViewById<DefaultTimeBar>(R.id.exo_progress)
        progressBar.setPlayedColor(Color.parseColor(primaryColor))
        progressBar.setScrubberColor(Color.parseColor(primaryColor))
        if (speedMode != 0) {
            setupSpeedButton()
        }
    }

    fun isFullScreen(): Boolean {
        return isFullScreen
    }

    /**
     * Milliseconds, last written by playSource or pausePlayback rather than read live from the
     * player.
     */
    fun getPosition(): Long {
        return position
    }

    fun getPlayer(): ExoPlayer? {
        return player
    }

    /**
     * The last speed chosen in the dialog; resetSpeedIndex and the init methods do not change it.
     */
    fun getPlaybackSpeed(): Float {
        return playbackSpeed
    }

}
