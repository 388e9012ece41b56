/*
 * Plays a live or replayed session alongside its chat, floating heart reactions and question
 * popups, and reports watch progress. onCreate reads the Live from the intent extras and binds the
 * views. loadLiveDetail then either has the presenter connect a socket and join (status 1 or 2) or
 * fetch the action log and a first message window (status 5), and only after that is the player
 * started. The presenter calls back through the LiveChatView overrides, most of which hop to the
 * UI thread. Chat, reactions, answers and page requests go out as JSON events over the OkHttp
 * WebSocket built in showMessageMenu. Two main-looper runnables share state: one ticks every three
 * seconds for progress counters, batched reactions and due questions, and the other ticks every
 * second to append replay messages up to the playback position.
 */
package com.talsazo.hrd.ui.main.content.main.live.livechat

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.PlayerController
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.live.Answer
import com.talsazo.hrd.data.model.response.success.live.LastMessenger
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.live.Question
import com.talsazo.hrd.data.model.response.success.live.Reaction
import com.talsazo.hrd.data.model.response.success.live.ReactionList
import com.talsazo.hrd.data.model.response.success.messenger.NewMessage
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.bindSendImageButtonColor
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.scrollToLastItem
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.ValueCalculator
import com.talsazo.kha.BuildConfig
import com.talsazo.kha.R
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import org.json.JSONObject
import choice.list.QuestionPopup
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * live must be assigned by readIntentExtras before anything reads live.status. onCreate keeps that
 * order by calling readIntentExtras before initViews, loadLiveDetail and preparePlayer, and the
 * lifecycle overrides also read live, so a missing LIVE_DATA extra fails early.
 */
class LiveChatActivity : BaseMvpActivity(), LiveChatView {

    /**
     * The injected fields are filled by activityComponent.inject in onCreate, so no presenter,
     * adapter or player call may come before that line.
     */
    @Inject
    lateinit var presenter : LiveChatPresenter

    @Inject
    lateinit var adapter: ChatMessageAdapter

    @Inject
    lateinit var exoPlayer: PlayerController

    /**
     * Assigned only in setDataManagerValue. initViews reads it right after the presenter's bind
     * and load calls, so it has to be set by then or the lateinit read throws.
     */
    private lateinit var dataManager: DataManager
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Handed to adapter.bind once. After that the activity never reads or changes this list
     * itself, and message changes go through adapter methods.
     */
    private var messageList : ArrayList<NewMessage> = ArrayList()
    /**
     * Set only from the LIVE_DATA extra. Its status chooses between the live path (1 or 2) and the
     * replay path (5) throughout the class.
     */
    private lateinit var live : Live

    // From CLASS or LEARNING PATH
    private var isFromSchedule: Boolean = false
    /**
     * A value of 0 means no learning path, which is what loadLearningProgress checks when it
     * chooses the learning-path stamp call.
     */
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0

    /**
     * The page to request next over the socket in onLoadMore. showNewMessages overwrites it with
     * each batch's page, and null stops further page requests.
     */
    private var messagePage : Int? = 1

    /**
     * Stays false until the first showNewMessages batch. The first batch replaces the list with
     * setMessages, and later batches are prepended as older history.
     */
    private var messageLoaded : Boolean = false
    /**
     * Counts heart taps since the last send. runnablePro sends a single reaction event when this
     * is non-zero and then resets it, so four taps within one tick produce one event, and the
     * count itself is never sent.
     */
    private var reactionCount : Int = 0
    /**
     * True when the list cannot scroll further down. Incoming and replayed messages scroll the
     * list to the end only while it is true, so a reader scrolled up stays in place.
     */
    private var scrollBottom : Boolean = false
    /**
     * Becomes true once the chat list has been scrolled to its end and the comment box updated.
     * Both load-more on reaching the top and the periodic reaction send wait for it.
     */
    private var showList : Boolean = false
    private var questionPopup = QuestionPopup()
    /**
     * Tracks whether a popup is on screen. Together with fullScreen it decides which anchor
     * updateQuestionDisplay uses.
     */
    private var isShowQuestion : Boolean = false
    private var fullScreen : Boolean = false
    /**
     * Holds 99 until the first popup is created. createPopup then sets 0 for a submittable
     * questionnaire and 1 for every other shown case, and the value is passed to both anchor
     * methods.
     */
    private var typeNature = 99
    /**
     * Set while an appendMessages batch is in flight. The one-second runnable skips its ticks
     * until the adapter callback clears it, so two batches never overlap.
     */
    var isShowRunQuestion: Boolean = false
    /**
     * The whole second up to which replay messages have already been appended. A value of 0 marks
     * the first pass after start or after a seek.
     */
    var lastSecond : Int = 0
    /**
     * Taken from the first entry of showReactionList. The heart icon is shown only after it is
     * assigned, and sendReactionMessage reads it.
     */
    private lateinit var reactionId : String

    /**
     * Assigned only by showQuestions. The questionsReady flag guards every read of it made from
     * the ticker and from updateQuestionPointers.
     */
    lateinit var questionList: ArrayList<Question>

    /**
     * The index of currentQuestion within questionList. showNextQuestion reads the entry at this
     * index and then advances it.
     */
    private var nextQuestionIndex = 0
    /**
     * The next question not yet reached. It is null when the list is exhausted or when no question
     * lies at or after the position.
     */
    var currentQuestion: Question? = null
        private set

    // Replay state
    private var playbackOffsetSec: Float = 0f
    /**
     * Together with playbackOffsetSec above, this defines the replay message window requested from
     * the presenter, from offset to offset plus 30. A resume point of 120 s asks for messages from
     * 120 to 150.
     */
    private var replayWindowSec: Float = 30f
    /**
     * Set by showQuestions. Until then, neither the ticker nor updateQuestionPointers touches
     * questionList.
     */
    var questionsReady: Boolean = false
        private set
    /**
     * Set when a status update reports an interruption on a non-RTMP stream. While set, onDestroy
     * skips closing the socket, and the next RTMP status closes it and restarts the activity.
     */
    private var isSomeThingWrong = false
    /**
     * Set by resumeReplay, so that the next showLastMessage clears the old messages before the new
     * window replays.
     */
    private var pendingSeek: Boolean = false
    /**
     * The furthest whole second recorded. Pause, playback end and loadLearningProgress raise it,
     * and nothing in this class lowers it.
     */
    var maxPlayedSecond = 0
    /**
     * Grows by the fixed 3-second step on every runnablePro tick, so it counts ticker time rather
     * than position change. For example, 20 ticks give 60.
     */
    var countDurationSync = 0
    /**
     * Updated each tick by ValueCalculator from the playback speed, the 3-second step and its
     * previous value. It is reported rounded up and reset to 0 before a restart.
     */
    var countPro = 0.0
    lateinit var request: Request
    /**
     * Created in showMessageMenu. Every send method and the close calls use it, and onDestroy
     * checks isInitialized before closing it.
     */
    lateinit var webSocket : WebSocket

