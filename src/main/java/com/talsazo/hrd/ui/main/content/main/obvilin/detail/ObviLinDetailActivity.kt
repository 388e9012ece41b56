/*
 * Shows one learning item and tracks how much of it the user has consumed. The item can be an
 * audio or internal video played through the injected PlayerController, a YouTube-hosted video, a
 * PDF, or a flashcard set handed off to another screen. onCreate reads intent extras or saved
 * state, then findContent asks the presenter for details. The presenter answers through view
 * callbacks such as showMaterial, showProgressInfo and showFile. showMaterial leads to setupUI,
 * which builds either an enrolled layout (media area plus tabs) or an un-enrolled list, then the
 * schedule bar, enroll button or playlist bar. Watched time builds up in countTimer, and
 * contentCallback posts it as a progress stamp; refreshProgress reloads progress, which can open
 * the rating prompt.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.core.utils.extension.checkPermissions
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.DetailPagerAdapter
import com.talsazo.hrd.base.PlayerController
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.custom.dialog.custom.PrerequisiteDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.hideViewOnScroll
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setColorFilterHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.EnrollConditionHandler
import com.talsazo.hrd.helper.PlayerService
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion.DiscussionFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.ActionViewHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.MaterialDetailFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener
import com.talsazo.hrd.ui.main.content.minor.form.enroll.GarlaZoActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.tabbar.PlaylistTabBar
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.RefreshCallback
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import com.google.android.exoplayer2.Player
import com.google.android.material.tabs.TabLayout
import app.learning.adapter.LearningContentViewHolder
import kotlinx.android.synthetic.main.activity_learning_material_detail.*
import org.koin.android.ext.android.inject
import navigation.ActivityHost
import app.dictionary.Dictionary
import java.io.InputStream
import java.util.Date
import javax.inject.Inject
import kotlin.math.ceil
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBarListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import timber.log.Timber

/**
 * Implements many listener interfaces so the adapter, fragments, dialogs, player controller, tag
 * helper and playlist helper can all call back into this one activity. setupUnEnrollLayout passes
 * `this` eight times to adapterUnEnroll.setListeners.
 */
