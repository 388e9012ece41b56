/*
 * Shows one video preview: the caller passes a cover image and a video URL as intent extras, the
 * screen shows the cover over the player, and tapping the play button hides the cover and resumes
 * playback of the source set up in setupViews. onCreate must inject, attach to the presenter and
 * read the extras before setupViews, because setupViews uses videoUrl, videoImage and the injected
 * player. setupViews also reads dataManager, a lateinit set only through setDataManager, so that
 * call has to come first. The player is released in onDestroy.
 */
package com.talsazo.hrd.ui.main.videopreview

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.PlayerController
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.kha.R
import com.google.android.exoplayer2.ui.PlayerView
import javax.inject.Inject
import preview.PreviewPresenter
import preview.PreviewView2

class PreviewMaterialActivity : BaseMvpActivity(), PreviewView2 {

    @Inject
    lateinit var  exoPlayer: PlayerController

    @Inject
    lateinit var  presenter: PreviewPresenter
    private lateinit var dataManager: DataManager
    private var videoUrl = ""
    private var  videoImage = ""

    override fun getLayoutResId(): Int {
        return R.layout.view_exoplayer_only
    }

    companion object {
        /**
         * Starts the preview for a result with request code 999. The result that comes back is
         * always RESULT_OK with an empty intent (see onBackPressed).
         */
        fun start(activity: Activity, image: String, url: String) {

            val intent = createIntent(activity, image, url)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * The two extra keys must match the ones readIntentExtras reads, and both values must be
         * non-null there.
         */
        fun createIntent(activity: Activity, image: String, url: String): Intent {
            val intent = Intent(activity, PreviewMaterialActivity::class.java)
            intent.putExtra("EXTRAS_VIDEO_URL", url)
            intent.putExtra("EXTRAS_VIDEO_IMAGE", image)

            return intent
        }
    }

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    override fun setupViews() {

        // The cover is shown first; the player view only becomes visible from the play button
        // handler.
        findViewById<ConstraintLayout>(ViewIds.coverContainer).visibility =  View.VISIBLE

        val ivpreview = findViewById<ImageView>(ViewIds.img_cover)
        ivpreview.loadWithBlank(videoImage)

        val simpleVideoView = findViewById<PlayerView>(ViewIds.playerView)

        exoPlayer.initPlayer(this, dataManager.primaryColor, simpleVideoView, true, true, videoImage, 1)
        // The source is handed to the player here, so the play button below only needs to call
        // resumePlayback.
        exoPlayer.playSource(videoUrl, false, 0, 0)

        // Tapping the cover hides it and starts playback
        findViewById<ConstraintLayout>(ViewIds.playButton).setOnClickListener {
            findViewById<ConstraintLayout>(ViewIds.coverContainer).visibility =  View.GONE
            simpleVideoView.visibility = View.VISIBLE
            exoPlayer.resumePlayback()
        }

        findViewById<ImageView>(ViewIds.backButton).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * If the extras bundle is null, both fields keep their "" defaults; if the bundle exists, both
     * keys must hold strings because of the non-null assertions.
     */
    fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            videoUrl = extras.getString("EXTRAS_VIDEO_URL")!!
            videoImage = extras.getString("EXTRAS_VIDEO_IMAGE")!!

        }
    }

    /**
     * Sets RESULT_OK with an empty intent and finishes directly without calling super, so the
     * result is set before finish runs.
     */
    override fun onBackPressed() {
        var resultIntent = Intent()
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Android calls this only for configuration changes the activity handles itself; landscape
     * goes fullscreen and any other orientation leaves it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()

        presenter.loadSettings()
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The player lives outside the activity, so it is released here when the screen is
        // destroyed.
        exoPlayer.releasePlayer()
    }
}