    // Parent content info for classes
    private var classesId: Int = 0
    /**
     * parentContent, and classesId above it, are set only when the activity is opened through
     * startWithParent. classesId != 0 selects the parent header, class joining, the hidden detail
     * icon and the class progress stamp.
     */
    private var parentContent: Session.ParentContent? = null

    // Last messages for replay
    private var lastMessenger: LastMessenger? = null

    /**
     * Both runnables post to the main looper. Their reads and writes of shared fields therefore
     * run on the same thread as the UI callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Every three seconds: counts watch time, sends pending reactions and shows due questions
    private val runnablePro: Runnable = object : Runnable {
        // The ticker keeps running while paused for live statuses. For replay, the player listener
        // removes it on pause and reposts it on play.
        override fun run() {
            val currentPosition = getPlayerPositionSeconds()
            countDurationSync += 3
            // ValueCalculator receives the same 3-second step that countDurationSync adds,
            // together with the player's current speed.
            countPro = ValueCalculator.instance.calculate(exoPlayer.getPlaybackSpeed(), 3, countPro)

            // At most one reaction event goes out per tick, however many taps arrived since the
            // last one.
            if (reactionCount != 0 && showList){
                sendReactionMessage()
            }
            // Positions are whole seconds and ticks are 3 s apart, so a question at 45 s is shown
            // on the first playing tick at or after 45, which can be as late as 47. Only one
            // question is shown per tick.
            if (questionsReady && currentQuestion != null && isPlayingNow()) {
                Logger.log("----------------------------> now duration $currentPosition")
                Logger.log("------------------> nextQuestion duration " + currentQuestion?.duration!!)
                if (currentPosition >= currentQuestion?.duration!!) {
                    showNextQuestion()
                }
            }
            // The runnable reposts itself. Callers remove it before posting again, so at most one
            // chain of ticks runs at a time.
            handler.postDelayed(this, 3000)
        }
    }

    // Every second: appends replay messages up to the current playback position
    private val runnable = object : Runnable {
        // The position is read once, so both filters and lastSecond use the same whole-second
        // value.
        override fun run() {
            val currentPosition = getPlayerPositionSeconds()

            // A tick is skipped while the previous batch is still being appended.
            if (!isShowRunQuestion) {
                // On the first pass, messages at duration 0 are skipped. After that, the window
                // runs from lastSecond to the current position. For example, with lastSecond 12
                // and position 15, messages after 12 up to 15 are appended.
                if (lastSecond == 0) {
                    // Messages at duration 0 are excluded here. Since lastSecond then jumps to the
                    // current position, later windows do not pick them up either.
                    val messagesToShow = lastMessenger?.results?.filter {
                        it.duration!! <= currentPosition && it.duration != 0f
                    }
                    if (!messagesToShow.isNullOrEmpty()) {
                        isShowRunQuestion = true
                        // The position is already a whole number of seconds, so converting it to
                        // Int loses nothing.
                        lastSecond = currentPosition.toInt()
                        runOnUiThread {
                            // A fresh ArrayList is passed. The completion callback both releases
                            // the in-flight flag and scrolls to the end only if the reader was at
                            // the bottom.
                            adapter.appendMessages(ArrayList(messagesToShow)) {
                                isShowRunQuestion = false
                                if (scrollBottom) {
                                    (findCachedView(ViewIds.rvItem) as RecyclerView).scrollToLastItem()
                                }
                            }
                        }
                    }
                } else {
                    val messagesToShow = lastMessenger?.results?.filter {
                        // The strict comparison with lastSecond drops messages exactly at that
                        // second, because the previous window already included everything up to
                        // and including it.
                        it.duration!! <= currentPosition && it.duration > lastSecond
                    }
                    if (!messagesToShow.isNullOrEmpty()) {
                        isShowRunQuestion = true
                        lastSecond = currentPosition.toInt()
                        runOnUiThread {
                            adapter.appendMessages(ArrayList(messagesToShow)) {
                                isShowRunQuestion = false
                                if (scrollBottom) {
                                    (findCachedView(ViewIds.rvItem) as RecyclerView).scrollToLastItem()
                                }
                            }
                        }
                    }
                }
            }

            // Reposting continues until showLastMessage, resumeReplay, playback end or onDestroy
            // removes the callback.
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * findCachedView stores each view found here for the life of this instance. A null lookup is
     * not cached, so later calls try findViewById again.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    override fun getLayoutResId(): Int = R.layout.activity_live_chat

    override fun findCachedView(vid: Int): View? {
        return viewCache[vid] ?: findViewById<View?>(vid)?.also { viewCache[vid] = it }
    }


    /**
     * The order matters: inject before attachView, readIntentExtras before anything reads live,
     * and loadLiveDetail before preparePlayer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)

        // The OK result is set up front, so the caller receives RESULT_OK whichever path finishes
        // the activity.
        setResult(RESULT_OK)

        showLoading()
        readIntentExtras()
        initViews()
        loadLiveDetail()
        preparePlayer()

        // onConfigurationChanged is not called for the starting orientation, so the same
        // full-screen steps are applied here when the activity opens in landscape.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreen = true
            exoPlayer.setLandscapeOrientation()
            exoPlayer.enterFullScreen()
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        // Only replay gets the seek and state listener, and with it the message replay, question
        // repositioning and progress on pause or end.
        if (live.status == 5)
            setReplayListeners()

        // Starts the three-second ticker for every status.
        handler.post(runnablePro)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Logger.log("-------------------------- onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        // Landscape hides the parent header and enters full screen. Portrait brings the header
        // back only when classesId != 0, matching initViews.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // full screen
            (findCachedView(ViewIds.layoutParent) as LinearLayout).visibility = View.GONE
            fullScreen = true
            exoPlayer.setLandscapeOrientation()
            exoPlayer.enterFullScreen()
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            if (classesId != 0) (findCachedView(ViewIds.layoutParent) as LinearLayout).visibility = View.VISIBLE
            fullScreen = false
            exoPlayer.setPortraitOrientation()
            exoPlayer.exitFullScreen()
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // The popup anchor depends on fullScreen, so it is recomputed after each orientation
        // change.
        updateQuestionDisplay()
    }

    override fun onResume(){
        Logger.log("-------------------------------------------- onResume")
        // Re-applies the full-screen mode at the player's current position when the activity comes
        // back.
        exoPlayer.setFullScreenAndSeek(fullScreen, exoPlayer.getPosition())

        // Only the live statuses resume playback automatically; replay stays as the player left
        // it.
        if (live.status == 2 || live.status == 1) {
            exoPlayer.resumePlayback()
        }
        super.onResume()
    }

    override fun onPause() {
        Logger.log("-------------------------------------------- onPause")
        exoPlayer.pausePlayback()

        // In replay, leaving the screen reports progress through loadLearningProgress.
        if(live.status == 5){
            loadLearningProgress()
        }

        super.onPause()
    }

    override fun onDestroy() {
        Logger.log("-------------------------------------------- onDestroy")
        presenter.detachView()

        // Both branches stop the two tickers and release the player. The live branch also closes
        // the socket with the normal-closure code 1000, but only if it was created and no
        // interruption is pending.
        if (live.status == 5) {
            handler.removeCallbacks(runnablePro)
            handler.removeCallbacks(runnable)
            exoPlayer.releasePlayer()
            exoPlayer.stopTimer()
        } else {
            handler.removeCallbacks(runnablePro)
            handler.removeCallbacks(runnable)
            exoPlayer.releasePlayer()
            exoPlayer.stopTimer()
            if(!isSomeThingWrong && ::webSocket.isInitialized){
                webSocket.close(1000, "exit")
            }
        }
        super.onDestroy()
    }

    /**
     * A first back press in full screen only leaves full screen. A later press finishes the
     * activity with the slide-out transition.
     */
    override fun onBackPressed() {
        // If in full screen, exit fullscreen first
        if (exoPlayer.isFullScreen()) {
            exoPlayer.setPortraitOrientation()
            exoPlayer.exitFullScreen()
            // Update fullScreen flag after exiting
            fullScreen = exoPlayer.isFullScreen()
            updateQuestionDisplay()
        } else {
            // If not in full screen, finish the activity
            setResult(RESULT_OK)
            super.onBackPressed()
            overridePendingTransition(R.transition.stay, R.transition.slide_out_up)
        }
    }

