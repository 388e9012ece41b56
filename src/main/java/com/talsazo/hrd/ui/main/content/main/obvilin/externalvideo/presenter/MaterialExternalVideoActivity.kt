/*
 * Lets the user enter an external video link, previews it in an embedded YouTube player and passes
 * the link to `presenter` for saving. `Starter.start` packs the extras, and `initListeners` reads
 * them into the view model before it builds the toolbar, player, input listeners and hints.
 * Leaving `urlInput` sends its trimmed text to `presenter.showLink`, and the presenter answers
 * through callbacks such as `setVideoInfo`, `onUrlChanged` and `showVideoContent`.
 * `viewModel.isLoading` is set by `saveVideoLink` and then makes the next `setVideoInfo` ask for
 * confirmation and gives the toolbar its post button. Saving runs through
 * `presenter.saveLinkExternalVideo` from three places, each with its own pair of boolean flags.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.BaseActivity
import com.talsazo.hrd.custom.dialog.custom.CommonDialog
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.normalize
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalActivity
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.kha.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import app.ui.binding.ExternalVideoBinding
import app.dictionary.Dictionary
import ugc.IdResponse
import org.koin.android.ext.android.inject
import app.config2.Preferences
import app.theme.ErrorHandler
import network.HttpErrorException

class MaterialExternalVideoActivity :
    BaseActivity<ExternalVideoBinding>(R.layout.activity_material_external_video), ExternalVideoPresenter {

    /**
     * Being lateinit, this must be assigned before `initListeners` runs, because that method
     * registers it as a lifecycle observer and the focus, toolbar and back handlers call it.
     */
    lateinit var presenter: ExternalVideoView

    companion object Starter {
        /**
         * `integer` is stored only when non-null, so `readIntentExtras` can tell that it is
         * absent; `youtubeId` is stored even when it is null.
         */
        fun start(
            context: Context,
            materialCreateResponse: IdResponse,
            isFromHome: Boolean,
            contentType: String,
            integer: Int? = null,
            youtubeId: String? = null
        ) {
            val intent = Intent(context, MaterialExternalVideoActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putParcelable("EXTRAS_MATERIAL_CREATE_RESPONSE", materialCreateResponse)
                bundle.putBoolean("EXTRAS_IS_FROM_HOME", isFromHome)
                bundle.putString("EXTRAS_CONTENT_TYPE", contentType)
                integer?.let { bundle.putInt("IMAGE_ID", it) }
                bundle.putString("YOUTUBE_ID", youtubeId)
                putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }

    private val preferences: Preferences by inject()

    private val dictionary: Dictionary by inject()

    private val errorHandler: ErrorHandler by inject()

    private val commonDialog: CommonDialog by lazy { CommonDialog(this) }

    /**
     * Must be assigned before `initViews` and `initListeners`, which both read and write it.
     */
    lateinit var viewModel: MaterialExternalVideoViewModel
    /**
     * Stays null until the player's `onReady` runs, and every use goes through `?.`, so calls made
     * before then do nothing.
     */
    var youTubePlayer: YouTubePlayer? = null

    /**
     * Created in `setupPlayer` and attached to the player in `onReady`; `videoDuration` reads from
     * it.
     */
    private var playbackTracker: YouTubePlayerTracker? = null

    private fun initEditTextListeners() {
        binding.urlInput.apply {
            // The Done action only clears focus, which runs the focus-loss branch below; returning
            // false leaves the default IME handling in place.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) clearFocus()
                false
            }
            // Gaining focus hides the back button through `onSaveClicked`; losing focus hides the
            // keyboard and passes the trimmed text to `presenter.showLink`.
            setOnFocusChangeListener { _, hasFocus ->
                setSelection(0)
                if (hasFocus) {
                    onSaveClicked()
                } else {
                    KeyboardUtils.hideKeyboard(context, this)
                    clearFocus()
                    presenter.showLink(text.toString().trim())
                }
            }
        }
    }

    var imageId: Int? = null
        private set
    /**
     * The video id the screen was opened with; `getCurrenYoutubeId` compares it with the current
     * id.
     */
    private var initialYoutubeId: String? = null

    /**
     * Does nothing when the intent has no extras; `ugcData` is replaced only when the parcel is
     * present, and a missing content type becomes an empty draft title.
     */
    private fun readIntentExtras() = intent.extras?.run {
        getParcelable<IdResponse>("EXTRAS_MATERIAL_CREATE_RESPONSE")?.let { viewModel.ugcData = it }
        viewModel.isRequestDone = getBoolean("EXTRAS_IS_FROM_HOME", false)
        viewModel.setDraftTitle(getString("EXTRAS_CONTENT_TYPE") ?: "")
        // The extra is absent when start() was called without an integer; imageId then stays null.
        imageId = if (containsKey("IMAGE_ID")) getInt("IMAGE_ID") else null
        initialYoutubeId = getString("YOUTUBE_ID", null)
    }

    private fun setupHints() {
        binding.apply {
            // Each dictionary template receives a second dictionary word as its format argument.
            subtitleText.text = String.format(dictionary.getString("xx_preview"), dictionary.getString("video"))
            urlInput.hint = String.format(dictionary.getString("input_xx"), dictionary.getString("external_video_link"))

        }
    }

    /**
     * `initListeners` calls this with no argument, so the cue block in `onReady` is skipped there
     * and the initial video comes from the `isEditable` branch instead.
     */
    private fun setupPlayer(videoId: String? = null) {
        // Lets the player view receive the activity's lifecycle events.
        lifecycle.addObserver(binding.youtubePlayer)
        playbackTracker = YouTubePlayerTracker()
        object : AbstractYouTubePlayerListener() {

            override fun onReady(youTubePlayer: YouTubePlayer) {
                this@MaterialExternalVideoActivity.youTubePlayer = youTubePlayer
                // Shows the player, hides the empty placeholder and cues the given id at 0 seconds
                // without starting playback.
                videoId?.let {
                    findViewById<YouTubePlayerView>(ViewIds.youtubePlayerViewContent).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(ViewIds.emptyVideoLayout).visibility = View.GONE
                    this@MaterialExternalVideoActivity.youTubePlayer?.cueVideo(it.trim(), 0f)
                }
                val customPlayerUi =
                    DefaultPlayerUiController(findViewById(ViewIds.youtubePlayerViewContent), youTubePlayer)
                findViewById<YouTubePlayerView>(ViewIds.youtubePlayerViewContent).apply {
                    setCustomPlayerUi(customPlayerUi.rootView)
                    // Full screen switches to sensor landscape and hides the toolbar; leaving it
                    // locks the screen to portrait and shows the toolbar again.
                    addFullScreenListener(object : YouTubePlayerFullScreenListener {
                        @SuppressLint("SourceLockedOrientationActivity")
                        override fun onYouTubePlayerExitFullScreen() {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            binding.toolbar.root.visibility = View.VISIBLE
                        }

                        override fun onYouTubePlayerEnterFullScreen() {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                            binding.toolbar.root.visibility = View.GONE
                        }
                    })
                }
                playbackTracker?.let { youTubePlayer.addListener(it) }
                // An editable model shows the empty state; otherwise the stored `youtubeId` is
                // cued through `onTitleChanged`.
                if (viewModel.isEditable) {
                    presenter.showEmpty()
                } else {
                    onTitleChanged(viewModel.youtubeId)
                }
            }
        }.let {
            // `controls(0)` turns off the iframe's own controls, so the
            // `DefaultPlayerUiController` set in `onReady` is the visible player UI.
            val options = IFramePlayerOptions.Builder()
                .controls(0)
                .build()
            binding.youtubePlayer.initialize(it, options)
        }
    }


    /**
     * Returns the tracker's duration as text; without a tracker the null result turns into the
     * string "null".
     */
    private fun videoDuration(): String {
        return playbackTracker?.videoDuration.toString()
    }

    /**
     * When `isLoading` is set, replacing the link needs confirmation: confirm stores the full
     * link, saves and cues the new id, and cancel puts the stored link back into the input and
     * cues the current id again. Otherwise the link is saved, cued and sent to the presenter at
     * once.
     */
    override fun setVideoInfo(videoLink: String, videoFullLink: String) {
        if (viewModel.isLoading) {
            commonDialog.showDialog(
                message = dictionary.getString("warning"),
                description = dictionary.getString("confirm_replace_url"),
                color = viewModel.videoTitle,
                positiveText = dictionary.getString("confirm"),
                negativeText = dictionary.getString("cancel"),
                positiveCallback = {
                    viewModel.videoLink = videoFullLink
                    saveVideoLink(videoLink.trim())
                    onTitleChanged(videoLink)
                },
                negativeCallback = {
                    binding.urlInput.setText(viewModel.videoLink.trim())
                    onTitleChanged(viewModel.youtubeId.trim())
                }
            )
        } else {
            saveVideoLink(videoLink.trim())
            onTitleChanged(videoLink.trim())
            presenter.saveLinkExternalVideo(
                videoLink.trim(), false, false, null,
                imageId,
                getCurrenYoutubeId()
            )
        }
    }

    /**
     * Sets `isLoading`, so later replacements ask for confirmation and the toolbar shows post.
     * `videoLink` comes from the input text and not from `link`, which becomes `youtubeId`.
     */
    private fun saveVideoLink(link: String) {
        viewModel.apply {
            isLoading = true
            videoLink = binding.urlInput.text.toString().trim()
            youtubeId = link
            showVideoContent()
        }
    }

    /**
     * Returns the starting id only while it still equals `viewModel.youtubeId`. For example,
     * opened with "abc" and unchanged it gives "abc"; after another link is saved it gives null.
     */
    private fun getCurrenYoutubeId(): String? {
        return initialYoutubeId.takeIf { it == viewModel.youtubeId }
    }

    override fun onPlayClicked() {
        youTubePlayer?.pause()
        // INVISIBLE keeps the player's layout space, so the views around it do not move.
        findViewById<YouTubePlayerView>(ViewIds.youtubePlayerViewContent).visibility = View.INVISIBLE
    }

    override fun onBackClicked() {
        // Does nothing while `uploadResponse` is null. Otherwise it opens the approval screen,
        // using "video.video" when the content type has no code, and closes this screen.
        viewModel.uploadResponse?.let {
            val filterIdReg = it.content_type?.code ?: "video.video"
            RequestApprovalActivity.start(
                this, it, filterIdReg,
                viewModel.isRequestDone,
                it.isAllowDownload, true
            )
            finish()
        }
    }

    override fun onRetry() {
        // Calls the superclass directly, so the save-on-back logic in this class's override is
        // skipped.
        super.onBackPressed()
    }

    /**
     * Marks the input with the error background and shows `titleText`; while that text is visible,
     * `onBackPressed` does not save.
     */
    override fun onUrlChanged(videoLink: String) {
        refreshVideoState()
        viewModel.videoLink = videoLink.trim()
        binding.urlInput.background =
            ResourcesCompat.getDrawable(resources, R.drawable.bg_stroke_red_error_rad_8, null)
        binding.titleText.show()
    }


    /**
     * Fills the upload info with the current id, the tracker's duration and the given image id.
     */
    override fun onProgressChanged(integer: Int?) {
        viewModel.uploadInfo.apply {
            uuid = viewModel.youtubeId
            duration = videoDuration()
            imageVideoId = integer
        }
    }

    override fun initViews() {
        // `coverUrl` set here becomes the empty-state text in `initListeners`.
        viewModel.videoTitle = preferences.videoTitle()
        viewModel.apply {
            setDraftDescription("YOUR_YOUTUBE_API_KEY")
            videoDescription = "External Video Link"
            thumbnailUrl = "Invalid Video Link"
            coverUrl = "Video Preview"
        }
    }

    override fun onSaveClicked() {
        binding.backButton.hide()
    }

    override fun initListeners() {
        lifecycle.addObserver(presenter)
        binding.setPresenter(viewModel)
        // Extras are read first because `refreshVideoState` uses `ugcData.title` for the toolbar.
        readIntentExtras()
        refreshVideoState()
        setupPlayer()
        initEditTextListeners()
        setupHints()
        findViewById<AppCompatTextView>(ViewIds.emptyVideoTextView).text =
            viewModel.coverUrl.trim()
    }

    override fun showLoading() {
        viewModel.apply {
            // The normalized id becomes both the stored link and the input text.
            videoLink = normalize(youtubeId)
            binding.urlInput.setText(videoLink)
        }
    }

    override fun onBackPressed() {
        // A valid, non-empty link is saved before leaving the screen
        if (viewModel.videoLink.isNotEmpty() && binding.titleText.visibility != View.VISIBLE) {
            presenter.saveLinkExternalVideo(
                viewModel.videoLink,
                false, true, null,
                imageId,
                getCurrenYoutubeId()
            )
            return
        }
        // Back leaves full screen first, and only a second press leaves the screen.
        if (findViewById<YouTubePlayerView>(ViewIds.youtubePlayerViewContent).isFullScreen())
            findViewById<YouTubePlayerView>(ViewIds.youtubePlayerViewContent).exitFullScreen()
        else
            super.onBackPressed()
    }

    /**
     * Leaving full screen before stopping keeps the requested orientation from staying at
     * landscape, and pausing keeps the video from playing after the screen is hidden.
     */
    override fun onStop() {
        super.onStop()
        if (findViewById<YouTubePlayerView>(ViewIds.youtubePlayerViewContent).isFullScreen())
            findViewById<YouTubePlayerView>(ViewIds.youtubePlayerViewContent).exitFullScreen()
        youTubePlayer?.pause()
    }

    override fun onTitleChanged(videoLink: String) {
        // Does nothing until the player is ready, so the placeholder stays visible.
        youTubePlayer?.let {
            it.cueVideo(videoLink.trim(), 0f)
            findViewById<YouTubePlayerView>(ViewIds.youtubePlayerViewContent).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(ViewIds.emptyVideoLayout).visibility = View.GONE
        }
    }

    override fun refreshVideoState() {
        // The post button has a label only after a link is saved (`isLoading`), and pressing it
        // saves with the first flag set to true.
        setToolBar(binding.toolbar.toolbar,
            titleName = viewModel.ugcData.title ?: "",
            bgColor = preferences.toolbarColor(),
            textViewColor = preferences.toolbarTextColor(),
            rightButtonName = if(viewModel.isLoading) dictionary.getString("post") else "",
            onRightButtonClickListener = {
                presenter.saveLinkExternalVideo(
                    viewModel.videoLink,
                    true, false, null,
                    imageId,
                    getCurrenYoutubeId()
                )
            }
        )
    }

    override fun showVideoContent() {
        refreshVideoState()
        binding.urlInput.background =
            ResourcesCompat.getDrawable(resources, R.drawable.bg_white_stroke_gray_medium_rad_8, null)
        binding.titleText.hide()
    }

    override fun showFetchError(error: Throwable) {
        // Only `HttpErrorException` is passed on, with its status code; every other error is
        // ignored.
        if (error is HttpErrorException) errorHandler.handleHttpError(this, error.code)
    }
}