class ObviLinDetailActivity : BaseMvpActivity(), ObviLinDetailView, ActionViewHolder.PlayListener,
    MultiTypeItemClickListener, TagViewHelper.OnLearningTagClickListener, ReviewDialog.ReviewClickListener,
    ConfirmDialog2.ConfirmListener, MaterialDetailFragment.ReviewListener, LearningContentViewHolder.OnFilterClickListener,
    ObviLinListFragment.TagClickListener, SeekBar.OnSeekBarChangeListener, ActivityHost, SimpleCallback,
    RefreshCallback, PlayerController.SpeedChangeListener, PlaylistActionHelper.AddToPlaylistListener {

    /**
     * Attached in onCreate right after injection and detached in onDestroy. Every load, enroll,
     * stamp and review request goes through it, and results come back through the
     * ObviLinDetailView overrides below.
     */
    @Inject
    lateinit var presenter: ObviLinDetailPresenter

    /**
     * Initialized in onCreate with the activity lifecycle and mode 2. It is used only by the PDF
     * download button, and only after storage permissions are granted.
     */
    @Inject
    lateinit var presenterFile: DownloadFileListener

    /**
     * Backs rvItem only in the un-enrolled layout; the enrolled layout uses adapterEnroll with a
     * ViewPager instead.
     */
    @Inject
    lateinit var adapterUnEnroll: ObviLinDetailAdapter

    /**
     * One controller serves both audio and type-1 video. getPlayer() can return null, so every
     * direct read of the underlying player is null-safe and falls back to 0 or false.
     */
    @Inject
    lateinit var exoPlayer: PlayerController

    /**
     * Assigned only in setupEnrolledLayout. It holds the information tab and, when the item allows
     * discussion, a discussion tab.
     */
    private lateinit var adapterEnroll: DetailPagerAdapter
    private lateinit var mDataManager: DataManager
    internal val dictionary: Dictionary by inject()
    /**
     * Created in onCreate before anything can call showProgress or hideProgress.
     */
    private lateinit var mDialogProgressCustom: ProgressDialog

    // seek to the stored resume position only once
    private var firstTime = true
    /**
     * Stays null until showMaterial delivers it or restoreState reads it back. Most checks compare
     * through ?. so a null item fails each condition rather than matching it.
     */
    internal var material: ObviLin? = null
    /**
     * The content code taken from the intent or saved state, for example "video.video",
     * "audio.audio" or "material.pdf". setupPlayer, onRefresh, refreshProgress, releasePlayer and
     * onStop branch on it. Other checks read material.content_type.code instead, and the two
     * values may differ.
     */
    private var contentType = ""
    /**
     * Forwarded to the presenter's detail loads and to relaunches. newInstanceByCode sets it to 2
     * for external_video codes and to 1 for the other codes it recognises.
     */
    private var contentTypeVideo = 0
    /**
     * Replaced only when showMaterial receives a non-empty list, so an empty or null reply keeps
     * the previous related items.
     */
    private var listRelation = ArrayList<ObviLin>()
    private var criteria: Criteria? = null
    private var baseResponseList: BaseResponseList? = null
    private var competencies: ArrayList<NewCompetency>? = null
    /**
     * Read from EXTRAS_MATEIAL_ID. When that is 0, bindItent falls back to parsing the
     * "content_id" string extra.
     */
    private var materialId = 0
    /**
     * In the shown code, onboardId and onboardSectionId are set only from saved state. When all
     * four onboard and learning-path ids are 0, the item counts as standalone: it gets the
     * playlist button and the standalone flag passed to the detail views.
     */
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var learningPathType = 0
    /**
     * The ordered slots of the surrounding schedule. setupSchedule treats each slot's indexSlot as
     * the 1-based position of the current slot, so the next slot sits at list index indexSlot and
     * the previous slot at indexSlot - 2.
     */
    private var listScheduleContent = ArrayList<SchedulePath>()
    private var rating = 0
    /**
     * Set to true by the back-stack listener registered in onCreate. onBackPressed and onPause
     * each pop one entry and clear it.
     */
    private var hasRewarded = false
    /**
     * A 1-based page number. showFile sets it from stored progress, or to 1 when that is 0 or
     * null, and updates it on every page change. It is sent as the page argument of PDF stamps and
     * compared with material.page before the review prompt opens.
     */
    private var currentPageOnLoadPdf = 0
    /**
     * Set in the YouTube onReady callback and set back to null in releasePlayer, so calls made
     * through it before the player is ready do nothing.
     */
    private var youtubeYouTubePlayer: YouTubePlayer? = null
    /**
     * Created only for type-2 videos. For audio, PDF and internal video it stays null, so state
     * checks on it fail and the code falls back to the ExoPlayer's isPlaying.
     */
    private var mTracker: YouTubePlayerTracker? = null
    /**
     * Built only in startAudioService. controlAudioService and releasePlayer check isInitialized
     * first, so non-audio content never touches the service.
     */
    private lateinit var serviceIntent: Intent
    private var detailFragment: MaterialDetailFragment? = null
    /**
     * A non-zero value means the screen was opened from a playlist. setupUI then hides the enroll
     * button, and onCreate shows the playlist tab bar when there is no learning path.
     */
    private var playlistId = 0
    private var playlistContentId = 0

    // watched seconds, real time and speed-adjusted
    private var firstNum = 0.0f
    private var nextNum = 0.0f
    /**
     * The highest playback second reached since the last stamp. contentCallback raises it to the
     * current second before posting and resets it to 0 afterwards.
     */
    var maxPosition = 0
    private var progress: BaseProgress? = null
    /**
     * Wall-clock milliseconds at which the running interval started; null means the timer is
     * stopped. Because a start only takes effect when this is null, starting twice keeps the
     * earlier start time.
     */
    private var countTimerDiff: Long? = null
    /**
     * Multiplier applied to nextNum. onSpeedChanged closes the running interval before changing
     * it, so each interval is scaled by the speed that was in effect during it.
     */
    private var playbackSpeed = 1.0f
    /**
     * True when the activity was recreated from a saved bundle. setupPlayer then treats the item
     * as play-when-ready, and for anything but flashcards it starts content at once through
     * onRefresh.
     */
    private var isRestoreState = false
    private var playWhenReady = false
    /**
     * Ensures the audio service is started and mMessageReceiver is registered only once per
     * activity, even though both onRefresh and the player's play state call startAudioService.
     */
    private var isServiceStarted = false
    /**
     * When set from the intent, findContent does not load anything; it returns RESULT_OK and goes
     * back.
     */
    private var fromPlayback = false
    /**
     * Selects the learning-path variants of loading, stamping and progress refresh, and the
     * schedule toolbar in place of the enroll button.
     */
    var isFromSchedule = false
        private set
    private var propertyData = HashMap<String, Any?>()
    /**
     * Set to this activity in setupUI. The schedule buttons call through it, so before setupUI
     * runs they do nothing.
     */
    private var mActivityHost: ActivityHost? = null
    /**
     * Becomes true the first time picture-in-picture is entered and is not reset. From then on,
     * finish runs ladManager before closing.
     */
    private var isSetPipAction = false
    /**
     * Created only for type-1 video on Android O and later. Elsewhere it stays null, so
     * setPipAction and enterPIPMode do nothing.
     */
    private var builder: PictureInPictureParams.Builder? = null
    /**
     * Set when another detail screen or a form is opened from here. onStart then reloads the item
     * once and clears the flag, so returning shows fresh progress.
     */
    private var isAddForm = false

    // picture-in-picture play / pause actions
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Registered only while in picture-in-picture. The remote actions built in setPipAction
        // carry control_type 1 to resume and 2 to pause; any other value, or an intent with a
        // different action, is ignored.
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                if (intent.action != "media_control") return
                when (intent.getIntExtra("control_type", 0)) {
                    1 -> exoPlayer.resumePlayback()
                    2 -> exoPlayer.pausePlayback()
                }
            }
        }
    }

    /**
     * A local broadcast on "material-vdo-receiver", registered when the audio service starts and
     * unregistered in releasePlayer. It lets the service drive playback: isPause true pauses, and
     * a missing extra defaults to false, so playback resumes.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("isPause", false)) {
                exoPlayer.pausePlayback()
            } else {
                exoPlayer.resumePlayback()
            }
        }
    }

    /**
     * Builds the schedule navigation bar. It hides the enroll area and the plain back button,
     * shows the schedule toolbar, then locks the next or previous arrow when that neighbouring
     * slot is a "course.coniclex" item the user has no permission for.
     */
    private fun setupSchedule() {
        layoutEnrollButton.visibility = View.GONE
        layoutBottom.visibility = View.VISIBLE
        btnBack.visibility = View.GONE
        viewSchedule.findViewById<Toolbar>(R.id.layoutTopSchedule).visibility = View.VISIBLE
        // Finds the schedule entry whose slot content code equals this item's code. If none
        // matches, indexSlot is 0 and setupScheduleToolbar receives position 0.
        val path = listScheduleContent.firstOrNull { it.slot?.content?.code == material?.code }
        val indexSlot = path?.indexSlot ?: 0
        val btnPrevious = viewSchedule.findViewById<ImageView>(R.id.btnPrevious)
        val btnNext = viewSchedule.findViewById<ImageView>(R.id.btnNext)
        setupScheduleToolbar(
            viewSchedule.findViewById(R.id.layoutTopSchedule),
            material?.content_type?.external_code ?: "",
            mDataManager,
            viewSchedule.findViewById<TextViewCustom>(R.id.tvTitleSchedule),
            viewSchedule.findViewById<ImageView>(R.id.btnBackSchedule),
            btnPrevious,
            btnNext,
            viewSchedule.findViewById<TextViewCustom>(R.id.tvPage),
            indexSlot,
            listScheduleContent.size,
            false
        )
        // The next slot lives at index indexSlot because indexSlot is 1-based. For indexSlot 3 of
        // 5, the current item is element 2 and the next one is element 3. The bound check leaves
        // the last slot without a next-slot lock.
        if (indexSlot < listScheduleContent.size) {
            if (listScheduleContent[indexSlot].slot?.content?.content_type?.code_sub == "course.coniclex") {
                if (listScheduleContent[indexSlot].slot?.content?.has_permission == false) {
                    btnNext.setImageTintHex(mDataManager.buttonDisableColor)
                    btnNext.isClickable = false
                }
            }
        }
        // The previous slot is at indexSlot - 2, so it is only checked from the second slot on.
        // For indexSlot 2, the previous slot is element 0.
        if (indexSlot > 1) {
            if (listScheduleContent[indexSlot - 2].slot?.content?.content_type?.code_sub == "course.coniclex") {
                if (listScheduleContent[indexSlot - 2].slot?.content?.has_permission == false) {
                    btnPrevious.setImageTintHex(mDataManager.buttonDisableColor)
                    btnPrevious.isClickable = false
                }
            }
        }
        // setOnClickListener makes the view clickable again, so this repeated permission check is
        // what stops a locked next slot from opening. When the slot is open, the 1-based position
        // goes to onNextSlot.
        btnNext.setOnClickListener {
            if (listScheduleContent[indexSlot].slot?.content?.content_type?.code_sub == "course.coniclex") {
                if (listScheduleContent[indexSlot].slot?.content?.has_permission == false) {
                    Timber.d("-")
                    return@setOnClickListener
                }
            }
            mActivityHost?.onNextSlot(indexSlot)
        }
        // Repeats the lock test on element indexSlot - 2, then passes the unchanged 1-based
        // position to onPreviousSlot, which subtracts 2 again.
        btnPrevious.setOnClickListener {
            if (listScheduleContent[indexSlot - 2].slot?.content?.content_type?.code_sub == "course.coniclex") {
                if (listScheduleContent[indexSlot - 2].slot?.content?.has_permission == false) {
                    Timber.d("-")
                    return@setOnClickListener
                }
            }
            mActivityHost?.onPreviousSlot(indexSlot)
        }
    }

    /**
     * Stores the chosen rating and colours the star row that belongs to the current layout: the
     * PDF row for documents, the player row otherwise. Only a non-zero rating is submitted, so
     * openReview's call with 0 just clears the stars.
     */
    private fun setRating(rating: Int) {
        this.rating = rating
        viewRating
        if (material?.content_type?.code == "material.pdf") {
            setStarColor(rating, arrayListOf(iconStar1, iconStar2, iconStar3, iconStar4, iconStar5))
        } else {
            setStarColor(
                rating,
                arrayListOf(iconStar1Player, iconStar2Player, iconStar3Player, iconStar4Player, iconStar5Player)
            )
        }
        if (rating != 0) {
            submitRating()
        }
    }

    /**
     * Acts only for "audio.audio" and only once. It packs the title, URL, image, resume second,
     * content id, type and description into the service intent, with the total duration used only
     * when the item's duration is a Number (otherwise 0). It then starts the service and registers
     * for its play/pause broadcasts.
     */
    private fun startAudioService() {
        if (contentType == "audio.audio" && !isServiceStarted) {
            serviceIntent = Intent(this, PlayerService::class.java)
            serviceIntent.putExtra("titleName", material?.name_content)
            serviceIntent.putExtra("url", material?.url)
            serviceIntent.putExtra("image", material?.image)
            serviceIntent.putExtra("activity", 1)
            serviceIntent.putExtra("resumePosition", material?.transaction?.progress?.duration_resume ?: 0)
            serviceIntent.putExtra("contentId", material?.id)
            serviceIntent.putExtra("materialContentType", material?.content_type)
            serviceIntent.putExtra("description", material?.desc)
            var totalDuration = 0
            material?.let {
                val duration = it.duration
                if (duration != null && duration is Number) {
                    totalDuration = duration.toInt()
                }
            }
            serviceIntent.putExtra("totalDuration", totalDuration)
            controlAudioService("start")
            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, IntentFilter("material-vdo-receiver"))
            isServiceStarted = true
        }
    }

    /**
     * Colours the first `rating` icons gold and the rest grey. For rating 3, icons 0 to 2 turn
     * gold and icons 3 and 4 grey; for rating 0, all five turn grey.
     */
    private fun setStarColor(rating: Int, iconList: ArrayList<ImageView>) {
        for (i in 0 until iconList.size) {
            if (i < rating) {
                iconList[i].setColorFilterHex("#FFC700")
            } else {
                iconList[i].setColorFilterHex("#ECECED")
            }
        }
    }

    /**
     * Does nothing until startAudioService has built the intent. "start" uses
     * startForegroundService on Android O and later, where background starts are restricted; any
     * other action string stops the service.
     */
    private fun controlAudioService(action: String) {
        if (::serviceIntent.isInitialized) {
            if (action == "start") {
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

    /**
     * Builds the layout for items that already have progress: the cover image with a centre icon,
     * the tabbed detail pager, and the player set up by setupPlayer at the end.
     */
    private fun setupEnrolledLayout() {
        layoutEnrolled.visibility = View.VISIBLE
        rvItem.visibility = View.GONE
        layoutMedia.visibility = View.VISIBLE
        img_cover.loadWithBlank(material?.image)
        // A dependency lock takes priority over everything else. When the item is not locked, the
        // cover keeps its centre icon only if it is clickable and section_period is not explicitly
        // false; in every other case the icon is hidden and the cover is made non-clickable.
        if (material?.enroll_condition?.is_dependency == true) {
            imgCenter_layoutCenter.setImageFromResource(R.drawable.ic_lock_slp2)
        } else if (material?.enroll_condition?.is_clickable == true) {
            if (material?.enroll_condition?.is_dependency == false) {
                // A null section_period counts as open here, because only an explicit false hides
                // the centre icon.
                if (material?.enroll_condition?.section_period != false) {
                    if (material?.content_type?.code == "material.pdf") {
                        imgCenter_layoutCenter.setImageFromResource(R.drawable.ic_new_eye)
                    } else {
                        val layoutParams = imgCenter_layoutCenter.layoutParams as ConstraintLayout.LayoutParams
                        // Non-PDF items keep their default centre icon and only shift it 6 dp from
                        // the start.
                        DisplayUtil.setMarginsDp(layoutCover.context, layoutParams, 6, 0, 0, 0, imgCenter_layoutCenter)
                    }
                } else {
                    layoutCenter.visibility = View.GONE
                    layoutCover.isClickable = false
                }
            } else {
                layoutCenter.visibility = View.GONE
                layoutCover.isClickable = false
            }
        } else {
            layoutCenter.visibility = View.GONE
            layoutCover.isClickable = false
        }
        layoutCover.visibility = View.VISIBLE
        setCoverClick()
        btnBack.setOnClickListener {
            setResult(Activity.RESULT_OK)
            onBackPressed()
        }
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(mDataManager.primaryColor))
        tabLayout.setTabTextColors(
            ContextCompat.getColor(this, R.color.global_color_neutral_grey_900),
            Color.parseColor(mDataManager.primaryColor)
        )
        tabLayout.setBackgroundResource(R.drawable.bg_white_stroke_gray_medium_bottom)
        adapterEnroll = DetailPagerAdapter(supportFragmentManager)
        // The two flags mirror the un-enrolled list: the first is true for schedule or playlist
        // items, the second only when all onboard and path ids are 0.
        detailFragment = material?.let {
            MaterialDetailFragment.create(
                it,
                criteria,
                baseResponseList,
                isFromSchedule,
                isFromSchedule || playlistId != 0,
                onboardId == 0 && onboardSectionId == 0 && learningPathId == 0 && learningPathSectionId == 0,
                competencies,
                listRelation
            )
        }
        // The information tab always comes first. A discussion tab is added only when the item
        // allows discussion, and with a single tab the ripple is removed so the lone tab does not
        // look selectable.
        adapterEnroll.addFragment(detailFragment!!, mDataManager.getDict("information"))
        if (material?.is_discussion == true) {
            adapterEnroll.addFragment(DiscussionFragment.newInstance(material!!), mDataManager.getDict("discussion"))
        }
        viewPager.adapter = adapterEnroll
        tabLayout.setupWithViewPager(viewPager)
        if (adapterEnroll.count == 1) {
            tabLayout.setTabRippleColor(null)
        }
        // Keeps the pager in step when a tab is tapped; reselecting or unselecting a tab does
        // nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.getPosition()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        setupPlayer()
    }

    /**
     * Shows the item as a scrolling list for users without progress. The adapter receives the same
     * data and flags as the enrolled detail fragment, and the bottom bar hides as the list
     * scrolls.
     */
    private fun setupUnEnrollLayout() {
        rvItem.visibility = View.VISIBLE
        layoutEnrolled.visibility = View.GONE
        layoutMedia.visibility = View.GONE
        btnBack.setOnClickListener {
            setResult(Activity.RESULT_OK)
            onBackPressed()
        }
        material?.let {
            adapterUnEnroll.setData(
                this,
                mDataManager,
                it,
                null,
                listRelation,
                criteria,
                baseResponseList,
                isFromSchedule,
                isFromSchedule || playlistId != 0,
                onboardId == 0 && onboardSectionId == 0 && learningPathId == 0 && learningPathSectionId == 0,
                competencies
            )
        }
        // Each listener slot is this activity, which implements all the required interfaces.
        adapterUnEnroll.setListeners(this, this, this, this, this, this, this, this)
        rvItem.layoutManager = LinearLayoutManager(this)
        rvItem.adapter = adapterUnEnroll
        rvItem.hideViewOnScroll(layoutBottom, true)
    }

    /**
     * Opens the rating prompt only when the user has no review yet and the latest progress status
     * is "completed". The PDF and player layouts each have their own prompt, rating panel and star
     * row. Otherwise the prompt is hidden. setRating(0) first resets the stars without submitting
     * anything.
     */
    private fun openReview() {
        if (material?.content_type?.code == "material.pdf") {
            if (baseResponseList?.user_review == null && progress?.status_label == "completed") {
                setRating(0)
                layoutReviewPdf.visibility = View.VISIBLE
                tvReviewPdf.setOnClickListener {
                    layoutReviewPdf.visibility = View.GONE
                    layoutRatingPdf.visibility = View.VISIBLE
                }
                tvClosePdf.setOnClickListener { layoutReviewPdf.visibility = View.GONE }
                iconStar1.setOnClickListener { setRating(1) }
                iconStar2.setOnClickListener { setRating(2) }
                iconStar3.setOnClickListener { setRating(3) }
                iconStar4.setOnClickListener { setRating(4) }
                iconStar5.setOnClickListener { setRating(5) }
                return
            }
            layoutReviewPdf.visibility = View.GONE
        } else {
            if (baseResponseList?.user_review == null && progress?.status_label == "completed") {
                setRating(0)
                layoutReviewPlayer.visibility = View.VISIBLE
                tvReviewPlayer.setOnClickListener {
                    layoutReviewPlayer.visibility = View.GONE
                    layoutRatingPlayer.visibility = View.VISIBLE
                }
                tvClosePlayer.setOnClickListener { layoutReviewPlayer.visibility = View.GONE }
                iconStar1Player.setOnClickListener { setRating(1) }
                iconStar2Player.setOnClickListener { setRating(2) }
                iconStar3Player.setOnClickListener { setRating(3) }
                iconStar4Player.setOnClickListener { setRating(4) }
                iconStar5Player.setOnClickListener { setRating(5) }
                return
            }
            layoutReviewPlayer.visibility = View.GONE
        }
    }

    /**
     * Asks the presenter for fresh progress for the current content type. Type-1 video uses the
     * internal video loader and any other video type the external one. Schedule items use the
     * section loaders with the learning-path ids. Content types not listed, such as flashcards,
     * trigger no reload.
     */
    private fun refreshProgress() {
        if (!isFromSchedule) {
            when (contentType) {
                "video.video" -> {
                    if (material?.type == 1) {
                        presenter.loadVideoDetail(materialId)
                    } else {
                        presenter.loadExternalVideoDetail(materialId)
                    }
                }
                "audio.audio" -> presenter.loadAudioDetail(materialId)
                "material.pdf" -> presenter.loadDocumentDetail(materialId)
            }
        } else {
            when (contentType) {
                "video.video" -> {
                    if (material?.type == 1) {
                        presenter.loadSectionVideoDetail(
                            learningPathId, learningPathSectionId, learningPathType, materialId
                        )
                    } else {
                        presenter.loadSectionExternalVideoDetail(
                            learningPathId, learningPathSectionId, learningPathType, materialId
                        )
                    }
                }
                "audio.audio" -> presenter.loadSectionAudioDetail(
                    learningPathId, learningPathSectionId, learningPathType, materialId
                )
                "material.pdf" -> presenter.loadSectionDocumentDetail(
                    learningPathId, learningPathSectionId, learningPathType, materialId
                )
            }
        }
    }

    /**
     * Submits a star-only review with an empty message, not anonymous. On success it keeps the
     * returned reviews and swaps the rating panel for the thank-you panel. Its button closes this
     * screen and reopens the same item, so the page shows the new review state.
     */
    private fun submitRating() {
        presenter.submitReview(materialId, "", rating, false) {
            baseResponseList = it
            if (material?.content_type?.code == "material.pdf") {
                layoutRatingPdf.visibility = View.GONE
                layoutThankYouPdf.visibility = View.VISIBLE
                btnThankYouPdf.setOnClickListener {
                    layoutThankYouPdf.visibility = View.GONE
                    finish()
                    newInstance(this, material?.id ?: 0, material?.content_type?.code!!, material?.type ?: 0)
                }
            } else {
                layoutRatingPlayer.visibility = View.GONE
                layoutThankYouPlayer.visibility = View.VISIBLE
                btnThankYouPlayer.setOnClickListener {
                    layoutThankYouPlayer.visibility = View.GONE
                    finish()
                    newInstance(this, material?.id ?: 0, material?.content_type?.code!!, material?.type ?: 0)
                }
            }
        }
    }

    /**
     * Posts the watching done since the last stamp. It stops the timer so the running interval is
     * added to the counters, raises maxPosition, sends a standalone or learning-path stamp, resets
     * the counters, and restarts the timer if either player is still playing. Example: 30.9 s at
     * 1.5x gives firstNum 30 and nextNum 46.35, which are posted as 30 and 47 after ceil.
     */
    private fun contentCallback(callback: () -> Unit) {
        countTimer(0)
        if (maxPosition < getCurrentSecond()) {
            maxPosition = getCurrentSecond()
        }
        if (!isFromSchedule) {
            if (material?.content_type?.code == "material.pdf") {
                // a completed document is not sent again
                if (!(material?.transaction?.progress?.status_label == "completed" &&
                            material?.transaction?.progress?.percent == 100.0f)
                ) {
                    presenter.postSlotStamp(
                        contentType, materialId, 10, getCurrentSecond(), ceil(firstNum).toInt(),
                        ceil(nextNum).toInt(), maxPosition, "app", currentPageOnLoadPdf
                    )
                }
            } else {
                presenter.postSlotStamp(
                    contentType, materialId, 10, getCurrentSecond(), ceil(firstNum).toInt(),
                    ceil(nextNum).toInt(), maxPosition, "app", 1
                )
            }
        } else {
            // In schedule mode a document is skipped whenever its status is "completed", without
            // the percent check used for standalone documents.
            if (material?.content_type?.code == "material.pdf") {
                if (material?.transaction?.progress?.status_label != "completed") {
                    presenter.stampLearningPathSlot(
                        learningPathId, learningPathSectionId, learningPathType, contentType, materialId, 10,
                        getCurrentSecond(), ceil(firstNum).toInt(), ceil(nextNum).toInt(), maxPosition, "app",
                        currentPageOnLoadPdf
                    )
                }
            } else {
                presenter.stampLearningPathSlot(
                    learningPathId, learningPathSectionId, learningPathType, contentType, materialId, 10,
                    getCurrentSecond(), ceil(firstNum).toInt(), ceil(nextNum).toInt(), maxPosition, "app", 1
                )
            }
        }
        // Resetting after the post means the next stamp covers only newly watched time.
        firstNum = 0.0f
        nextNum = 0.0f
        maxPosition = 0
        // For non-YouTube items mTracker is null and its state never equals PLAYING, so the
        // ExoPlayer's isPlaying decides whether the timer restarts.
        if (mTracker?.state != PlayerConstants.PlayerState.PLAYING) {
            if (exoPlayer.getPlayer()?.isPlaying == true) {
                countTimer(2)
            }
        } else {
            countTimer(2)
        }
        callback.invoke()
    }

    // 0 and 1 stop the timer, 2 starts it
    private fun countTimer(state: Int) {
        // A state of 2 starts the timer only when it is stopped; values other than 0, 1 and 2 do
        // nothing. Stopping adds whole seconds to firstNum (the Long division truncates) and
        // speed-scaled seconds to nextNum. Example: 12,345 ms at speed 2 adds 12 and 24.69.
        if (state != 0 && state != 1) {
            if (state == 2 && countTimerDiff == null) {
                countTimerDiff = Date().time
            }
        } else {
            val start = countTimerDiff
            if (start != null) {
                firstNum += ((Date().time - start) / 1000).toFloat()
                nextNum += (Date().time - start) * playbackSpeed / 1000
                countTimerDiff = null
            }
        }
    }

    // Seek state and player helpers used by PlaybackProgressListener and the resume/restart actions.
    internal var seekTarget = 0
    internal var canContinue = true

    /**
     * Exposes the same whole-second position that stamps use.
     */
    internal fun currentPosition(): Int = getCurrentSecond()

    internal fun seekTo(second: Int) {
        // The YouTube player takes seconds as a Float, while ExoPlayer takes milliseconds, so 90
        // becomes 90.0f or 90000L.
        if (isYoutube()) youtubeYouTubePlayer?.seekTo(second.toFloat()) else exoPlayer.getPlayer()?.seekTo(second * 1000L)
    }

    internal fun resumePlayback() = exoPlayer.resumePlayback()

    // Used by ResponseHandler after a review: keeps the returned reviews, then re-checks the review prompt.
    internal fun applyResponse(response: BaseResponseList) {
        baseResponseList = response
    }

    /**
     * openReview reads baseResponseList, so calling this after applyResponse hides the prompt once
     * the stored reviews include the user's own.
     */
    internal fun refreshContent() = openReview()

    /**
     * Both sources are truncated to whole seconds: 12,999 ms from ExoPlayer gives 12, and a
     * tracker value of 12.9 gives 12. A player that is not ready reports 0.
     */
    private fun getCurrentSecond(): Int {
        return if (isYoutube()) {
            (mTracker?.currentSecond ?: 0f).toInt()
        } else {
            ((exoPlayer.getPlayer()?.currentPosition ?: 0L) / 1000).toInt()
        }
    }

    /**
     * Replaces the picture-in-picture actions with a single play or pause button, on Android O and
     * later only. The requestCode matches the control type, so the play and pause PendingIntents
     * stay separate, and FLAG_UPDATE_CURRENT refreshes the extras. Nothing is applied while
     * builder is null.
     */
    private fun setPipAction(iconId: Int, title: String, controlType: Int, requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val actions = ArrayList<RemoteAction>()
            val broadcast = PendingIntent.getBroadcast(
                this,
                requestCode,
                Intent("media_control").putExtra("control_type", controlType),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val icon = Icon.createWithResource(this@ObviLinDetailActivity, iconId)
            actions.add(RemoteAction(icon, title, title, broadcast))
            builder?.let {
                it.setActions(actions)
                setPictureInPictureParams(it.build())
            }
        }
    }

    /**
     * Reads back the keys written in onSaveInstanceState, and keeps the current item if none was
     * saved. Playlist ids, the schedule list and the playback flags are not saved, so after
     * recreation they keep their field defaults.
     */
    private fun restoreState(bundle: Bundle) {
        material = bundle.getParcelable<ObviLin>("STATE_CONTENT") ?: material
        contentType = bundle.getString("STATE_CONTENT_TYPE") ?: ""
        materialId = bundle.getInt("STATE_MATERIAL_ID")
        onboardId = bundle.getInt("STATE_ONBOARD_ID")
        onboardSectionId = bundle.getInt("STATE_ONBOARD_SECTION_ID")
        learningPathId = bundle.getInt("STATE_LEARNINGPATH_ID")
        learningPathSectionId = bundle.getInt("STATE_LEARNINGPATH_SECTION_ID")
        learningPathType = bundle.getInt("EXTRAS_LEARNINGPATH_TYPE")
        isFromSchedule = bundle.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
    }

    /**
     * Sets up the YouTube view with its built-in iframe controls turned off (controls 0). In
     * onReady the player is stored and given the default UI controller, a full-screen listener,
     * the tracker and the custom seek bar, whose seeks go back to the stored player.
     */
    private fun initYoutubeView() {
        val listener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                youtubeYouTubePlayer = youTubePlayer
                val uiController = DefaultPlayerUiController(youtubePlayerView, youTubePlayer)
                youtubePlayerView?.setCustomPlayerUi(uiController.rootView)
                youtubePlayerView.addFullScreenListener(object : YouTubePlayerFullScreenListener {
                    override fun onYouTubePlayerExitFullScreen() {
                        fullScreenToggle(true)
                    }

                    override fun onYouTubePlayerEnterFullScreen() {
                        fullScreenToggle(false)
                    }
                })
                mTracker?.let { youTubePlayer.addListener(it) }
                youTubePlayer.addListener(youtubePlayerSeekbar)
                youtubePlayerSeekbar.youtubePlayerSeekBarListener = object : YouTubePlayerSeekBarListener { override fun seekTo(time: Float) { youtubeYouTubePlayer?.seekTo(time) } }
            }

            // Pausing stops the timer. Ending stops it, stamps, then refreshes progress. Playing
            // starts the timer, and on the first play jumps to the stored resume second unless
            // that is within 5 s of the end. Example: with a 300 s video, resume 120 seeks to 120,
            // while resume 297 stays at the start.
            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                super.onStateChange(youTubePlayer, state)
                when (state) {
                    PlayerConstants.PlayerState.PAUSED -> countTimer(0)
                    PlayerConstants.PlayerState.ENDED -> {
                        countTimer(0)
                        Timber.e("VDO FINISH")
                        contentCallback { refreshProgress() }
                    }
                    PlayerConstants.PlayerState.PLAYING -> {
                        countTimer(2)
                        val durationResume = material?.transaction?.progress?.duration_resume
                        if (durationResume != null && firstTime) {
                            firstTime = false
                            var duration = 0
                            material?.let {
                                val totalDuration = it.duration
                                if (totalDuration != null && totalDuration is Number) {
                                    duration = totalDuration.toInt()
                                }
                            }
                            if (durationResume < duration - 5) {
                                youtubeYouTubePlayer?.seekTo(
                                    material?.transaction?.progress?.duration_resume?.toFloat() ?: 0.0f
                                )
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        val options = IFramePlayerOptions.Builder().controls(0).build()
        youtubePlayerView.initialize(listener, options)
    }

    /**
     * Only "video.video" items of type 2 count. The external-video content codes handled in
     * setupPlayer return false here, because this reads the item's own content code.
     */
    private fun isYoutube(): Boolean {
        if (material?.content_type?.code == "video.video") {
            if (material?.type == 2) {
                return true
            }
        }
        return false
    }

    /**
     * Requires Android O and a builder, which exists only for type-1 video.
     */
    private fun enterPIPMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder?.let { enterPictureInPictureMode(it.build()) }
        }
    }

    // leaving picture-in-picture: keep only the launcher task
    private fun ladManager() {
        // Tasks whose base intent has the launcher category are brought to the front. Every other
        // task, including one whose base intent has no categories, is finished and removed.
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks = am.appTasks
        for (task in appTasks) {
            Timber.d("appTasks is " + appTasks.size)
            val baseIntent = task.taskInfo.baseIntent
            val categories = baseIntent.categories
            if (categories != null && categories.contains("android.intent.category.LAUNCHER")) {
                task.moveToFront()
                continue
            }
            task.finishAndRemoveTask()
        }
    }

    /**
     * Chooses an action from the tracker state. ENDED cues the video again from 0, PAUSED resumes,
     * PLAYING does nothing, and any other state (including a null tracker) cues it at the given
     * resume second. The cue calls wait until the player is ready.
     */
    private fun cueVideoYoutube(videoId: String, videoCurrentDuration: Float) {
        if (mTracker?.state == PlayerConstants.PlayerState.ENDED) {
            youtubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback { override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) = youTubePlayer.cueVideo(videoId, 0f) })
        } else if (mTracker?.state == PlayerConstants.PlayerState.PAUSED) {
            youtubeYouTubePlayer?.play()
        } else if (mTracker?.state != PlayerConstants.PlayerState.PLAYING) {
            youtubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback { override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) = youTubePlayer.cueVideo(videoId, videoCurrentDuration) })
        }
    }

    /**
     * Used for audio and internal video only. It turns ExoPlayer callbacks into timer starts and
     * stops, progress stamps, picture-in-picture button updates, and broadcasts to the audio
     * service.
     */
    private fun addPlayerListener() {
        exoPlayer.getPlayer()?.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(reason: Int) {
                // The first discontinuity after opening an item with a resume position, where a
                // null duration_resume also counts as non-zero, is taken as the automatic resume
                // seek and keeps the timer running. Later discontinuities stop the timer and tell
                // the service the new second.
                if (material?.transaction?.progress?.duration_resume != 0 && firstTime) {
                    firstTime = false
                    Timber.d("-----------------------------------countTimerDiff VDO onSeekProcessed CONTINUE")
                    countTimer(2)
                } else {
                    Timber.d("-----------------------------------countTimerDiff VDO onSeekProcessed TIMER PAUSE")
                    countTimer(0)
                    val broadcastIntent = Intent()
                    broadcastIntent.putExtra("type", "seek")
                    broadcastIntent.putExtra("isSeek", true)
                    broadcastIntent.putExtra("duration", getCurrentSecond())
                    broadcastIntent.action = "player-service-receiver"
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadcastIntent)
                }
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // A play-when-ready state of 4 is handled as the end of playback: the service is
                // told to pause, the watching is stamped, and progress is reloaded. Any other
                // state while playing starts the timer, starts the audio service for audio, and
                // sets the PiP button to pause.
                if (playWhenReady) {
                    if (playbackState == 4) {
                        Timber.d("----------------------------------- VDO FINISH")
                        val broadcastIntent = Intent()
                        broadcastIntent.putExtra("type", "playpause")
                        broadcastIntent.putExtra("isPause", true)
                        broadcastIntent.action = "player-service-receiver"
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadcastIntent)
                        contentCallback { refreshProgress() }
                    } else {
                        Timber.d("-------------------------------- VDO RESUME ")
                        countTimer(2)
                        startAudioService()
                        setPipAction(R.drawable.ic_pause, "pause", 2, 2)
                    }
                } else {
                    // Paused or not ready: the interval is closed and the PiP button switches to
                    // play.
                    Timber.d("----------------------------------- VDO PAUSE")
                    countTimer(0)
                    setPipAction(R.drawable.ic_play, "Play", 1, 1)
                }
            }
        })
    }

    /**
     * Builds the bottom enroll button from the item's enroll condition: its label, the
     * open-enrolment date range when a scheduled window applies, its tint, and an expiry date for
     * "expired_on". It adds a click handler only when the condition is clickable, and sets up the
     * add-to-playlist button.
     */
    private fun setupEnrollButton() {
        layoutBottom.visibility = View.VISIBLE
        val view: TextView = btnEnroll
        view.text = if (material?.enroll_condition?.is_schedule == false) {
            mDataManager.getDict(material?.enroll_condition?.code ?: "")
        } else {
            mDataManager.getDict(material?.enroll_condition?.code ?: "")
        }
        if (EnrollmentStatusHelper.isScheduledEnrollmentAvailable(material?.content_period_enroll, material?.enroll_condition)) {
            tvDescriptionEnroll.visibility = View.VISIBLE
            val datetimeStart = material?.content_period_enroll?.datetime_start!!
            val datetimeEnd = material?.content_period_enroll!!.datetime_end!!
            tvDescriptionEnroll.text =
                "${mDataManager.getDict("open_to_enroll")}: ${DateTimeHelper.formatDateRange(datetimeStart, datetimeEnd)}"
        }
        view.setBackgroundTintHex(material?.enroll_condition?.color ?: "")
        if (material?.enroll_condition?.code == "expired_on") {
            val date = DateTimeHelper.parseToCalendar(material?.transaction?.datetime_end)!!.time
            btnEnroll.text = String.format("%s %s", mDataManager.getDict("expired_on"), DateTimeHelper.formatDate(date))
        }
        if (material?.enroll_condition?.is_clickable == true) {
            view.setTextColorRes(R.color.white)
            view.setOnClickListener {
                // A dependency with existing progress goes to onComplete, which opens the
                // prerequisite screen. Otherwise the condition case decides what happens.
                if (material?.enroll_condition!!.is_dependency) {
                    if (material?.transaction?.progress != null) {
                        onComplete()
                        return@setOnClickListener
                    }
                }
                when (material?.enroll_condition!!.case) {
                    // Case 2 enrolls directly only when enrolment is not required and there is no
                    // transaction yet; otherwise it starts the content. Cases 10 and 12 enroll
                    // unless enrolment is required. Every other case goes through onComplete.
                    2 -> {
                        if (material?.enrollment_required != true && material?.transaction == null) {
                            presenter.enrollContent(contentType, materialId)
                            return@setOnClickListener
                        }
                        onRefresh()
                    }
                    10, 12 -> {
                        if (material?.enrollment_required != true) {
                            presenter.enrollContent(contentType, materialId)
                        } else {
                            onComplete()
                        }
                    }
                    else -> onComplete()
                }
            }
        }
        // The playlist button appears only for standalone, non-flashcard items when the playlist
        // feature is enabled; every other path ends with it hidden.
        if (onboardId == 0 && onboardSectionId == 0 && learningPathId == 0 && learningPathSectionId == 0 &&
            contentType != "flashcard.flashcard"
        ) {
            if (mDataManager.learningPlaylistIsEnable) {
                btnAddPlaylist.visibility = View.VISIBLE
                btnAddPlaylist.setOnClickListener {
                    addToPlaylist(material?.content_type?.id ?: 0, material?.id ?: 0)
                }
                return
            }
        }
        btnAddPlaylist.visibility = View.GONE
    }

    /**
     * Outside a schedule, tapping the cover always hides it and starts the content. In a schedule,
     * a dependency with a transaction opens the prerequisite flow. An item that is clickable with
     * an explicitly true section_period starts; anything else ignores the tap.
     */
    private fun setCoverClick() {
        layoutCover.setOnClickListener { view ->
            if (isFromSchedule) {
                if (material?.enroll_condition?.is_dependency == true && material?.transaction != null) {
                    onComplete()
                    return@setOnClickListener
                }
                if (material?.enroll_condition?.is_clickable == true &&
                    material?.enroll_condition?.section_period == true
                ) {
                    view.visibility = View.GONE
                    onRefresh()
                }
            } else {
                view.visibility = View.GONE
                onRefresh()
            }
        }
    }

    private fun setupPlayer() {
        // Playback starts automatically when the intent asked for it or the activity was
        // recreated.
        val isPlayWhenReady = playWhenReady || isRestoreState
        // A schedule item that is not clickable or outside its section period gets only the cover,
        // with both players hidden. A locked dependency instead shows the lock icon.
        if (isFromSchedule) {
            if (material?.enroll_condition?.is_dependency == true) {
                imgCenter_layoutCenter.setImageFromResource(R.drawable.ic_lock_slp2)
            } else if (material?.enroll_condition?.is_clickable == false ||
                material?.enroll_condition?.section_period == false
            ) {
                layoutCover.visibility = View.VISIBLE
                layoutCenter.visibility = View.GONE
                playerView.visibility = View.INVISIBLE
                youtubePlayerView.visibility = View.GONE
            }
        }
        when (contentType) {
            "material.pdf" -> {
                playerView.visibility = View.GONE
                youtubePlayerView.visibility = View.GONE
                layoutCover.visibility = View.VISIBLE
            }
            "audio.audio" -> {
                playerView.visibility = View.VISIBLE
                youtubePlayerView.visibility = View.GONE
                // The play/pause callback is forwarded to the audio service as a "playpause"
                // broadcast, so the service's own controls follow the in-screen player.
                exoPlayer.initPlayerWithCallback(
                    this, mDataManager.primaryColor, playerView, true, true, material?.image, true, 1
                ) { isPause ->
                    val broadcastIntent = Intent()
                    broadcastIntent.putExtra("type", "playpause")
                    broadcastIntent.putExtra("isPause", isPause)
                    broadcastIntent.action = "player-service-receiver"
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadcastIntent)
                }
                exoPlayer.setControllerShown(true)
                material?.let {
                    // A duration that is not a Number is passed as 0.
                    val totalDuration = if (it.duration is Number) (it.duration as Number).toInt() else 0
                    exoPlayer.playMedia(
                        it.url, isPlayWhenReady, it.transaction?.progress?.duration_resume ?: 0, totalDuration
                    )
                }
            }
            "video.video",
            "external.learning_material.video",
            "internal.learning_material.external_video",
            "external.learning_material.external_video",
            "internal.learning_material.video" -> {
                val type = material?.type
                // Type 1 uses ExoPlayer and type 2 the YouTube view; any other or null type sets
                // up no player for these codes.
                if (type == null || type != 1) {
                    if (type != null && type == 2) {
                        playerView.visibility = View.GONE
                        youtubePlayerView.visibility = View.VISIBLE
                        mTracker = YouTubePlayerTracker()
                        initYoutubeView()
                        btnBack.visibility = View.GONE
                    }
                } else {
                    playerView.visibility = View.VISIBLE
                    youtubePlayerView.visibility = View.GONE
                    exoPlayer.initPlayer(
                        this, mDataManager.primaryColor, playerView, true, true, material?.image, 1
                    )
                    exoPlayer.setSpeedListener(this)
                    exoPlayer.setControllerShown(true)
                    exoPlayer.setPortraitOrientation()
                    material?.let {
                        val totalDuration = if (it.duration is Number) (it.duration as Number).toInt() else 0
                        exoPlayer.playMedia(
                            it.url, isPlayWhenReady, it.transaction?.progress?.duration_resume ?: 0, totalDuration
                        )
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Created only here, so picture-in-picture is available only for type-1
                        // video.
                        builder = PictureInPictureParams.Builder()
                        btnPip.setOnClickListener {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                                packageManager.hasSystemFeature("android.software.picture_in_picture")
                            ) {
                                enterPIPMode()
                            }
                        }
                    }
                }
                // In a schedule, the schedule toolbar shows while the player controls are hidden
                // and hides while they show, so the two never overlap.
                exoPlayer.setOnControllerVisibilityListener { isVisible ->
                    if (isFromSchedule) {
                        viewSchedule.findViewById<Toolbar>(R.id.layoutTopSchedule).visibility =
                            if (!isVisible) View.VISIBLE else View.GONE
                    }
                }
            }
        }
        // The ExoPlayer listener is attached for every non-YouTube item. For PDFs this depends on
        // getPlayer() returning null or a player, since no player is set up for them.
        if (!isYoutube()) {
            addPlayerListener()
        }
        if (isPlayWhenReady && material?.content_type?.code != "flashcard.flashcard") {
            onRefresh()
        }
        // The picture-in-picture button is offered only for "video.video" items that play through
        // ExoPlayer.
        if (material?.content_type?.code == "video.video" && !isYoutube()) {
            btnPip.visibility = View.VISIBLE
        } else {
            btnPip.visibility = View.GONE
        }
    }

    /**
     * Starts the content. A PDF is downloaded and later shown by showFile. Audio hides the cover,
     * starts the service and playback, and tells the service to play. Flashcards open the preview
     * screen with the path ids. The video codes fall through to the code below, and every other
     * code does nothing.
     */
    override fun onRefresh() {
        when (contentType) {
            "material.pdf" -> {
                playerView.visibility = View.GONE
                youtubePlayerView.visibility = View.GONE
                pdfView.visibility = View.VISIBLE
                presenter.callDownloadPdf(material?.url!!)
                return
            }
            "audio.audio" -> {
                layoutCover.visibility = View.GONE
                startAudioService()
                exoPlayer.resumePlayback()
                val broadcastIntent = Intent()
                broadcastIntent.putExtra("type", "playpause")
                broadcastIntent.putExtra("isPause", false)
                broadcastIntent.action = "player-service-receiver"
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadcastIntent)
                return
            }
            "flashcard.flashcard" -> {
                ObviLinFlashCardPreviewActivity.startWithPath(
                    this, material?.id ?: 0, 0, 0, 0, onboardId, onboardSectionId, learningPathId,
                    learningPathSectionId, learningPathType
                )
                return
            }
            "video.video",
            "external.learning_material.video",
            "internal.learning_material.external_video",
            "external.learning_material.external_video",
            "internal.learning_material.video" -> {
            }
            else -> return
        }
        layoutCover.visibility = View.GONE
        // Type 1 resumes ExoPlayer; any other type cues the YouTube video by uuid at the stored
        // resume second, and does nothing when uuid is null.
        if (material?.type == 1) {
            exoPlayer.resumePlayback()
        } else {
            material?.uuid?.let { uuid ->
                youtubePlayerView.visibility = View.VISIBLE
                val transaction = material?.transaction!!
                cueVideoYoutube(uuid, transaction.progress?.duration_resume?.toFloat() ?: 0.0f)
            }
        }
    }

    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun onTagBack() {
        supportFragmentManager.popBackStack()
    }

    override fun showTitle(detail: String) {
        PrerequisiteDialog(this, mDataManager).show(1, detail)
    }

    /**
     * The raw message is logged and shown, then ServiceResult handles the error itself.
     */
    override fun showError(error: Throwable) {
        Timber.e(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * Reopens this screen for the same item with autoplay on. It keeps the playlist or
     * learning-path context it was opened in, then closes the current instance. The fallback type
     * here is 1.
     */
    override fun showMaterialInfo() {
        if (playlistId != 0) {
            newInstancePlaylist(
                this,
                material?.id ?: 0,
                material?.content_type?.code!!,
                material?.type ?: 1,
                playlistId,
                playlistContentId,
                true
            )
        } else {
            if (learningPathId != 0) {
                newInstanceSchedule(
                    this, materialId, contentType, contentTypeVideo, learningPathId, learningPathSectionId,
                    learningPathType, isFromSchedule, listScheduleContent, true
                )
            } else {
                newInstance(this, material?.id ?: 0, material?.content_type?.code!!, material?.type ?: 1, true)
            }
        }
        finish()
    }

    /**
     * Stores the latest progress. On an update it refreshes item 3 of the detail adapter. It opens
     * the review prompt only when the status has just become "completed" (the loaded item was not
     * completed yet) and reviews are enabled. For a PDF the current page must also equal
     * material.page.
     */
    override fun showProgressInfo(baseProgress: BaseProgress, isUpdate: Boolean) {
        progress = baseProgress
        if (isUpdate) {
            detailFragment?.adapter?.updateProgress(baseProgress)
            detailFragment?.adapter?.notifyItemChanged(3)
            if (!progress?.status_label.isNullOrEmpty()) {
                if (material?.transaction?.progress?.status_label != "completed") {
                    if (progress?.status_label == "completed") {
                        if (baseResponseList?.review?.is_review == true) {
                            if (contentType == "material.pdf") {
                                if (material?.page == currentPageOnLoadPdf) {
                                    layoutCover.visibility = View.VISIBLE
                                    openReview()
                                }
                            } else {
                                openReview()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only option type 1 is handled: it enrolls the item when the network check passes.
     */
    override fun onOption(type: Int) {
        if (type == 1) {
            if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
                presenter.enrollContent(contentType, materialId)
            }
        }
    }

    /**
     * Builds the whole screen after the item is known. It fills dictionary texts, enables the
     * schedule host, wires the PDF download, picks the enrolled or un-enrolled layout, then the
     * bottom area: schedule bar, enroll button, or playlist mode without an enroll button.
     */
    fun setupUI() {
        tvClosePdf.text = mDataManager.getDict("close")
        tvReviewPdf.text = mDataManager.getDict("review")
        tvReviewThisContentPdf.text = mDataManager.getDict("review_this_content")
        tvContentEndedPdf.text = mDataManager.getDict("this_content_has_ended")
        tvRatingTitlePdf.text = mDataManager.getDict("rating_this_content_of_learning")
        tvThankYouPdf.text = mDataManager.getDict("thank_you_for_your_rating")
        tvClosePlayer.text = mDataManager.getDict("close")
        tvReviewPlayer.text = mDataManager.getDict("review")
        tvReviewThisContentPlayer.text = mDataManager.getDict("review_this_content")
        tvContentEndedPlayer.text = mDataManager.getDict("this_content_has_ended")
        tvRatingTitlePlayer.text = mDataManager.getDict("rating_this_content_of_learning")
        tvThankYouPlayer.text = mDataManager.getDict("thank_you_for_your_rating")
        tvDone.text = mDataManager.getDict("done")
        mActivityHost = this
        btnDownloadPdf.visibility = if (material?.is_allow_download ?: false) View.VISIBLE else View.GONE
        tvNameContent.text = material?.name_content ?: ""
        btnDownloadPdf.setOnClickListener {
            if (material?.is_allow_download == true) {
                // When the item has no name, the file name is "download.pdf". The permission
                // denial callback does nothing.
                val fileName = String.format("%s", material?.name ?: "download.pdf")
                checkPermissions(
                    PermissionHelper.getStoragePermissions().toList(),
                    { presenterFile.requestDownload(fileName = fileName, urlFile = material?.url ?: "") },
                    {}
                )
            }
        }
        // The presence of progress, not an enrolment flag, decides which layout is built.
        if (material?.transaction?.progress == null) {
            setupUnEnrollLayout()
        } else {
            setupEnrolledLayout()
        }
        if (isFromSchedule) {
            setupSchedule()
        } else if (playlistId == 0) {
            setupEnrollButton()
        } else {
            layoutBottom.visibility = View.VISIBLE
            layoutEnrollButton.visibility = View.GONE
        }
        hideLoading()
    }

    /**
     * A dependency opens the prerequisite screen with the schedule list. Otherwise
     * EnrollConditionHandler takes over, with YouTube videos reported as "video.external" and this
     * activity as its callback.
     */
    override fun onComplete() {
        if (material?.enroll_condition?.is_dependency == true) {
            PrerequisiteActivity.launch(
                this,
                learningPathId,
                learningPathSectionId,
                material?.id ?: 0,
                learningPathType = learningPathType,
                contentType = material?.content_type?.code ?: "",
                slotId = 0,
                schedulePathList = listScheduleContent
            )
        } else {
            val fixedContentType = if (isYoutube()) "video.external" else material?.content_type?.code ?: ""
            EnrollConditionHandler(
                this,
                mDataManager,
                material?.name_content ?: "",
                materialId,
                fixedContentType,
                material?.enroll_condition,
                learningPathId,
                learningPathSectionId,
                learningPathType,
                0,
                listScheduleContent,
                callback = this
            )
        }
    }

    /**
     * Releases only what the current content type created: ExoPlayer for type-1 video and audio,
     * the YouTube view for other videos, and the service and receiver for audio. It ends with
     * countTimer(1), which adds the running interval to the counters without posting it.
     */
    fun releasePlayer() {
        if (contentType == "video.video") {
            if (material?.type == 1) {
                exoPlayer.pausePlayback()
                exoPlayer.releasePlayer()
            } else {
                if (youtubePlayerView != null) {
                    youtubePlayerView?.release()
                    youtubeYouTubePlayer = null
                }
            }
        } else if (contentType == "audio.audio") {
            exoPlayer.pausePlayback()
            exoPlayer.releasePlayer()
            if (::serviceIntent.isInitialized) {
                controlAudioService("stop")
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
            }
        }
        countTimer(1)
    }

    /**
     * Closes the running interval at the old speed before switching, then restarts the timer only
     * if a player is playing. Example: after 20 s at 1x, switching to 2x first adds 20 to nextNum,
     * and later time counts double.
     */
    override fun onSpeedChanged(speed: Float) {
        countTimer(1)
        playbackSpeed = speed
        if (mTracker?.state != PlayerConstants.PlayerState.PLAYING) {
            if (exoPlayer.getPlayer()?.isPlaying != true) {
                return
            }
        }
        countTimer(2)
    }

    /**
     * Copies the launch extras into fields. If EXTRAS_MATEIAL_ID is missing or 0, a "content_id"
     * string such as "42" becomes 42.
     */
    fun bindItent() {
        intent.extras?.let {
            fromPlayback = it.getBoolean("EXTRAS_FORM_PLAY_BACK", false)
            playWhenReady = it.getBoolean("EXTRAS_MATEIAL_PLAY_WHEN_READY", false)
            learningPathId = it.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = it.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            learningPathType = it.getInt("EXTRAS_LEARNINGPATH_TYPE")
            listScheduleContent = it.getParcelableArrayList<SchedulePath>("EXTRAS_SCHEDULE_PATH_LIST") ?: ArrayList()
            materialId = it.getInt("EXTRAS_MATEIAL_ID")
            contentType = it.getString("EXTRAS_MATEIAL_TYPE") ?: ""
            contentTypeVideo = it.getInt("EXTRAS_MATEIAL_TYPE_VIDEO")
            isFromSchedule = it.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            if (materialId == 0) {
                materialId = if (it.getString("content_id") == null) 0 else it.getString("content_id")!!.toInt()
            }
            playlistId = it.getInt("EXTRAS_PLAYLIST_ID", 0)
            playlistContentId = it.getInt("EXTRAS_PLAYLIST_CONTENT_ID", 0)
        }
    }

    fun showProgress() {
        mDialogProgressCustom.show()
    }

    override fun onPlayClicked() {
        presenter.enrollContent(contentType, materialId)
    }

    fun hideProgress() {
        mDialogProgressCustom.dismiss()
    }

    /**
     * INVISIBLE hides the header and back button but keeps their space, so the layout does not
     * shift.
     */
    fun fullScreenToggle(hide: Boolean) {
        if (hide) {
            layoutHeader.visibility = View.INVISIBLE
            btnBack.visibility = View.INVISIBLE
        } else {
            layoutHeader.visibility = View.VISIBLE
            btnBack.visibility = View.VISIBLE
        }
    }

    /**
     * Once picture-in-picture has been used, closing also cleans up the app's other tasks through
     * ladManager.
     */
    override fun finish() {
        if (isSetPipAction) {
            ladManager()
        }
        super.finish()
    }

    /**
     * Opening another item marks this screen for a reload when it becomes visible again.
     */
    override fun onMultiTypeItemClicked(materialId: Int, contentType: ContentTypeLite, isRollback: Boolean, status: Int) {
        isAddForm = true
        ContentTypeHelper.openContentDetail(this, false, contentType.code, materialId, isRollback, status)
    }

    /**
     * On Android O and later, other material screens are closed first; then the form screen opens
     * for this item, and this screen reloads on return.
     */
    override fun updateScore(materialId: Int, formId: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DisplayHelper(this).closeMaterialActivities()
        }
        isAddForm = true
        GarlaZoActivity.start(
            this, materialId, formId, learningPathType, material?.content_type?.code!!, contentTypeVideo
        )
    }

    override fun onReviewSubmit(dialog: Dialog, message: String, rating: Int, isAnonymous: Boolean) {
        presenter.submitReview(materialId, message, rating, isAnonymous) { dialog.dismiss() }
    }

    override fun onAddToPlaylistClicked(contentTypeId: Int, contentId: Int, position: Int) {
        SelectPlaylistActivity.start(this, contentTypeId, contentId)
    }

    /**
     * Loads the item unless the screen was opened from playback, in which case it returns a result
     * instead. Nothing is loaded when the network check fails. Standalone and schedule items use
     * different presenter loads.
     */
    fun findContent() {
        if (fromPlayback) {
            setResult(Activity.RESULT_OK)
            onBackPressed()
        } else {
            if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
                if (!isFromSchedule) {
                    presenter.loadContentDetail(contentType, materialId, contentTypeVideo)
                } else {
                    presenter.loadLearningPathDetail(
                        contentType, materialId, contentTypeVideo, learningPathId, learningPathSectionId,
                        learningPathType
                    )
                }
            }
        }
    }

    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(this, code, mDataManager)
    }

    /**
     * Stores the loaded item and its side data. A transaction status of 3 closes this screen and
     * opens the item's form; any other status builds the UI.
     */
    override fun showMaterial(
        mObviLin: ObviLin,
        items: ArrayList<ObviLin>?,
        criteria: Criteria?,
        baseResponseList: BaseResponseList?,
        competencies: ArrayList<NewCompetency>?
    ) {
        material = mObviLin
        this.criteria = criteria
        this.baseResponseList = baseResponseList
        this.competencies = competencies
        if (!items.isNullOrEmpty()) {
            listRelation = items
        }
        if (mObviLin.transaction?.status == 3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DisplayHelper(this).closeMaterialActivities()
            }
            // a form has to be submitted first
            finish()
            updateScore(mObviLin.id, mObviLin.transaction!!.form?.id!!)
        } else {
            setupUI()
        }
    }

    /**
     * The position is the 1-based index of the current slot, so the previous slot is at position -
     * 2: for position 3, element 1 opens with the back animation.
     */
    override fun onPreviousSlot(position: Int) {
        val slot = listScheduleContent[position - 2].slot!!
        SlotContentHelper.openLearningPathSlot(
            this,
            slot,
            listScheduleContent[position - 2].materialId,
            learningPathId,
            learningPathType,
            listScheduleContent,
            "BACK_ANIM"
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 999 is the request code used by every launcher in the companion object, so a successful
        // return from another detail screen reloads this item.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            findContent()
        }
    }

    /**
     * Back is handled in priority order: leave ExoPlayer full screen, close the document view,
     * leave YouTube full screen, pop a fragment, and only then finish with RESULT_OK.
     */
    override fun onBackPressed() {
        if (exoPlayer.isFullScreen()) {
            exoPlayer.exitFullScreen()
            exoPlayer.setPortraitOrientation()
        } else if (layoutDocument.visibility == View.VISIBLE) {
            playWhenReady = false
            findContent()
            layoutDocument.visibility = View.GONE
            playerView.visibility = View.VISIBLE
            layoutCover.visibility = View.VISIBLE
            btnBack.visibility = View.VISIBLE
        } else if (youtubePlayerView.isFullScreen()) {
            youtubePlayerView.exitFullScreen()
        } else if (hasRewarded) {
            hasRewarded = false
            supportFragmentManager.popBackStack()
        } else {
            setResult(Activity.RESULT_OK)
            super.onBackPressed()
        }
    }

    /**
     * Landscape hides the bottom bar and goes full screen; portrait restores both.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutBottom.visibility = View.GONE
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            layoutBottom.visibility = View.VISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Injection must happen before the presenter is attached, and the DataManager must be set
     * before setupUI. A restored activity rebuilds the UI from saved state without reloading. A
     * fresh start closes other material screens on Android O and later, reads the intent,
     * optionally shows the playlist bar, then loads the item.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getActivityComponent().inject(this)
        presenter.attachView(this)
        presenterFile.initialize(this, lifecycle, mode = 2)
        window.setType(2009)
        mDialogProgressCustom = ProgressDialog(this)
        mDataManager = getDataManagerUtils().dataManager()
        if (savedInstanceState != null) {
            isRestoreState = true
            restoreState(savedInstanceState)
            setupUI()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DisplayHelper(this).closeMaterialActivities()
            }
            bindItent()
            if (playlistId != 0 && learningPathId == 0) {
                PlaylistTabBar(view_bottom_playlist_navigation, mDataManager, this, lifecycle)
                    .start(playlistId, playlistContentId)
            }
            findContent()
        }
        supportFragmentManager.addOnBackStackChangedListener { hasRewarded = true }
    }

    /**
     * The timer is stopped before the player is released, and releasePlayer stops it again; the
     * second call finds no running interval.
     */
    override fun onDestroy() {
        countTimer(1)
        presenter.detachView()
        releasePlayer()
        super.onDestroy()
    }

    /**
     * Pauses the player, except for ExoPlayer video shown in picture-in-picture. It then stamps
     * progress for non-PDF items that have progress, and for PDFs only while the document is open.
     */
    override fun onPause() {
        if (hasRewarded) {
            hasRewarded = false
            supportFragmentManager.popBackStack()
        }
        if (isYoutube()) {
            youtubeYouTubePlayer?.pause()
        } else if (contentType == "video.video" && playerView.player != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!isInPictureInPictureMode) {
                    exoPlayer.pausePlayback()
                }
            } else {
                exoPlayer.pausePlayback()
            }
        }
        // update content progress
        if (material?.transaction?.progress != null && contentType != "material.pdf") {
            contentCallback {}
        } else if (contentType == "material.pdf") {
            if (layoutDocument.visibility == View.VISIBLE) {
                contentCallback {}
            }
        }
        super.onPause()
    }

    /**
     * Entering picture-in-picture hides the header and PiP button and registers for the remote
     * play/pause actions. Leaving restores them, stamps the watched time, and unregisters the
     * receiver inside the callback, after the stamp.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            isSetPipAction = true
            btnPip.visibility = View.GONE
            fullScreenToggle(true)
            registerReceiver(mReceiver, IntentFilter("media_control"))
        } else {
            btnPip.visibility = View.VISIBLE
            fullScreenToggle(false)
            contentCallback {
                unregisterReceiver(mReceiver)
            }
        }
    }

    /**
     * Only user drags move the PDF; each drag stamps and reloads progress. Changes made in code,
     * such as onPageChange setting the bar, are ignored.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            if (seekBar != null) {
                pdfView.jumpTo(seekBar.progress)
            }
            contentCallback { refreshProgress() }
        }
    }

    /**
     * These keys are the ones restoreState reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("STATE_CONTENT_TYPE", contentType)
        outState.putParcelable("STATE_CONTENT", material)
        outState.putInt("STATE_MATERIAL_ID", materialId)
        outState.putInt("STATE_ONBOARD_ID", onboardId)
        outState.putInt("STATE_ONBOARD_SECTION_ID", onboardSectionId)
        outState.putInt("STATE_LEARNINGPATH_ID", learningPathId)
        outState.putInt("STATE_LEARNINGPATH_SECTION_ID", learningPathSectionId)
        outState.putInt("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
        outState.putBoolean("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
    }

    override fun onStart() {
        super.onStart()
        if (isAddForm) {
            findContent()
            isAddForm = false
        }
    }

    /**
     * Internal video pauses and its interval is closed. The external-video codes leave full screen
     * and pause the YouTube player. Audio keeps playing.
     */
    override fun onStop() {
        super.onStop()
        if (contentType == "video.video") {
            exoPlayer.pausePlayback()
            countTimer(1)
        } else if (contentType == "internal.learning_material.external_video" ||
            contentType == "external.learning_material.external_video"
        ) {
            youtubePlayerView.exitFullScreen()
            youtubeYouTubePlayer?.pause()
        }
    }

    /**
     * Shows a downloaded PDF. The Done button reloads the item without autoplay and brings back
     * the cover, and in a schedule the toolbar and back button too. Pages are 0-based in the
     * viewer and 1-based in progress: a stored page 5 opens index 4, and a change to index 4 of 10
     * shows "5/10". Every page change stamps and refreshes progress.
     */
    override fun showFile(inputStream: InputStream) {
        btnBack.visibility = View.GONE
        viewSchedule.findViewById<Toolbar>(R.id.layoutTopSchedule).visibility = View.GONE
        youtubePlayerView.visibility = View.GONE
        playerView.visibility = View.GONE
        layoutDocument.visibility = View.VISIBLE
        tvDone.setOnClickListener {
            playWhenReady = false
            findContent()
            if (isFromSchedule) {
                viewSchedule.findViewById<Toolbar>(R.id.layoutTopSchedule).visibility = View.VISIBLE
                btnBack.visibility = View.VISIBLE
            }
            layoutDocument.visibility = View.GONE
            playerView.visibility = View.VISIBLE
            layoutCover.visibility = View.VISIBLE
        }
        seekBarPdf.setOnSeekBarChangeListener(this)
        seekBarPdf.visibility = View.VISIBLE
        currentPageOnLoadPdf = if (material?.transaction!!.progress?.current_page == 0 ||
            material?.transaction!!.progress?.current_page == null
        ) {
            1
        } else {
            material?.transaction?.progress?.current_page ?: 1
        }
        pdfView.fromStream(inputStream)
            .enableSwipe(true)
            .swipeHorizontal(true)
            .defaultPage(currentPageOnLoadPdf - 1)
            .onLoad { pageCount -> seekBarPdf.max = pageCount - 1 }
            .onPageChange { page, pageCount ->
                seekBarPdf.progress = page
                val currentPage = page + 1
                tvPage.text = String.format("%s/%s", currentPage, pageCount)
                tvCurrentPage.text = currentPage.toString()
                tvTotalPage.text = pageCount.toString()
                currentPageOnLoadPdf = currentPage
                if (currentPage != 0) {
                    contentCallback { refreshProgress() }
                }
            }
            .load()
        invalidateOptionsMenu()
    }

    /**
     * Because the position is 1-based, listScheduleContent[position] is the slot after the current
     * one; it opens with the forward animation.
     */
    override fun onNextSlot(position: Int) {
        val slot = listScheduleContent[position].slot!!
        SlotContentHelper.openLearningPathSlot(
            this,
            slot,
            listScheduleContent[position].materialId,
            learningPathId,
            learningPathType,
            listScheduleContent,
            "NEXT_ANIM"
        )
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    /**
     * Opens related material for the tag with this item's id and an empty property map.
     */
    override fun onLearningTagClick(tagItem: ObviLin.TagContent) {
        RelatedMaterialActivity.start(
            this, tagItem.name, "tag", material?.id ?: 0, false, propertyData, tagItem.id ?: 0
        )
    }

    override fun onFilterClick() {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    override fun getLayoutResId() = R.layout.activity_learning_material_detail

    companion object {
        /**
         * Opens a learning-path item with the schedule list, so the new screen can build its own
         * previous/next bar.
         */
        fun newInstanceSchedule(
            activity: Activity,
            materialId: Int,
            materialContentTypeCode: String,
            materialContentTypeVideo: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            isFromSchedule: Boolean,
            schedulePathList: ArrayList<SchedulePath> = ArrayList(),
            playWhenReady: Boolean = false
        ) {
            val intent = Intent(activity, ObviLinDetailActivity::class.java)
            intent.putExtra("EXTRAS_MATEIAL_ID", materialId)
            intent.putExtra("EXTRAS_MATEIAL_TYPE", materialContentTypeCode)
            intent.putExtra("EXTRAS_MATEIAL_TYPE_VIDEO", materialContentTypeVideo)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_SCHEDULE_PATH_LIST", schedulePathList)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTRAS_MATEIAL_PLAY_WHEN_READY", playWhenReady)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * With a fragment, the result goes to that fragment's onActivityResult instead of the
         * activity's.
         */
        fun newInstance(
            activity: Activity,
            materialId: Int,
            materialContentTypeCode: String,
            materialContentTypeVideo: Int,
            playWhenReady: Boolean = false,
            fragment: Fragment? = null
        ) {
            val intent = Intent(activity, ObviLinDetailActivity::class.java)
            intent.putExtra("EXTRAS_MATEIAL_ID", materialId)
            intent.putExtra("EXTRAS_MATEIAL_TYPE", materialContentTypeCode)
            intent.putExtra("EXTRAS_MATEIAL_TYPE_VIDEO", materialContentTypeVideo)
            intent.putExtra("EXTRAS_MATEIAL_PLAY_WHEN_READY", playWhenReady)
            if (fragment != null) {
                fragment.startActivityForResult(intent, 999)
            } else {
                activity.startActivityForResult(intent, 999)
            }
        }

        /**
         * Maps a content code to the type pair this screen expects, by substring. "external_video"
         * is checked before "video" because it contains it. Example:
         * "internal.learning_material.external_video" becomes "video.video" with type 2. A code
         * that matches nothing adds no type extras, so contentType falls back to "".
         */
        fun newInstanceByCode(
            activity: Activity,
            materialId: Int,
            materialContentTypeCode: String,
            playWhenReady: Boolean = false,
            fragment: Fragment? = null
        ) {
            val intent = Intent(activity, ObviLinDetailActivity::class.java)
            intent.putExtra("EXTRAS_MATEIAL_ID", materialId)
            intent.putExtra("EXTRAS_MATEIAL_PLAY_WHEN_READY", playWhenReady)
            if (materialContentTypeCode.contains("external_video")) {
                intent.putExtra("EXTRAS_MATEIAL_TYPE", "video.video")
                intent.putExtra("EXTRAS_MATEIAL_TYPE_VIDEO", 2)
            } else if (materialContentTypeCode.contains("video")) {
                intent.putExtra("EXTRAS_MATEIAL_TYPE", "video.video")
                intent.putExtra("EXTRAS_MATEIAL_TYPE_VIDEO", 1)
            } else if (materialContentTypeCode.contains("audio")) {
                intent.putExtra("EXTRAS_MATEIAL_TYPE", "audio.audio")
                intent.putExtra("EXTRAS_MATEIAL_TYPE_VIDEO", 1)
            } else if (materialContentTypeCode.contains("document")) {
                intent.putExtra("EXTRAS_MATEIAL_TYPE", "material.pdf")
                intent.putExtra("EXTRAS_MATEIAL_TYPE_VIDEO", 1)
            } else if (materialContentTypeCode.contains("flash_card")) {
                intent.putExtra("EXTRAS_MATEIAL_TYPE", "flashcard.flashcard")
                intent.putExtra("EXTRAS_MATEIAL_TYPE_VIDEO", 1)
            }
            if (fragment != null) {
                fragment.startActivityForResult(intent, 999)
            } else {
                activity.startActivityForResult(intent, 999)
            }
        }

        /**
         * Carries the playlist ids so the new screen shows the playlist tab bar. It also sets
         * RESULT_OK on the calling activity.
         */
        fun newInstancePlaylist(
            activity: Activity,
            materialId: Int,
            materialContentTypeCode: String,
            materialContentTypeVideo: Int,
            playlistId: Int,
            playlistContentId: Int,
            playWhenReady: Boolean = false
        ) {
            val intent = Intent(activity, ObviLinDetailActivity::class.java)
            intent.putExtra("EXTRAS_MATEIAL_ID", materialId)
            intent.putExtra("EXTRAS_MATEIAL_TYPE", materialContentTypeCode)
            intent.putExtra("EXTRAS_MATEIAL_TYPE_VIDEO", materialContentTypeVideo)
            intent.putExtra("EXTRAS_PLAYLIST_ID", playlistId)
            intent.putExtra("EXTRAS_PLAYLIST_CONTENT_ID", playlistContentId)
            intent.putExtra("EXTRAS_MATEIAL_PLAY_WHEN_READY", playWhenReady)
            activity.startActivityForResult(intent, 999)
            activity.setResult(Activity.RESULT_OK)
        }
    }
}
