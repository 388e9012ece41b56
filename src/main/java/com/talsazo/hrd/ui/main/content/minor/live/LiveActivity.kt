/*
 * Runs a screen for one live session: a video player above a pager with two LiveMessengerFragment
 * tabs, plus a heart reaction button and a comment box. onCreate either rebuilds the screen from
 * saved Live and Session objects or reads the class and session ids from the intent and asks the
 * presenter for the session detail. The LiveView callbacks showSession, showLiveDetail and
 * showLive set up the player and switch the status overlay, and showLive can ask for the session
 * detail again with load mode 2 or 3. mDataManager is assigned only in setDataManager, so every
 * method that reads it depends on that call having happened first.
 */
package com.talsazo.hrd.ui.main.content.minor.live

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.talsazo.hrd.base.ContentPagerAdapter
import com.talsazo.hrd.base.PlayerController
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Live
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_live.*
import app.live3.LiveSessionPresenter
import app.live3.LiveView
import app.classes.messenger.LiveMessengerFragment
import logging.Logger
import javax.inject.Inject
import kotlin.math.max

class LiveActivity : BaseMvpActivity(), LiveView {

    /**
     * Attached in onCreate and detached in onDestroy; all network requests on this screen go
     * through it.
     */
    @Inject
    lateinit var presenter: LiveSessionPresenter

    /**
     * Drives playerView; it is released in onDestroy and whenever showLive sees status 2 or 3.
     */
    @Inject
    lateinit var exoPlayer: PlayerController

    /**
     * Both fragments stay null until setupFragments runs, which is why later calls reach them with
     * safe calls.
     */
    private var mLiveDetailFragmentComment: LiveMessengerFragment? = null
    private var mLiveDetailFragmentInfo: LiveMessengerFragment? = null
    private lateinit var adapter: ContentPagerAdapter
    private lateinit var mDataManager: DataManager
    private lateinit var mSession: Session
    private lateinit var mLive: Live

    /**
     * Set by the first heart tap so at most one "love" reaction is sent; showEmptyState resets it.
     */
    private var loveSent = false
    /**
     * Captured in onPause and saved with the instance state; setupPlayer seeks back to them only
     * when the status is 5.
     */
    private var resumeWindow = 0
    private var resumePosition: Long = 0

    private var classesId = 0
    private var sessionId = 0

    /**
     * isFirstLoad limits status 5 to one session refetch, and wasInterrupted, set on status 2,
     * makes the next status 1 refetch the session.
     */
    private var isFirstLoad = true
    private var wasInterrupted = false

    override fun getLayoutResId(): Int =
        R.layout.activity_live