    override fun setDataManagerValue(mDataManager: DataManager){
        // initViews, the send-button binding and the player setup all read this value, so it has
        // to arrive before they run.
        dataManager = mDataManager
    }

    /*
     * initViews
     */

    fun initViews() {
        // dataManager is read a few lines below. Whatever these presenter calls do,
        // setDataManagerValue must have run by the time bindViews is reached.
        presenter.bindDataManager()

        presenter.loadUserId()

        questionPopup.bindViews(
            findCachedView(ViewIds.imvQuestionPopup) as ImageView,
            findCachedView(ViewIds.layoutQuestion) as LinearLayout,
            findCachedView(ViewIds.mainLayout) as ConstraintLayout,
            dataManager
        )

        initAdapter()
        initRecyclerView()

        // initRecyclerView has just shown the list. For disabled comments, these hides therefore
        // have to stay after it, or the list would reappear.
        if (live.is_comment_enabled){
            (findCachedView(ViewIds.layoutNoContent) as LinearLayout).hide()
        }else{
            (findCachedView(ViewIds.rvItem) as RecyclerView).hide()
            (findCachedView(ViewIds.layoutComment) as LinearLayout).hide()
            (findCachedView(ViewIds.layoutNoContent) as LinearLayout).show()
        }

        // Optional parent content header
        if (classesId != 0) {
            (findCachedView(ViewIds.layoutParent) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(ViewIds.tvParentName) as TextViewCustom).text = parentContent?.name ?: ""
            (findCachedView(ViewIds.iconBack) as ImageView).setOnClickListener { onBackPressed() }
        } else {
            (findCachedView(ViewIds.layoutParent) as LinearLayout).visibility = View.GONE
        }

        setupClickListeners()
    }

    private fun setupClickListeners() {
        (findCachedView(ViewIds.iconSend) as ImageView).setImageTintHex(dataManager.buttonDisableColor)

        (findCachedView(ViewIds.layoutReload) as ConstraintLayout).setOnClickListener { view -> ivRestartClicked(view) }
        (findCachedView(ViewIds.edtChat) as EditTextCustom).setOnClickListener {
            (findCachedView(ViewIds.imgDown) as ImageView).hide()
        }
        (findCachedView(ViewIds.edtChat) as EditTextCustom).bindSendImageButtonColor(
            dataManager.buttonDisableColor,
            dataManager.primaryColor,
            findCachedView(ViewIds.iconSend) as ImageView
        )
        (findCachedView(ViewIds.iconSend) as ImageView).setOnClickListener { view -> onSendButtonClick(view) }
        (findCachedView(ViewIds.iconHeart) as ImageView).setOnClickListener { view -> addReaction(view) }

        // With parent content the detail icon is hidden and gets no listener. Otherwise a tap
        // calls onDetailClick.
        if (classesId != 0){
            (findCachedView(ViewIds.iconDetail) as ImageView).visibility = View.GONE
        }else{
            (findCachedView(ViewIds.iconDetail) as ImageView).visibility = View.VISIBLE
            (findCachedView(ViewIds.iconDetail) as ImageView).setOnClickListener { view -> onDetailClick(view) }
        }

        (findCachedView(ViewIds.tvOk) as TextViewCustom).setOnClickListener { view -> llCommentCloseClick(view) }
    }

    override fun setDialogViews() {
        (findCachedView(ViewIds.edtChat) as EditTextCustom).hint =
            String.format("%s...", dataManager.getDict("write_text"))
        (findCachedView(ViewIds.tvLiveName) as TextViewCustom).text = live.name
        (findCachedView(ViewIds.tvProvider) as TextViewCustom).text = LabelUtils().formatBy(live.provider?.name, dataManager)
        (findCachedView(ViewIds.layoutDate) as ConstraintLayout).setBackgroundTintHex(dataManager.primaryColor)
        (findCachedView(ViewIds.tvLiveEnded) as TextViewCustom).text = dataManager.getDict("this_live_has_ended")
        (findCachedView(ViewIds.tvThankYou) as TextViewCustom).text = dataManager.getDict("thank_you_for_watching")
        (findCachedView(ViewIds.tvOk) as TextViewCustom).text = dataManager.getDict("ok")
        (findCachedView(ViewIds.tvCloseComment) as TextViewCustom).text = dataManager.getDict("close_comment")

        (findCachedView(ViewIds.imgDown) as ImageView).setBackgroundTintHex(
            ColorShades.withAlpha(dataManager.primaryColor, 50)
        )

        // The start time is first turned into a UTC date string, and the day of the month and
        // short month are taken from that string.
        val datetimeStart = DateTimeHelper.toUtcDateString(live.datetime_start)
        (findCachedView(ViewIds.tvDay) as TextViewCustom).text = DateTimeHelper.extractDayOfMonth(datetimeStart)
        (findCachedView(ViewIds.tvMonth) as TextViewCustom).text = DateTimeHelper.extractMonthShort(datetimeStart)

        // Status 1 or 2 shows the live badge. Any other status hides the status and viewer layouts
        // and shows a red rerun badge instead.
        if (live.status == 1 || live.status == 2) {
            (findCachedView(ViewIds.tvLive) as TextViewCustom).text = dataManager.getDict("live")
            (findCachedView(ViewIds.tvStatus) as TextViewCustom).hide()
        } else {
            (findCachedView(ViewIds.layoutStatus) as ConstraintLayout).hide()
            (findCachedView(ViewIds.layoutViewer) as ConstraintLayout).hide()
            (findCachedView(ViewIds.tvStatus) as TextViewCustom).show()
            (findCachedView(ViewIds.tvStatus) as TextViewCustom).setBackgroundTintRes(R.color.red)
            (findCachedView(ViewIds.tvStatus) as TextViewCustom).text = dataManager.getDict("rerun")
        }
    }

