/*
 * Shows one YouTube video in an embedded player, with a close label and fullscreen support.
 * Callers start it through the launcher companion with either a numeric id or a uuid.
 * initListeners copies that extra into the view model and builds the player. It then asks the
 * presenter to use the uuid directly, or to fetch one by the numeric id. Both paths end in
 * onUrlLoaded, which cues the video once the player is ready. Fullscreen changes set the requested
 * orientation, and both back and stop leave fullscreen first.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.base.BaseActivity
import com.talsazo.kha.R
import app.ui.binding.YouTubePlayerBinding
import kotlinx.android.synthetic.main.activity_material_external_preview.*
import org.koin.android.ext.android.inject
import app.dictionary.Dictionary
import app.theme.ErrorHandler
import network.HttpErrorException
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class MaterialExternalPreviewActivity : BaseActivity<YouTubePlayerBinding>(R.layout.activity_material_external_preview), ExternalPreviewPresenter {

    /**
     * Set only in onReady, so it is null until the player has loaded; onStop uses a safe call
     * because the activity can stop before that.
     */
    var youTubePlayer: YouTubePlayer? = null
    /**
     * Created in initPlayer and attached to the player as a listener only once the player is
     * ready.
     */
    private var playerTracker: YouTubePlayerTracker? = null
    private val stringProvider: Dictionary by inject()
    private val errorHandler: ErrorHandler by inject()

    /**
     * Both must be assigned before initListeners runs, because reading an unassigned lateinit
     * property throws.
     */
    lateinit var presenter: ExternalPreviewView
    lateinit var viewModel: ExternalPreviewViewModel

    private fun setupCloseButton() {
        binding.label.setOnThrottledClickListener { finish() }
    }

    private fun loadExtras() {
        // Bundle.getInt returns 0 when the key is absent, so a uuid-only launch leaves videoId at
        // 0.
        intent.extras?.let { extras ->
            val videoId: Int = extras.getInt("EXTRA_YOUTUBE_ID")
            viewModel.videoId = videoId
        }
        // Only a present string overwrites uuid; otherwise it stays empty, which later sends
        // initListeners down the fetch path.
        intent.extras?.getString("EXTRA_PATH_YOUTUBE_UUID")?.let {
            viewModel.uuid = it
        }
    }

    private fun initPlayer() {
        playerTracker = YouTubePlayerTracker()

        val listener: AbstractYouTubePlayerListener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                this@MaterialExternalPreviewActivity.youTubePlayer = youTubePlayer
                // The default controller supplies on-screen controls, which are needed because the
                // iframe options below turn off YouTube's own.
                val customPlayerUi = DefaultPlayerUiController(youtubePlayerFragment, youTubePlayer)
                youtubePlayerFragment?.setCustomPlayerUi(customPlayerUi.rootView)

                // Entering fullscreen forces sensor landscape and exiting forces portrait, so the
                // screen orientation follows the player.
                youtubePlayerFragment.addFullScreenListener(object : YouTubePlayerFullScreenListener {
                    private val self = this@MaterialExternalPreviewActivity

                    @SuppressLint("SourceLockedOrientationActivity")
                    override fun onYouTubePlayerExitFullScreen() {
                        self.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    }

                    override fun onYouTubePlayerEnterFullScreen() {
                        self.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                    }
                })
                playerTracker?.let {
                    youTubePlayer.addListener(it)
                }
            }
        }

        val options: IFramePlayerOptions = IFramePlayerOptions.Builder()
            .controls(0)
            .build()
        // Registering the view as a lifecycle observer ties it to the activity's lifecycle;
        // initialize starts loading and calls onReady when the player is ready.
        lifecycle.addObserver(youtubePlayerFragment)
        youtubePlayerFragment.initialize(listener, options)
    }

    override fun initViews() {
        viewModel.apiKey = "YOUR_YOUTUBE_API_KEY"
        binding.label.text = stringProvider.getText("close")
    }

    override fun initListeners() {
        // Order matters: the extras must be in viewModel before the uuid check, and the player
        // must be initialized before onUrlLoaded asks for it.
        lifecycle.addObserver(presenter)
        loadExtras()
        setupCloseButton()
        initPlayer()
        // Example: startWithUuid with "abc" takes the first branch, while startWithYoutubeId with
        // 42 leaves uuid empty, so showEmpty fetches the uuid for id 42.
        if (!viewModel.uuid.isBlank() && viewModel.uuid.isNotEmpty()) {
            presenter.showVideoUrl(viewModel.uuid)
        } else {
            presenter.showEmpty()
        }
    }

    override fun onBackPressed() {
        // Back leaves fullscreen first and closes the screen only when the player is already
        // windowed.
        if (youtubePlayerFragment.isFullScreen()) {
            youtubePlayerFragment.exitFullScreen()
        } else {
            super.onBackPressed()
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaves fullscreen and pauses so playback stops once the activity is no longer visible.
        youtubePlayerFragment.exitFullScreen()
        youTubePlayer?.pause()
    }

    override fun onUrlLoaded(youtubeId: String) {
        // Defers the cue until the player is ready, so it works even when called before onReady;
        // cueVideo loads the video at 0 seconds without starting it.
        youtubePlayerFragment.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                youTubePlayer.cueVideo(youtubeId, 0F)
            }
        })
    }

    override fun showFetchError(error: Throwable) {
        // Only HTTP errors are handled, by status code; any other throwable has no effect here.
        if (error is HttpErrorException) errorHandler.handleHttpError(this, error.code)
    }

    companion object launcher {
        /**
         * Each launcher puts exactly one extra, and its key must match the one read in loadExtras.
         */
        fun startWithYoutubeId(context: Context, youtubeId: Int) {
            val intent = Intent(context, MaterialExternalPreviewActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("EXTRA_YOUTUBE_ID", youtubeId)

            intent.putExtras(bundle)

            context.startActivity(intent)
        }

        fun startWithUuid(context: Context, uuid: String) {
            val intent = Intent(context, MaterialExternalPreviewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("EXTRA_PATH_YOUTUBE_UUID", uuid)

            intent.putExtras(bundle)

            context.startActivity(intent)
        }
    }
}
