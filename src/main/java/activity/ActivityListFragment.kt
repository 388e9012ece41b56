/*
 * Shows one activity's detail as a list, driven by the ids it is created with. newInstance packs
 * the ids and extras into arguments. onCreate unpacks them with readArguments and attaches a
 * ContentDetailPresenter built on the host's DataManager. onViewCreated calls openWithDataManager
 * and then loadData, which picks one presenter load by which ids are non-zero. Results come back
 * through the ActivityListView callbacks: setDataManager stores the DataManager and
 * showActivityDetail fills the adapter and the list. Row taps come back through the checklist and
 * tag listener methods, which open other screens with the same ids, so the host must be a
 * BaseMvpActivity, a SimpleCallback and an AddToPlaylistListener.
 */
package activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.checklist.ChecklistViewHolder
import com.santalu.emptyview.EmptyView
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListDetailActivity
import com.talsazo.hrd.ui.main.content.main.activity.inspector.InspectorListActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import logging.Logger

/**
 * An enrolled activity: its header, checklist and information rows (ActivityItemsAdapter), loaded
 * by ContentDetailPresenter for the scope the ids name. Hosted by ActivityDetailActivity, which
 * handles enrolling and adding to a playlist.
 */
class ActivityListFragment : BaseMvpFragment(), ActivityListView,
    ChecklistViewHolder.ChecklistActionListener, TagViewHelper.OnTagClickListener {

    /**
     * lateinit, assigned in onCreate, so every lifecycle step after onCreate can use it.
     */
    private lateinit var presenter: ContentDetailPresenter
    /**
     * One adapter for the fragment's whole life; showActivityDetail refills it and sets it on the
     * list again each time.
     */
    private val adapter = ActivityItemsAdapter()
    /**
     * Assigned only by setDataManager. loadData's network check, showActivityDetail and
     * showProgress all read it, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Set by showActivityDetail. onChecklistClick passes it on, and its clicks come from rows that
     * exist only after the adapter was filled there.
     */
    private lateinit var mActivity: Activity

    // 0 means "not set" for every id, as in the host.
    private var activityId = 0
    private var courseId = 0
    private var courseSectionId = 0
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var learningPathType = 0
    private var slotId = 0
    private var isFromSchedule = false
    private var schedulePaths = ArrayList<SchedulePath>()
    /**
     * Null when the arguments carry none; handed to the adapter as is, like competencies.
     */
    private var criteria: Criteria? = null
    private var competencies: ArrayList<NewCompetency>? = null

    override fun getLayoutId(): Int = R.layout.view_recyclerview_match

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments go into the fields before anything reads the ids.
        readArguments()
        // The host must be a BaseMvpActivity; any other host makes this cast throw
        // ClassCastException.
        presenter = ContentDetailPresenter((hostActivity() as BaseMvpActivity).getDataManagerUtils().dataManager)
        presenter.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // openWithDataManager runs before loadData, whose network check reads mDataManager.
        presenter.openWithDataManager()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the attachView done in onCreate.
        presenter.detachView()
    }

    private fun readArguments() {
        // With no arguments every id stays 0, so loadData ends in loadActivityDetail(0).
        arguments?.let {
            // Bundle.getInt gives 0 for a missing key, which the fields already treat as not set.
            activityId = it.getInt(ARGS_ACTIVITY_ID)
            courseId = it.getInt(ARGS_COURSE_ID)
            courseSectionId = it.getInt(ARGS_COURSE_SECTION_ID)
            onboardId = it.getInt(ARGS_ONBOARD_ID)
            onboardSectionId = it.getInt(ARGS_ONBOARD_SECTION_ID)
            learningPathId = it.getInt(ARGS_LEARNINGPATH_ID)
            learningPathSectionId = it.getInt(ARGS_LEARNINGPATH_SECTION_ID)
            learningPathType = it.getInt(ARGS_LEARNINGPATH_TYPE)
            slotId = it.getInt(ARGS_SLOT_ID)
            isFromSchedule = it.getBoolean(ARGS_IS_FROM_SCHEDULE)
            // An absent list becomes an empty list rather than null.
            schedulePaths = it.getParcelableArrayList(ARGS_SCHEDULE_PATH_LIST) ?: ArrayList()
            criteria = it.getParcelable(ARGS_CRITERIA)
            competencies = it.getParcelableArrayList(ARGS_COMPETENCY)
        }
    }

    /** Same routing as the host: onboard before learning path, a course on its own last. */
    private fun loadData() {
        // Without a network nothing is requested and no load runs.
        if (!NetworkHelper.checkNetworkAvailable(hostActivity(), true, mDataManager)) return
        when {
            onboardId != 0 -> presenter.loadOnboardSectionDetail(onboardId, onboardSectionId, slotId, activityId)
            // Example: learningPathId 5 and courseId 7 with onboardId 0 take this branch. courseId
            // 7 alone falls through to loadCourseSectionDetail, and all three at 0 give
            // loadActivityDetail(activityId).
            learningPathId != 0 && courseId != 0 -> presenter.loadLearningPathCourseSectionDetail(
                learningPathId, learningPathSectionId, learningPathType, slotId, courseId, courseSectionId, activityId
            )
            learningPathId != 0 -> presenter.loadLearningPathSectionDetail(
                learningPathId, learningPathSectionId, learningPathType, slotId, activityId
            )
            courseId != 0 -> presenter.loadCourseSectionDetail(courseId, courseSectionId, slotId, activityId)
            else -> presenter.loadActivityDetail(activityId)
        }
    }

    override fun setDataManager(dataManager: DataManager) {
        mDataManager = dataManager
    }

    override fun showActivityDetail(activity: Activity, checkList: BaseCheckList, information: Information) {
        mActivity = activity
        // True only when no course, onboard or learning path holds the activity; for example,
        // courseId 7 makes it false.
        val isStandalone = courseId == 0 && onboardId == 0 && learningPathId == 0
        // The eight ids go to the information row in the order its setProgressIndices takes them.
        adapter.setData(
            hostActivity(), mDataManager, activity, checkList, information,
            courseId, courseSectionId, slotId, onboardId, onboardSectionId,
            learningPathId, learningPathSectionId, learningPathType,
            criteria, competencies, isFromSchedule, isStandalone
        )
        // The host enrolls (SimpleCallback) and adds to playlists.
        adapter.setListeners(
            hostActivity() as SimpleCallback, this, this,
            hostActivity() as PlaylistActionHelper.AddToPlaylistListener
        )
        // rvItem comes from the layout of getLayoutId. requireView throws IllegalStateException if
        // the view is gone when the result arrives.
        val recyclerView = requireView().findViewById<RecyclerView>(com.talsazo.hrd.R.id.rvItem)
        // The layout manager and adapter are set on every call, so a second result rebinds the
        // same adapter.
        recyclerView.layoutManager = LinearLayoutManager(hostActivity())
        recyclerView.adapter = adapter
    }

    override fun onGoBack() {
        // Back goes through the host's own back handling.
        hostActivity().onBackPressed()
    }

    /** Checking in is done on the checklist's own screen. */
    override fun onCheckInClick(checklist: CheckList) {
        onChecklistClick(checklist.id)
    }

    override fun onInspectorClick(checklist: CheckList) {
        // The inspector list gets this activity's id, the tapped checklist's id and the slot.
        InspectorListActivity.Launcher.start(hostActivity(), activityId, checklist.id, slotId)
    }

    override fun onChecklistClick(checklistId: Int) {
        // The checklist screen gets the same course, onboard and learning-path ids as this list,
        // plus the loaded activity.
        CheckListDetailActivity.Starter.start(
            hostActivity(), mActivity, checklistId, activityId, courseId, courseSectionId, slotId,
            onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType
        )
    }

    override fun onTagClick(tag: BaseTagType.TagContent) {
        // A tag without an id is sent as 0.
        RelatedMaterialActivity.start(hostActivity(), tag.name, "tag", activityId, false, HashMap(), tag.id ?: 0)
    }

    override fun showLoading() {
        // Safe calls: once the fragment's view is gone, the loading and content states are
        // skipped.
        view?.findViewById<EmptyView>(com.talsazo.hrd.R.id.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        // Hiding the loader switches the EmptyView to its content state.
        view?.findViewById<EmptyView>(com.talsazo.hrd.R.id.emptyView)?.showContent()
    }

    override fun showProgress(progress: Int) {
        // The value goes to ServiceResult.onAlertError together with the host and the DataManager.
        ServiceResult.onAlertError(hostActivity(), progress, mDataManager)
    }

    override fun showError(throwable: Throwable) {
        // A null message is logged as the text "null".
        Logger.error(throwable.message.toString())
        // After logging, the throwable is handed to ServiceResult.onThrowableException with the
        // host.
        ServiceResult.onThrowableException(hostActivity(), throwable)
    }

    companion object {
        /**
         * newInstance and readArguments both use these keys, so what is written and what is read
         * stay in step.
         */
        private const val ARGS_ACTIVITY_ID = "ARGS_ACTIVITY_ID"
        private const val ARGS_COURSE_ID = "ARGS_COURSE_ID"
        private const val ARGS_COURSE_SECTION_ID = "ARGS_COURSE_SECTION_ID"
        private const val ARGS_ONBOARD_ID = "ARGS_ONBOARD_ID"
        private const val ARGS_ONBOARD_SECTION_ID = "ARGS_ONBOARD_SECTION_ID"
        private const val ARGS_LEARNINGPATH_ID = "ARGS_LEARNINGPATH_ID"
        private const val ARGS_LEARNINGPATH_SECTION_ID = "ARGS_LEARNINGPATH_SECTION_ID"
        private const val ARGS_LEARNINGPATH_TYPE = "ARGS_LEARNINGPATH_TYPE"
        private const val ARGS_SLOT_ID = "ARGS_SLOT_ID"
        private const val ARGS_IS_FROM_SCHEDULE = "ARGS_IS_FROM_SCHEDULE"
        private const val ARGS_SCHEDULE_PATH_LIST = "ARGS_SCHEDULE_PATH_LIST"
        private const val ARGS_CRITERIA = "ARGS_CRITERIA"
        private const val ARGS_COMPETENCY = "ARGS_COMPETENCY"

        fun newInstance(
            activityId: Int,
            courseId: Int,
            courseSectionId: Int,
            onboardId: Int,
            onboardSectionId: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            slotId: Int,
            isFromSchedule: Boolean,
            schedulePaths: ArrayList<SchedulePath>,
            criteria: Criteria?,
            competencies: ArrayList<NewCompetency>?
        ): ActivityListFragment {
            // Every argument is stored, even zero ids and null criteria or competencies;
            // readArguments reads them back as 0 and null.
            val fragment = ActivityListFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARGS_ACTIVITY_ID, activityId)
                putInt(ARGS_COURSE_ID, courseId)
                putInt(ARGS_COURSE_SECTION_ID, courseSectionId)
                putInt(ARGS_ONBOARD_ID, onboardId)
                putInt(ARGS_ONBOARD_SECTION_ID, onboardSectionId)
                putInt(ARGS_LEARNINGPATH_ID, learningPathId)
                putInt(ARGS_LEARNINGPATH_SECTION_ID, learningPathSectionId)
                putInt(ARGS_LEARNINGPATH_TYPE, learningPathType)
                putInt(ARGS_SLOT_ID, slotId)
                putBoolean(ARGS_IS_FROM_SCHEDULE, isFromSchedule)
                putParcelableArrayList(ARGS_SCHEDULE_PATH_LIST, schedulePaths)
                putParcelable(ARGS_CRITERIA, criteria)
                putParcelableArrayList(ARGS_COMPETENCY, competencies)
            }
            return fragment
        }
    }
}