    /** Lifecycle **/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, because presenter is a lateinit field that is
        // empty until it is injected.
        activityComponent.inject(this)
        presenter.attachView(this)
        // Both keys are written only once their lateinit fields are set, so a state saved before
        // the first showSession falls back to the intent path.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_LIVE)
            && savedInstanceState.containsKey(STATE_SESSION)) {
            restoreState(savedInstanceState)
            loadPresenterData()
            // Load mode 1 builds the fragments, pager and tabs from the restored objects without
            // requesting the session.
            showSession(mSession, mLive, 1)
        } else {
            readIntentExtras()
            loadPresenterData()
            requestLiveStatus()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        exoPlayer.releasePlayer()
    }

    override fun onBackPressed() {
        // Back first leaves full screen; only a second press closes the screen with RESULT_OK.
        if (exoPlayer.isFullScreen()) {
            exoPlayer.setPortraitOrientation()
            exoPlayer.exitFullScreen()
        } else {
            setResult(RESULT_OK)
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // The position is saved only when a player is attached to the view.
        val player = playerView.player
        if (player != null) {
            resumeWindow = player.currentWindowIndex
            // max turns any negative content position into 0 before it is stored.
            resumePosition = max(0L, player.contentPosition)
            exoPlayer.pausePlayback()
        }
    }

    override fun onResume() {
        super.onResume()
        if (playerView.player != null) {
            exoPlayer.resumePlayback()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_CLASSES_ID, classesId)
        outState.putInt(STATE_SESSION_ID, sessionId)
        // mLive and mSession are lateinit, so each is written only once showSession,
        // showLiveDetail or restoreState has set it.
        if (::mLive.isInitialized) outState.putParcelable(STATE_LIVE, mLive)
        if (::mSession.isInitialized) outState.putParcelable(STATE_SESSION, mSession)
        outState.putInt(STATE_RESUME_WINDOW, resumeWindow)
        outState.putLong(STATE_RESUME_POSITION, resumePosition)
        // restoreState passes this flag back to exoPlayer.setFullScreen.
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, exoPlayer.isFullScreen())
    }

    /** Setup **/

    fun setupFragments() {
        // Runs only for load mode 1, so the adapter and both fragments are built once per
        // showSession of that mode.
        adapter = ContentPagerAdapter(supportFragmentManager)
        mLiveDetailFragmentInfo = LiveMessengerFragment.newInstance(
            classesId, mSession, 1
        )
        mLiveDetailFragmentComment = LiveMessengerFragment.newInstance(
            classesId, mSession, 2
        )
        // The insertion order fixes the tab positions: info is 0 and comment is 1, which
        // onTabSelected and onTabReselected depend on.
        adapter.addFragment(mLiveDetailFragmentInfo!!, mDataManager.getDict("info"))
        adapter.addFragment(mLiveDetailFragmentComment!!, mDataManager.getDict("comment"))
    }

    fun setupTabs() {
        // vpItem needs its adapter before this call, so showSession runs setupViewPager first.
        tablayout.setupWithViewPager(vpItem)
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                vpItem.currentItem = tab.position

                // Tab 0 hides the comment box (INVISIBLE keeps its space) and closes the keyboard;
                // any other tab shows the box.
                if (vpItem.currentItem == 0) {
                    layoutComment.visibility = View.INVISIBLE
                    KeyboardUtils.hideKeyboard(this@LiveActivity, edtComment)

                } else {
                    layoutComment.visibility = View.VISIBLE
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab != null && tab.position == 1 && mLiveDetailFragmentComment != null) {
                    mLiveDetailFragmentComment!!.showList()
                }
            }
        })
        // Requests the live status for these ids only after the tabs are wired up.
        presenter.fetchLiveStatus(classesId, sessionId)
    }

    fun setupViewPager() {
        vpItem.adapter = adapter
    }

    private fun setupPlayer() {
        val color = mDataManager.getPrimaryColor()
        exoPlayer.initPlayer(this, color, playerView, true, true, null)
        exoPlayer.bindLiveData(mDataManager, mLive, vpItem, layoutComment, edtComment)
        // Status 4 starts no playback. Status 5 plays with false and seeks to the saved spot, for
        // example window 0 at 42000 ms after a pause. Any other status plays with true. The url!!
        // throws if the url is null for a status other than 4.
        if (mLive.status != 4) {
            if (mLive.status == 5) {
                exoPlayer.playMedia(mLive.url!!, false)
                playerView.player?.seekTo(resumeWindow, resumePosition)
            } else {
                exoPlayer.playMedia(mLive.url!!, true)
            }
        }
        // For status 4, the info overlay is shown and full screen is left.
        if (mLive.status == 4) layoutInfo.visibility = View.VISIBLE
        if (mLive.status == 4) if (exoPlayer.isFullScreen()) exoPlayer.exitFullScreen()
    }

    private fun restoreState(bundle: Bundle) {
        classesId = bundle.getInt(STATE_CLASSES_ID)
        sessionId = bundle.getInt(STATE_SESSION_ID)
        // The non-null assertions rely on onCreate calling this only when both keys were written.
        mLive = bundle.getParcelable(STATE_LIVE)!!
        mSession = bundle.getParcelable(STATE_SESSION)!!
        resumeWindow = bundle.getInt(STATE_RESUME_WINDOW)
        resumePosition = bundle.getLong(STATE_RESUME_POSITION)
        exoPlayer.setFullScreen(bundle.getBoolean(STATE_PLAYER_FULLSCREEN))
    }

    /** Listeners **/

    companion object {
        const val EXTRAS_CLASSES_ID = "EXTRAS_CLASSES_ID"
        const val EXTRAS_SESSION_ID = "EXTRAS_SESSION_ID"

        private const val STATE_CLASSES_ID = "STATE_CLASSES_ID"
        private const val STATE_SESSION_ID = "STATE_SESSION_ID"
        private const val STATE_LIVE = "STATE_LIVE"
        private const val STATE_SESSION = "STATE_SESSION"
        private const val STATE_RESUME_WINDOW = "STATE_RESUME_WINDOW"
        private const val STATE_RESUME_POSITION = "STATE_RESUME_POSITION"
        private const val STATE_PLAYER_FULLSCREEN = "STATE_PLAYER_FULLSCREEN"

        /**
         * The companion helper takes the activity as a parameter so it can reach its private
         * fields and views.
         */
        private fun onLoveClick(mLive: Live, activity: LiveActivity, view: View) {
            // is_reaction!! throws if it is null. A reaction is sent only when is_reaction is
            // false and none has been sent yet, while the heart animation below plays on every
            // tap.
            if (!mLive.is_reaction!!) {
                if (!activity.loveSent) {
                    activity.loveSent = true
                    activity.presenter.sendReaction(activity.classesId,
                        activity.sessionId, "love")
                }
            }
            // Each tap adds a new heart ImageView to layoutLove; the end listener removes it
            // again.
            val iv = ImageView(activity)
            iv.layoutParams = LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            setImageFromResource(iv, R.drawable.ic_favorite)
            iv.setColorFilter(ContextCompat.getColor(activity, R.color.red), PorterDuff.Mode.SRC_IN)
            activity.layoutLove.addView(iv)
            val animation1 = AnimationUtils.loadAnimation(activity, R.anim.love_type_1)
            val animation2 = AnimationUtils.loadAnimation(activity, R.anim.love_type_2)
            val removeListener = object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    // The removal is posted so the view leaves its parent after the animation
                    // callback returns, not during it.
                    activity.layoutLove.post { activity.layoutLove.removeView(iv) }
                }
            }
            animation1.setAnimationListener(removeListener)
            animation2.setAnimationListener(removeListener)
            // Picks one of the two animations at random; both share the listener that removes the
            // view.
            val randomAnimationType = (0..1)
                    .toList().random()
            when(randomAnimationType) {
                0 -> iv.startAnimation(animation1)
                1 -> iv.startAnimation(animation2)
            }
        }

        private fun onSendCommentClick(activity: LiveActivity, view: View) {
            val edtComment = activity.edtComment
            // Blank input is ignored. A message is sent with recipientId 0 and no name, and the
            // field is cleared and the keyboard hidden only after sending.
            if (edtComment.text.toString().isNotEmpty()) {
                activity.presenter.sendMessenger(
                    activity.classesId,
                    activity.sessionId,
                    recipientId = 0,
                    message = edtComment.text.toString(),
                    name = null
                )
                edtComment.setText("")
                KeyboardUtils.hideKeyboard(activity, edtComment)
            }
        }
    }

    /** Logic **/

    fun loadPresenterData() {
        // Runs first on both onCreate paths.
        presenter.refreshLiveData()
        presenter.notifyLiveEnded()
    }

    fun readIntentExtras() {
        // Without extras, classesId and sessionId stay 0.
        val bundle = intent.extras
        if (bundle != null) {
            classesId = bundle.getInt(EXTRAS_CLASSES_ID)
            sessionId = bundle.getInt(EXTRAS_SESSION_ID)
        }
    }

    fun requestLiveStatus() {
        // The session detail is requested with load mode 1 only if the network check passes;
        // otherwise nothing is requested.
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            presenter.fetchSessionDetail(classesId, sessionId, 1)
        }
    }

    /** LiveView **/

    override fun showLoading() {
        // emptyView is reached with a safe call because the view may not exist.
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    /**
     * The error is logged and shown as a toast before ServiceResult handles it.
     */
    override fun showError(error: Throwable) {
        Logger.instance.error(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showEmptyState() {
        // Marks mLive as already reacted, so later taps only animate. It then resets loveSent,
        // drops the presenter's pending work and requests the status again. mLive must already be
        // set, or this throws.
        mLive.is_reaction = true
        loveSent = false
        presenter.clearDisposables()
        presenter.fetchLiveStatus(classesId, sessionId)
    }

    override fun showProgress(messageId: Int) {
        ServiceResult.onAlertError(this, messageId, mDataManager)
    }

    override fun hideProgress() {
        // Also fills the comment hint and the title from the dictionary keys comment_input and
        // live.
        edtComment.hint = mDataManager.getDict("comment_input")
        txtTitle.text = mDataManager.getDict("live")
    }

    override fun setDataManager(dataManager: DataManager) {
        mDataManager = dataManager
        // Color.parseColor throws IllegalArgumentException if DataManager returns a string it
        // cannot parse.
        tablayout.setSelectedTabIndicatorColor(Color
            .parseColor(dataManager.getPrimaryColor()))
        tablayout.setTabTextColors(Color.parseColor(dataManager.getBlackColor()),
            Color.parseColor(dataManager.getPrimaryColor()))
    }

    /**
     * Load mode 1 builds the tabs. Any other mode reuses the existing fragments, rebinds them to
     * the new session and requests the status again. The player is rebuilt in every mode.
     */
    override fun showSession(session: Session, live: Live, loadMode: Int) {
        mSession = session
        mLive = live
        setupPlayer()
        if (loadMode == 1) {
            setupFragments()
            setupViewPager()
            setupTabs()
        } else {
            mLiveDetailFragmentComment?.bindSession(session, live)
            mLiveDetailFragmentInfo?.bindSession(session, live)
            presenter.fetchLiveStatus(classesId, sessionId)
        }
        // The listener reads mLive at tap time, so each tap uses the latest live object.
        avLoadingIndicatorView.setOnClickListener { onLoveClick(mLive, this@LiveActivity, it)  }
        // The click listeners are set on every showSession call, and each call replaces the
        // listeners set before.
        btnSendComment.setOnClickListener { onSendCommentClick(this@LiveActivity, it) }
    }

    override fun showLiveDetail(resultLive: Live) {
        // Replaces only mLive and restarts the player; mSession and the fragments stay as they
        // were.
        mLive = resultLive
        setupPlayer()
        presenter.fetchLiveStatus(classesId, sessionId)
    }

    override fun showLive(live: Live) {
        // The player gets every status update before the branch below runs.
        exoPlayer.bindLiveData(mDataManager, live, vpItem, layoutComment, edtComment)
        // Trace for statuses 1, 2, 1: status 2 sets wasInterrupted and releases the player, and
        // the next status 1 clears the flag and requests the session detail with mode 3. Status 2
        // and status 3 differ only in the flag value and the dictionary text they show.
        when (live.status) {
            1 -> {
                layoutInfo.visibility = View.GONE
                isFirstLoad = false
                if (wasInterrupted) {
                    wasInterrupted = false
                    presenter.clearDisposables()
                    presenter.fetchSessionDetail(classesId, sessionId, 3)
                } else {
                    mLiveDetailFragmentInfo?.updateLiveStatus(live)
                }
            }
            2 -> {
                isFirstLoad = false
                wasInterrupted = true
                txtInfo.text = mDataManager.getDict("live_interrupt_1")
                setImageTintRes(imgStatus, R.color.white)
                imgStatus.visibility = View.VISIBLE
                exoPlayer.releasePlayer()
                if (exoPlayer.isFullScreen()) {
                    exoPlayer.setPortraitOrientation()
                    exoPlayer.exitFullScreen()
                }
                layoutInfo.visibility = View.VISIBLE
                mLiveDetailFragmentInfo?.updateLiveStatus(live)
            }
            3 -> {
                isFirstLoad = false
                wasInterrupted = false
                txtInfo.text = mDataManager.getDict("live_ended")
                setImageTintRes(imgStatus, R.color.white)
                imgStatus.visibility = View.VISIBLE
                exoPlayer.releasePlayer()
                if (exoPlayer.isFullScreen()) {
                    exoPlayer.setPortraitOrientation()
                    exoPlayer.exitFullScreen()
                }
                layoutInfo.visibility = View.VISIBLE
                mLiveDetailFragmentInfo?.updateLiveStatus(live)
            }
            4 -> {
                isFirstLoad = false
                wasInterrupted = false
                if (exoPlayer.isFullScreen()) {
                    exoPlayer.setPortraitOrientation()
                    exoPlayer.exitFullScreen()
                }
                imgStatus.visibility = View.GONE
                layoutInfo.visibility = View.VISIBLE
                txtInfo.text = mDataManager.getDict("live_processing")
                mLiveDetailFragmentInfo?.updateLiveStatus(live)
            }
            // Any status from 1 to 4 sets isFirstLoad to false. So after a status 1, the first
            // status 5 sets it back to true and requests the session with mode 2, and a second
            // status 5 only updates the info fragment.
            5 -> {
                layoutInfo.visibility = View.GONE
                if (!isFirstLoad) {
                    isFirstLoad = true
                    presenter.clearDisposables()
                    presenter.fetchSessionDetail(classesId, sessionId, 2)
                } else {
                    mLiveDetailFragmentInfo?.updateLiveStatus(live)
                }
            }
        }
    }

    override fun onJoinSuccess() {
        // Passes the current mLive to the comment fragment; mLive must already be set.
        mLiveDetailFragmentComment?.handleLiveStatus(mLive)
    }

}