    private fun setReplayListeners() {
        // Any position discontinuity resets the replay window and question pointers through
        // resumeReplay.
        exoPlayer.getPlayer()?.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(reason: Int) {
                resumeReplay()
                Logger.log("----------------------------------- onSeekProcessed " + getPlayerPositionSeconds())
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playWhenReady) {
                    // When playback ends while playing, both tickers stop and the last position is
                    // recorded before the final progress report.
                    if (playbackState == Player.STATE_ENDED) {
                        if (playWhenReady) {
                            handler.removeCallbacks(runnable)
                            handler.removeCallbacks(runnablePro)
                            pendingSeek = false
                        }
                        maxPlayedSecond = getPlayerPositionSeconds().toInt()
                        loadLearningProgress()
                    } else {
                        // Every other playing state restarts the progress ticker. Removing first
                        // keeps a single chain.
                        handler.removeCallbacks(runnablePro)
                        handler.post(runnablePro)
                    }
                } else if (!playWhenReady) {
                    // On pause, maxPlayedSecond is raised to the current position if that is
                    // further, and only the progress ticker stops. The message ticker keeps
                    // running, but it appends nothing while the position holds still.
                    if (maxPlayedSecond < getPlayerPositionSeconds()) {
                        maxPlayedSecond = getPlayerPositionSeconds().toInt()
                    }
                    handler.removeCallbacks(runnablePro)
                }
            }
        })
    }

    private fun preparePlayer() {
        // The comment input is enabled only for live statuses with comments turned on, and never
        // for replay.
        val isCommentEnabled = (live.status == 1 || live.status == 2) && live.is_comment_enabled
        // Called from onCreate on the UI thread, where runOnUiThread runs the block immediately.
        runOnUiThread { startPlayer(isCommentEnabled) }
    }

    private fun startPlayer(isCommentEnabled: Boolean) {
        exoPlayer.initPlayer(
            this,
            dataManager.primaryColor,
            findCachedView(ViewIds.playerView) as PlayerView,
            true,
            true,
            live.image
        )
        exoPlayer.bindView(
            live.status ?: 0,
            findCachedView(ViewIds.layoutComment) as LinearLayout,
            findCachedView(ViewIds.edtChat) as EditTextCustom,
            true,
            isCommentEnabled
        )
        // Playback starts at the stored resume point, or 0 without one. The duration falls back to
        // 0 when absent.
        exoPlayer.playMedia(
            live.url,
            true,
            live.transaction?.progress?.duration_resume ?: 0,
            live.duration?.toInt() ?: 0
        )
    }

    /*
     * initAdapter
     */

    private fun initAdapter() {
        // The adapter's display option is turned on only for replay.
        val enableZoom: Boolean = live.status == 5

        adapter.bind(
            context = this,
            mDataManager = dataManager,
            mMessageList = messageList,
            showDisplay = enableZoom
        )
    }

    private fun initRecyclerView() {
        (findCachedView(ViewIds.rvItem) as RecyclerView).show()
        // The layout manager is kept in a field so the scroll listener can ask which item is the
        // first fully visible one.
        layoutManager = LinearLayoutManager(this)
        (findCachedView(ViewIds.rvItem) as RecyclerView).layoutManager = layoutManager
        (findCachedView(ViewIds.rvItem) as RecyclerView).adapter = adapter

        (findCachedView(ViewIds.rvItem) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                // canScrollVertically(1) returns false at the bottom of the list, which sets
                // scrollBottom to true.
                scrollBottom = !recyclerView.canScrollVertically(1)

                // The jump-down arrow appears only away from the bottom and outside full screen.
                // Its click listener is set again on every scroll event.
                if (!scrollBottom && !exoPlayer.isFullScreen()) {
                    (findCachedView(ViewIds.imgDown) as ImageView).show()
                    (findCachedView(ViewIds.imgDown) as ImageView).setOnClickListener {
                        (findCachedView(ViewIds.rvItem) as RecyclerView).scrollToLastItem()
                    }
                } else {
                    (findCachedView(ViewIds.imgDown) as ImageView).hide()
                }

                // Reaching the top, where the first fully visible item is 0, requests older
                // messages, but only after the first batch has loaded and the list is shown.
                if (messageLoaded && showList && firstVisiblePosition == 0) {
                    onLoadMore()
                }
            }
        })
    }

    override fun showNewMessages(mMessageList: ArrayList<NewMessage>, page: Int?) {
        // The page is stored on the caller's thread before the UI work runs, so a load-more
        // triggered by that UI work sees the new value.
        messagePage = page
        runOnUiThread { messageLoaded(mMessageList, page) }
    }

    override fun appendMessage(newMessage: NewMessage) {
        runOnUiThread { addMessage(newMessage) }
    }

    override fun showQuestion(mQuestion: Question, answerList: ArrayList<Answer>?, showSubmit: Boolean) {
        runOnUiThread { createPopup(mQuestion, showSubmit, answerList) }
    }

    private fun messageLoaded(mMessageList: ArrayList<NewMessage>, page: Int?) {
        // A later batch is prepended. If the list was already shown, it jumps to the fixed
        // position 23; otherwise this is the moment the list is first shown and scrolled to its
        // end.
        if (messageLoaded) {
            adapter.prependMessages(mMessageList)
            adapter.notifyDataSetChanged()

            if (showList) {
                (findCachedView(ViewIds.rvItem) as RecyclerView).scrollToPosition(23)
            } else {
                showList = true
                (findCachedView(ViewIds.rvItem) as RecyclerView).scrollToLastItem()
                if (live.is_comment_enabled && !fullScreen) {
                    (findCachedView(ViewIds.layoutComment) as LinearLayout).visibility = View.VISIBLE
                } else {
                    (findCachedView(ViewIds.layoutComment) as LinearLayout).hide()
                }
            }
        } else {
            messageLoaded = true
            adapter.setMessages(mMessageList)
            adapter.notifyDataSetChanged()

            // The first batch shows the list at once only when it holds fewer than 24 messages and
            // no further page exists. For example, a first batch of 30 with page 2 stays hidden
            // until page 2 arrives and is prepended.
            if (mMessageList.size < 24 && page == null && !showList) {
                showList = true
                (findCachedView(ViewIds.rvItem) as RecyclerView).scrollToLastItem()

                if (live.is_comment_enabled && !fullScreen) {
                    (findCachedView(ViewIds.layoutComment) as LinearLayout).visibility = View.VISIBLE
                } else {
                    (findCachedView(ViewIds.layoutComment) as LinearLayout).hide()
                }
            }

            // After the first batch, one more load is always asked for. For live this is the
            // stored page, which sends nothing when the page is null.
            onLoadMore()
        }

        hideLoading()
    }

    private fun addMessage(newMessage: NewMessage) {
        // Auto-scrolling after a single appended message happens only when the reader was already
        // at the bottom.
        adapter.addMessage(newMessage)
        adapter.notifyDataSetChanged()

        if (scrollBottom)
            (findCachedView(ViewIds.rvItem) as RecyclerView).scrollToLastItem()
    }

    private fun createPopup(mQuestion: Question, showSubmit: Boolean, answerList: ArrayList<Answer>?) {
        // This already runs on the UI thread, so hideQuestion's clearView runs immediately and
        // sets isShowQuestion false before it is set true below.
        hideQuestion()

        // Show the question on screen
        isShowQuestion = true
        val type = mQuestion.detail.type
        // Type 0 with submit shows the questionnaire (typeNature 0), and type 0 without submit
        // shows its result. Type 1 shows the poll or its result. Every shown case other than the
        // submittable questionnaire uses typeNature 1, and other type values show nothing after
        // the hide.
        if (type == 0) {
            if (showSubmit) {
                typeNature = 0
                questionPopup.showQuestionnaire(
                    mQuestion = mQuestion,
                    sendAnswer = { question, value, choiceId ->
                        sendResearchMessage(question, value, choiceId)
                    },
                    showPopupQuestion = { updateQuestionDisplay() }
                )
            } else {
                typeNature = 1
                questionPopup.showQuestionnaireResult(
                    mQuestion = mQuestion,
                    showPopupQuestion = { updateQuestionDisplay() }
                )
            }
        } else if (type == 1) {
            typeNature = 1
            if (showSubmit) {
                questionPopup.showPoll(
                    mQuestion = mQuestion,
                    list = answerList,
                    sendAnswer = { question, value, choiceId ->
                        sendResearchMessage(question, value, choiceId)
                    },
                    showPopupQuestion = { updateQuestionDisplay() }
                )
            } else {
                questionPopup.showResult(
                    mQuestion = mQuestion,
                    showPopupQuestion = { updateQuestionDisplay() }
                )
            }
        }
    }

    override fun hideQuestion() {
        runOnUiThread { clearView() }
    }

    private fun clearView() {
        isShowQuestion = false
        // After hiding, the popup is re-anchored through updateQuestionDisplay so its position
        // matches the current screen mode.
        questionPopup.hideAll { updateQuestionDisplay() }
    }

    private fun updateQuestionDisplay() {
        // The header anchor is used only when full screen and a question is shown. Every other
        // case anchors to the info area.
        if (fullScreen && isShowQuestion) {
            questionPopup.anchorToHeader(typeNature)
        } else {
            questionPopup.anchorToInfo(typeNature)
        }
    }

    override fun showUnreadCount(unreadCount: Int) {
        runOnUiThread { showViewerCountDialog(unreadCount) }
    }

    private fun showViewerCountDialog(unreadCount: Int) {
        (findCachedView(ViewIds.layoutViewer) as ConstraintLayout).show()
        (findCachedView(ViewIds.tvViewer) as TextViewCustom).text = unreadCount.toString()
    }

    override fun showViewerCount(seconds: Int) {
        // The value is handed to exoPlayer.addElapsedSeconds and does not touch any view here.
        exoPlayer.addElapsedSeconds(seconds)
    }

    override fun showLiveStatus(status: Int, isRtmpLive: Boolean, lastInterruptDuration: Float?) {
        runOnUiThread { updateLiveStatus(status, isRtmpLive, lastInterruptDuration) }
    }

    private fun updateLiveStatus(status: Int, isRtmpLive: Boolean, lastInterruptDuration: Float?) {
        Logger.log("-----------------------------------> status = $status")
        Logger.log("-----------------------------------> status_rtmp = $isRtmpLive")
        // On a non-RTMP stream, any status other than 3 or 5 takes the interruption path: pause,
        // show the cover and the reload button, and set the flag. Status 3 or 5 leaves full screen
        // and shows the end layout instead.
        if (!isRtmpLive) {
            if (status != 3 && status != 5) {
                Logger.log("------------------------------------------- live LIVE_STATUS_LIVE_INTERRUPT")
                Logger.log("------------------------------------------- live last_interrupt_duration $lastInterruptDuration")
                isSomeThingWrong = true
                exoPlayer.pausePlayback()
                exoPlayer.setCoverVisible(true)
                (findCachedView(ViewIds.layoutReload) as ConstraintLayout).visibility = View.VISIBLE
            } else {
                Logger.log("------------------------------------------- live LIVE_STATUS_RERUN, LIVE_STATUS_LIVE_END")
                if (fullScreen) {
                    exoPlayer.setPortraitOrientation()
                    exoPlayer.exitFullScreen()
                }
                exoPlayer.setCoverVisible(false)
                (findCachedView(ViewIds.layoutReload) as ConstraintLayout).visibility = View.GONE
                (findCachedView(ViewIds.layoutLiveEnd) as ConstraintLayout).visibility = View.VISIBLE
            }
        } else {
            Logger.log("------------------------------------------- live else")
            (findCachedView(ViewIds.layoutLiveEnd) as ConstraintLayout).visibility = View.GONE
            // Once an RTMP status follows an interruption, the socket is closed, the counters
            // reset and the activity restarted. A new instance then reconnects from the same
            // intent.
            if (isSomeThingWrong) {
                Logger.log("------------------------------------------- live else isSomeThingWrong")
                webSocket.close(1000, "exit")
                isSomeThingWrong = false
                (findCachedView(ViewIds.layoutReload) as ConstraintLayout).hide()
                exoPlayer.setElapsedSeconds(0)
                exoPlayer.setCoverVisible(false)
                countPro = 0.0
                rotateActivity()
            }
        }
    }

    fun loadLiveDetail() {
        // Without network nothing is loaded. Statuses other than 1, 2 or 5 also load nothing here.
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            when (live.status) {
                1, 2 -> {
                    presenter.connectSocket()

                    // Sessions opened with parent content join through the class call with their
                    // ids. All others join by live id.
                    if (classesId != 0) {
                        presenter.joinClassSession(
                            classId = classesId,
                            sessionId = parentContent?.id ?: 0,
                            lessonId = live.id,
                            isLearningPath = isFromSchedule,
                            unitId = learningPathId,
                            itemId = learningPathSectionId
                        )
                    } else {
                        presenter.joinLive(live.id)
                    }
                }
                5 -> {
                    // Replay starts its message window at the stored resume point. A resume point
                    // of 90 s requests messages from 90 to 120 and also fetches the action log.
                    playbackOffsetSec = live.transaction?.progress?.duration_resume?.toFloat() ?: 0f

                    presenter.fetchLiveActionLog(live.id)

                    presenter.fetchLiveMessenger(live.id, playbackOffsetSec, replayWindowSec + playbackOffsetSec)
                }
            }
        }
    }

    override fun showReactionList(mReactionList: ArrayList<ReactionList>) {
        Logger.log("------------------------------- mReactionList $mReactionList")
        // Show the heart icon once a reaction is available
        if (mReactionList.isNotEmpty()) {
            reactionId = mReactionList[0].id.toString()
            runOnUiThread { showHeartIcon() }
        }
    }

    private fun loadReplayMessages() {
        // The same window request as loadLiveDetail, using whatever playbackOffsetSec now holds.
        presenter.fetchLiveMessenger(live.id, playbackOffsetSec, replayWindowSec + playbackOffsetSec)
    }

    /**
     * This relies on questionList being sorted by ascending duration. pre is the last question
     * strictly before the position, and currentQuestion is the first one at or after it. A
     * question at exactly the current second becomes currentQuestion.
     */
    private fun updateQuestionPointers() {
        if (questionsReady) {
            // Durations [10, 30, 60] at position 30 give pre = 10 and currentQuestion = 30 at
            // index 1.
            val pre = questionList.lastOrNull { it.duration < getPlayerPositionSeconds() }

            currentQuestion = questionList.firstOrNull { it.duration >= getPlayerPositionSeconds() }
            nextQuestionIndex = questionList.indexOf(currentQuestion)

            Logger.log("------------------ preQuestion ${pre?.duration}")
            Logger.log("------------------ nextQuestion ${currentQuestion?.duration}")

            // A preceding result is shown again and a preceding unpublish hides the popup. With
            // nothing before the position the popup is hidden, and any other code leaves it as it
            // is.
            if (pre != null) {
                when (pre.code) {
                    "question_result" -> {
                        isShowQuestion = true
                        showQuestion(pre, null, false)
                    }
                    "unpublish" -> {
                        hideQuestion()
                    }
                }
            } else {
                hideQuestion()
            }
        }
    }

    override fun showQuestions(mQuestionList: ArrayList<Question>) {
        // The list is used in the order received. The initial nextQuestionIndex of 0 points at the
        // first entry taken as currentQuestion here.
        questionList = mQuestionList
        currentQuestion = mQuestionList.firstOrNull()
        questionsReady = true
    }

    private fun showNextQuestion(){
        // The ticker calls this only while currentQuestion is non-null, so the index points at a
        // real entry. Codes other than the two handled ones change nothing on screen.
        val nextQuestion = questionList[nextQuestionIndex]
        when (nextQuestion.code) {
            "question_result" -> {
                isShowQuestion = true
                showQuestion(nextQuestion, null, false)
            }
            "unpublish" -> {
                hideQuestion()
            }
        }

        Logger.log("----------------------------- mQuestionList.size" + questionList.size)
        Logger.log("----------------------------- nextQuestPosition" + nextQuestionIndex)

        // With three questions and index 2, currentQuestion becomes null, and the ticker stops
        // checking until a seek repositions it.
        if (nextQuestionIndex != questionList.size-1){
            nextQuestionIndex++
            currentQuestion = questionList[nextQuestionIndex]
        } else {
            currentQuestion = null
        }
    }

    override fun showMessageMenu(webSocketListener: LiveChatPresenter.LiveSocketListener) {
        Logger.log("--------------------------------------------- setSocket")
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            val urlSpec: String
            // Two lite-package build flavors take their domain from dataManager. Every other
            // flavor uses the api_url resource directly.
            if (BuildConfig.FLAVOR == "talsazoLitePackageFlavor" || BuildConfig.FLAVOR == "conicleLitePackage5Flavor") {
                val litePackageDomainUrl = getString(R.string.api_url)
                urlSpec =
                    dataManager.getLitePackageDomain(litePackageDomainUrl)
            } else {
                urlSpec = getString(R.string.api_url)
            }

            // The socket URL is derived by replacing every "api/" in the base with the websocket
            // path for this live, carrying the access token as the Authorization query value.
            val url = urlSpec.replace(
                "api/",
                "websocket/live/app/user/" + live.id + "/?Authorization=" + dataManager.accessToken
            )

            request = Request.Builder().url(url).build()

            // Cookies are persisted in shared preferences through the cookie jar. The client pings
            // every three seconds to keep the socket open.
            val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(this))
            webSocket = OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .pingInterval(3L, TimeUnit.SECONDS)
                .build()
                .newWebSocket(request, webSocketListener)
        }
    }

    override fun showLastMessage(mLastMessenger: LastMessenger) {
        // The window is stored for the one-second ticker. A pending seek first clears the messages
        // left from the old position.
        lastMessenger = mLastMessenger
        if (pendingSeek) {
            adapter.clearMessages()
            pendingSeek = false
        }

        // A window that ends before the position is skipped. At position 75 with a window ending
        // at 60, the offset moves to 60 and 60 to 90 is fetched, and the ticker restarts only once
        // a window reaches the position.
        if (mLastMessenger.duration_end.toInt() < getPlayerPositionSeconds().toInt()) {
            playbackOffsetSec = mLastMessenger.duration_end
            loadReplayMessages()
            pendingSeek = false
            handler.removeCallbacks(runnable)
        } else {
            handler.removeCallbacks(runnable)
            handler.post(runnable)
        }
    }

    private fun resumeReplay() {
        // After a seek, the message ticker stops, the window restarts at the new position with
        // lastSecond reset, and the question pointers are recomputed for that position.
        if (live.status == 5) {
            handler.removeCallbacks(runnable)
            playbackOffsetSec = getPlayerPositionSeconds()
            lastSecond = 0
            pendingSeek = true
            loadReplayMessages()
            updateQuestionPointers()
        }
    }

    override fun showReactions(mReactionShow: List<Reaction>) {
        // Each reaction gets its own Timer, which fires once at a random delay between 100 and
        // 2800 ms and then cancels itself. Three reactions therefore start three timers.
        mReactionShow.size.let { count ->
            // One heart per reaction
            repeat(count) {
                // Random delay between 100 and 2800 milliseconds
                val randomStartTime = (100..2800).random().toLong()

                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        showHeartReaction()
                        timer.cancel()
                    }
                }, randomStartTime)
            }
        }
    }

    private fun showHeartReaction() {
        runOnUiThread {
            // Each heart is a new ImageView added to the heart layout. It is removed when its
            // animation ends, so hearts do not pile up.
            val starImageView = ImageView(this)

            starImageView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            starImageView.setImageFromResource(R.drawable.ic_heart)

            (findCachedView(ViewIds.layoutHeart) as FrameLayout).addView(starImageView)

            val animation = AnimationUtils.loadAnimation(this, R.anim.new_love_type_1)
            val animation1 = AnimationUtils.loadAnimation(this, R.anim.new_love_type_2)
            val animation2 = AnimationUtils.loadAnimation(this, R.anim.new_love_type_3)
            val animation3 = AnimationUtils.loadAnimation(this, R.anim.new_love_type_4)

            // Assign a random animation to the heart
            val numberRandom = (0..3).shuffled().first()
            when (numberRandom) {
                0 -> starImageView.startAnimation(animation)
                1 -> starImageView.startAnimation(animation1)
                2 -> starImageView.startAnimation(animation2)
                3 -> starImageView.startAnimation(animation3)
            }
            starImageView.animation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(anim: Animation?) {}
                override fun onAnimationEnd(anim: Animation?) {
                    // The removal is posted instead of done inside the animation callback, so the
                    // view is removed after that callback returns.
                    starImageView.post { (findCachedView(ViewIds.layoutHeart) as FrameLayout).removeView(starImageView) }
                }
                override fun onAnimationRepeat(anim: Animation?) {}
            })
        }
    }

    private fun getPlayerPositionSeconds(): Float {
        val posMs = exoPlayer.getPlayer()?.currentPosition ?: 0L
        // The division is on whole milliseconds, so 15999 ms gives 15.0. Without a player the
        // result is 0.
        return (posMs / 1000).toFloat()
    }

    override fun showError(error: Throwable) {
        runOnUiThread {
            // The message is logged and shown as a toast before ServiceResult handles the
            // throwable.
            Logger.logError(error.message.toString())
            showShortToast(error.message.toString())
            ServiceResult.onThrowableException(this, error)
        }
    }


    override fun showProgress(status: Int) {
        runOnUiThread { setShowAlertError(status) }
    }

    private fun setShowAlertError(status: Int) {
        // The status code is passed through to ServiceResult to show the matching alert.
        ServiceResult.onAlertError(this, status, dataManager)
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    private fun loadLearningProgress(){
        // Raises maxPlayedSecond first so the report includes the current position.
        if (maxPlayedSecond < getPlayerPositionSeconds()) {
            maxPlayedSecond = getPlayerPositionSeconds().toInt()
        }
        // One stamp call is chosen: class session when classesId != 0, otherwise learning path
        // when learningPathId != 0, otherwise live slot. Each receives 10, the position, the
        // ticker seconds, countPro rounded up (7.2 becomes 8), maxPlayedSecond and "app".
        if (classesId != 0){
            presenter.stampClassSession(
                classesId,
                parentContent?.id ?: 0,
                live.id,
                10,
                getPlayerPositionSeconds().toInt(),
                countDurationSync,
                Math.ceil(countPro).toInt(),
                maxPlayedSecond,
                "app",
                isFromSchedule,
                learningPathId,
                learningPathSectionId
            )
        }else{
            if (learningPathId != 0){
                presenter.stampLearningPath(
                    learningPathId,
                    learningPathSectionId,
                    live.id,
                    10,
                    getPlayerPositionSeconds().toInt(),
                    countDurationSync,
                    Math.ceil(countPro).toInt(),
                    maxPlayedSecond,
                    "app"
                )
            }else{
                presenter.stampLiveSlot(
                    live.id,
                    10,
                    getPlayerPositionSeconds().toInt(),
                    countDurationSync,
                    Math.ceil(countPro).toInt(),
                    maxPlayedSecond,
                    "app"
                )
            }
        }
    }

    fun isPlayingNow(): Boolean {
        // Counts as playing only when the player is ready and set to play when ready.
        return exoPlayer.getPlayer()?.getPlaybackState() == Player.STATE_READY && exoPlayer.getPlayer()?.getPlayWhenReady()!!
    }

    fun sendReactionMessage() {
        // Create the main JSONObject
        val jsonObject = JSONObject()

        // Create the "data" JSONObject
        val dataObject = JSONObject()
        dataObject.put("reaction_id", reactionId)

        // Add "event" and "data" to the main JSONObject
        jsonObject.put("event", "reaction")
        jsonObject.put("data", dataObject)

        Logger.log("------------------> send: " + jsonObject)

        webSocket.send(jsonObject.toString())
        reactionCount = 0
    }

    private fun onLoadMore() {
        // For live this asks the socket for the stored page, and sends nothing once the page is
        // null. For replay it re-requests the current message window.
        when (live.status) {
            1, 2 -> {
                if (messagePage != null){
                    // Create the main JSONObject
                    val jsonObject = JSONObject()

                    // Create the "data" JSONObject
                    val dataObject = JSONObject()
                    dataObject.put("page", messagePage!!)

                    // Add "event" and "data" to the main JSONObject
                    jsonObject.put("event", "message_list")
                    jsonObject.put("data", dataObject)

                    Logger.log("------------------> onLoadMore page: $jsonObject")

                    webSocket.send(jsonObject.toString())
                }
            }
            5 -> {
                presenter.fetchLiveMessenger(live.id, playbackOffsetSec, replayWindowSec + playbackOffsetSec)
            }
        }
    }

    private fun showHeartIcon() {
        (findCachedView(ViewIds.iconHeart) as ImageView).show()
    }

    /*
     * sendResearchMessage
     */

    private fun sendResearchMessage(question: Question, value: String?, chosenAnswerArray: String?) {
        // Create the main JSONObject
        val jsonObject = JSONObject()

        // Create the "data" JSONObject
        val dataObject = JSONObject()
        dataObject.put("question_id", question.detail.id)
        // Missing choice or value are sent as empty strings, so the data object always carries all
        // three keys.
        dataObject.put("choice_id", chosenAnswerArray ?: "")
        dataObject.put("value", value ?: "")

        // Add "event" and "data" to the main JSONObject
        jsonObject.put("event", "answer_question")
        jsonObject.put("data", dataObject)

        Logger.log("------------------> send Answer: " + jsonObject)

        webSocket.send(jsonObject.toString())
    }

    /*
     * sendChatMessage
     */

    private fun sendChatMessage(value : String?) {
        // A null value sends nothing, but the list still scrolls to the end and the arrow is
        // hidden.
        if (value != null) {
            // Create the main JSONObject
            val jsonObject = JSONObject()

            // Create the "data" JSONObject
            val dataObject = JSONObject()
            dataObject.put("type", 0)
            dataObject.put("message", value)

            // Add "event" and "data" to the main JSONObject
            jsonObject.put("event", "message")
            jsonObject.put("data", dataObject)

            Logger.log("------------------> send: " + jsonObject)

            webSocket.send(jsonObject.toString())
        }

        runOnUiThread { clickScroll() }
    }

    private fun clickScroll() {
        (findCachedView(ViewIds.rvItem) as RecyclerView).scrollToLastItem()
        (findCachedView(ViewIds.imgDown) as ImageView).hide()
    }

    fun llCommentCloseClick(view: View) {
        // The OK button on the comment-closed view behaves exactly like back.
        onBackPressed()
    }

    fun onSendButtonClick(view: View) {
        val text = (findCachedView(ViewIds.edtChat) as EditTextCustom).text.toString()

        // Only whitespace is rejected. The text is sent untrimmed, so "  hi " goes out with its
        // spaces, after which the field is cleared and the keyboard hidden.
        if (text.trim().isNotEmpty()) {
            sendChatMessage(text)
            (findCachedView(ViewIds.edtChat) as EditTextCustom).setText("")
            KeyboardUtils.hideKeyboard(this, findCachedView(ViewIds.edtChat) as EditTextCustom)
        }
    }

    fun addReaction(view: View) {
        // The heart appears locally at once. The socket send waits for the next three-second tick.
        reactionCount++
        Logger.log("------------------------------------------> reactionCount: " + reactionCount)
        showHeartReaction()
    }

    fun onDetailClick(view: View) {
        // With parent content the activity finishes and opens the detail screen with all context
        // ids. Otherwise it behaves like back.
        if (classesId != 0) {
            finish()
            LiveDetailActivity.start(
                this,
                live.id,
                classesId,
                parentContent?.id ?: 0,
                isFromSchedule,
                learningPathId,
                learningPathSectionId
            )
        } else {
            onBackPressed()
        }
    }

    fun ivRestartClicked(view: View) {
        // The elapsed seconds and countPro are reset before restarting, so the new instance starts
        // its counts from zero.
        exoPlayer.setElapsedSeconds(0)
        countPro = 0.0
        Logger.log("------------------- durationDiff " + exoPlayer.getElapsedSeconds())
        rotateActivity()
    }

    private fun rotateActivity() {
        // The same intent is started again, so the new instance rereads the same extras and sets
        // up its player and connection anew, while this one runs onDestroy.
        finish()
        startActivity(intent)
    }

    fun readIntentExtras(){
        // Without extras nothing is assigned and live stays uninitialized. A missing LIVE_DATA
        // throws at the forced non-null cast, and absent ints read as 0.
        intent.extras?.let { extras ->
            live = extras.getParcelable<Parcelable>(LIVE_DATA)!! as Live
            classesId = extras.getInt(EXTRAS_CLASSES_ID)
            parentContent = extras.getParcelable(EXTRAS_PARENT_CONTENT)
            isFromSchedule = extras.getBoolean(EXTRAS_IS_FROM_SCHEDULE)
            learningPathId = extras.getInt(EXTRAS_LEARNINGPATH_ID)
            learningPathSectionId = extras.getInt(EXTRAS_LEARNINGPATH_SECTION_ID)
        }
    }

    companion object {

        private const val LIVE_DATA = "LIVE_DATA"
        private const val EXTRAS_CLASSES_ID = "EXTRAS_CLASSES_ID"
        private const val EXTRAS_PARENT_CONTENT = "EXTRAS_PARENT_CONTENT"
        private const val EXTRAS_IS_FROM_SCHEDULE = "EXTRAS_IS_FROM_SCHEDULE"
        private const val EXTRAS_LEARNINGPATH_ID = "EXTRAS_LEARNINGPATH_ID"
        private const val EXTRAS_LEARNINGPATH_SECTION_ID = "EXTRAS_LEARNINGPATH_SECTION_ID"

        /**
         * Opens the activity with parent content, so classesId is set and the class paths are
         * used.
         */
        fun startWithParent(activity: Activity, classesId: Int, mParentContent: Session.ParentContent, mLive: Live, isFromSchedule: Boolean, learningPathId: Int, learningPathSectionId: Int) {
            val intent = Intent(activity, LiveChatActivity::class.java)
            intent.putExtra(LIVE_DATA, mLive)
            intent.putExtra(EXTRAS_CLASSES_ID, classesId)
            intent.putExtra(EXTRAS_PARENT_CONTENT, mParentContent)
            intent.putExtra(EXTRAS_IS_FROM_SCHEDULE, isFromSchedule)
            intent.putExtra(EXTRAS_LEARNINGPATH_ID, learningPathId)
            intent.putExtra(EXTRAS_LEARNINGPATH_SECTION_ID, learningPathSectionId)
            // Both starters use request code 999, and the activity always returns RESULT_OK.
            activity.startActivityForResult(intent, 999)
        }

        /**
         * No classes id or parent content is put here, so classesId reads 0 and the learning-path
         * or live-slot paths apply.
         */
        fun startWithLive(activity: Activity, mLive: Live, isFromSchedule: Boolean, learningPathId: Int, learningPathSectionId: Int) {
            val intent = Intent(activity, LiveChatActivity::class.java)
            intent.putExtra(LIVE_DATA, mLive)
            intent.putExtra(EXTRAS_IS_FROM_SCHEDULE, isFromSchedule)
            intent.putExtra(EXTRAS_LEARNINGPATH_ID, learningPathId)
            intent.putExtra(EXTRAS_LEARNINGPATH_SECTION_ID, learningPathSectionId)
            activity.startActivityForResult(intent, 999)
        }
    }

}
