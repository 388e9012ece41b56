/*
 * Shows one live session and drives its enrol and join actions. onCreate reads the extras,
 * initializes the presenter and then calls loadLive. loadLive picks the class-session,
 * learning-path-section or plain detail request from which ids are non-zero. The presenter returns
 * the live in showLiveDetail, which rebuilds the adapter with this activity as every listener.
 * Enrolling runs validateLiveConflict; onNoConflict leads to enrollLive, a conflict opens
 * ScheduleConflictActivity, and onEnrollSuccess reloads the detail. Joining starts
 * LiveChatActivity with the stored live.
 */
package com.talsazo.hrd.ui.main.content.main.live.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.LiveDetailAdapter
import app.live.LiveMvpView
import app.live.LivePresenter
import com.santalu.emptyview.EmptyView
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.content.main.live.detail.viewholder.LiveHeaderViewHolder
import com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.scheduleconflict.ScheduleConflictActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.DismissCallback
import com.talsazo.hrd.util.EnrollAction
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import javax.inject.Inject
import navigation.ActivityHost

/**
 * A live session's detail: header, details, instructors and the enrol / join button, as rows of
 * [LiveDetailAdapter]. Enrolling checks the schedule first; joining opens the live chat screen.
 */
class LiveDetailActivity : BaseMvpActivity(), LiveMvpView, LiveHeaderViewHolder.LiveHeaderListener,
    TagViewHelper.OnTagClickListener, DismissCallback, SimpleCallback, PlaylistActionHelper.AddToPlaylistListener,
    ActivityHost {

    companion object {
        private const val EXTRAS_LIVE_ID = "EXTRAS_LIVE_ID"
        private const val EXTRAS_CLASSES_ID = "EXTRAS_CLASSES_ID"
        private const val EXTRAS_SESSION_ID = "EXTRAS_SESSION_ID"
        private const val EXTRAS_IS_FROM_SCHEDULE = "EXTRAS_IS_FROM_SCHEDULE"
        private const val EXTRAS_LEARNINGPATH_ID = "EXTRAS_LEARNINGPATH_ID"
        private const val EXTRAS_LEARNINGPATH_SECTION_ID = "EXTRAS_LEARNINGPATH_SECTION_ID"
        private const val EXTRAS_SCHEDULE_PATH_LIST = "EXTRAS_SCHEDULE_PATH_LIST"
        private const val EXTRAS_SLOT_ID = "EXTRAS_SLOT_ID"
        private const val EXTRAS_ONBOARD_ID = "EXTRAS_ONBOARD_ID"

        /**
         * Plain live with every other extra at its default, so loadLive takes the loadLiveDetail
         * branch.
         */
        fun startLive(activity: Activity, liveId: Int) = start(activity, liveId)

        /**
         * A live, or a live that is a session of a class ([classesId], [sessionId]), optionally
         * inside a learning path section.
         */
        fun start(
            activity: Activity,
            liveId: Int,
            classesId: Int = 0,
            sessionId: Int = 0,
            isFromSchedule: Boolean = false,
            learningPathId: Int = 0,
            learningPathSectionId: Int = 0
        ) {
            // Every launcher uses request code 999. A zero id means "not part of a class or
            // learning path" to loadLive.
            activity.startActivityForResult(
                Intent(activity, LiveDetailActivity::class.java)
                    .putExtra(EXTRAS_LIVE_ID, liveId)
                    .putExtra(EXTRAS_CLASSES_ID, classesId)
                    .putExtra(EXTRAS_SESSION_ID, sessionId)
                    .putExtra(EXTRAS_IS_FROM_SCHEDULE, isFromSchedule)
                    .putExtra(EXTRAS_LEARNINGPATH_ID, learningPathId)
                    .putExtra(EXTRAS_LEARNINGPATH_SECTION_ID, learningPathSectionId), 999
            )
        }

        /** From a playlist: the live [liveId] as entry [sessionId] of playlist [parentId]. */
        fun launch(activity: Activity, liveId: Int, parentId: Int, sessionId: Int) =
            start(activity, liveId, sessionId = sessionId)

        /** From a list fragment, whose onActivityResult gets the result. */
        fun launch(activity: Activity, liveId: Int, fragment: Fragment) {
            // Sends only the live id, so every other extra reads as 0 or false and the plain
            // detail is loaded. The result goes to the fragment rather than the activity.
            fragment.startActivityForResult(
                Intent(activity, LiveDetailActivity::class.java).putExtra(EXTRAS_LIVE_ID, liveId), 999
            )
        }

        fun launchFromSchedule(
            activity: Activity,
            liveId: Int,
            isFromSchedule: Boolean,
            schedulePathList: ArrayList<SchedulePath>,
            slotId: Int,
            learningPathSectionId: Int,
            learningPathId: Int,
            onboardId: Int
        ) {
            // Writes the schedule path list, slot id and onboard id extras in addition to the live
            // id and learning path ids.
            activity.startActivityForResult(
                Intent(activity, LiveDetailActivity::class.java)
                    .putExtra(EXTRAS_LIVE_ID, liveId)
                    .putExtra(EXTRAS_IS_FROM_SCHEDULE, isFromSchedule)
                    .putExtra(EXTRAS_SCHEDULE_PATH_LIST, schedulePathList)
                    .putExtra(EXTRAS_SLOT_ID, slotId)
                    .putExtra(EXTRAS_LEARNINGPATH_SECTION_ID, learningPathSectionId)
                    .putExtra(EXTRAS_LEARNINGPATH_ID, learningPathId)
                    .putExtra(EXTRAS_ONBOARD_ID, onboardId), 999
            )
        }
    }

    @Inject
    lateinit var presenter: LivePresenter

    private lateinit var mDataManager: DataManager
    /**
     * Created once and reused: each reload calls setup on it again and reattaches it.
     */
    private val adapter = LiveDetailAdapter()
    /**
     * Null until the first showLiveDetail; onDismiss does nothing while it is null.
     */
    private var live: Live? = null

    /**
     * Each of these stays 0 or false when the intent carries no extras, which leads loadLive to
     * call loadLiveDetail(0).
     */
    private var liveId = 0
    private var classesId = 0
    private var sessionId = 0
    private var isFromSchedule = false
    private var learningPathId = 0
    private var learningPathSectionId = 0

    override fun getLayoutResId(): Int = R.layout.view_recyclerview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        // The extras must be read before loadLive, whose branch depends on them.
        readIntentExtras()
        presenter.initialize()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // loadLive reads the lateinit mDataManager, so setupDataManager must have run before this
        // line.
        loadLive()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    private fun readIntentExtras() {
        intent.extras?.let {
            liveId = it.getInt(EXTRAS_LIVE_ID)
            classesId = it.getInt(EXTRAS_CLASSES_ID)
            sessionId = it.getInt(EXTRAS_SESSION_ID)
            isFromSchedule = it.getBoolean(EXTRAS_IS_FROM_SCHEDULE)
            learningPathId = it.getInt(EXTRAS_LEARNINGPATH_ID)
            learningPathSectionId = it.getInt(EXTRAS_LEARNINGPATH_SECTION_ID)
        }
    }

    private fun loadLive() {
        if (!NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) return
        // The class check comes first, so a class session inside a learning path still goes
        // through the class request, with learningPathId != 0 as a flag. For example, classesId 5
        // with learningPathId 3 calls loadClassesSessionLiveDetail(5, sessionId, liveId, true, 3,
        // sectionId). classesId 0 with learningPathId 3 calls the section request, and both 0 call
        // loadLiveDetail.
        when {
            classesId != 0 -> presenter.loadClassesSessionLiveDetail(
                classesId, sessionId, liveId, learningPathId != 0, learningPathId, learningPathSectionId
            )
            learningPathId != 0 -> presenter.loadLearningPathSectionLiveDetail(learningPathId, learningPathSectionId, liveId)
            else -> presenter.loadLiveDetail(liveId)
        }
    }

    override fun setupDataManager(dataManager: DataManager) {
        mDataManager = dataManager
    }

    @Suppress("UNCHECKED_CAST")
    override fun showLiveDetail(live: Live, enrollAction: EnrollAction, competencies: List<*>?) {
        // Stored so onDismiss can hand the live to the chat screen.
        this.live = live
        // The screen has no bottom bar: the detail row's button (shown for a true sixth argument)
        // is where the live is enrolled or joined.
        adapter.setup(
            this, mDataManager, live, enrollAction == EnrollAction.ENROLL, enrollAction, true,
            (competencies as? List<NewCompetency>)?.let { ArrayList(it) }, live.discount_price?.let { it > 0f }
        )
        // This activity fills all five listener slots.
        adapter.setListeners(this, this, this, this, this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun showLoading() {
        // If the layout has no view with this id, nothing happens.
        findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showContent()
    }

    override fun showError(throwable: Throwable) {
        ServiceResult.onThrowableException(this, throwable)
    }

    override fun showProgress(progress: Int) {
        ServiceResult.onAlertError(this, progress, mDataManager)
    }

    /** Enrol: the schedule is checked first. */
    override fun onComplete() {
        // Only starts the check; onNoConflict or error is called next.
        presenter.validateLiveConflict(liveId)
    }

    override fun onNoConflict() {
        presenter.enrollLive(liveId)
    }

    override fun error(contentConflictResponse: ContentConflictResponse) {
        // Passes the learning path context so the conflict screen can place the live within it.
        ScheduleConflictActivity.start(this, contentConflictResponse, false, isFromSchedule, learningPathId, learningPathSectionId)
    }

    override fun onEnrollSuccess() {
        // Sets RESULT_OK so the caller learns the enrolment changed, then loads the detail again
        // through the same branch as onCreate.
        setResult(Activity.RESULT_OK)
        loadLive()
    }

    /** Start learning: join the live. */
    override fun onDismiss() {
        // Passes the same schedule and learning path context to the chat screen.
        live?.let { LiveChatActivity.startWithLive(this, it, isFromSchedule, learningPathId, learningPathSectionId) }
    }

    override fun onPlayClick() = onDismiss()

    override fun onBackClick() = onBackPressed()

    override fun onTagClick(tag: BaseTagType.TagContent) {
        // A tag without an id is sent as 0.
        RelatedMaterialActivity.start(this, tag.name, "tag", liveId, false, hashMapOf(), tag.id ?: 0)
    }

    override fun onAddToPlaylistClicked(contentTypeId: Int, contentId: Int, position: Int) {
        SelectPlaylistActivity.start(this, contentTypeId, contentId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads after any child screen returns RESULT_OK, whatever the request code: conflict,
        // playlist or chat.
        if (resultCode == Activity.RESULT_OK) loadLive()
    }

    override fun onBackPressed() {
        // The caller always gets RESULT_OK on back, whether or not anything changed.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
}
